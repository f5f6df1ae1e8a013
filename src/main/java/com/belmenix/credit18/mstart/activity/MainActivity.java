/*
 * Runs the app's main screen: a five-tab bottom bar where each tab swaps a fragment inside
 * R.id.mainFl, tinting the chosen tab's icon and text. On start it selects tab 1, asks for storage
 * write permission on Android 6.0 and later, and once that is held it asks the server for a newer
 * version and offers a download-and-install dialog. Other screens report back through
 * callBack(Intent) using the "back" and "popShow3" extras, which switch tabs, show a log-out
 * confirmation or set a flag that blocks Back. Back presses first close popups, then return to tab
 * 1, and only then ask to exit. The fragment fields and nowShowFragment are state shared by
 * selectFragment, hideFragment and onBackPressed.
 */
package com.belmenix.credit18.mstart.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.api.ProgressListener;
import com.belmenix.credit18.api.RetroHostUtil;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.interfaces.OnOperateListener;
import com.belmenix.credit18.interfaces.TJCallBack;
import com.belmenix.credit18.mhome.HomeFragment;
import com.belmenix.credit18.mhome.bean.CheckUpdateBean;
import com.belmenix.credit18.mhuakuan.Refund1Fragment;
import com.belmenix.credit18.mlogin.activity.LoginActivity;
import com.belmenix.credit18.mme.InviteNewFragment;
import com.belmenix.credit18.mme.MeFragment;
import com.belmenix.credit18.upgrade.UpgradeFragment;
import com.belmenix.credit18.utils.SharedpreferncesUtil;
import com.belmenix.credit18.view.DownloadApkDialog;
import com.panwrona.downloadprogressbar.library.DownloadProgressBar;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

public class MainActivity extends BaseActivity  implements TJCallBack {
    @BindView(R.id.tvModule1)
    TextView tvModule1;
    @BindView(R.id.tvModule2)
    TextView tvModule2;
    @BindView(R.id.tvModule3)
    TextView tvModule3;
    @BindView(R.id.tvModule4)
    TextView tvModule4;
    @BindView(R.id.tvModule5)
    TextView tvModule5;

    private TextView tvUpdateStatue;
    private TextView tvUpdateTitle;
    private TextView tvUpdateText;
    private DownloadProgressBar DPB;
    private String downLoadUrl;
    /**
     * Each fragment is created at most once and afterwards only hidden or shown; null means it has
     * not been added yet. After recreation, onCreate refills these fields from the
     * FragmentManager.
     */
    private Fragment homeFragment, refundFragment, upgradeFragment, inviteFragment, meFragment;
    /**
     * Index 1–5 of the tab shown last; onBackPressed compares it with 1.
     */
    private int nowShowFragment;
    /**
     * Each popup is built on first use and reused afterwards; onDestroy dismisses any that exist.
     */
    private PopupWindow escLoginPopup, downloadPopup, outLoginPopup;
    /**
     * Set from callBack's "popShow3" extra; while true, onBackPressed does nothing.
     */
    private boolean fragment3IsShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            //页面重建时沿用系统已恢复的fragment，避免重复添加
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                // Matching is by class, so one restored instance per tab type is expected;
                // fragments of any other class are left alone.
                if (fragment instanceof HomeFragment) {
                    homeFragment = fragment;
                } else if (fragment instanceof Refund1Fragment) {
                    refundFragment = fragment;
                } else if (fragment instanceof UpgradeFragment) {
                    upgradeFragment = fragment;
                } else if (fragment instanceof InviteNewFragment) {
                    inviteFragment = fragment;
                } else if (fragment instanceof MeFragment) {
                    meFragment = fragment;
                }
            }
        }
        // initView must run after the restored fragments are assigned, so that selecting tab 1
        // shows the existing HomeFragment and does not add a second one.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (escLoginPopup != null) {
            escLoginPopup.dismiss();
        }
        if (downloadPopup != null) {
            downloadPopup.dismiss();
        }
        if (outLoginPopup != null) {
            outLoginPopup.dismiss();
        }
    }

    @Override
    protected void initView() {
        // Tab 1 is selected before the permission and version check begins, so the home page is
        // visible behind any prompt.
        clickFragment(1);
        initPermissionView6();
    }

    @OnClick({R.id.tvModule1, R.id.tvModule2, R.id.tvModule3, R.id.tvModule4, R.id.tvModule5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvModule1:
                clickFragment(1);
                break;
            case R.id.tvModule2:
                clickFragment(2);
                break;
            case R.id.tvModule3:
                // A null MyApp.userData means no user is logged in: LoginActivity is opened
                // through jumpToPage and the current tab stays as it is.
                if (MyApp.userData == null) {
                    jumpToPage(LoginActivity.class, true, 1);
                    return;
                }
                clickFragment(3);
                break;
            case R.id.tvModule4:
                if (MyApp.userData == null) {
                    jumpToPage(LoginActivity.class, true, 1);
                    return;
                }
                clickFragment(4);
                break;
            case R.id.tvModule5:
                clickFragment(5);
                break;
        }
    }

    /**
     * Resets all five tabs to their grey look with clearBottom, then highlights the chosen tab,
     * then swaps the fragment. This order matters because clearBottom would otherwise overwrite
     * the highlight. Here tabs 2, 3 and 5 require a logged-in user and tabs 1 and 4 do not. Any
     * index outside 1–5 does nothing.
     */
    public void clickFragment(int selectIndex) {
        switch (selectIndex) {
            case 1:
                clearBottom();
                setTabIconColor(tvModule1, R.mipmap.home, R.color.main_blue1);
                selectFragment(1);
                break;
            case 2:
                if (MyApp.userData == null) {
                    jumpToPage(LoginActivity.class, true, 1);
                    return;
                }
                clearBottom();
                setTabIconColor(tvModule2, R.mipmap.huank, R.color.main_blue1);
                selectFragment(2);
                break;
            case 3:
                if (MyApp.userData == null) {
                    jumpToPage(LoginActivity.class, true, 1);
                    return;
                }
                clearBottom();
                setTabIconColor(tvModule3, R.mipmap.tab_wyhk, R.color.main_blue1);
                selectFragment(3);
                break;
            case 4:
                clearBottom();
                setTabIconColor(tvModule4, R.mipmap.zhangb, R.color.main_blue1);
                selectFragment(4);
                break;
            case 5:
                if (MyApp.userData == null) {
                    jumpToPage(LoginActivity.class, true, 1);
                    return;
                }
                clearBottom();
                setTabIconColor(tvModule5, R.mipmap.wod, R.color.main_blue1);
                selectFragment(5);
                break;
        }
    }

    /**
     * Builds a single transaction that hides every existing fragment, then adds the chosen one
     * (first visit) or shows it again, so exactly one fragment is visible after commit. Example:
     * the first move from tab 1 to tab 2 hides home and adds a new Refund1Fragment to mainFl;
     * moving back to tab 1 then only shows home again.
     */
    public void selectFragment(int clickPosition) {
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fragmenttransaction = fManager.beginTransaction();
        hideFragment(fragmenttransaction);
        switch (clickPosition) {
            case 1:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmenttransaction.add(R.id.mainFl, homeFragment);
                } else {
                    fragmenttransaction.show(homeFragment);
                }
                nowShowFragment = 1;
                break;
            case 2:
                if (refundFragment == null) {
                    refundFragment = new Refund1Fragment();
                    fragmenttransaction.add(R.id.mainFl, refundFragment);
                } else {
                    fragmenttransaction.show(refundFragment);
                }
                nowShowFragment = 2;
                break;
            case 3:
                if (upgradeFragment == null) {
                    upgradeFragment = new UpgradeFragment();
                    fragmenttransaction.add(R.id.mainFl, upgradeFragment);
                } else {
                    fragmenttransaction.show(upgradeFragment);
                }
                nowShowFragment = 3;
                break;
            case 4:
                if (inviteFragment == null) {
                    inviteFragment = new InviteNewFragment();
                    fragmenttransaction.add(R.id.mainFl, inviteFragment);
                } else {
                    fragmenttransaction.show(inviteFragment);
                }
                nowShowFragment = 4;
                break;
            case 5:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    fragmenttransaction.add(R.id.mainFl, meFragment);
                } else {
                    fragmenttransaction.show(meFragment);
                }
                nowShowFragment = 5;
                break;
        }
        // commit schedules the transaction on the main thread, so the switch appears on a later
        // pass and not at once.
        fragmenttransaction.commit();
    }

    /**
     * The null checks skip tabs never opened. Hiding the fragment that is about to be shown does
     * no harm, because the later show in the same transaction takes effect.
     */
    private void hideFragment(FragmentTransaction fragmenttransaction) {
        if (null != homeFragment) {
            fragmenttransaction.hide(homeFragment);
        }
        if (null != refundFragment) {
            fragmenttransaction.hide(refundFragment);
        }
        if (null != upgradeFragment) {
            fragmenttransaction.hide(upgradeFragment);
        }
        if (null != inviteFragment) {
            fragmenttransaction.hide(inviteFragment);
        }
        if (null != meFragment) {
            fragmenttransaction.hide(meFragment);
        }
    }


    /**
     * @param colorId 底部首页颜色设置
     */
    private void setTabIconColor(TextView textView, int iconId, int colorId) {
        // getDrawable may return null. Bounds must be set because setCompoundDrawables, unlike
        // setCompoundDrawablesWithIntrinsicBounds, draws nothing with empty bounds.
        Drawable drawable = ContextCompat.getDrawable(this, iconId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // The icon goes in the top slot, above the label, and the other three slots are cleared.
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setTextColor(ContextCompat.getColor(this, colorId));
    }

    /**
     * 清除底部颜色
     */
    private void clearBottom() {
        // The grey "_w" icons and text_9 are applied to every tab. Tab 3 uses the same icon as
        // when selected, so only its text colour changes.
        setTabIconColor(tvModule1, R.mipmap.home_w, R.color.text_9);
        setTabIconColor(tvModule2, R.mipmap.huank_w, R.color.text_9);
        setTabIconColor(tvModule3, R.mipmap.tab_wyhk, R.color.text_9);
        setTabIconColor(tvModule4, R.mipmap.zhangb_w, R.color.text_9);
        setTabIconColor(tvModule5, R.mipmap.wod_w, R.color.text_9);
    }


    /**
     * 申请权限，为Android6.0申请读写的权限
     */
    private void initPermissionView6() {
        // android 6.0以上动态获取权限
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The version check runs only once the permission is held; otherwise the flow
            // continues in onRequestPermissionsResult under request code 1000.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1000);
            } else {
                initNetDataVersion();
            }
        } else {
            initNetDataVersion();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since exactly one permission is requested. On grant it
        // re-enters initPermissionView6, which now finds the permission held and goes on to the
        // version check. On denial only a toast appears and the version check is skipped.
        if (requestCode == 1000 && permissions != null && permissions.length > 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initPermissionView6();
            } else {
                Toast.makeText(getApplicationContext(), "您禁止了存储器访问权限，部分功能将无法正常使用，如有需要，请到手机权限设置处进行修改！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 检查版本更新
     */
    private void initNetDataVersion() {
        // Errors from the version request are dropped by the empty error action, so a failed check
        // shows nothing.
        LoaderPersonal.getInstance().version().subscribe(new Action1<CheckUpdateBean>() {
            @Override
            public void call(CheckUpdateBean checkUpdateBean) {
                // Only a reply whose status equals "9999" is acted on; any other status is
                // ignored.
                if ("9999".equals(checkUpdateBean.getStatus())) {
                    PackageManager manager = null;
                    PackageInfo info = null;
                    try {
                        manager = getPackageManager();
                        info = manager.getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    int version = info.versionCode;
                    // The server's version_code string is parsed and compared with the installed
                    // versionCode. Example: server "12" against installed 11 with a non-empty URL
                    // opens the dialog, while "11" or an empty URL does nothing. Non-numeric text
                    // makes parseInt throw.
                    if (Integer.parseInt(checkUpdateBean.getVersion_code()) > version && !TextUtils.isEmpty(checkUpdateBean.getUrl())) {
                        initUpdateDialog(checkUpdateBean, checkUpdateBean.getVersion_code());
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Opens the system screen where the user allows this app to install other apps; the result
     * returns under request code 10000.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10000);
    }

    /**
     * Created on the first update offer and reused for later offers. Its listener captures
     * netVersion from that first call.
     */
    private DownloadApkDialog versionDialog;

    /**
     * 升级提示类
     */
    public void initUpdateDialog(CheckUpdateBean checkUpdateBean, final String netVersion) {

        if (versionDialog == null) {
            versionDialog = new DownloadApkDialog(this, new OnOperateListener() {
                @Override
                public void operate(int p, String versionName, String url) {
                    // p == 1 is the "update now" action; all other values are ignored.
                    if (p == 1) {//立即更新
                        // On Android 8.0 and later, if the app may not install packages, the user
                        // is sent to settings and the flow stops here; the user must press update
                        // again after granting.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean b = getPackageManager().canRequestPackageInstalls();
                            if (!b) {
                                showToast("安装应用需要打开未知来源权限，请开启权限");
                                startInstallPermissionSettingActivity();
                                return;
                            }
                        }
                        // "downApk" holds the version saved on an earlier download. If it equals
                        // the offered version and credit18/credit18.apk exists under the files
                        // dir, the saved file goes to writeResponseBodyToDisk with a null body and
                        // is not downloaded again. Otherwise the dialog switches to download mode
                        // and the download starts.
                        String downVersion = SharedpreferncesUtil.getPersonal("downApk");
                        if (TextUtils.equals(downVersion, netVersion)) {
                            String extra_path = getFilesDir().toString() + "/credit18/";
                            File file = new File(extra_path, "credit18.apk");
                            if (file != null && file.exists()) {
                                RetroHostUtil.writeResponseBodyToDisk(MainActivity.this, null, true);
                            } else {
                                versionDialog.startDownload();
                                downloadApk(url);
                            }
                        } else {
                            versionDialog.startDownload();
                            downloadApk(url);
                        }
                    }
                }
            });
        }

        // setVersionInfo runs on every offer, so a reused dialog still shows the latest bean.
        versionDialog.setVersionInfo(false, checkUpdateBean);
        versionDialog.show();
    }

    private void downloadApk(String url) {
        RetroHostUtil.downloadFileProgress(url, new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long totalBytes, boolean done) {
                // Converts bytes to a percentage. Example: 512 of 2048 bytes gives 25.0, which is
                // passed on as 25.
                float progress = (float) currentBytes / totalBytes * 100;
                if (versionDialog != null) {
                    versionDialog.downloadProgress((int) progress);
                }
            }
        }, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only HTTP 200 writes the body to disk. Any other code, like a network failure,
                // closes the dialog and shows the failure toast.
                if (response.code() == 200) {
                    versionDialog.dismiss();
                    RetroHostUtil.writeResponseBodyToDisk(MainActivity.this, response.body(), true);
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

    /**
     * 退出程序
     */
    private void initPopupEsc() {
        // Uses the popup_out_login layout with exit wording, filling the whole screen so it covers
        // the tab bar.
        View view = View.inflate(this, R.layout.popup_out_login, null);
        escLoginPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout rlBg = view.findViewById(R.id.rlBg);
        TextView tvTtiel = view.findViewById(R.id.tvTtiel);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvOk = view.findViewById(R.id.tvOk);
        tvTtiel.setText("确定要退出程序吗?");
        tvCancel.setText("取消");
        tvOk.setText("确定");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                escLoginPopup.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                escLoginPopup.dismiss();
                // Confirming closes the popup first and then calls MyApp's exit.
                MyApp.getInstance().exit();
            }
        });
        // Focusable so that the popup, and not the activity, receives touches and the Back key
        // while it is shown.
        escLoginPopup.setFocusable(true);
        escLoginPopup.setContentView(view);
    }

    /**
     * 退出登录
     */
    private void initPopupOutLogin() {
        View view = View.inflate(this, R.layout.popup_out_login, null);
        outLoginPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout rlBg = view.findViewById(R.id.rlBg);
        TextView tvTtiel = view.findViewById(R.id.tvTtiel);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvOk = view.findViewById(R.id.tvOk);
        // Cancel and OK keep the layout's own labels; only the title is set.
        tvTtiel.setText("确认要退出登录吗?");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                outLoginPopup.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to tab 1 before clearing the user and the stored uid, phone and
                // password, so later tab checks see no logged-in user and send the user to login.
                outLoginPopup.dismiss();
                clickFragment(1);
                MyApp.userData = null;
                SharedpreferncesUtil.setPersonal("uid", "");
                SharedpreferncesUtil.setPersonal("loginPhone", "");
                SharedpreferncesUtil.setPersonal("loginPwd", "");
            }
        });
        outLoginPopup.setFocusable(true);
        outLoginPopup.setContentView(view);
    }

    @Override
    public void onBackPressed() {
        // While the download popup is showing, Back is swallowed.
        if (downloadPopup != null && downloadPopup.isShowing()) {
            return;
        }
        if (outLoginPopup != null && outLoginPopup.isShowing()) {
            outLoginPopup.dismiss();
            return;
        }
        // Checks run in this order: download popup, log-out popup, popShow3 flag, current tab,
        // exit prompt.
        if (fragment3IsShow) {
            return;
        }
        // Example: on tab 3 the first Back goes to tab 1, and a second Back shows the exit
        // confirmation.
        if (nowShowFragment != 1) {
            clickFragment(1);
            return;
        }
        if (escLoginPopup == null) {
            initPopupEsc();
        }
        // tvModule1 only supplies the window to attach to; the popup fills the screen from the
        // top.
        escLoginPopup.showAtLocation(tvModule1, Gravity.TOP, 0, 0);
    }

    @Override
    public void callBack(Intent data) {
        if (data == null) {
            return;
        }
        String back = data.getStringExtra("back");
        if (back != null) {
            // "outLogin" only shows the confirmation; the login state is cleared when OK is
            // pressed.
            if ("outLogin".equals(back)) {
                //退出登录
                //清除登录状态  fragment从第一个开始显示
                if (outLoginPopup == null) {
                    initPopupOutLogin();
                }
                outLoginPopup.showAtLocation(tvModule1, Gravity.BOTTOM, 0, 0);
                return;
            }
            if ("login".equals(back)) {
                clickFragment(5);
                return;
            }
            // "huankuan" switches to tab 2 and then goes on to the popShow3 check below, while
            // "outLogin" and "login" return before it.
            if ("huankuan".equals(back)) {
                clickFragment(2);
            }
        }
        String popShow3 = data.getStringExtra("popShow3");
        // Only the exact value "1" sets the flag; a missing extra or any other value clears it.
        if (TextUtils.equals(popShow3, "1")) {
            fragment3IsShow = true;
        } else {
            fragment3IsShow = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1: result 22 returns to tab 1, and result 1 shows the "text" extra as a
        // toast after URL-decoding it, so "%E4%BD%A0" shows as one Chinese character. UTF-8 is
        // always supported, so the catch does not run in practice.
        if (requestCode == 1) {
            if (resultCode == 22) {
                clickFragment(1);
            } else if (resultCode == 1) {
                String text = data.getStringExtra("text");
                if (text != null) {
                    try {
                        showToast(URLDecoder.decode(text, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // A cancelled result for request code 99 shows a toast saying the package update was
        // cancelled.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 99) {
            Toast.makeText(this, "取消了安装包的更新", Toast.LENGTH_LONG).show();
        }
    }

}
