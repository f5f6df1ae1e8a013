/*
 * Lets the user pick an avatar from a bottom-sheet dialog, then opens the camera or the gallery
 * and turns the result into a local JPEG path. dialogInit must run before dialogShow, and the same
 * click listener handles all four items. getImageCamera and openPictureFiles start activities
 * whose results the Activity must forward to onActivityResult. That method reports through
 * PhonePicListener with tag 1 and a path, or 0 and a message. The camera target file is kept in a
 * field between the launch and the result.
 */
package com.belmenix.credit18.utils.pic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belmenix.credit18.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 头像图片：底部弹窗（查看头像、拍照、相册、取消），打开相机或相册，结果转成本地文件路径
 */
public class PhoneCameraUtil {

    public static final int REQUEST_CAMERA = 0x1001;
    public static final int REQUEST_ALBUM = 0x1002;

    private final Context context;
    private final Activity activity;
    /**
     * Stays null until dialogInit runs; dialogShow and dialogDismiss do nothing while it is null.
     */
    private Dialog dialog;
    /**
     * Set when the camera launches and read when the result arrives.
     */
    private File cameraFile;

    public interface PhonePicListener {
        /**
         * @param tag           1 成功，instructValue 为图片文件路径；其他为失败，instructValue 为提示
         * @param instructValue 路径或提示
         */
        void instruct(int tag, String instructValue);
    }

    public PhoneCameraUtil(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * 建弹窗，各项的 tag：avatar 查看头像、camera 拍照、PhotoAlbum 相册、cancel 取消
     */
    public void dialogInit(View.OnClickListener listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_select_photo, null);
        view.findViewById(R.id.tvLook).setOnClickListener(listener);
        view.findViewById(R.id.tvCamera).setOnClickListener(listener);
        view.findViewById(R.id.tvAlbum).setOnClickListener(listener);
        view.findViewById(R.id.tvCancel).setOnClickListener(listener);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * @param avatar 当前头像地址（查看头像由调用方处理）
     */
    public void dialogShow(String avatar) {
        // Showing a dialog on a finishing Activity can fail, so the call is skipped in that case.
        if (dialog != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dialogDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 拍照，照片写入 sd 卡 credit18 目录
     */
    public void getImageCamera() {
        cameraFile = new File(picDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.belmenix.credit18.fileProvider", cameraFile);
        } else {
            uri = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app permission to write the photo to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 从相册选取
     */
    public void openPictureFiles() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 在 Activity 的 onActivityResult 里调用；取消时不回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, PhonePicListener listener) {
        // Other request codes are ignored, so this can be called for every result the Activity
        // receives.
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
            return;
        }
        // A cancelled or failed pick returns with no callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // A zero-length or missing file means the camera wrote nothing.
            if (cameraFile != null && cameraFile.length() > 0) {
                listener.instruct(1, cameraFile.getPath());
            } else {
                listener.instruct(0, "拍照失败");
            }
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            listener.instruct(0, "获取图片失败");
            return;
        }
        // Gallery images are copied into the app's own directory, so the caller always gets a file
        // path and not a content Uri.
        File file = new File(picDir(), "album_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            listener.instruct(0, "获取图片失败");
            return;
        }
        listener.instruct(1, file.getPath());
    }

    private static File picDir() {
        // Both camera and gallery files go into a credit18 folder at the root of external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "credit18");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
