/*
 * Lets a user reset the transaction password by phone. getCode validates the number and requests
 * an SMS code; on a 9999 status it keeps the returned code in yanzhengma and starts a countdown on
 * tvGetCode. The Handler ticks that countdown once a second and clears yanzhengma when it reaches
 * zero. The confirm button checks the inputs in order, including that the typed code equals
 * yanzhengma, then updateTransationPwd posts the phone, new password and code. Both requests show
 * a progress dialog and dismiss it in every callback.
 */
package com.belmenix.credit18.mme.activity;

import android.annotation.SuppressLint;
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
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.mlogin.bean.GetCodeBean;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

public class ForgetTransationActivity extends BaseActivity {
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
     * Code returned by the SMS request; while it is null or empty, confirm stops at 请获取验证码.
     */
    private String yanzhengma;
    /**
     * Seconds left in the countdown; it is 60 at rest and is restored to 60 when a countdown ends.
     */
    private int countSeconds = 60;
    @SuppressLint("HandlerLeak")
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (countSeconds > 0) {
                    --countSeconds;
                    tvGetCode.setText(countSeconds + "s");
                    hanlder.sendEmptyMessageDelayed(0, 1000);//实现计时的效果
                } else {
                    countSeconds = 60;
                    tvGetCode.setText("重新获取");
                    tvGetCode.setClickable(true);
                    // Clearing the code means an expired code can no longer be confirmed, and the
                    // user is asked to fetch a new one.
                    yanzhengma = "";
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_transation);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        initTitle("找回交易密码");
    }

    @OnClick({R.id.tvGetCode, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.tvConfirm:
                // Checks run in a fixed order; the first failure shows its toast and returns, so
                // each click shows at most one message.
                String phone = etPhone.getText().toString();
                if (phone == null || phone.isEmpty()) {
                    showToast("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    showToast("手机号格式不正确");
                    return;
                }
                if (yanzhengma == null || yanzhengma.isEmpty()) {
                    showToast("请获取验证码");
                    return;
                }
                String zhengma = etCode.getText().toString();
                if (zhengma == null || zhengma.isEmpty()) {
                    showToast("请输入验证码");
                    return;
                }
                // The typed code must exactly match the code the server returned, with no trimming
                // and with case significant.
                if (!yanzhengma.equals(zhengma)) {
                    showToast("验证码不正确");
                    return;
                }
                String pwd = etNewPwd.getText().toString();
                if (pwd == null || pwd.isEmpty()) {
                    showToast("请输入新密码");
                    return;
                }
                // Length counts chars, so "12345" fails and "123456" passes.
                if (pwd.length() < 6) {
                    showToast("密码至少6位");
                    return;
                }
                String pwd2 = etConPwd.getText().toString();
                if (pwd2 == null || pwd2.isEmpty()) {
                    showToast("请输入确认密码");
                    return;
                }
                if (!pwd.equals(pwd2)) {
                    showToast("两次输入的密码不相同");
                    return;
                }
                updateTransationPwd(phone, pwd);
                break;
        }
    }

    /**
     * Posts the reset form and reports the outcome in a popup; the progress dialog opened here is
     * closed in both callbacks.
     */
    private void updateTransationPwd(String phone, String pwd) {
        showProgressDialog();
        String url = "https://api.example//index.php/Api/Password/backpass";
        Map<String, Object> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("pass", pwd);
        // Sends the text from etCode, which has already been checked equal to yanzhengma by this
        // point.
        params.put("code", etCode.getText().toString());
        XUtil.Post(url, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("找回交易密码返回:", result);
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                if (simpleBean == null || simpleBean.getStatus() == null) {
                    SimpleBean error = JSONObject.parseObject(result, SimpleBean.class);
                    if (error != null && error.getMessage() != null) {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                } else {
                    // Only status "9999" shows the success popup; any other status shows the
                    // server's message instead.
                    if ("9999".equals(simpleBean.getStatus())) {
                        notifyPopup("修改成功", false, true);
                    } else {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("找回交易密码返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }


    /**
     * Validates the phone the same way confirm does, then requests an SMS code with a GET.
     */
    private void getCode() {
        String phone = etPhone.getText().toString();
        if (phone == null || phone.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        showProgressDialog();
        String url = "https://api.example//index.php/Api/Password/sms";
        Map<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        XUtil.Get(url, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", result);
                GetCodeBean getCodeBean = JSONObject.parseObject(result, GetCodeBean.class);
                // A response without info may be an error body, so it is parsed again as
                // SimpleBean only to read a message; if that has none, nothing is shown.
                if (getCodeBean == null || getCodeBean.getInfo() == null) {
                    SimpleBean error = JSONObject.parseObject(result, SimpleBean.class);
                    if (error != null && error.getMessage() != null) {
                        notifyPopup(error.getMessage(), false, false);
                    }
                } else {
                    if ("9999".equals(getCodeBean.getStatus())) {
                        // A null code leaves the previous yanzhengma in place, and the countdown
                        // still starts.
                        if (getCodeBean.getInfo().getCode() != null) {
                            yanzhengma = getCodeBean.getInfo().getCode();
                        }
                        showToast("发送成功");
                        startCountBack();
                    } else {
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getMessage() != null) {
                            notifyPopup(simpleBean.getMessage(), false, false);
                        }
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
     * Shows the starting 60s, starts the Handler loop and makes the button unclickable until the
     * countdown ends; runOnUiThread keeps these view changes on the main thread.
     */
    private void startCountBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvGetCode.setText(countSeconds + "s");
                // The first message is handled at once, so 60s is replaced by 59s right away.
                hanlder.sendEmptyMessage(0);
                tvGetCode.setClickable(false);
            }
        });
    }
}
