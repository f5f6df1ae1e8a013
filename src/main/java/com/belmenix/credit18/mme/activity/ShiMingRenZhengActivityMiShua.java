/*
 * Runs a verification form. It fills the phone, card number and card phone from the logged-in user
 * and the launching intent. It prefills the name and ID number from a member lookup, requests an
 * SMS code, and submits every field in one POST. getCode stores the code returned by the server in
 * yanzhengma and starts a 60-second countdown on tvGetCode through the handler. onViewClicked
 * later compares the typed code with that stored value before calling shiMingRenZheng. The views
 * exist only after ButterKnife.bind in onCreate, so initView and every callback rely on that
 * order.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RegexUtils;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.api.LoaderRefund;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mhuakuan.bean.UserIDCardBean;
import com.belmenix.credit18.mlogin.bean.GetCodeBean;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mme.bean.ShenFenRenZhengBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

import rx.functions.Action1;

/**
 * Description 实名认证
 */

public class ShiMingRenZhengActivityMiShua extends BaseSwipeActivity {

    /**
     * Seconds left before the code can be requested again. The handler lowers it and resets it to
     * 60 at zero, so every later countdown also starts from 60.
     */
    private int countSeconds = 60;
    /**
     * Each message 0 is one tick: it lowers countSeconds, shows it, and reposts itself after 1000
     * ms. At zero it restores the label and re-enables the button. Starting at 60, the first tick
     * shows "59s" at once, "0s" appears after 59 seconds, and the reset comes one second later.
     */
    private Handler hanlder = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (countSeconds > 0) {
                    --countSeconds;
                    tvGetCode.setText(countSeconds + "s");
                    hanlder.sendEmptyMessageDelayed(0, 1000);
                } else {
                    countSeconds = 60;
                    tvGetCode.setText("重新获取");
                    tvGetCode.setClickable(true);
                }
            }
        }
    };
    /**
     * Code returned by the SMS request. It stays null until a send succeeds with a code, and
     * submission is refused while it is null or empty.
     */
    private String yanzhengma;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiming_renzheng_mishua);
        // Binding has to come before initView, which writes into the bound views.
        ButterKnife.bind(this);
        initTitle("实名认证");

        initView();

    }


    @Override
    protected void initView() {
        super.initView();
        // Without a logged-in user nothing is filled and getInfo is skipped, so the card fields
        // from the intent are not set either.
        if (MyApp.userData == null) {
            return;
        }
        if (MyApp.userData.getPhone() != null) {
            tvPhone.setText(MyApp.userData.getPhone());
        }

        // getInfo answers asynchronously, so the card fields below are filled before the name and
        // ID number arrive.
        getInfo();
        etBanksNumber.setText(getIntent().getStringExtra("bankNum"));
        // TYPE_NULL stops keyboard editing, so the card number and card phone stay as the intent
        // supplied them.
        etBanksNumber.setInputType(InputType.TYPE_NULL);
        etBankPhone.setText(getIntent().getStringExtra("bankPhone"));
        etBankPhone.setInputType(InputType.TYPE_NULL);


    }

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.etRealName)
    EditText etRealName;
    @BindView(R.id.etIDCard)
    EditText etIDCard;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.auto_ide_tv)
    TextView autoIdeTv;
    @BindView(R.id.etBanksNumber)
    EditText etBanksNumber;
    @BindView(R.id.etBankPhone)
    EditText etBankPhone;

    /**
     * Handles the three bound buttons. auto_ide_tv has no case in the switch, so a click on it
     * does nothing.
     */
    @OnClick({R.id.tvGetCode, R.id.tvConfirm, R.id.auto_ide_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.tvConfirm://提交
                // The checks run in screen order and stop at the first failure, so only one toast
                // appears per tap.
                String realName = etRealName.getText().toString();
                if (realName == null || realName.isEmpty()) {
                    showToast("请输入真实姓名");
                    return;
                }
                String iDCard = etIDCard.getText().toString();
                if (iDCard == null || iDCard.isEmpty()) {
                    showToast("请输入身份证号");
                    return;
                }
                String bankNum = etBanksNumber.getText().toString();
                if (bankNum == null || bankNum.isEmpty()) {
                    showToast("请输入信用卡号");
                    return;
                }
                String bankPhone = etBankPhone.getText().toString();
                if (bankPhone == null || bankPhone.isEmpty()) {
                    showToast("请输入信用卡预留手机号");
                    return;
                }
                // A code must have been requested first. If the send response carried no code,
                // yanzhengma stays null and submission stops here.
                if (yanzhengma == null || yanzhengma.isEmpty()) {
                    showToast("请获取验证码");
                    return;
                }
                String zhengma = etCode.getText().toString();
                if (zhengma == null || zhengma.isEmpty()) {
                    showToast("请输入验证码");
                    return;
                }
                // The comparison is exact and untrimmed, so typing "1234 " against a stored "1234"
                // shows the mismatch toast.
                if (!yanzhengma.equals(zhengma)) {
                    showToast("验证码不正确");
                    return;
                }
                shiMingRenZheng(realName, iDCard, bankNum, bankPhone);

                break;
        }

    }

    /**
     * Posts the form. The SMS code is read again from etCode rather than passed in, so it is the
     * same text just matched against yanzhengma.
     */
    private void shiMingRenZheng(String realName, String iDCard, final String bankNum, String bankPhone) {


        // Returns before the progress dialog is shown, so no dialog is left open when there is no
        // user.
        if (MyApp.userData == null) {
            return;
        }

        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());//用户id

        params.put("realname", realName);//真实姓名
        params.put("idcard", iDCard);//身份证号码
        params.put("bank_num", bankNum);//信用卡卡号
        params.put("phone", bankPhone);//信用卡预留手机号
        params.put("code", etCode.getText().toString());//验证码
        XUtil.Post("https://app.credit.example//index.php/Api/Realname/nms_submit.html", params, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求实名认证返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                // If the body cannot be parsed or has no status, it is parsed again only to show
                // its message, and nothing appears when there is no message either.
                if (bean == null || bean.getStatus() == null) {
                    bean = JSONObject.parseObject(result, SimpleBean.class);
                    if (bean != null && bean.getMessage() != null) {
                        notifyPopup(bean.getMessage(), false, false);
                    }
                    return;
                }
                // "9999" is the only status that shows the submitted popup, and it is the only
                // call here that passes true as the third argument. Any other status shows the
                // server's message.
                if ("9999".equals(bean.getStatus())) {
                    notifyPopup("认证已提交", false, true);
                } else {
                    bean = JSONObject.parseObject(result, SimpleBean.class);
                    if (bean != null && bean.getMessage() != null) {
                        notifyPopup(bean.getMessage(), false, false);
                    }
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求实名认证返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });

    }

    /**
     * The phone comes from tvPhone, which initView filled from the user record. It must pass
     * RegexUtils.isMobileSimple before the GET is sent.
     */
    private void getCode() {
        String phone = tvPhone.getText().toString();
        if (phone == null || phone.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        XUtil.Get("https://app.credit.example//index.php/Api/Realname/sms.html", params, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", result);
                GetCodeBean bean = JSONObject.parseObject(result, GetCodeBean.class);
                // A body without info is read again as SimpleBean only for its message. The
                // countdown does not start, so the button stays clickable.
                if (bean == null || bean.getInfo() == null) {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        showToastLong(simpleBean.getMessage());
                    }
                    return;
                }
                // On "9999" the code is kept only when present, but the countdown starts either
                // way. A later submit with no stored code stops at the request-code check.
                if ("9999".equals(bean.getStatus())) {
                    if (bean.getInfo().getCode() != null) {
                        yanzhengma = bean.getInfo().getCode();
                    }
                    showToast("发送成功");
                    startCountBack();
                } else {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        showToastLong(simpleBean.getMessage());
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

    //开始倒计时
    private void startCountBack() {
        // Runs on the main thread so the label and clickable state change there. The button stays
        // unclickable until the handler's count reaches zero.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvGetCode.setText(countSeconds + "s");
                hanlder.sendEmptyMessage(0);
                tvGetCode.setClickable(false);
            }
        });
    }


    //检查用户身份认证情况
    private void checkShenFen() {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        // Fetches the member image record. On "9999" with an image present it fills the name and
        // ID number, but unlike getInfo it leaves both fields editable.
        LoaderPersonal.getInstance()
                .member_image(MyApp.userData.getId())
                .subscribe(new Action1<ShenFenRenZhengBean>() {
                    @Override
                    public void call(ShenFenRenZhengBean shenFenRenZhengBean) {
                        dismissProgressDialog();


                        // TextUtils.equals accepts a null status, which then takes the
                        // message-toast branch.
                        if (TextUtils.equals(shenFenRenZhengBean.getStatus(), "9999")) {
                            if (shenFenRenZhengBean.getImage() == null) {
                                return;
                            }
                            etRealName.setText(shenFenRenZhengBean.getImage().getRealname());
                            etIDCard.setText(shenFenRenZhengBean.getImage().getIdcard());

                        } else {
                            showToastLong(shenFenRenZhengBean.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToastFailure();
                        dismissProgressDialog();
                        showLog("请求用户身份认证情况返回:", "失败");

                    }
                });
    }

    private void getInfo() {
        if (MyApp.userData == null) {
            return;
        }
        // No progress dialog is opened here, yet both callbacks call dismissProgressDialog.
        LoaderRefund.getInstance()
                .member(MyApp.userData.getId())
                .subscribe(new Action1<UserIDCardBean>() {
                    @Override
                    public void call(UserIDCardBean bean) {
                        dismissProgressDialog();
                        // Each field is filled and locked only when its value is present. A
                        // missing ID number leaves that field editable while the name is locked.
                        if ("9999".equals(bean.getStatus())) {
                            if (bean.getInfo().getRealname() != null) {
                                etRealName.setText(bean.getInfo().getRealname());
                                etRealName.setInputType(InputType.TYPE_NULL);
                            }
                            if (bean.getInfo().getIdcard() != null) {
                                etIDCard.setText(bean.getInfo().getIdcard());
                                etIDCard.setInputType(InputType.TYPE_NULL);
                            }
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


}
