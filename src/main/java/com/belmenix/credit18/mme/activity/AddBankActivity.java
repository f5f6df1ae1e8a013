/*
 * Screen for binding a withdrawal debit card. It shows the signed-in user's real name and ID
 * number from MyApp.userData, lets the user pick a bank from a server list, request an SMS code
 * for the card's reserved phone, and submit the card. getCode stores the code from the SMS
 * response in yanzhengma and starts a 60-second countdown driven by the hanlder message loop.
 * bindBank refuses to submit until that stored code exists and matches what the user typed. Every
 * request shows a progress dialog, and every callback path dismisses it before acting on the
 * result.
 */
package com.belmenix.credit18.mme.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RegexUtils;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mlogin.bean.GetCodeBean;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

/**
 * 添加（更换）提现储蓄卡
 */
public class AddBankActivity extends BaseSwipeActivity {

    @BindView(R.id.tvRealName)
    TextView tvRealName;
    @BindView(R.id.tvIDCrad)
    TextView tvIDCrad;
    @BindView(R.id.etBanksNumber)
    EditText etBanksNumber;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.llBankName)
    LinearLayout llBankName;
    @BindView(R.id.etBankPhone)
    EditText etBankPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.idebankcard_ib)
    ImageButton idebankcardIb;

    /**
     * Set only by a successful getCode response and null until then, which bindBank treats as
     * "code not requested yet". A later request overwrites it, so only the most recent code
     * matches.
     */
    private String yanzhengma;//服务端返回的验证码
    /**
     * Seconds left on the resend countdown. It is reset to 60 when it reaches zero, so the next
     * countdown starts full.
     */
    private int countSeconds = 60;
    /**
     * Countdown loop: each what == 0 message takes one second off countSeconds and re-posts itself
     * after 1000 ms. No other message value is handled. onDestroy removes pending 0 messages to
     * stop the loop.
     */
    @SuppressLint("HandlerLeak")
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Example: at 1 the label becomes "0s" and another message is queued; on that next
                // tick 0 fails this test, so the else branch resets to 60 and shows the retry
                // text.
                if (countSeconds > 0) {
                    --countSeconds;
                    tvGetCode.setText(countSeconds + "s");
                    hanlder.sendEmptyMessageDelayed(0, 1000);
                } else {
                    countSeconds = 60;
                    tvGetCode.setText("重新获取");
                    // startCountBack disables the button, and this is the only place it becomes
                    // clickable again.
                    tvGetCode.setClickable(true);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        ButterKnife.bind(this);
        initTitle("添加储蓄卡");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // When userData is null, the name and ID fields keep whatever the layout gave them.
        if (MyApp.userData != null) {
            tvRealName.setText(MyApp.userData.getRealname());
            tvIDCrad.setText(MyApp.userData.getIdcard());
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting countdown so it does not keep updating tvGetCode after the
        // screen is destroyed.
        hanlder.removeMessages(0);
        super.onDestroy();
    }

    /**
     * Single click entry for the four bound views, dispatched by view id.
     */
    @OnClick({R.id.llBankName, R.id.tvGetCode, R.id.tvConfirm, R.id.idebankcard_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBankName:
                getBank();
                break;
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.tvConfirm:
                bindBank();
                break;
            case R.id.idebankcard_ib:
                //银行卡识别（showapi）未接入，卡号手动输入
                break;
            default:
                break;
        }
    }

    /**
     * 获取可绑定的银行
     */
    private void getBank() {
        showProgressDialog();
        Map<String, String> param = new ArrayMap<>();
        // Sends an empty parameter map, so the bank list does not depend on the user.
        XUtil.Get("http://app.backend.example//index.php/Api/Cash/banks.html", param, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("获取银行返回:", result);
                JSONObject object = JSONObject.parseObject(result);
                // A null parse result is treated as a generic failure, like a network error.
                if (object == null) {
                    showToastFailure();
                    return;
                }
                JSONArray info = object.getJSONArray("info");
                // Only status "9999" with a non-empty info array opens the picker. Any other
                // status, or "9999" with an empty or missing list, shows the server's message
                // instead.
                if ("9999".equals(object.getString("status")) && info != null && !info.isEmpty()) {
                    // The names go into a final array so the dialog listener can map the chosen
                    // index back to a name. Each info element is read for its "name" field.
                    final String[] names = new String[info.size()];
                    for (int i = 0; i < info.size(); i++) {
                        names[i] = info.getJSONObject(i).getString("name");
                    }
                    new AlertDialog.Builder(AddBankActivity.this)
                            .setTitle("选择开户行")
                            .setItems(names, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Fills tvBankName, which bindBank later requires to be
                                    // non-empty.
                                    tvBankName.setText(names[which]);
                                }
                            })
                            .show();
                } else {
                    showToast(object.getString("message"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The phone is trimmed and checked for emptiness before format, so each case gets its own
        // prompt. bindBank repeats the same two checks.
        String phone = etBankPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入银行预留手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        showProgressDialog();
        Map<String, String> param = new ArrayMap<>();
        param.put("phone", phone);
        XUtil.Get("http://app.backend.example//index.php/Api/Cash/sms.html", param, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("获取验证码返回:", result);
                GetCodeBean bean = JSONObject.parseObject(result, GetCodeBean.class);
                if (bean == null) {
                    showToastFailure();
                    return;
                }
                // Success needs status "9999" and a non-null info. The returned code is then kept
                // for bindBank and the countdown starts. On failure, any earlier yanzhengma stays
                // in place.
                if ("9999".equals(bean.getStatus()) && bean.getInfo() != null) {
                    yanzhengma = bean.getInfo().getCode();
                    showToast("发送成功");
                    startCountBack();
                } else {
                    notifyPopup(bean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
            }
        });
    }

    /**
     * 绑定储蓄卡
     */
    private void bindBank() {
        // Checks run in on-screen order and stop at the first failure, each with its own toast:
        // card number, bank, phone presence and format, code requested, code entered, code
        // matching.
        String bankNum = etBanksNumber.getText().toString().trim();
        if (TextUtils.isEmpty(bankNum)) {
            showToast("请输入卡号");
            return;
        }
        String bankName = tvBankName.getText().toString().trim();
        if (TextUtils.isEmpty(bankName)) {
            showToast("请选择开户行");
            return;
        }
        String phone = etBankPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入银行预留手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        // Must come before the equality check below, which calls equals on yanzhengma.
        if (yanzhengma == null || yanzhengma.isEmpty()) {
            showToast("请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(etCode.getText())) {
            showToast("请输入验证码");
            return;
        }
        // Compares the trimmed input with the code from the last getCode response. Example: stored
        // "1234" and typed " 1234 " match after trimming.
        if (!yanzhengma.equals(etCode.getText().toString().trim())) {
            showToast("验证码不正确");
            return;
        }
        // Without a user there is no id to send, so the submit silently does nothing.
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> param = new ArrayMap<>();
        // The verification code itself is not posted; only user id, card number, bank name and
        // phone are sent.
        param.put("userid", MyApp.userData.getId());
        param.put("bank_num", bankNum);
        param.put("bank_name", bankName);
        param.put("phone", phone);
        XUtil.Post("http://app.backend.example//index.php/Api/Cash/bind.html", param, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("绑定储蓄卡返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean == null) {
                    showToastFailure();
                    return;
                }
                // Both outcomes show the server message through notifyPopup. Only status "9999"
                // passes true, true.
                if ("9999".equals(bean.getStatus())) {
                    notifyPopup(bean.getMessage(), true, true);
                } else {
                    notifyPopup(bean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
            }
        });
    }

    /**
     * Shows the full count at once, then sends message 0 with no delay, so the first tick quickly
     * turns 60 into 59. The button stays disabled until the handler's reset.
     */
    private void startCountBack() {
        tvGetCode.setText(countSeconds + "s");
        hanlder.sendEmptyMessage(0);
        tvGetCode.setClickable(false);
    }
}
