/*
 * Drives a purchase screen that first asks the server for the user's purchase state and then shows
 * either an entry form or a payment QR code. checkPay runs from initView and again on later
 * resumes. buyPay sends the chosen pay type, plus a referrer phone when the server has none on
 * record, and hands the returned payment string to enCodeAndSave. enCodeAndSave renders it as a QR
 * bitmap, shows it, writes it to external storage and records the file path in shared preferences
 * under the user id, so a later checkPay can reload that image instead of encoding again. A
 * separate SMS-code flow stores payOrderId and orderId and runs a 60-second countdown on the
 * get-code button through hanlder.
 */
package com.belmenix.credit18.mme.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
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
import com.bumptech.glide.Glide;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.encodebuy.BarcodeEncoder;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mme.bean.BuyShanDeBean;
import com.belmenix.credit18.mme.bean.GetCodeBuySYBean;
import com.belmenix.credit18.mme.bean.ShiYongQuanXianBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;
import com.belmenix.credit18.view.WheelView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/*
* 使用权购买界面
* */
public class BuyShiYongQuanActivity extends BaseSwipeActivity {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.etRealName)
    EditText etRealName;
    @BindView(R.id.etIDCard)
    EditText etIDCard;
    @BindView(R.id.etBankCard)
    EditText etBankCard;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvPaytype)
    TextView tvPaytype;
    @BindView(R.id.llZhangDanRi)
    LinearLayout llZhangDanRi;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.ivQRcode)
    ImageView ivQRcode;
    @BindView(R.id.llbuy_first)
    LinearLayout llbuyFirst;
    @BindView(R.id.llbuy_second)
    LinearLayout llbuySecond;
    @BindView(R.id.ettuijian)
    EditText ettuijian;
    @BindView(R.id.tvPayInfo)
    TextView tvPayInfo;
    @BindView(R.id.lltuijian)
    LinearLayout lltuijian;

    /**
     * Filled by getCode from the SMS reply and nulled by clearInfo; buyPayBak refuses to submit
     * without it.
     */
    private String payOrderId;
    private PopupWindow typePopupWindow;

    /**
     * Paired with payOrderId: set and cleared at the same points, and sent together with it by
     * buyPayBak.
     */
    private String orderId;
    /**
     * Seconds left on the get-code countdown; it falls by one per handler tick and goes back to 60
     * when it runs out or when stopCount is called.
     */
    private int countSeconds = 60;
    /**
     * Mirrors the server's recommend flag from checkPay. When true, the referrer row is hidden and
     * no referrer phone is required or sent.
     */
    private boolean haveRec = false;
    /**
     * Maps the pay-type label shown in tvPaytype to the value buyPay sends as "type". The lookup
     * uses the exact trimmed label, so a label with no key here produces a null type value.
     */
    private HashMap<String, String> payTypeHash = new HashMap<>();
    /**
     * Private preference file holding, per user, the path of the last saved QR image under the key
     * userId + "XYKcodeImg".
     */
    private SharedPreferences xykShare;
    private SharedPreferences.Editor xykShareEditor;
    /**
     * Each what == 0 message posts the next one 1000 ms later, so the single message from
     * startCountBack drives the whole countdown. Trace from 60: ticks show 59s … 0s, and the next
     * tick finds 0, restores 60, shows the retry label and re-enables the button.
     */
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is used; stopCount removes pending messages of this kind to break the
            // self-reposting chain.
            if (msg.what == 0) {
                if (countSeconds > 0) {
                    countSeconds--;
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
        setContentView(R.layout.activity_buy_shiyongquan);
        ButterKnife.bind(this);
        // Mode 0 is Context.MODE_PRIVATE. The editor is kept in a field so enCodeAndSave can write
        // through it.
        xykShare = getSharedPreferences("YuMingCard", 0);
        xykShareEditor = xykShare.edit();
        initTitle("购买使用权");
        // initView also issues the first checkPay, so the screen state is requested as soon as the
        // view is bound.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView has already fetched the state at creation; later resumes fetch it again
        // whenever isFirstShow is false.
        if (!isFirstShow) {
            checkPay();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The label and its code are set together so buyPay resolves a type value even if the
        // picker is never opened.
        tvPaytype.setText("微信扫码");
        payTypeHash.put("微信扫码", "0402");
        checkPay();
    }

    @OnClick({R.id.tvConfirm, R.id.tvGetCode, R.id.tvPaytype})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                buyPay();
                break;
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.tvPaytype:
                // The picker writes the chosen item back into tvPaytype through onSelected, and
                // buyPay reads that label.
                tvPaytype.setText("微信扫码");
                initPopPayType();
                break;
        }
    }


    /**
     * Fetches the user's purchase info and picks one of three layouts: the form with no order, the
     * form once an order is older than ten minutes, or the QR panel while an order is still within
     * ten minutes. Returns at once when no user is logged in.
     */
    private void checkPay() {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        LoaderPersonal.getInstance().payInfo(MyApp.userData.getId()).subscribe(new Action1<ShiYongQuanXianBean>() {
            @Override
            public void call(ShiYongQuanXianBean bean) {
                dismissProgressDialog();
                // Only status "9999" updates the layout; any other status just shows the server's
                // message and leaves the views as they are.
                if (TextUtils.equals(bean.getStatus(), "9999")) {
                    if (bean.getInfo().getUse_money() != null) {
                        tvMoney.setText(bean.getInfo().getUse_money());
                    }
                    if (bean.getInfo().getUse_msg() != null) {
                        tvMessage.setText(bean.getInfo().getUse_msg());
                    }

                    String pay_url = bean.getInfo().getOrder().getPay_url();
                    // A pay_url longer than two characters counts as an existing order; an empty
                    // or very short one falls through to the plain form.
                    if (pay_url.length() > 2) {

                        // Must match the key enCodeAndSave writes, or the cached image is never
                        // found.
                        String key = MyApp.userData.getId() + "XYKcodeImg";
                        String savePath = xykShare.getString(key, "");

                        // add_time is compared in seconds, so the current time is converted from
                        // milliseconds. The order stays usable for 600 seconds: with add_time 1000
                        // the limit is 1600, so now = 1600 still shows the QR and now = 1601 shows
                        // the form again.
                        Long nowTime = System.currentTimeMillis();
                        nowTime = nowTime / 1000;
                        Long saveTyme = Long.parseLong(bean.getInfo().getOrder().getAdd_time());

                        saveTyme = saveTyme + 10 * 60;

                        if (nowTime > saveTyme) {
                            llbuyFirst.setVisibility(View.VISIBLE);
                            tvConfirm.setVisibility(View.VISIBLE);
                            llbuySecond.setVisibility(View.GONE);


                            // Recommend "1" means a referrer is already on record, so the referrer
                            // input is hidden.
                            if (bean.getInfo().getRecommend().equals("1")) {
                                haveRec = true;
                                lltuijian.setVisibility(View.GONE);
                            } else {
                                haveRec = false;
                                lltuijian.setVisibility(View.VISIBLE);
                            }
                        } else {


                            llbuyFirst.setVisibility(View.GONE);
                            tvConfirm.setVisibility(View.GONE);
                            llbuySecond.setVisibility(View.VISIBLE);
                            String type = "微信";
                            // The wallet name in the instructions depends only on whether the URL
                            // contains "alipay"; any other URL gets the first label.
                            if (pay_url.contains("alipay")) {
                                type = "支付宝";
                            }
                            String info = "    二维码已保存到本地，有效期为十分钟。支付成功后有大概一分钟的延迟，请耐心等待。请用手机打开" + type + "的扫一扫功能；点击相册选择二维码扫描支付。";
                            tvPayInfo.setText(info);
                            // A stored path longer than two characters is loaded from disk with
                            // Glide. Otherwise the QR is encoded again from pay_url, which also
                            // saves a new file and replaces the stored path.
                            if (savePath.length() > 2) {
                                Glide.with(BuyShiYongQuanActivity.this).load(new File(savePath)).into(ivQRcode);

                            } else {
                                enCodeAndSave(bean.getInfo().getOrder().getPay_url());

                            }
                        }
                    } else {
                        llbuyFirst.setVisibility(View.VISIBLE);
                        tvConfirm.setVisibility(View.VISIBLE);
                        llbuySecond.setVisibility(View.GONE);

                        if (bean.getInfo().getRecommend().equals("1")) {
                            haveRec = true;
                            lltuijian.setVisibility(View.GONE);
                        } else {
                            haveRec = false;
                            lltuijian.setVisibility(View.VISIBLE);
                        }
                    }


                } else {
                    notifyPopup(bean.getMessage(), false, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On a request error the dialog is closed and a toast shown; the layout is left in
                // its current state.
                showToastLong("使用权状态未获取到...");
                dismissProgressDialog();
                showLog("请求用户身份认证情况返回:", "失败");
            }
        });
    }

    /**
     * Submits a purchase request and, when the reply status is "9999", turns the returned qrCode
     * into the payment QR. A failed or unparsable reply shows a popup and calls clearInfo.
     */
    private void buyPay() {
        if (MyApp.userData == null) {
            return;
        }
        String phoneRec = "";
        // The referrer phone is required only while haveRec is false; it is sent as given, without
        // format checks.
        if (!haveRec) {
            phoneRec = ettuijian.getText().toString();
            if (phoneRec == null || phoneRec.isEmpty()) {
                showToast("请输入推荐人手机号");
                return;
            }
        }

        showProgressDialog();

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());


        // Trimmed because the label text is the key into payTypeHash.
        String payName = tvPaytype.getText().toString().trim();
        String payValue = payTypeHash.get(payName);

        map.put("type", payValue);
        if (!haveRec) {
            map.put("phone", phoneRec);
        }
        XUtil.Get("https://api.example//index.php/Api/Realname/sdpay.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求购买使用权返回:", result);
                // Parsed with fastjson; a null result is treated as a failed purchase.
                BuyShanDeBean bean = JSONObject.parseObject(result, BuyShanDeBean.class);
                if (bean == null) {
                    notifyPopup("购买失败", false, false);
                    clearInfo();
                    return;
                }
                if ("9999".equals(bean.getStatus())) {
                    enCodeAndSave(bean.getQrCode());
                } else {
                    notifyPopup(bean.getMessage(), false, false);
                    clearInfo();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToastFailure();
                dismissProgressDialog();
                showLog("请求购买使用权返回:", "失败");
                clearInfo();
            }
        });
    }

    /**
     * Encodes qrCode as a 400×400 QR bitmap. On success it switches to the QR panel, sets the
     * instructions, saves the image to the gallery and records the path for checkPay. If encoding
     * throws, logoBitmap stays null and only a failure popup is shown.
     */
    private void enCodeAndSave(String qrCode) {

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Bitmap logoBitmap = null;

        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(qrCode, BarcodeFormat.QR_CODE, 400, 400);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            logoBitmap = barcodeEncoder.createBitmap(bitMatrix);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (logoBitmap == null) {
            notifyPopup("购买失败", false, false);
            return;
        }

        String logoName = "微信";
        // Picks the wallet name for the instructions from the current pay-type label.
        if (tvPaytype.getText().toString().contains("支付宝")) {
            logoName = "支付宝";
        }
        ivQRcode.setImageBitmap(logoBitmap);
        // Same panel switch that checkPay makes for an order still within its ten minutes.
        llbuyFirst.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);
        llbuySecond.setVisibility(View.VISIBLE);
        String info = "    二维码已保存到本地，有效期为十分钟。支付成功后有大概一分钟的延迟，请耐心等待。请用手机打开" + logoName + "的扫一扫功能；点击相册选择二维码扫描支付。";
        tvPayInfo.setText(info);
        String path = saveImageToGallery(getApplicationContext(), logoBitmap);
        Log.i("test", "path=" + path);
        // Stored under the same per-user key checkPay reads, so a later checkPay within ten
        // minutes reloads this file.
        String key = MyApp.userData.getId() + "XYKcodeImg";
        xykShareEditor.putString(key, path);
        // commit writes synchronously, so the path is stored before the method returns.
        xykShareEditor.commit();
    }


    // 添加Logo到二维码图片中央  logo：制作好的Logo图片 qr：原先二维码图片
    private static Bitmap addLogo(Bitmap qr, Bitmap logo) {
        // A null or zero-sized QR gives null; a null or zero-sized logo returns the QR unchanged.
        if (qr == null) {
            return null;
        }
        if (logo == null) {
            return qr;
        }
        int qrWidth = qr.getWidth();
        int qrHeight = qr.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qr;
        }
        // Scales the logo to one fifth of the QR width. With QR width 400 and logo width 200, the
        // factor is 400/5/200 = 0.4, so the logo is drawn 80 px wide. Scaling about the QR centre
        // keeps the logo, placed centred at its own size, centred after scaling.
        float scaleFactor = qrWidth * 1.0f / 5 / logoWidth;
        // RGB_565 has no alpha channel, so transparent parts of the logo come out opaque.
        Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight,
                Bitmap.Config.RGB_565);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qr, 0, 0, null);
            canvas.scale(scaleFactor, scaleFactor, qrWidth / 2, qrHeight / 2);
            canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2,
                    (qrHeight - logoHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

        } catch (Exception e) {
            // Any drawing failure gives null rather than a partly drawn image.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }


    /**
     * Writes bmp as a full-quality JPEG into a credit18 folder under external storage, inserts it
     * into MediaStore and broadcasts a media-scan request for it. The returned path is rootPath +
     * fileName, which names the same file as appDir/fileName.
     */
    public static String saveImageToGallery(Context context, Bitmap bmp) {
        String rootPath = Environment.getExternalStorageDirectory().toString() + "/credit18/";
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory().toString(), "credit18");
        if (!appDir.exists()) {
            // mkdir creates only this one level under the external storage root.
            appDir.mkdir();
        }
        // The millisecond prefix makes each save a new file; with currentTimeMillis 123 the name
        // is 123payUrlCode.jpg.
        String fileName = System.currentTimeMillis() + "payUrlCode.jpg";
        String picture = rootPath + fileName;
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 其次把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + picture)));
        // The path is returned even when the write or the gallery insert threw, since those
        // exceptions are only printed.
        return picture;
    }

    /**
     * Builds a full-screen popup with a wheel of pay types. The selection is written to tvPaytype
     * as soon as the wheel reports it, so both close and confirm only dismiss the popup.
     */
    private void initPopPayType() {

        // Registered again here so every label the wheel offers has a code in payTypeHash.
        payTypeHash.put("微信扫码", "0402");

        View popupwindow_view = View.inflate(this, R.layout.popup_select, null);
        typePopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WheelView wvCar = (WheelView) popupwindow_view.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) popupwindow_view.findViewById(R.id.ivClose);
        // The popup's own confirm button; this local shadows the tvConfirm field.
        TextView tvConfirm = (TextView) popupwindow_view.findViewById(R.id.tvConfirm);
        List<String> passengerList = new ArrayList<>();
        passengerList.add("微信扫码");
        wvCar.setOffset(1);
        wvCar.setItems(passengerList);
        wvCar.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tvPaytype.setText(item);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typePopupWindow.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typePopupWindow.dismiss();
            }
        });
        typePopupWindow.setFocusable(true);
        typePopupWindow.setContentView(popupwindow_view);
        typePopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // tvMoney supplies the window the popup attaches to; the popup is shown at the bottom with
        // no offset.
        typePopupWindow.showAtLocation(tvMoney, Gravity.BOTTOM, 0, 0);
    }


    @OnClick(2131231454)
    public void onViewClicked() {
    }

    /**
     * Checks name, ID card, bank card, phone format, the stored SMS ids, the code and, when
     * needed, the referrer phone, stopping at the first failure with a toast. It then sends the
     * ids and code URL-encoded as UTF-8. Status "9999" shows a success popup; any other outcome
     * calls clearInfo, so a new code must be requested.
     */
    private void buyPayBak() {
        if (MyApp.userData == null) {
            return;
        }
        String realName = etRealName.getText().toString();
        if (realName == null || realName.isEmpty()) {
            showToast("请输入您的真实姓名");
            return;
        }
        String idCard = etIDCard.getText().toString();
        if (idCard == null || idCard.isEmpty()) {
            showToast("请输入您的身份证号");
            return;
        }
        String bankCard = etBankCard.getText().toString();
        if (bankCard == null || bankCard.isEmpty()) {
            showToast("请输入您的银行卡号");
            return;
        }
        String phone = etPhone.getText().toString();
        if (phone == null || phone.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        // These ids come only from a successful getCode; clearInfo nulls both together.
        if (payOrderId == null || orderId.isEmpty()) {
            showToast("请获取验证码");
            return;
        }
        String code = etCode.getText().toString();
        if (code == null || code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }
        String tuijianPhone = "";
        if (!haveRec) {
            tuijianPhone = ettuijian.getText().toString();
            if (tuijianPhone == null || tuijianPhone.isEmpty()) {
                showToast("请输入推荐人手机号");
                return;
            }
        }
        showProgressDialog();

        Map<String, String> map = new ArrayMap<>();
        try {
            map.put("userid", URLEncoder.encode(MyApp.userData.getId(), "UTF-8"));
            map.put("payOrderId", URLEncoder.encode(payOrderId, "UTF-8"));
            map.put("orderId", URLEncoder.encode(orderId, "UTF-8"));
            map.put("code", URLEncoder.encode(code, "UTF-8"));
            if (!haveRec) {
                // Unlike the other values, the referrer phone is put into the map without URL
                // encoding.
                map.put("phone", tuijianPhone);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        XUtil.Get("https://api.example//index.php/Api/Realname/dopay.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求购买使用权返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean == null) {
                    notifyPopup("购买失败", false, false);
                    clearInfo();
                    return;
                }
                if ("9999".equals(bean.getStatus())) {
                    notifyPopup("购买成功", false, true);
                } else {
                    notifyPopup(bean.getMessage(), false, false);
                    clearInfo();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToastFailure();
                dismissProgressDialog();
                showLog("请求购买使用权返回:", "失败");
                clearInfo();
            }
        });
    }

    /**
     * Resets the SMS flow: stops the countdown, drops the order ids and empties the code field, so
     * the next submission needs a fresh getCode.
     */
    private void clearInfo() {
        stopCount();
        payOrderId = null;
        orderId = null;
        etCode.setText("");
    }

    /**
     * Applies the same form checks as buyPayBak, then posts the card details to request an SMS
     * code. On status "9999" it stores payOrderId and orderId and starts the countdown; a reply
     * with no info shows a failure popup and leaves the stored ids as they were.
     */
    private void getCode() {
        if (MyApp.userData == null) {
            return;
        }
        String realName = etRealName.getText().toString();
        if (realName == null || realName.isEmpty()) {
            showToast("请输入您的真实姓名");
            return;
        }
        String idCard = etIDCard.getText().toString();
        if (idCard == null || idCard.isEmpty()) {
            showToast("请输入您的身份证号");
            return;
        }
        String bankCard = etBankCard.getText().toString();
        if (bankCard == null || bankCard.isEmpty()) {
            showToast("请输入您的银行卡号");
            return;
        }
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
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("realname", realName);
        map.put("idcard", idCard);
        map.put("bank_num", bankCard);
        map.put("phone", phone);
        XUtil.Post("https://api.example//index.php/Api/Realname/pay_sms.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", result);
                GetCodeBuySYBean bean = JSONObject.parseObject(result, GetCodeBuySYBean.class);
                if (bean == null || bean.getInfo() == null) {
                    notifyPopup("验证码发送失败", false, false);
                    return;
                }
                if ("9999".equals(bean.getStatus())) {
                    if (bean.getInfo() != null) {
                        payOrderId = bean.getInfo().getPayOrderId();
                        orderId = bean.getInfo().getOrderId();
                    }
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
                showLog("请求获取验证码返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * Shows the current count at once and sends the first tick; the button is disabled first so a
     * second tap cannot start an overlapping countdown.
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

    private void stopCount() {
        // Removing the pending tick ends the reposting chain; without it the handler would keep
        // counting after the reset.
        hanlder.removeMessages(0);
        countSeconds = 60;
        tvGetCode.setText("重新获取");
        tvGetCode.setClickable(true);
    }

}
