/*
 * Collects front and back photos of an ID card from the gallery, plus a six-digit transaction
 * password, and uploads them together. Each pick is copied into the app cache under a fixed name,
 * previewed, and remembered in a File field. confirm checks both files and the password pair
 * before the upload. On success the shared user data is marked as having a pay password.
 */
package com.belmenix.credit18.mme.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 身份认证：上传身份证正反面照片，设置交易密码
 */
public class ShenFenRenZhengActivity extends BaseSwipeActivity {

    /**
     * Request codes that tie a gallery result back to the side being picked; onActivityResult
     * ignores any other code.
     */
    private static final int PICK_POSITIVE = 1;//正面
    private static final int PICK_OPPOSITE = 2;//反面

    @BindView(R.id.ivImage1)
    ImageView ivImage1;
    @BindView(R.id.ivImage2)
    ImageView ivImage2;
    @BindView(R.id.ivImage3)
    ImageView ivImage3;
    @BindView(R.id.ivImage4)
    ImageView ivImage4;
    @BindView(R.id.ivImage5)
    ImageView ivImage5;
    @BindView(R.id.ivImage6)
    ImageView ivImage6;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.shenfeng_renzhen_pass)
    EditText mShenfengRenzhenPass;
    @BindView(R.id.shenfeng_renzhen_repass)
    EditText mShenfengRenzhenRepass;

    /**
     * Set only after a successful copy. Null means that side has not been picked yet, which
     * confirm rejects.
     */
    private File filePositive;
    private File fileOpposite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenfen_renzheng);
        ButterKnife.bind(this);
        initTitle("身份认证");
        initView();
    }

    @OnClick({R.id.iv_click1, R.id.iv_click2, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_click1:
                pickImage(PICK_POSITIVE);
                break;
            case R.id.iv_click2:
                pickImage(PICK_OPPOSITE);
                break;
            case R.id.tvConfirm:
                confirm();
                break;
        }
    }

    /**
     * 从相册选择照片
     */
    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to images in external media storage. The result arrives in
        // onActivityResult under the given request code.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a content URI, changes nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode != PICK_POSITIVE && requestCode != PICK_OPPOSITE) {
            return;
        }
        // Fixed names mean that picking the same side again overwrites the earlier cached copy
        // instead of adding files. For example, code 2 always writes idcard_opposite.jpg.
        String name = requestCode == PICK_POSITIVE ? "idcard_positive.jpg" : "idcard_opposite.jpg";
        File file = new File(getCacheDir(), name);
        if (!copy(data.getData(), file)) {
            showToast("图片读取失败，请重新选择");
            return;
        }
        // The front photo previews in ivImage1 and the back photo in ivImage2.
        if (requestCode == PICK_POSITIVE) {
            filePositive = file;
            ivImage1.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } else {
            fileOpposite = file;
            ivImage2.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }

    //把选中的图片复制到缓存目录
    private boolean copy(Uri uri, File file) {
        // Copies the picked content into the cache file in 8 KB chunks. It returns true only if
        // the result is non-empty; a null stream or any read or write error gives false.
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream. n may be less than the buffer size, so
            // only n bytes are written each time.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Treats a zero-byte copy as failure, so an empty source is rejected the same way as
            // an unreadable one.
            return file.length() > 0;
        } catch (IOException e) {
            showLog("读取图片失败:", e.toString());
            return false;
        } finally {
            // Runs on every path, including the early returns above, to close whichever streams
            // were opened; errors while closing are ignored.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 提交照片与交易密码
     */
    private void confirm() {
        // Checks run in order and stop at the first problem: with no user nothing happens, then
        // come the front photo, the back photo, an empty password, its format, and the match with
        // the repeat entry.
        if (MyApp.userData == null) return;
        if (filePositive == null) {
            showToast("请上传身份证正面照片");
            return;
        }
        if (fileOpposite == null) {
            showToast("请上传身份证反面照片");
            return;
        }
        String pass = mShenfengRenzhenPass.getText().toString();
        if (pass.isEmpty()) {
            showToast("请输入交易密码");
            return;
        }
        // Exactly six digits are required: "123456" passes, while "12345" and "12345a" are
        // rejected.
        if (!pass.matches("\\d{6}")) {
            showToast("交易密码为6位数字");
            return;
        }
        if (!pass.equals(mShenfengRenzhenRepass.getText().toString())) {
            showToast("两次输入的交易密码不一致");
            return;
        }
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("idcard_positive", filePositive);
        map.put("idcard_opposite", fileOpposite);
        map.put("plan_password", pass);
        // Both password fields carry the same value, because the match with the repeat entry was
        // already checked.
        map.put("replan_password", pass);
        XUtil.UpLoadFile("http://api.example//index.php/Api/Realname/upload_image.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求身份认证返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean == null) {
                    notifyPopup("提交失败", false, false);
                    return;
                }
                // On status "9999" the cached user gets is_paypass "1", so later reads of
                // MyApp.userData see it set.
                if ("9999".equals(bean.getStatus())) {
                    if (MyApp.userData != null) {
                        MyApp.userData.setIs_paypass("1");
                    }
                    notifyPopup("提交成功", true, true);
                } else {
                    notifyPopup(bean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求身份认证返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }
}
