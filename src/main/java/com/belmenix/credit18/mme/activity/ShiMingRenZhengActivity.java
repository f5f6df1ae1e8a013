/*
 * Submits real-name registration for a card channel. It fills name and ID number from an earlier
 * identity upload, takes bank card data from the intent, lets the user pick province, city and
 * bank from server lists in a wheel popup, and sends an SMS code to the account phone. submit
 * checks every field and compares the typed code with the code stored from the SMS reply, then
 * sends the full form. The province, city and code live in fields shared by the picker callbacks,
 * the countdown handler and submit.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RegexUtils;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mlogin.bean.GetCodeBean;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mme.bean.HxOptionBean;
import com.belmenix.credit18.mme.bean.ShenFenRenZhengBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;
import com.belmenix.credit18.view.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Description 实名认证（汇享通道：持卡人资料、开户银行、省市、短信验证）
 */
public class ShiMingRenZhengActivity extends BaseSwipeActivity {

    /**
     * Base for every request here; the action name and ".html" are appended, for example HOST +
     * "hx_area" + ".html" for the area list.
     */
    private static final String HOST = "http://app.card-api.example//index.php/Api/CreditCard/";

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
    @BindView(R.id.tvSheng)
    TextView tvSheng;
    @BindView(R.id.llSheng)
    LinearLayout llSheng;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.llCity)
    LinearLayout llCity;
    @BindView(R.id.etIDCardAddress)
    EditText etIDCardAddress;
    @BindView(R.id.etBanksNumber)
    EditText etBanksNumber;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.llBankName)
    LinearLayout llBankName;
    @BindView(R.id.etBankPhone)
    EditText etBankPhone;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Seconds left on the resend countdown. It is reset to 60 when it runs out, so the next send
     * starts from the full count.
     */
    private int countSeconds = 60;
    /**
     * Code returned by the SMS request. It stays null until a send succeeds, and submit will not
     * proceed while it is null.
     */
    private String yanzhengma;
    /**
     * Id of the chosen province, used as pid when loading its cities; the city picker is blocked
     * until it is set.
     */
    private String provinceId;
    /**
     * Name of the chosen province. submit requires it, and the province is sent by name rather
     * than by id.
     */
    private String provinceName;
    private String cityName;
    private PopupWindow selectPopupWindow;

    /**
     * Drives the countdown with message 0, once per second. Starting from 60, the text shows 59s,
     * 58s and so on down to 0s; the next tick resets the count to 60, shows the retry text and
     * re-enables the button, so one run lasts about 61 seconds.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiming_renzheng);
        ButterKnife.bind(this);
        initTitle("实名认证");
        initView();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the countdown stops updating the views after the screen is
        // gone.
        hanlder.removeMessages(0);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        if (MyApp.userData == null) {
            return;
        }
        if (MyApp.userData.getPhone() != null) {
            tvPhone.setText(MyApp.userData.getPhone());
        }
        // The card number comes from the intent and is made non-editable with TYPE_NULL. The bank
        // phone and bank name are also filled in from the intent but can still be changed.
        etBanksNumber.setText(getIntent().getStringExtra("bankNum"));
        etBanksNumber.setInputType(InputType.TYPE_NULL);
        etBankPhone.setText(getIntent().getStringExtra("bankPhone"));
        tvBankName.setText(getIntent().getStringExtra("bankName"));
        checkShenFen();
    }

    @OnClick({R.id.tvGetCode, R.id.llSheng, R.id.llCity, R.id.llBankName, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.llSheng:
                // An empty pid asks for the top level of the area list; the city case passes the
                // chosen province id instead.
                getOptions("hx_area", "", 1);
                break;
            case R.id.llCity:
                // Cities depend on the province, so this stays blocked until a province has been
                // picked.
                if (provinceId == null) {
                    showToast("请先选择省份");
                    return;
                }
                getOptions("hx_area", provinceId, 2);
                break;
            case R.id.llBankName:
                getOptions("hx_bank", "", 3);
                break;
            case R.id.tvConfirm:
                submit();
                break;
        }
    }

    //用已上传的身份信息预填姓名、身份证号
    private void checkShenFen() {
        // userData is non-null here because initView returned early otherwise. Only fields that
        // the upload returned non-empty are filled, and only on status "9999"; a failed request is
        // just logged, and the fields are left for manual entry.
        LoaderPersonal.getInstance().member_image(MyApp.userData.getId())
                .subscribe(new Action1<ShenFenRenZhengBean>() {
                    @Override
                    public void call(ShenFenRenZhengBean bean) {
                        if (TextUtils.equals(bean.getStatus(), "9999") && bean.getImage() != null) {
                            if (!TextUtils.isEmpty(bean.getImage().getRealname())) {
                                etRealName.setText(bean.getImage().getRealname());
                            }
                            if (!TextUtils.isEmpty(bean.getImage().getIdcard())) {
                                etIDCard.setText(bean.getImage().getIdcard());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showLog("请求用户身份认证情况返回:", "失败");
                    }
                });
    }

    /**
     * 省（which=1）、市（2）、开户银行（3）选项
     */
    private void getOptions(String action, String pid, final int which) {
        // The popup opens only when the reply has status "9999" and a non-empty list. Otherwise
        // the server message is shown, or a fallback text if the reply or its message is missing
        // or empty.
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("pid", pid);
        XUtil.Get(HOST + action + ".html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                HxOptionBean bean = JSONObject.parseObject(result, HxOptionBean.class);
                if (bean == null || !"9999".equals(bean.getStatus()) || bean.getInfo() == null || bean.getInfo().isEmpty()) {
                    showToast(bean == null || bean.getMessage() == null || bean.getMessage().isEmpty() ? "暂无可选项" : bean.getMessage());
                    return;
                }
                initPopSelect(bean.getInfo(), which);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
            }
        });
    }

    private void initPopSelect(final List<HxOptionBean.InfoBean> options, final int which) {
        // A new popup is built for every request and replaces the reference in selectPopupWindow.
        View popupwindow_view = View.inflate(this, R.layout.popup_select, null);
        selectPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WheelView wheelView = (WheelView) popupwindow_view.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) popupwindow_view.findViewById(R.id.ivClose);
        TextView tvSure = (TextView) popupwindow_view.findViewById(R.id.tvConfirm);
        List<String> names = new ArrayList<>();
        for (HxOptionBean.InfoBean option : options) {
            names.add(option.getName());
        }
        // With an offset of 1, the listener subtracts one from the index, so a reported index of 1
        // maps to options.get(0).
        wheelView.setOffset(1);
        wheelView.setItems(names);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Each wheel change writes straight into the form, so the last item scrolled to
                // stays chosen even if the popup is closed with the close icon.
                select(options.get(selectedIndex - 1), which);
            }
        });
        // Selects the first option right away, so opening the picker and confirming without
        // scrolling still records a choice.
        select(options.get(0), which);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPopupWindow.dismiss();
            }
        };
        ivClose.setOnClickListener(dismiss);
        tvSure.setOnClickListener(dismiss);
        selectPopupWindow.setFocusable(true);
        selectPopupWindow.setContentView(popupwindow_view);
        selectPopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        selectPopupWindow.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    private void select(HxOptionBean.InfoBean option, int which) {
        // Picking a different province clears the city, since a city from the old province no
        // longer fits; picking the same province again keeps it.
        if (which == 1) {
            if (!TextUtils.equals(provinceId, option.getId())) {
                cityName = null;
                tvCity.setText("");
            }
            provinceId = option.getId();
            provinceName = option.getName();
            tvSheng.setText(provinceName);
        } else if (which == 2) {
            cityName = option.getName();
            tvCity.setText(cityName);
        } else {
            tvBankName.setText(option.getName());
        }
    }

    /**
     * 获取验证码（发到本人手机号）
     */
    private void getCode() {
        // The code goes to the number shown in tvPhone, not to the bank phone entered below.
        String phone = tvPhone.getText().toString();
        if (phone.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        // The library's simple mobile-number pattern is checked before any request is sent.
        if (!RegexUtils.isMobileSimple(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("phone", phone);
        XUtil.Get(HOST + "hx_sms.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", result);
                GetCodeBean bean = JSONObject.parseObject(result, GetCodeBean.class);
                // A reply without info, or with another status, is parsed again as a plain message
                // bean and shown as a long toast. The countdown does not start, so the button
                // stays usable.
                if (bean == null || bean.getInfo() == null || !"9999".equals(bean.getStatus())) {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        showToastLong(simpleBean.getMessage());
                    }
                    return;
                }
                yanzhengma = bean.getInfo().getCode();
                showToast("发送成功");
                // Shows the full count before the first tick, and the button stays disabled until
                // the handler resets it.
                tvGetCode.setText(countSeconds + "s");
                tvGetCode.setClickable(false);
                hanlder.sendEmptyMessage(0);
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
     * 提交实名认证
     */
    private void submit() {
        if (MyApp.userData == null) {
            return;
        }
        // Fields are checked in form order, and the first empty or missing one stops with a toast.
        // Only then is the typed code compared with the stored one.
        String realName = etRealName.getText().toString();
        if (realName.isEmpty()) {
            showToast("请输入真实姓名");
            return;
        }
        String iDCard = etIDCard.getText().toString();
        if (iDCard.isEmpty()) {
            showToast("请输入身份证号");
            return;
        }
        String address = etIDCardAddress.getText().toString();
        if (address.isEmpty()) {
            showToast("请输入身份证地址");
            return;
        }
        String bankNum = etBanksNumber.getText().toString();
        if (bankNum.isEmpty()) {
            showToast("请输入信用卡号");
            return;
        }
        String bankName = tvBankName.getText().toString();
        if (bankName.isEmpty()) {
            showToast("请选择开户银行");
            return;
        }
        if (provinceName == null) {
            showToast("请选择省份");
            return;
        }
        if (cityName == null) {
            showToast("请选择城市");
            return;
        }
        String bankPhone = etBankPhone.getText().toString();
        if (bankPhone.isEmpty()) {
            showToast("请输入信用卡预留手机号");
            return;
        }
        if (yanzhengma == null) {
            showToast("请获取验证码");
            return;
        }
        // Exact string comparison with the stored code. A new send replaces yanzhengma, so only
        // the latest code matches.
        if (!yanzhengma.equals(etCode.getText().toString())) {
            showToast("验证码不正确");
            return;
        }
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("realname", realName);
        params.put("idcard", iDCard);
        params.put("address", address);
        params.put("bank_num", bankNum);
        params.put("bank_name", bankName);
        // Province and city are sent by name; provinceId is used only for loading cities.
        params.put("province", provinceName);
        params.put("city", cityName);
        params.put("phone", bankPhone);
        XUtil.Get(HOST + "hx_register.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求实名认证返回:", result);
                // A reply that parses to null shows the fixed failure text, and any status other
                // than "9999" shows the server message.
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean == null) {
                    notifyPopup("认证失败", false, false);
                    return;
                }
                if ("9999".equals(bean.getStatus())) {
                    notifyPopup("认证已提交", false, true);
                } else {
                    notifyPopup(bean.getMessage(), false, false);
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
}
