/*
 * Collects an email, the bank branch's province, city and address, a card number, a bank and a
 * phone, checks an SMS code, and sends everything through LoaderRefundCj.cjJoin. Taps arrive in
 * onViewClicked. It either opens wheel pickers filled from cjArea and cjBank, or requests a code
 * through cjJoinSms. Each pick is written back into the text views and into provinceId and
 * mInfoBean, which commitRegister reads later. A province must be picked before a city, and a code
 * must be requested before submitting, because the typed code is compared with the value kept from
 * the SMS reply. A Handler ticks once a second to run the resend countdown on tvGetCode.
 */
package com.belmenix.credit18.mhuakuan.cj;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderRefundCj;
import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.mhuakuan.bean.AllBankListBean;
import com.belmenix.credit18.mhuakuan.bean.ProvinceBean;
import com.belmenix.credit18.mlogin.bean.GetCodeBean;
import com.belmenix.credit18.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class Cj1IncomingActivity extends BaseActivity {

    @BindView(R.id.tvRealName)
    TextView mTvRealName;
    @BindView(R.id.tvIDCrad)
    TextView mTvIDCrad;
    @BindView(R.id.etEmail)
    EditText mEtEmail;
    @BindView(R.id.tvProvince)
    TextView mTvProvince;
    @BindView(R.id.llProvince)
    LinearLayout mLlProvince;
    @BindView(R.id.tvCity)
    TextView mTvCity;
    @BindView(R.id.etAddress)
    EditText mEtAddress;
    @BindView(R.id.etBanksNumber)
    EditText mEtBanksNumber;
    @BindView(R.id.idebankcard_ib)
    ImageButton mIdebankcardIb;
    @BindView(R.id.tvBank)
    TextView mTvBank;
    @BindView(R.id.llCity)
    LinearLayout mLlCity;
    @BindView(R.id.etBankAccount)
    EditText mEtBankAccount;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.etCode)
    EditText mEtCode;
    @BindView(R.id.tvGetCode)
    TextView mTvGetCode;
    /**
     * Id of the chosen province, set by getArea or by the province picker. It is passed as the
     * parent id when cities are loaded, so it must be set before the city list can open.
     */
    private String provinceId;
    private String cityCode;
    private String provinceCode;
    /**
     * Bank picked in the bank picker. commitRegister reads its name, number and code, and within
     * this class it is only assigned together with mTvBank's text.
     */
    private AllBankListBean.InfoBean mInfoBean;
    /**
     * Optional "type" extra from the launching intent, forwarded as the type parameter only when
     * non-empty.
     */
    private String pipeType;
    /**
     * Phone number followed by the code from the last successful cjJoinSms reply. It stays null
     * until such a reply arrives, and commitRegister treats null as no code requested yet.
     */
    private String yanzhengma;
    /**
     * Seconds left before another code can be requested. It counts down from 60 and goes back to
     * 60 when the countdown ends or is stopped.
     */
    private int countSeconds = 60;
    /**
     * Each message 0 is one countdown tick that reschedules itself a second later while
     * countSeconds is above 0. Starting from 60 the label shows 59s, 58s … 0s, and the tick after
     * 0s restores the label and makes tvGetCode clickable again.
     */
    @SuppressLint("HandlerLeak")
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (countSeconds > 0) {
                    --countSeconds;
                    mTvGetCode.setText(countSeconds + "s");
                    hanlder.sendEmptyMessageDelayed(0, 1000);
                } else {
                    countSeconds = 60;
                    mTvGetCode.setText("重新获取");
                    mTvGetCode.setClickable(true);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_cj_incoming);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initView() {
        initTitle("通道注册");
        mTvRealName.setText(MyApp.userData.getRealname());
        mTvIDCrad.setText(MyApp.userData.getIdcard());
        // Both checks are needed because getExtras returns null when the intent carries no extras;
        // pipeType then stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            pipeType = getIntent().getExtras().getString("type");
        }
    }

    @OnClick({R.id.llProvince, R.id.tvConfirm, R.id.llBank, R.id.llCity, R.id.tvGetCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llProvince:
                getArea("");
                break;
            case R.id.tvConfirm:
                commitRegister();
                break;
            case R.id.llBank:
                getBank();
                break;
            case R.id.llCity:
                // Cities are fetched by their province id, so without a chosen province there is
                // nothing to query.
                if (StringUtils.isTrimEmpty(provinceId)) {
                    showToast("请先选择省");
                    return;
                }
                getArea(provinceId);
                break;
            case R.id.tvGetCode:
                getCode();
                break;
            default:
                break;
        }
    }

    //注册
    private void commitRegister() {
        // The checks run in form order, and the first failure shows its message and returns, so
        // one tap gives at most one toast.
        final String email = mEtEmail.getText().toString().trim();
        if (StringUtils.isTrimEmpty(email)) {
            showToast("请输入邮箱");
            return;
        }
        final String province = mTvProvince.getText().toString();
        if (province == null || province.isEmpty()) {
            showToast("请选择开户行省份");
            return;
        }
        final String city = mTvCity.getText().toString();
        // The city text is cleared whenever a province is chosen, so changing the province forces
        // a new city pick before submitting.
        if (city == null || city.isEmpty()) {
            showToast("请选择开户行城市");
            return;
        }
        final String address = mEtAddress.getText().toString();
        if (address == null || address.isEmpty()) {
            showToast("请输入开户行地址");
            return;
        }
        if (TextUtils.isEmpty(mEtBanksNumber.getText())) {
            showToast("请输入卡号");
            return;
        }
        if (TextUtils.isEmpty(mTvBank.getText().toString().trim())) {
            showToast("请选择开户行");
            return;
        }
        if (TextUtils.isEmpty(mEtPhone.getText())) {
            showToast("请输入手机号");
            return;
        }
        String phone=mEtPhone.getText().toString();
        if (!RegexUtils.isMobileSimple(phone)){
            showToast("手机号格式不正确");
            return;
        }

        // A code must have been received before the typed code is checked. This also stops
        // submission when the reply's code was null, because yanzhengma is then never set.
        if(yanzhengma==null|| yanzhengma.isEmpty()){
            showToast("请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(mEtCode.getText())) {
            showToast("请输入验证码");
            return;
        }
        // The typed code is prefixed with the current phone and compared with the stored pair. For
        // example, stored phone P with code 1234 is "P1234", so editing the phone after requesting
        // a code also fails the match.
        if(!TextUtils.equals(yanzhengma,phone+mEtCode.getText().toString())){
            showToast("验证码不正确");
            return;
        }
        if (MyApp.userData == null) {
            return;
        }

        // The dialog is dismissed in both callbacks, on success or on error.
        showProgressDialog();
        HashMap<String, Object> parmes1 = new HashMap<>();
        parmes1.put("userid", MyApp.userData.getId());
        parmes1.put("email", email);
        parmes1.put("province", province);
        parmes1.put("city", city);
        parmes1.put("address", address);
        parmes1.put("phone", phone);
        parmes1.put("sms_code", mEtCode.getText().toString());
        parmes1.put("bank_num", mEtBanksNumber.getText().toString());
        parmes1.put("bank_name", mInfoBean.getName());
        parmes1.put("bank_number", mInfoBean.getNumber());
        parmes1.put("bank_code", mInfoBean.getCode());
        if(!TextUtils.isEmpty(pipeType)){
            parmes1.put("type", pipeType);
        }
        LoaderRefundCj.getInstance().cjJoin(parmes1).subscribe(new Action1<ResponseStatusBean>() {
            @Override
            public void call(ResponseStatusBean responseStatusBean) {
                dismissProgressDialog();
                // "9999" is the success status for every call in this class. The server's message
                // is shown either way, and only the third notifyPopup argument differs.
                if ("9999".equals(responseStatusBean.getStatus())) {
                    notifyPopup(responseStatusBean.getMessage(), false,true);
                } else {
                    notifyPopup(responseStatusBean.getMessage(), false,false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToast("获取失败,请重试");
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取地区
     *
     * @param pid 父id， 获取省 传空字符串
     */
    private void getArea(final String pid) {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        LoaderRefundCj.getInstance().cjArea(pid).subscribe(new Action1<ProvinceBean>() {
            @Override
            public void call(ProvinceBean provinceBean) {
                dismissProgressDialog();
                // On success the first entry is preselected before the picker opens, so the field
                // is filled even if the user never scrolls. An empty list leaves the fields as
                // they were and opens nothing.
                if ("9999".equals(provinceBean.getStatus())) {
                    if (provinceBean.getInfo() != null && !provinceBean.getInfo().isEmpty()) {
                        // An empty pid means the reply holds provinces. The first province's id
                        // becomes provinceId and the city text is cleared, since it belonged to
                        // the previous province.
                        if (StringUtils.isTrimEmpty(pid)) {
                            mTvProvince.setText(provinceBean.getInfo().get(0).getName());
                            mTvCity.setText(null);
                            provinceId = provinceBean.getInfo().get(0).getId();
                            initPopupProvince(provinceBean.getInfo(), true);
                        } else {
                            // For cities only the name is kept; no id is stored.
                            mTvCity.setText(provinceBean.getInfo().get(0).getName());
                            initPopupProvince(provinceBean.getInfo(), false);
                        }
                    }
                } else {
                    showToast(provinceBean.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToast("获取失败,请重试");
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取银行
     */
    private void getBank() {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        LoaderRefundCj.getInstance().cjBank().subscribe(new Action1<AllBankListBean>() {
            @Override
            public void call(AllBankListBean allBankListBean) {
                dismissProgressDialog();
                if ("9999".equals(allBankListBean.getStatus())) {
                    if (allBankListBean.getInfo() != null && !allBankListBean.getInfo().isEmpty()) {
                        initPopupBank(allBankListBean.getInfo());
                    }
                } else {
                    showToast(allBankListBean.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToast("获取失败,请重试");
                dismissProgressDialog();
            }
        });
    }

    /**
     * 银行
     *
     * @param listBean
     */
    private void initPopupBank(final List<AllBankListBean.InfoBean> listBean) {
        // Names are kept in server order so that a wheel position maps back to the same index in
        // listBean.
        final List<String> list1 = new ArrayList<>();
        for (AllBankListBean.InfoBean bean : listBean) {
            list1.add(bean.getName());
        }
        View popView = View.inflate(this, R.layout.popup_select, null);
        final PopupWindow bankPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WheelView wheelView = popView.findViewById(R.id.wheelView);
        ImageView ivClose = popView.findViewById(R.id.ivClose);
        TextView tvConfirm = popView.findViewById(R.id.tvConfirm);
        wheelView.setOffset(2);
        wheelView.setItems(list1);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The listener's index includes the offset of 2 set above, so subtracting 2 gives
                // the list index; the first bank arrives as 2 and maps to listBean.get(0). The
                // pick takes effect as the wheel stops, not on confirm.
                mInfoBean = listBean.get(selectedIndex - 2);
                mTvBank.setText(item);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankPopupWindow.dismiss();
            }
        });
        // Confirm and close both just dismiss the popup, because the choice was already applied in
        // onSelected.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankPopupWindow.dismiss();
            }
        });
        bankPopupWindow.setFocusable(true);
        bankPopupWindow.setContentView(popView);
        bankPopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        bankPopupWindow.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 省市
     *
     * @param listBean
     * @param isProvince true 省
     */
    private void initPopupProvince(final List<ProvinceBean.InfoBean> listBean, final boolean isProvince) {
        final List<String> list1 = new ArrayList<>();
        for (ProvinceBean.InfoBean bean : listBean) {
            list1.add(bean.getName());
        }
        View popView = View.inflate(this, R.layout.popup_select, null);
        final PopupWindow provincePopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WheelView wheelView = popView.findViewById(R.id.wheelView);
        ImageView ivClose = popView.findViewById(R.id.ivClose);
        TextView tvConfirm = popView.findViewById(R.id.tvConfirm);
        wheelView.setOffset(2);
        wheelView.setItems(list1);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // A new province replaces provinceId and clears the city, so the next city list is
                // fetched for that province.
                if (isProvince) {
                    mTvProvince.setText(item);
                    provinceId = listBean.get(selectedIndex - 2).getId();
                    mTvCity.setText("");
                } else {
                    mTvCity.setText(item);
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provincePopupWindow.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provincePopupWindow.dismiss();
            }
        });
        provincePopupWindow.setFocusable(true);
        provincePopupWindow.setContentView(popView);
        provincePopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        provincePopupWindow.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    //获取验证码
    private void getCode() {
        // The phone is checked the same way as in commitRegister, so a code is requested only for
        // a number that can pass submission.
        if (TextUtils.isEmpty(mEtPhone.getText())) {
            showToast("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(mEtPhone.getText().toString())) {
            showToast("手机号格式不正确");
            return;
        }
        showProgressDialog();
        LoaderRefundCj.getInstance().cjJoinSms(mEtPhone.getText().toString()).subscribe(new Action1<GetCodeBean>() {
            @Override
            public void call(GetCodeBean getCodeBean) {
                dismissProgressDialog();
                if ("9999".equals(getCodeBean.getStatus())) {
                    if(getCodeBean.getInfo().getCode()!=null){//保存为 手机号+验证码，提交时一并比对
                        yanzhengma=getCodeBean.getInfo().getPhone()+getCodeBean.getInfo().getCode();
                    }
                    showToast("发送成功");
                    // The countdown starts even when the reply carried no code, so a new request
                    // is blocked for 60 seconds either way.
                    startCountBack();
                } else {
                    notifyPopup(getCodeBean.getMessage(), false,false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToast("获取失败,请重试");
                dismissProgressDialog();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void startCountBack() {
        // Posted to the UI thread so the label update and the first tick run there. The first
        // message 0 is handled right away, so the label moves from 60s to 59s at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvGetCode.setText(countSeconds + "s");
                hanlder.sendEmptyMessage(0);
                // Disabling the view blocks repeat requests until the handler makes it clickable
                // again.
                mTvGetCode.setClickable(false);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void stopCount() {
        // Removing pending message 0 ends the self-rescheduling chain; otherwise the old chain
        // would keep ticking next to any new one.
        hanlder.removeMessages(0);
        countSeconds = 60;
        mTvGetCode.setText("重新获取");
        mTvGetCode.setClickable(true);
    }
}
