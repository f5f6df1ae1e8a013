/*
 * Runs a password reset screen: the user requests an SMS code for a phone number, the returned
 * code is stored, and a 60-second countdown disables the request button. Submitting then sends the
 * phone, new password and code to the server. ButterKnife supplies the fields and routes clicks to
 * onViewClicked, which dispatches either to getCode or to the validation chain before
 * updateLoingPwd. The countdown Handler and getCode share countSeconds and yanzhengma; when the
 * count reaches zero the stored code is cleared, so a reset must be submitted within the
 * countdown.
 */
package com.belmenix.credit18.mlogin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RegexUtils;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mlogin.bean.GetCodeBean;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

/**
 * 忘记密码界面
 */
public class ForgetPwdActivity extends BaseSwipeActivity {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.etConPwd)
    EditText etConPwd;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    /**
     * Seconds left on the resend countdown; reset to 60 when it reaches zero, ready for the next
     * request.
     */
    private int countSeconds = 60;
    /**
     * Code returned by the SMS request; it is compared with the typed code before submit and
     * cleared when the countdown ends, so null and empty both mean there is no valid code.
     */
    private String yanzhengma;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // Binding must run after setContentView so the views it looks up exist.
        ButterKnife.bind(this);
        initTitle("忘记密码");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @OnClick({R.id.tvGetCode, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                getCode();
                break;
            // Checks run in order and stop at the first failure with a toast: phone present and
            // well formed, a code fetched, typed code matching it, new password at least 6
            // characters, confirmation equal. For example, a 5-character password stops at the
            // length check before the confirmation is read.
            case R.id.tvConfirm:
                String phone = etPhone.getText().toString();
                if (phone == null || phone.isEmpty()) {
                    showToast("请输入手机号");
                    return;
                } else if (!RegexUtils.isMobileSimple(phone)) {
                    showToast("手机号格式不正确");
                    return;
                }

                // Checked before the typed code, so a user who never requested a code gets the
                // right hint instead of a mismatch message.
                if (yanzhengma == null || yanzhengma.isEmpty()) {
                    showToast("请获取验证码");
                    return;
                }
                String code = etCode.getText().toString();
                if (code == null || code.isEmpty()) {
                    showToast("请输入验证码");
                    return;
                } else if (!yanzhengma.equals(code)) {
                    showToast("验证码不正确");
                    return;
                }

                String newPwd = etNewPwd.getText().toString();
                if (newPwd == null || newPwd.isEmpty()) {
                    showToast("请输入新密码");
                    return;
                } else if (newPwd.length() < 6) {
                    showToast("密码至少6位");
                    return;
                }

                String conPwd = etConPwd.getText().toString();
                if (conPwd == null || conPwd.isEmpty()) {
                    showToast("请输入确认密码");
                    return;
                } else if (!newPwd.equals(conPwd)) {
                    showToast("两次输入的密码不相同");
                    return;
                }

                updateLoingPwd(phone, newPwd, code);
                break;
        }
    }

    /**
     * Posts phone, pass and code; status 9999 counts as success and shows a success popup, while
     * any other status shows the server's message.
     */
    private void updateLoingPwd(String phone, String newPwd, String code) {
        showProgressDialog();
        Map<String, Object> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("pass", newPwd);
        params.put("code", code);
        XUtil.Post("https://app.example//index.php/Api/Password/back.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("修改登录密码返回:", result);
                SimpleBean info = JSONObject.parseObject(result, SimpleBean.class);
                if (info != null && info.getStatus() != null) {
                    if ("9999".equals(info.getStatus())) {
                        notifyPopup("修改成功", false, true);
                    } else {
                        notifyPopup(info.getMessage(), false, false);
                    }
                } else {
                    SimpleBean info2 = JSONObject.parseObject(result, SimpleBean.class);
                    if (info2 != null && info2.getMessage() != null) {
                        notifyPopup(info.getMessage(), false, false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("修改登录密码返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * Each message 0 decrements the count, updates the label and reposts itself one second later;
     * at zero it restores the button and clears the stored code. Starting from 60, this shows 59s
     * down to 0s and then the reset text one tick later.
     */
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (countSeconds > 0) {
                        countSeconds--;
                        tvGetCode.setText(countSeconds + "s");
                        hanlder.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        countSeconds = 60;
                        tvGetCode.setText("重新获取");
                        tvGetCode.setClickable(true);
                        yanzhengma = "";//计时结束，把验证码清空
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Validates the phone the same way submit does, then requests the SMS code; only status 9999
     * with a non-null info block updates the code and starts the countdown.
     */
    private void getCode() {
        String phone = etPhone.getText().toString();
        if (phone == null || phone.isEmpty()) {
            showToast("请输入手机号");
            return;
        } else if (!RegexUtils.isMobileSimple(phone)) {
            showToast("手机号格式不正确");
            return;
        }

        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        XUtil.Get("https://app.example//index.php/Api/Password/sms.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", result);
                GetCodeBean info = JSONObject.parseObject(result, GetCodeBean.class);
                if (info != null && info.getInfo() != null) {
                    if ("9999".equals(info.getStatus())) {
                        // A success reply without a code still starts the countdown and leaves
                        // yanzhengma as it was.
                        if (info.getInfo().getCode()!= null) {
                            yanzhengma = info.getInfo().getCode();
                        }
                        showToast("发送成功");
                        startCountBack();
                    } else {
                        // On failure the reply is parsed again as SimpleBean to read its message;
                        // nothing is shown if the message is missing.
                        SimpleBean info2 = JSONObject.parseObject(result, SimpleBean.class);
                        if (info2 != null && info2.getMessage() != null) {
                            notifyPopup(info2.getMessage(), false, false);
                        }
                    }
                } else {
                    SimpleBean info2 = JSONObject.parseObject(result, SimpleBean.class);
                    if (info2 != null && info2.getMessage() != null) {
                        notifyPopup(info2.getMessage(), false, false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * Posts to the UI thread, shows the starting count, sends the first tick with no delay and
     * disables the button so no second request can start during the countdown.
     */
    private void startCountBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvGetCode.setText(countSeconds + "s");
                hanlder.sendEmptyMessage(0);
                tvGetCode.setClickable(false);
            }
        });
    }
}
