/*
 * Drives a registration form for a card channel. The holder's real name and ID number load once
 * from the member's verification record. The settlement card number can be typed, or filled by
 * photographing the card and sending the image for recognition. Province, then city, are picked
 * from server area lists in a wheel popup. Requesting an SMS code for the phone starts a 60-second
 * countdown on the handler, and the stored code is cleared when it ends; confirmRegister validates
 * each field in screen order, posts them all and reports the outcome in a popup.
 */
package com.belmenix.credit18.mhuakuan.pipe2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Base64;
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

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RegexUtils;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderOcr;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.api.LoaderRefundTl;
import com.belmenix.credit18.api.bean.OcrBankCardBean;
import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mhuakuan.pipe2.bean.TlAreaCodeBean;
import com.belmenix.credit18.mlogin.bean.GetCodeBean;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mme.bean.ShenFenRenZhengBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;
import com.belmenix.credit18.view.WheelView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 通联通道注册：持卡人信息、地址、结算卡、开户行、省市、预留手机号与验证码
 */
public class Tl1RegisterActivity extends BaseSwipeActivity {

    /** 拍银行卡照片 */
    private static final int REQUEST_CAMERA = 1001;

    @BindView(R.id.tvRealName)
    TextView tvRealName;
    @BindView(R.id.tvIDCrad)
    TextView tvIDCrad;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etBanksNumber)
    EditText etBanksNumber;
    @BindView(R.id.idebankcard_ib)
    ImageButton idebankcardIb;
    @BindView(R.id.etBankAccount)
    EditText etBankAccount;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.llProvince)
    LinearLayout llProvince;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.llCity)
    LinearLayout llCity;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Seconds left on the resend countdown. The handler takes one off each second and sets it back
     * to 60 when the countdown ends, so every new request starts from a full minute.
     */
    private int countSeconds = 60;
    /**
     * Set by a successful code request and emptied when the countdown finishes. confirmRegister
     * refuses to submit while it is null or empty, so a submit only gets through within about a
     * minute of a successful request.
     */
    private String yanzhengma;
    //选中的省、市地区码
    private String provinceCode;
    /**
     * Stays null until a city is confirmed, and goes back to null whenever a new province is
     * confirmed, so a city from the old province cannot be submitted.
     */
    private String cityCode;
    /**
     * Holds the most recent area popup. Every getArea result builds a new one, and onDestroy
     * dismisses only this latest instance.
     */
    private PopupWindow areaPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_tl_register);
        ButterKnife.bind(this);
        initTitle("通道注册");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so the handler stops rescheduling itself and touching
        // views after the activity is gone.
        hanlder.removeCallbacksAndMessages(null);
        if (areaPopupWindow != null) {
            areaPopupWindow.dismiss();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        getMemberInfo();
    }

    /**
     * 持卡人姓名与身份证号（实名认证时留下的）
     */
    private void getMemberInfo() {
        // With no logged-in user nothing is requested, and the name and ID fields stay as laid
        // out.
        if (MyApp.userData == null) {
            return;
        }
        LoaderPersonal.getInstance().member_image(MyApp.userData.getId()).subscribe(new Action1<ShenFenRenZhengBean>() {
            @Override
            public void call(ShenFenRenZhengBean bean) {
                // The fields are filled only for a "9999" status with a non-null image record. Any
                // other reply is ignored without a message, and network errors are only logged.
                if (TextUtils.equals("9999", bean.getStatus()) && bean.getImage() != null) {
                    tvRealName.setText(bean.getImage().getRealname());
                    tvIDCrad.setText(bean.getImage().getIdcard());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showLog("请求实名信息返回:", "失败" + throwable.toString());
            }
        });
    }

    @OnClick({R.id.idebankcard_ib, R.id.llProvince, R.id.llCity, R.id.tvGetCode, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.idebankcard_ib:
                // 拍银行卡正面，返回缩略图后识别卡号
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The photo comes back in onActivityResult under this request code.
                startActivityForResult(intent, REQUEST_CAMERA);
                break;
            case R.id.llProvince:
                getArea("");
                break;
            case R.id.llCity:
                // Cities are requested with the chosen province code as pid, so a province must be
                // confirmed first.
                if (TextUtils.isEmpty(provinceCode)) {
                    showToast("请先选择省份");
                    return;
                }
                getArea(provinceCode);
                break;
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.tvConfirm:
                confirmRegister();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and results for other request codes are ignored.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK) {
            return;
        }
        // No output location is supplied, so the capture intent returns only a small thumbnail in
        // the "data" extra. A missing intent or missing extras is handled the same way as a
        // missing bitmap.
        Bitmap bitmap = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (bitmap == null) {
            showToast("未获取到图片");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The thumbnail is re-encoded as JPEG at quality 80, then as Base64 without line breaks,
        // so it can travel as a single string parameter.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        recognizeCard(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
    }

    /**
     * 银行卡识别，识别出的卡号填入卡号栏
     */
    private void recognizeCard(String base64) {
        showProgressDialog();
        LoaderOcr.getInstance().bankCard(base64).subscribe(new Action1<OcrBankCardBean>() {
            @Override
            public void call(OcrBankCardBean bean) {
                dismissProgressDialog();
                // Success needs a result code of "0", a body and a non-empty card number. Anything
                // else asks the user to type the number, and the field keeps what it held.
                if (TextUtils.equals("0", bean.getShowapi_res_code()) && bean.getShowapi_res_body() != null
                        && !TextUtils.isEmpty(bean.getShowapi_res_body().getCard_num())) {
                    etBanksNumber.setText(bean.getShowapi_res_body().getCard_num());
                } else {
                    showToast("识别失败，请手动输入卡号");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissProgressDialog();
                showToastFailure();
                showLog("请求银行卡识别返回:", "失败" + throwable.toString());
            }
        });
    }

    /**
     * 省（pid 为空）或某省的市
     */
    private void getArea(final String pid) {
        if (MyApp.userData == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", MyApp.userData.getId());
        // An empty pid asks for provinces and any other value for that province's cities. The same
        // emptiness test later tells initPopupArea which pair of fields to set.
        map.put("pid", pid);
        showProgressDialog();
        LoaderRefundTl.getInstance().area_code(map).subscribe(new Action1<List<TlAreaCodeBean.AreaBean>>() {
            @Override
            public void call(List<TlAreaCodeBean.AreaBean> areaBeans) {
                dismissProgressDialog();
                // An empty list counts as a failure, which also keeps initPopupArea from reading
                // entry 0 of an empty list.
                if (areaBeans == null || areaBeans.isEmpty()) {
                    showToast("获取地区数据失败,请重试");
                    return;
                }
                initPopupArea(areaBeans, pid.isEmpty());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissProgressDialog();
                showToast("获取地区数据失败,请重试");
                showLog("请求地区码返回:", "失败" + throwable.toString());
            }
        });
    }

    /**
     * Builds a full-screen wheel popup over the given areas. On confirm, it writes the chosen code
     * and name into either the province fields or the city fields.
     */
    private void initPopupArea(final List<TlAreaCodeBean.AreaBean> listBean, final boolean isProvince) {
        List<String> list = new ArrayList<>();
        for (TlAreaCodeBean.AreaBean bean : listBean) {
            list.add(bean.getName());
        }
        //滚轮不动时确定取第一项
        final TlAreaCodeBean.AreaBean[] temp = {listBean.get(0)};

        View popView = View.inflate(this, R.layout.popup_select, null);
        // Match-parent in both directions makes the popup cover the whole screen.
        areaPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) popView.findViewById(R.id.ivClose);
        TextView tvOk = (TextView) popView.findViewById(R.id.tvConfirm);
        wheelView.setOffset(2);
        wheelView.setItems(list);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // selectedIndex counts the two padding rows that the offset of 2 adds above the
                // list, so index 2 maps to listBean entry 0 and index 5 to entry 3. temp is a
                // one-element array because these anonymous listeners can only capture final
                // locals, yet they must replace the selection.
                temp[0] = listBean.get(selectedIndex - 2);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaPopupWindow.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isProvince was fixed when the list was requested, so the popup always writes the
                // level it was opened for.
                if (isProvince) {
                    provinceCode = temp[0].getCode();
                    tvProvince.setText(temp[0].getName());
                    //换了省份，城市要重选
                    cityCode = null;
                    tvCity.setText("");
                } else {
                    cityCode = temp[0].getCode();
                    tvCity.setText(temp[0].getName());
                }
                areaPopupWindow.dismiss();
            }
        });
        // Focusable lets the popup receive touch and back-key events while it is shown.
        areaPopupWindow.setFocusable(true);
        areaPopupWindow.setContentView(popView);
        areaPopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // tvConfirm only supplies a window token here; the popup is pinned to the bottom of the
        // screen.
        areaPopupWindow.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 银行预留手机号的验证码
     */
    private void getCode() {
        String phone = etPhone.getText().toString();
        // The same two checks, empty and then the simple mobile pattern, are repeated in
        // confirmRegister.
        if (phone.isEmpty()) {
            showToast("请输入预留手机号");
            return;
        } else if (!RegexUtils.isMobileSimple(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        // The phone goes as a request parameter. On a non-success reply the body is parsed again
        // as SimpleBean to show the server's message.
        XUtil.Get("http://app.example//index.php/Api/DyRepay/card_sms.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                GetCodeBean info = JSONObject.parseObject(result, GetCodeBean.class);
                if (info != null && info.getInfo() != null && "9999".equals(info.getStatus())) {
                    // The code from the response is kept only for the submit guard; the code typed
                    // by the user is what gets sent.
                    yanzhengma = info.getInfo().getCode();
                    showToast("发送成功");
                    tvGetCode.setText(countSeconds + "s");
                    // Making the button unclickable blocks further requests until the countdown
                    // finishes. The first tick is posted one second later.
                    tvGetCode.setClickable(false);
                    hanlder.sendEmptyMessageDelayed(0, 1000);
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
     * Each message moves the countdown on by one second and posts the next tick. This
     * self-rescheduling loop ends at the reset or in onDestroy.
     */
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Counting from 60, the button reads 60s, then 59s down to 1s. The tick that finds 1
            // resets, so the label changes about 60 seconds after the request.
            if (countSeconds > 1) {
                countSeconds--;
                tvGetCode.setText(countSeconds + "s");
                hanlder.sendEmptyMessageDelayed(0, 1000);
            } else {
                countSeconds = 60;
                tvGetCode.setText("重新获取");
                tvGetCode.setClickable(true);
                yanzhengma = "";//计时结束，把验证码清空
            }
        }
    };

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so the user hears
     * about one problem at a time, starting with the address.
     */
    private void confirmRegister() {
        String address = etAddress.getText().toString().trim();
        if (address.isEmpty()) {
            showToast("请输入详细地址");
            return;
        }
        // All spaces are removed, not just those at the ends, so a number entered in groups like
        // "6222 0000 1234" is submitted as one digit string.
        String bankNum = etBanksNumber.getText().toString().replace(" ", "");
        if (bankNum.isEmpty()) {
            showToast("请输入结算卡号");
            return;
        }
        String bankAccount = etBankAccount.getText().toString().trim();
        if (bankAccount.isEmpty()) {
            showToast("请输入开户行");
            return;
        }
        if (TextUtils.isEmpty(provinceCode)) {
            showToast("请选择省份");
            return;
        }
        if (TextUtils.isEmpty(cityCode)) {
            showToast("请选择城市");
            return;
        }
        String phone = etPhone.getText().toString();
        if (phone.isEmpty()) {
            showToast("请输入预留手机号");
            return;
        } else if (!RegexUtils.isMobileSimple(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        // This checks only that a code was received and its countdown has not run out. The value
        // typed into etCode is what gets submitted.
        if (yanzhengma == null || yanzhengma.isEmpty()) {
            showToast("请获取验证码");
            return;
        }
        String code = etCode.getText().toString();
        if (code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }
        // Reached only after every field passes. With no user, the tap does nothing and shows no
        // message.
        if (MyApp.userData == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("province", provinceCode);
        map.put("city", cityCode);
        map.put("address", address);
        map.put("bank_num", bankNum);
        map.put("bank_account", bankAccount);
        map.put("phone", phone);
        map.put("code", code);
        showProgressDialog();
        LoaderRefundTl.getInstance().addCus(map).subscribe(new Action1<ResponseStatusBean>() {
            @Override
            public void call(ResponseStatusBean bean) {
                dismissProgressDialog();
                // "9999" is the success status here, as in the other requests. Any other status
                // shows the server's message.
                if ("9999".equals(bean.getStatus())) {
                    notifyPopup("注册成功", true, true);
                } else {
                    notifyPopup(bean.getMessage(), false, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissProgressDialog();
                showToastFailure();
                showLog("请求通道注册返回:", "失败" + throwable.toString());
            }
        });
    }
}
