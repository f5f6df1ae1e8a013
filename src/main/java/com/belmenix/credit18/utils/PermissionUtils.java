/*
 * Maps a request code to a set of runtime permissions and reports the outcome through
 * OnRequestPermissionResult. requestPermission() checks which permissions are missing. If none
 * are, it calls onSucceed at once; otherwise it asks the system. The Activity must forward its
 * onRequestPermissionsResult to the matching method here, which then calls either onError or
 * onRequestSucceedTag.
 */
package com.belmenix.credit18.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：按请求码申请一组权限，结果回调
 */
public class PermissionUtils {

    /** 拍照：相机与存储 */
    public static final int CODE_CAMERA = 2;
    /** 从相册选取：读存储 */
    public static final int CODE_ALBUM = 4;

    /**
     * Created on first use by getInstance and never replaced; the class keeps no other state.
     */
    private static PermissionUtils instance;

    public interface OnRequestPermissionResult {
        /** 权限都已有，可直接操作 */
        void onSucceed();

        /** 有权限被拒绝 */
        void onError(int errorCode, String failureMsg);

        /** 申请后全部通过 */
        void onRequestSucceedTag(int requestCode, String grantPermission);
    }

    public static PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    private static String[] permissions(int requestCode) {
        switch (requestCode) {
            case CODE_CAMERA:
                return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case CODE_ALBUM:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            default:
                // An unknown request code needs no permissions, so requestPermission reports
                // success immediately.
                return new String[0];
        }
    }

    /**
     * 已有权限时直接 onSucceed，否则向系统申请，结果在 onRequestPermissionsResult
     */
    public void requestPermission(Activity activity, int requestCode, OnRequestPermissionResult listener) {
        List<String> denied = new ArrayList<>();
        // Below API 23, permissions are granted at install, so the list stays empty and onSucceed
        // is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions(requestCode)) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            listener.onSucceed();
        } else {
            // Only the missing permissions are requested, e.g. just CAMERA when storage is already
            // granted for CODE_CAMERA.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * 在 Activity 的 onRequestPermissionsResult 里调用
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults, OnRequestPermissionResult listener) {
        // An empty result, as when the request is interrupted, returns without calling the
        // listener.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            // Stops at the first refusal, and treats a missing grant result as a refusal.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                listener.onError(requestCode, "权限被拒绝：" + permissions[i]);
                return;
            }
        }
        // Only the first permission's name is passed on, even when several were granted.
        listener.onRequestSucceedTag(requestCode, permissions[0]);
    }
}
