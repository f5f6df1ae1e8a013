/*
 * Base for the app's screens. onCreate and onDestroy register and unregister the activity with
 * MyApp so exit can finish it. Subclasses get title bar wiring, toasts, logging, one reusable
 * loading dialog, an alert that can close the screen, and jumpToPage overloads that all route to
 * one method building the Intent. BaseFragment forwards its own helpers here.
 */
package com.belmenix.credit18.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.utils.LogUtil;

/**
 * Activity 基类：标题栏、提示、加载框、弹窗、页面跳转
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so that a dialog still showing does not outlive its
        // window.
        dismissProgressDialog();
        MyApp.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected void initView() {
    }

    /**
     * 标题栏左侧返回
     */
    protected void initTitle() {
        // Layouts without an ivLeft view are allowed; in that case no click listener is set.
        View ivLeft = findViewById(R.id.ivLeft);
        if (ivLeft != null) {
            ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected void initTitle(String title) {
        // Calls the no-argument version first, so setting a title also wires the back button.
        initTitle();
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showToastFailure() {
        showToast("网络请求失败，请稍后重试");
    }

    public void showLog(String tag, String msg) {
        LogUtil.e(tag, msg);
    }

    public void showProgressDialog() {
        // Created once per activity and reused, so showing it again keeps the same message and
        // settings.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Skipped while the activity is finishing, because showing a dialog then can fail. Also
        // skipped when already shown, so repeated calls before a dismiss show a single dialog.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 提示弹窗
     *
     * @param isSuccess 是否成功提示
     * @param isFinish  关闭弹窗后是否关闭界面
     */
    public void notifyPopup(String msg, boolean isSuccess, final boolean isFinish) {
        // A closing activity cannot host the alert, so the call is dropped and isFinish has no
        // effect.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(isSuccess ? "成功" : "提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (isFinish) {
                            finish();
                        }
                    }
                })
                .show();
    }

    /**
     * 参数错误，提示后关闭界面
     */
    public void errorOut() {
        showToast("数据错误");
        finish();
    }

    public void jumpToPage(Class<?> cls) {
        jumpToPage(cls, null, false, 0);
    }

    public void jumpToPage(Class<?> cls, Bundle bundle) {
        jumpToPage(cls, bundle, false, 0);
    }

    public void jumpToPage(Class<?> cls, boolean isForResult, int requestCode) {
        jumpToPage(cls, null, isForResult, requestCode);
    }

    /**
     * requestCode is used only when isForResult is true, and a null bundle adds no extras.
     */
    public void jumpToPage(Class<?> cls, Bundle bundle, boolean isForResult, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (isForResult) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    /**
     * null 显示为空串
     */
    public String strNull(String s) {
        return s == null ? "" : s;
    }
}
