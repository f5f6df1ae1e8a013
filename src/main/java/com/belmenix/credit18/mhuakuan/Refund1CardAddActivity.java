/*
 * Collects a credit card's details for the signed-in user and submits them in one GET request. On
 * open it fills the holder's name and ID number from the identity record. The card number can be
 * typed or read from a camera thumbnail by OCR. Expiry, bank, statement day and repayment day come
 * from bottom wheel popups. Before submitting, the user fetches a code for the reserved phone:
 * getCode stores the code the server returns, the handler counts down sixty seconds and then
 * clears it, and confirmAdd compares the typed code with the stored one before sending.
 */
package com.belmenix.credit18.mhuakuan;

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
import com.belmenix.credit18.api.bean.OcrBankCardBean;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mhuakuan.bean.BankListBean;
import com.belmenix.credit18.mlogin.bean.GetCodeBean;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mme.bean.ShenFenRenZhengBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;
import com.belmenix.credit18.view.WheelView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 添加信用卡
 */
public class Refund1CardAddActivity extends BaseSwipeActivity {

    /** 拍银行卡照片 */
    private static final int REQUEST_CAMERA = 1001;

    @BindView(R.id.tvRealName)
    TextView tvRealName;
    @BindView(R.id.tvIDCrad)
    TextView tvIDCrad;
    @BindView(R.id.etBanksNumber)
    EditText etBanksNumber;
    @BindView(R.id.etCVN2)
    EditText etCVN2;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.llTime)
    LinearLayout llTime;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.llBankName)
    LinearLayout llBankName;
    @BindView(R.id.tvZhangDanRi)
    TextView tvZhangDanRi;
    @BindView(R.id.llZhangDanRi)
    LinearLayout llZhangDanRi;
    @BindView(R.id.tvHuanKuanRi)
    TextView tvHuanKuanRi;
    @BindView(R.id.llHuanKuanRi)
    LinearLayout llHuanKuanRi;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.idebankcard_ib)
    ImageButton idebankcardIb;
    @BindView(R.id.llRealname)
    LinearLayout llRealname;
    @BindView(R.id.llIDCard)
    LinearLayout llIDCard;
    @BindView(R.id.etTotalAmount)
    EditText mEtTotalAmount;

    /**
     * Countdown value shown on the code button. It drops by one each second while the button is
     * disabled and is reset to 60 when the countdown ends.
     */
    private int countSeconds = 60;
    /**
     * Code returned by the SMS request. It is null until a send succeeds and set to "" when the
     * countdown ends, so confirmAdd rejects any code typed after that.
     */
    private String yanzhengma;
    /** 银行列表，第一次点选择银行时请求 */
    private List<BankListBean.ListBean> banks;
    /** "1" 账单日，"2" 还款日 */
    private String showTime;
    /**
     * Only the latest popup built by showWheel is kept here; onDestroy dismisses it. The expiry
     * popup is held in a local variable instead.
     */
    private PopupWindow datePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund1_card_add);
        ButterKnife.bind(this);
        initTitle("添加信用卡");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so the handler doesn't update the code button after the
        // activity is gone.
        hanlder.removeCallbacksAndMessages(null);
        if (datePopupWindow != null) {
            // Closes a wheel popup still on screen so its window does not outlive the activity.
            datePopupWindow.dismiss();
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
        // Without a logged-in user the name and ID fields are left as the layout set them.
        if (MyApp.userData == null) {
            return;
        }
        LoaderPersonal.getInstance().member_image(MyApp.userData.getId()).subscribe(new Action1<ShenFenRenZhengBean>() {
            @Override
            public void call(ShenFenRenZhengBean bean) {
                // Fields are filled only when the status is "9999" and an image record is present;
                // any other reply leaves them unchanged and is not reported.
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

    @OnClick({R.id.llTime, R.id.llBankName, R.id.llZhangDanRi, R.id.llHuanKuanRi, R.id.tvGetCode, R.id.tvConfirm, R.id.idebankcard_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llTime:
                initPopupDate2();
                break;
            case R.id.llBankName:
                // The bank list is fetched on the first tap and cached. If the fetch fails or
                // returns nothing, banks stays null, so the next tap tries again.
                if (banks == null) {
                    getBanks();
                } else {
                    initPopupBank();
                }
                break;
            case R.id.llZhangDanRi:
                // showTime tells the shared day wheel which field to write. The field is preset to
                // 1, the first wheel entry, so it holds a day even if no selection callback fires.
                showTime = "1";
                tvZhangDanRi.setText("1");
                initPopupDate();
                break;
            case R.id.llHuanKuanRi:
                showTime = "2";
                tvHuanKuanRi.setText("1");
                initPopupDate();
                break;
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.idebankcard_ib:
                // 拍银行卡正面，返回缩略图后识别卡号
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, REQUEST_CAMERA);
                break;
            case R.id.tvConfirm:
                confirmAdd();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests and cancelled captures, so backing out of the camera does
        // nothing.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK) {
            return;
        }
        // With no output location, the camera result carries only a small thumbnail bitmap under
        // the "data" extra; a missing intent or extras counts as no image.
        Bitmap bitmap = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (bitmap == null) {
            showToast("未获取到图片");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 keeps the upload small; NO_WRAP produces a single-line Base64 string
        // with no line breaks.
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
                // A card number is filled in only when the result code is "0", a body is present
                // and the number is non-empty; otherwise the user is told to type it. A network
                // error shows the generic failure toast instead.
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

    private void confirmAdd() {
        // Spaces are removed so a number typed in groups, such as "6222 0000", is sent as
        // "62220000".
        String bankNum = etBanksNumber.getText().toString().replace(" ", "");
        // The checks run in screen order, and the first empty or invalid field shows its toast and
        // stops the submission.
        if (bankNum.isEmpty()) {
            showToast("请输入信用卡号");
            return;
        }
        String cvn2 = etCVN2.getText().toString();
        if (cvn2.isEmpty()) {
            showToast("请输入CVN2");
            return;
        }
        String date = tvTime.getText().toString();
        if (date.isEmpty()) {
            showToast("请选择有效期");
            return;
        }
        String bankName = tvBankName.getText().toString();
        if (bankName.isEmpty()) {
            showToast("请选择银行");
            return;
        }
        String statementDate = tvZhangDanRi.getText().toString();
        if (statementDate.isEmpty()) {
            showToast("请选择账单日");
            return;
        }
        String repaymentDate = tvHuanKuanRi.getText().toString();
        if (repaymentDate.isEmpty()) {
            showToast("请选择还款日");
            return;
        }
        String totalAmount = mEtTotalAmount.getText().toString();
        if (totalAmount.isEmpty()) {
            showToast("请输入信用卡额度");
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
        // The code must have been fetched and the countdown still running; after the countdown
        // yanzhengma is "", so this branch asks for a new code.
        if (yanzhengma == null || yanzhengma.isEmpty()) {
            showToast("请获取验证码");
            return;
        }
        String code = etCode.getText().toString();
        if (code.isEmpty()) {
            showToast("请输入验证码");
            return;
        } else if (!yanzhengma.equals(code)) {
            showToast("验证码不正确");
            return;
        }
        // No request is sent without a logged-in user, and no message is shown.
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        // All values are sent as query parameters under the keys the endpoint reads, with the card
        // number already stripped of spaces.
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("bank_num", bankNum);
        params.put("bank_name", bankName);
        params.put("cvn2", cvn2);
        params.put("date", date);
        params.put("statement_date", statementDate);
        params.put("repayment_date", repaymentDate);
        params.put("total_amount", totalAmount);
        params.put("phone", phone);
        XUtil.Get("http://app.example//index.php/Api/DyRepay/addcreditcard.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求添加信用卡返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                // Status "9999" counts as success. Any other reply shows the server message if
                // there is one; a reply that fails to parse or has no message only closes the
                // progress dialog.
                if (bean != null && "9999".equals(bean.getStatus())) {
                    notifyPopup("添加成功", true, true);
                } else if (bean != null && bean.getMessage() != null) {
                    notifyPopup(bean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求添加信用卡返回:", "失败" + ex.toString());
            }
        });
    }

    /**
     * 银行预留手机号的验证码
     */
    private void getCode() {
        String phone = etPhone.getText().toString();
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
        XUtil.Get("http://app.example//index.php/Api/DyRepay/card_sms.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                GetCodeBean info = JSONObject.parseObject(result, GetCodeBean.class);
                if (info != null && info.getInfo() != null && "9999".equals(info.getStatus())) {
                    // The returned code is kept for confirmAdd. The button is disabled at once and
                    // shows "60s", and the first tick is queued one second later.
                    yanzhengma = info.getInfo().getCode();
                    showToast("发送成功");
                    tvGetCode.setText(countSeconds + "s");
                    tvGetCode.setClickable(false);
                    hanlder.sendEmptyMessageDelayed(0, 1000);
                } else {
                    // On a non-success reply the same text is parsed again as SimpleBean, only to
                    // get a message for the popup.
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
     * Drives the once-a-second countdown; each tick re-queues itself until the count reaches 1.
     */
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The button shows 60s, 59s and so on down to 1s. On the tick after 1s, the else
            // branch resets the count to 60, re-enables the button and clears the code, about
            // sixty seconds after sending.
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
     * 银行列表
     */
    private void getBanks() {
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        XUtil.Get("http://app.example//index.php/Api/DyRepay/bank_list.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                BankListBean bean = JSONObject.parseObject(result, BankListBean.class);
                // The list is cached and the wheel opened only for status "9999" with a non-empty
                // list. This also guarantees that initPopupBank can read index 0.
                if (bean != null && "9999".equals(bean.getStatus()) && bean.getList() != null && !bean.getList().isEmpty()) {
                    banks = bean.getList();
                    initPopupBank();
                } else if (bean != null && bean.getMessage() != null) {
                    showToast(bean.getMessage());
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
     * Builds the wheel from the cached bank names. banks must be non-null and non-empty here,
     * which getBanks checks before caching.
     */
    private void initPopupBank() {
        List<String> names = new ArrayList<>();
        for (BankListBean.ListBean bank : banks) {
            names.add(bank.getName());
        }
        // The first bank is written at once, so the field is filled even if the user confirms
        // without scrolling.
        tvBankName.setText(names.get(0));
        showWheel(names, new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tvBankName.setText(item);
            }
        });
    }

    /**
     * 账单日、还款日
     */
    private void initPopupDate() {
        List<String> wheels = new ArrayList<>();
        // Offers days 1 through 31 as "1号" to "31号", for every month.
        for (int i = 1; i <= 31; i++) {
            wheels.add(i + "号");
        }
        showWheel(wheels, new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Splitting on "号" leaves the bare number, so "15号" gives "15" for the field.
                String[] split = item.split("号");
                // Any value other than "1", including "2", writes the repayment-day field.
                if ("1".equals(showTime)) {
                    tvZhangDanRi.setText(split[0]);
                } else {
                    tvHuanKuanRi.setText(split[0]);
                }
            }
        });
    }

    /** 单列滚轮弹窗 */
    private void showWheel(List<String> items, WheelView.OnWheelViewListener listener) {
        View popupWindowView = View.inflate(this, R.layout.popup_select, null);
        // The popup is created full screen and stored in the shared field so onDestroy can close
        // it. A second call replaces the reference without closing the earlier popup.
        datePopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WheelView wheelView = popupWindowView.findViewById(R.id.wheelView);
        ImageView ivClose = popupWindowView.findViewById(R.id.ivClose);
        TextView tvOk = popupWindowView.findViewById(R.id.tvConfirm);
        wheelView.setOffset(2);
        wheelView.setItems(items);
        wheelView.setOnWheelViewListener(listener);
        // Close and confirm both just dismiss the popup, because each selection is already written
        // by the listener as it happens.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePopupWindow.dismiss();
            }
        };
        ivClose.setOnClickListener(close);
        tvOk.setOnClickListener(close);
        // Focusable lets the popup take touches and the back key, so back dismisses it.
        datePopupWindow.setFocusable(true);
        datePopupWindow.setContentView(popupWindowView);
        datePopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // tvBankName serves only as a view in this window to anchor the popup to the bottom of the
        // screen, for every caller.
        datePopupWindow.showAtLocation(tvBankName, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 有效期：月/年（两位），如 03/27
     */
    private void initPopupDate2() {
        View popupWindowView = View.inflate(this, R.layout.popup_select_date, null);
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WheelView wheelViewMonth = popupWindowView.findViewById(R.id.wheelView1);
        WheelView wheelViewYear = popupWindowView.findViewById(R.id.wheelView2);
        TextView tvClose = popupWindowView.findViewById(R.id.tvClose);
        TextView tvOk = popupWindowView.findViewById(R.id.tvConfirm);
        // Holds the two-digit month and two-digit year picked so far; the dismiss listener reads
        // both.
        final String[] selected = new String[2];
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(String.format("%02d月", i));
        }
        // The defaults match the first entry of each wheel, January and the current year, since
        // the field is written even if neither wheel is moved.
        selected[0] = "01";
        wheelViewMonth.setOffset(2);
        wheelViewMonth.setItems(months);
        wheelViewMonth.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selected[0] = item.split("月")[0];
            }
        });
        List<String> years = new ArrayList<>();
        // The year wheel runs from the current year through twenty years after it, 21 entries in
        // all.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = year; i <= year + 20; i++) {
            years.add(i + "年");
        }
        // substring(2) drops the first two digits of the four-digit year, leaving the two-digit
        // form used in the expiry.
        selected[1] = String.valueOf(year).substring(2);
        wheelViewYear.setOffset(2);
        wheelViewYear.setItems(years);
        wheelViewYear.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The "年" suffix is removed and then the first two digits are dropped, so every
                // year entry reduces to two digits.
                selected[1] = item.split("年")[0].substring(2);
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        };
        tvClose.setOnClickListener(close);
        tvOk.setOnClickListener(close);
        // The expiry is written on every dismissal, including close, back and touches outside, so
        // closing without changes still fills in the defaults.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvTime.setText(selected[0] + "/" + selected[1]);
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setContentView(popupWindowView);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        popupWindow.showAtLocation(tvTime, Gravity.BOTTOM, 0, 0);
    }
}
