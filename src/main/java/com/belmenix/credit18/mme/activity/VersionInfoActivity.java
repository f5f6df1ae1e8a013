/*
 * Shows the installed version name and, when the check row is tapped, asks the server whether a
 * newer build exists, then offers to download and install it. A tap first secures
 * WRITE_EXTERNAL_STORAGE on Android 6.0 and later, either directly or through
 * onRequestPermissionsResult, and only then runs initNetDataVersion. A newer server version code
 * with a non-empty URL opens DownloadApkDialog through initUpdateDialog. Its confirm action checks
 * install permission on 8.0+, then either reuses a stored APK or streams a fresh one through
 * downloadApk while the dialog shows percent progress. mApkInfo and versionDialog carry state from
 * the check to the dialog callback and the download.
 */
package com.belmenix.credit18.mme.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.api.ProgressListener;
import com.belmenix.credit18.api.RetroHostUtil;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.interfaces.OnOperateListener;
import com.belmenix.credit18.mhome.bean.CheckUpdateBean;
import com.belmenix.credit18.utils.AppVersionUtil;
import com.belmenix.credit18.utils.SharedpreferncesUtil;
import com.belmenix.credit18.view.DownloadApkDialog;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

public class VersionInfoActivity extends BaseSwipeActivity {
    @BindView(R.id.tvCheckVersion)
    TextView tvCheckVersion;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    /**
     * Created on the first update offer and reused for later ones; the download callbacks feed it
     * progress and dismiss it.
     */
    private DownloadApkDialog versionDialog;
    /**
     * Latest server answer, replaced on each offer; the dialog's confirm action reads its
     * version_code at click time.
     */
    private CheckUpdateBean mApkInfo;
    /**
     * Request code that onRequestPermissionsResult matches to pick out this storage request.
     */
    private static final int CODE_FOR_WRITE_EXTERNAL = 0x02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        ButterKnife.bind(this);
        initTitle("版本信息");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tvVersion.setText("当前版本:" + "\t" + AppVersionUtil.getVersionName(this));
    }

    @OnClick(R.id.tvCheckVersion)
    public void onViewClicked() {
        // Every tap runs the whole chain again: permission check first, then the network query.
        initUpdatePermission();
    }

    /**
     * 版本更新权限
     */
    private void initUpdatePermission() {
        // Below API 23 the permission is granted at install, so the query runs at once; on newer
        // versions a missing grant defers the query to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CODE_FOR_WRITE_EXTERNAL);
            } else {
                initNetDataVersion();
            }
        } else {//6.0下不需要在动态申请权限了
            initNetDataVersion();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CODE_FOR_WRITE_EXTERNAL:
                // The check runs only when the first result is the storage permission and it was
                // granted; empty result arrays, as on a cancelled request, count as a refusal and
                // show the hint toast.
                if (permissions.length > 0 && grantResults.length > 0
                        && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] ==
                        PackageManager
                                .PERMISSION_GRANTED) {
                    initNetDataVersion();
                } else {
                    showToast("您禁止了存储器访问权限，部分功能将无法正常使用，如有需要，请到手机" +
                            "权限设置处进行修改！");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*版本更新*/
    private void initNetDataVersion() {
        // Both the success and the error callback dismiss this dialog, so it never stays up after
        // the request ends.
        showProgressDialog();
        LoaderPersonal.getInstance().version().subscribe(new Action1<CheckUpdateBean>() {
            @Override
            public void call(CheckUpdateBean cub) {
                dismissProgressDialog();
                // Only status "9999" is taken as a usable answer; any other status shows the
                // failure popup without comparing versions.
                if ("9999".equals(cub.getStatus())) {
                    PackageInfo info = null;
                    try {
                        info = getPackageManager().getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    int currentVersion = info.versionCode;
                    // The server sends version_code as text, which is parsed and compared with the
                    // installed versionCode: server "15" against installed 14 offers the update,
                    // while installed 15 or 16 reports already latest. A newer version with an
                    // empty URL shows nothing.
                    if (Integer.parseInt(cub.getVersion_code()) > currentVersion) {
                        if (!TextUtils.isEmpty(cub.getUrl())) {
                            initUpdateDialog(cub);
                        }
                    } else {
                        notifyPopup("已是最新版本", false, false);
                    }
                } else {
                    notifyPopup("检查失败", false, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissProgressDialog();
                showToastFailure();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Opens the system page where the user lets this package install unknown apps.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10000);
    }

    public void initUpdateDialog(CheckUpdateBean bean) {
        mApkInfo = bean;
        if (versionDialog == null) {
            // The listener is created once with the dialog, so it reads the mApkInfo field at
            // click time rather than the bean passed in here; a reused dialog always acts on the
            // newest check.
            versionDialog = new DownloadApkDialog(this, new OnOperateListener() {
                @Override
                public void operate(int position, String value, String data) {
                    switch (position) {
                        case 0:
                            break;
                        case 1:
                            /*兼容android8.0版本新特性
                            在设置中安装未知来源)*/
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // Position 1 is the install action. Without install permission on
                                // 8.0+ it sends the user to settings and returns, so the user must
                                // tap again after granting.
                                if (!getPackageManager().canRequestPackageInstalls()) {
                                    showToast("安装应用需要打开未知来源权限，请开启权限");
                                    startInstallPermissionSettingActivity();
                                    return;
                                }
                            }
                            // The "downApk" preference is compared with the offered version_code.
                            // When they match and credit18.apk still exists under
                            // filesDir/credit18/, writeResponseBodyToDisk is called with a null
                            // body instead of downloading again. A mismatch or a missing file
                            // starts a new download from the URL the dialog passes in.
                            String downVersion = SharedpreferncesUtil.getPersonal("downApk");
                            if (TextUtils.equals(downVersion, mApkInfo.getVersion_code())) {
                                String apkUrlPath = getFilesDir()
                                        .toString() + "/credit18/";
                                File file = new File(apkUrlPath, "credit18.apk");
                                if (file.exists()) {
                                    RetroHostUtil.writeResponseBodyToDisk(VersionInfoActivity.this,
                                            null, true);
                                } else {
                                    versionDialog.startDownload();
                                    downloadApk(data);
                                }
                            } else {
                                versionDialog.startDownload();
                                downloadApk(data);
                            }
                            break;
                    }
                }
            });
        }
        // Runs on every offer so the reused dialog shows the current bean.
        versionDialog.setVersionInfo(false, bean);
        versionDialog.show();
    }

    private void downloadApk(String downloadUrl) {
        RetroHostUtil.downloadFileProgress(downloadUrl, new ProgressListener() {
            @Override
            public void onProgress(long progress, long max, boolean done) {
                // Turns a byte count into a whole percentage: 512 of 2048 bytes gives 0.25, then
                // 25.
                float rate = (float) progress / max;
                float baifenbi = rate * 100;
                if (versionDialog != null) {
                    versionDialog.downloadProgress((int) baifenbi);
                }
            }
        }, new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Only HTTP 200 hands the body to writeResponseBodyToDisk; any other status, or a
                // transport failure in onFailure, closes the dialog and shows the generic failure
                // toast.
                if (response.code() == 200) {
                    versionDialog.dismiss();
                    RetroHostUtil.writeResponseBodyToDisk(VersionInfoActivity.this, response.body(),
                            true);
                } else {
                    versionDialog.dismiss();
                    showToastFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                versionDialog.dismiss();
                showToastFailure();
            }
        });
    }
}
