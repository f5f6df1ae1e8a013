/*
 * Runs the login screen, where the user enters a phone number and password. Once the input passes
 * local checks, they are posted to the login endpoint. If the reply carries a user id, the user's
 * profile is loaded through LoaderPersonal. On success the profile goes into MyApp.userData, the
 * id, phone and password are saved, and the screen closes. One progress dialog spans both
 * requests: login() opens it, and it is dismissed either on a failure branch there or in
 * getUserData's callbacks. The register button only fetches a registration message and shows it in
 * a popup. onActivityResult copies a phone number returned by RegisterActivity into the phone
 * field.
 */
package com.belmenix.credit18.mlogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.mlogin.bean.LoginDataBean;
import com.belmenix.credit18.mlogin.bean.RegisterInfoBean;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mlogin.bean.UserDateBean;
import com.belmenix.credit18.utils.SharedpreferncesUtil;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

import rx.functions.Action1;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvRegister)
    TextView tvRegister;

    /**
     * Set to true only after the profile request succeeds, just before finish().
     */
    private boolean isLoginSucess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initTitle("登录");
        initView();
    }

    @Override
    protected void initView() {

    }

    /**
     * One handler serves all three buttons. For login, the checks run in order (empty phone, empty
     * password, password too short), and the first failure shows a toast and returns before any
     * request is sent.
     */
    @OnClick({R.id.tvForgetPwd, R.id.tvLogin, R.id.tvRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvForgetPwd:
                jumpToPage(ForgetPwdActivity.class);
                break;
            case R.id.tvLogin:
                if (TextUtils.isEmpty(etPhone.getText())) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(etPwd.getText())) {
                    showToast("请输入登录密码");
                    return;
                }
                // Only the character count is checked, and the phone format is not validated here:
                // "12345" is rejected and "123456" passes.
                if (etPwd.getText().length() < 6) {
                    showToast("登录密码最低6位");
                    return;
                }
                login(etPhone.getText().toString(), etPwd.getText().toString());
                break;
            case R.id.tvRegister:
                getRegisterInfo();
                break;
        }
    }

    /**
     * The dialog opened here stays up on the one path that goes on to getUserData, which dismisses
     * it. Every other branch below dismisses it itself.
     */
    private void login(final String phone, final String pwd) {
        showProgressDialog();
        Map<String, Object> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("pass", pwd);
        XUtil.Post("https://app.loanhelper.example//index.php/Api/Login/dologin.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求用户登录返回:", result);
                LoginDataBean loginData = JSONObject.parseObject(result, LoginDataBean.class);
                // Only status "9999" counts as success. A different status or a missing one
                // reparses the same JSON as SimpleBean to get a message. If that message is null,
                // nothing is shown after the dialog closes.
                if (loginData != null && loginData.getStatus() != null) {
                    if ("9999".equals(loginData.getStatus())) {
                        if (loginData.getInfo() != null && loginData.getInfo().getId() != null) {
                            String userId = loginData.getInfo().getId();
                            // The dialog is intentionally left open here, because the profile
                            // request continues the same loading state.
                            getUserData(phone, pwd, userId);
                        } else {
                            dismissProgressDialog();
                            showToastFailure();
                        }
                    } else {
                        dismissProgressDialog();
                        SimpleBean simple = JSONObject.parseObject(result, SimpleBean.class);
                        if (simple != null && simple.getMessage() != null)
                            notifyPopup(simple.getMessage(), false, false);
                    }
                } else {
                    dismissProgressDialog();
                    SimpleBean simple = JSONObject.parseObject(result, SimpleBean.class);
                    if (simple != null && simple.getMessage() != null)
                        notifyPopup(simple.getMessage(), false, false);
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求用户登录返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * Posts an empty parameter map. On status "9999" it only shows the returned content in a popup
     * and opens no other screen.
     */
    private void getRegisterInfo() {
        showProgressDialog();
        XUtil.Post("http://app.loanhelper.example//index.php/Api/Index/regmsg", new ArrayMap<String, Object>(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求用户登录返回:", result);
                RegisterInfoBean info = JSONObject.parseObject(result, RegisterInfoBean.class);
                if (info != null && info.getStatus() != null) {
                    if ("9999".equals(info.getStatus())) {
                        if (info != null && info.getContent() != null) {
                            notifyPopup(info.getContent(), false, false);
                        }
                    } else {
                        SimpleBean simple = JSONObject.parseObject(result, SimpleBean.class);
                        if (simple != null && simple.getMessage() != null)
                            notifyPopup(simple.getMessage(), false, false);
                    }
                } else {
                    dismissProgressDialog();
                    SimpleBean simple = JSONObject.parseObject(result, SimpleBean.class);
                    if (simple != null && simple.getMessage() != null)
                        notifyPopup(simple.getMessage(), false, false);
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求用户登录返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });

    }


    /**
     * Completes login after the user id is known. Both the success and the error action dismiss
     * the dialog left open by login(). On status "9999" the money object becomes the app-wide user
     * data and gets the id from the login reply. The uid and phone are then stored through
     * setPersonal, and the password through saveData under this activity's context.
     */
    private void getUserData(final String phone, final String loginPwd, final String id) {
        LoaderPersonal.getInstance().info(id).subscribe(new Action1<UserDateBean>() {
            @Override
            public void call(UserDateBean userDateBean) {
                dismissProgressDialog();
                if ("9999".equals(userDateBean.getStatus())) {
                    // setId acts on the object just assigned, so the assignment must come first.
                    MyApp.userData = userDateBean.getMoney();
                    MyApp.userData.setId(id);
                    SharedpreferncesUtil.setPersonal("uid", id);
                    SharedpreferncesUtil.setPersonal("loginPhone", phone);
                    SharedpreferncesUtil.saveData(LoginActivity.this, "loginPwd", loginPwd);
                    isLoginSucess = true;
                    showToast("登录成功！");
                    finish();
                } else {
                    // A non-success status shows the server message and leaves the screen open, so
                    // the user can retry.
                    notifyPopup(userDateBean.getMessage(), false, false);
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

    /**
     * Every call to finish() reports result code 22, whether or not login succeeded. The
     * transition is overridden after super.finish() so the closing animation replaces the default
     * one.
     */
    @Override
    public void finish() {

        setResult(22);
        super.finish();
        overridePendingTransition(R.anim.activity_bottom_to_top, R.anim.activity_top_to_bottom);
    }

    /**
     * Responds only to request code 1 with result code 1, which is the code RegisterActivity sets,
     * together with a "phone" extra, after a successful registration. Null data or an empty phone
     * leaves the field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 1) {
                if (data == null) {
                    return;
                }
                String phone = data.getStringExtra("phone");
                if (phone != null && !phone.isEmpty()) {
                    etPhone.setText(phone);
                }
            }
        }
    }
}
