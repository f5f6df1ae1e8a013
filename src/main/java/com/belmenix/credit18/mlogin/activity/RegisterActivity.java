/*
 * Runs the registration screen. Requesting an SMS code stores the code from the server reply in
 * yanzhengma and starts a countdown on the get-code button, driven by a Handler that posts itself
 * once a second. The register button checks the phone, the password and the entered code,
 * comparing the code locally with the stored one, and only then posts the registration. On success
 * it sets result code 1 with the phone as an extra, which LoginActivity reads in onActivityResult.
 * The agreement button fetches a URL and opens it in WebViewActivity.
 */
package com.belmenix.credit18.mlogin.activity;

import android.content.Intent;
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
import com.belmenix.credit18.common.WebViewActivity;
import com.belmenix.credit18.mlogin.bean.GetCodeBean;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

public class RegisterActivity extends BaseSwipeActivity {


    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etInvite)
    EditText etInvite;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvXieYi)
    TextView tvXieYi;
    @BindView(R.id.tvRegister)
    TextView tvRegister;

    /**
     * Countdown state shared by startCountBack and the handler; it is reset to 60 when it reaches
     * zero.
     */
    private int countSeconds = 60;
    /**
     * Set only from a successful SMS reply and kept until the next one. While it is null or empty,
     * registration is refused.
     */
    private String yanzhengma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initTitle("注册");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Registration checks run in a fixed order: empty phone, phone format, empty password, length
     * under 6, no code fetched yet, empty code field, and code mismatch. The first failure shows a
     * toast and returns.
     */
    @OnClick({R.id.tvGetCode, R.id.tvXieYi, R.id.tvRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.tvXieYi:
                getXieYi();
                break;
            case R.id.tvRegister:
                if (etPhone.getText().toString().isEmpty()) {
                    showToast("请输入手机号");
                    return;
                }
                String phone = etPhone.getText().toString();

                if (!RegexUtils.isMobileSimple(phone)) {
                    showToast("手机号格式不正确");
                    return;
                }

                if (etPwd.getText().toString().isEmpty()) {
                    showToast("请输入登录密码");
                    return;
                }

                String pass = etPwd.getText().toString();
                if (pass.length() < 6) {
                    showToast("密码最少6位");
                    return;
                }
                // This is checked before the code field, so a user who never requested a code gets
                // this prompt even if the field has text in it.
                if (yanzhengma == null || yanzhengma.isEmpty()) {
                    showToast("请获取验证码");
                    return;
                }
                String code = null;
                if (etCode.getText().toString().isEmpty()) {
                    showToast("请输入验证码");
                    return;
                }
                code = etCode.getText().toString();
                // The comparison is exact, with no trimming: entering " 1234" when the stored code
                // is "1234" fails.
                if (!yanzhengma.equals(code)) {
                    showToast("验证码不正确");
                    return;
                }
                register(phone, pass, code);

                break;
        }
    }

    /**
     * phone is final so the success callback can return it to the caller. The code is also sent to
     * the server, even though it was already matched locally.
     */
    private void register(final String phone, final String pass, String code) {
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("pass", pass);
        params.put("phone", phone);
        params.put("code", code);
        XUtil.Post("https://app.loanhelper.example//index.php/Api/Register/newreg.html", params,
                new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        dismissProgressDialog();
                        showLog("用户注册返回:", result);
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getStatus() != null) {
                            if ("9999".equals(simpleBean.getStatus())) {
                                Intent intent = new Intent();
                                intent.putExtra("phone", phone);
                                // The result is set before the popup, so whenever the activity
                                // finishes afterwards, the caller receives code 1 and the phone.
                                setResult(1, intent);

                                notifyPopup("注册成功", false, true);

                            } else {
                                notifyPopup(simpleBean.getMessage(), false, false);
                            }
                        } else {
                            SimpleBean simple = JSONObject.parseObject(result, SimpleBean.class);
                            if (simple != null && simple.getMessage() != null)
                                notifyPopup(simpleBean.getMessage(), false, false);
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        dismissProgressDialog();
                        showLog("用户注册返回:", "失败" + ex.toString());
                        showToastFailure();

                    }
                });
    }

    /**
     * On status "9999" the message field is used as the agreement URL and passed to
     * WebViewActivity with a fixed title. A null message does nothing after the dialog closes.
     */
    private void getXieYi() {
        showProgressDialog();
        XUtil.Get("http://app.loanhelper.example//index.php/Api/Register/agreement.html", new ArrayMap<String, String>(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("用户注册协议返回:", result);
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                if (simpleBean != null && simpleBean.getStatus() != null) {
                    if ("9999".equals(simpleBean.getStatus())) {
                        if (simpleBean.getMessage() != null) {
                            Bundle b = new Bundle();
                            b.putString("title", "注册协议");
                            b.putString("url", simpleBean.getMessage());
                            jumpToPage(WebViewActivity.class, b);
                        }
                    } else {
                        SimpleBean simple = JSONObject.parseObject(result, SimpleBean.class);
                        if (simple != null && simple.getMessage() != null)
                            notifyPopup(simple.getMessage(), false, false);
                    }
                } else {
                    SimpleBean simple = JSONObject.parseObject(result, SimpleBean.class);
                    if (simple != null && simple.getMessage() != null)
                        notifyPopup(simple.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("用户注册协议返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * Each message with what 0 takes one second off the counter and reposts itself with a
     * one-second delay. Starting from 60, the first message arrives at once and shows "59s". At 58
     * s the counter shows "0s", and at 59 s the text and counter are reset and the button is
     * enabled again.
     */
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (countSeconds>0){
                    countSeconds--;
                    tvGetCode.setText(countSeconds + "s");
                    hanlder.sendEmptyMessageDelayed(0, 1000);
                }else {
                    countSeconds = 60;
                    tvGetCode.setText("重新获取");
                    tvGetCode.setClickable(true);
                }

            }
        }
    };

    /**
     * Applies the same phone checks as registration before any request. The countdown starts only
     * after a reply with status "9999".
     */
    private void getCode() {
        if (etPhone.getText().toString().isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        String phone = etPhone.getText().toString();

        if (!RegexUtils.isMobileSimple(phone)) {
            showToast("手机号格式不正确");
            return;
        }

        showProgressDialog();

        Map<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        XUtil.Get("https://app.loanhelper.example//index.php/Api/Register/sms.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", result);
                GetCodeBean codeBean = JSONObject.parseObject(result, GetCodeBean.class);
                // A reply without info takes the fallback branch even if its status is success. If
                // info is present but its code is null, the old yanzhengma is kept and the
                // countdown still starts.
                if (codeBean != null && codeBean.getInfo() != null) {
                    if ("9999".equals(codeBean.getStatus())) {

                        if (codeBean.getInfo().getCode() != null) {
                            yanzhengma = codeBean.getInfo().getCode();
                        }
                        showToast("发送成功");
                        startCountBack();
                    } else {
                        SimpleBean simple = JSONObject.parseObject(result, SimpleBean.class);
                        if (simple != null && simple.getMessage() != null)
                            notifyPopup(simple.getMessage(), false, false);
                    }

                } else {
                    SimpleBean simple = JSONObject.parseObject(result, SimpleBean.class);
                    if (simple != null && simple.getMessage() != null)
                        notifyPopup(simple.getMessage(), false, false);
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
     * Shows the current count, posts the first tick at once, and disables the button until the
     * handler enables it again at zero. Running on the UI thread keeps these view updates off the
     * callback thread.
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
