/*
 * Shows a stored credit card and lets the user change its statement day and repayment day.
 * initView reads the card id from the launching Intent. It then either leaves through errorOut or
 * loads the card with cardInfo, whose reply fills the text views. Tapping either day row records
 * in showTime which field is being edited and opens a popup wheel of days 1–31 that writes each
 * selection straight into that field. The confirm button checks that both day fields are non-empty
 * and sends them with updateBank. The id field is shared by the load and update requests, so
 * updateBank depends on initView having set it first.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mhuakuan.bean.CardInfoBean;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;
import com.belmenix.credit18.view.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 修改信用卡
 */
public class UpdateXinYongKaActivity extends BaseSwipeActivity {
    /**
     * Bound by ButterKnife.bind in onCreate; these fields are null until that call.
     */
    @BindView(R.id.tvBanksNumber)
    TextView tvBanksNumber;
    @BindView(R.id.etCVN2)
    TextView etCVN2;
    @BindView(R.id.etTime)
    TextView etTime;
    @BindView(R.id.tvZhangDanRi)
    TextView tvZhangDanRi;
    @BindView(R.id.llZhangDanRi)
    LinearLayout llZhangDanRi;
    @BindView(R.id.tvHuanKuanRi)
    TextView tvHuanKuanRi;
    @BindView(R.id.llHuanKuanRi)
    LinearLayout llHuanKuanRi;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind because bind looks these views up in
        // the content view. initView comes last because the cardInfo reply writes into the bound
        // views.
        setContentView(R.layout.activity_update_xinyongka);
        ButterKnife.bind(this);
        initTitle("修改信用卡");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A PopupWindow still showing when the activity is destroyed leaks its window. Only the
        // most recent day popup is held, so it is the only one dismissed here.
        if (datePopupWindow != null) {
            datePopupWindow.dismiss();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing or empty "id" extra ends the screen through errorOut, and no request is made.
        id = getIntent().getStringExtra("id");
        if (id == null || id.isEmpty()) {
            errorOut();
        } else {
            cardInfo(id);
        }
    }

    private void cardInfo(String id) {
        // Without logged-in user data the method returns quietly: no progress dialog and no
        // request.
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("cardid", id);
        params.put("userid", MyApp.userData.getId());
        // GET with the card id and the user id. Both callbacks close the progress dialog that was
        // opened just above.
        XUtil.Get("https://app.cardservice.example//index.php/Api/DyRepay/upcreditcard", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                CardInfoBean cardInfoBean = JSONObject.parseObject(result, CardInfoBean.class);
                // the response carries card number and CVN2, so only the status is logged
                showLog("请求信用卡详情返回:", String.valueOf(cardInfoBean != null ? cardInfoBean.getStatus() : null));
                if (cardInfoBean != null && cardInfoBean.getStatus() != null) {
                    // Only the status string "9999" counts as success, and in that case getInfo is
                    // expected to be non-null. Any other status shows the server's message in a
                    // popup.
                    if ("9999".equals(cardInfoBean.getStatus())) {
                        tvBanksNumber.setText(cardInfoBean.getInfo().getBank_num());
                        etCVN2.setText(cardInfoBean.getInfo().getCvn2());
                        etTime.setText(cardInfoBean.getInfo().getDate());
                        tvZhangDanRi.setText(cardInfoBean.getInfo().getStatement_date());
                        tvHuanKuanRi.setText(cardInfoBean.getInfo().getRepayment_date());
                    } else {
                        notifyPopup(cardInfoBean.getMessage(), false, false);
                    }
                } else {
                    // Reached when parsing gave null or no status. The popup is shown only when
                    // the re-parsed result carries a message.
                    CardInfoBean error = JSONObject.parseObject(result, CardInfoBean.class);
                    if (error != null && error.getMessage() != null) {
                        notifyPopup(cardInfoBean.getMessage(), false, false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                // On failure the error is only logged. The fields keep their previous text and the
                // user sees no popup.
                showLog("请求信用卡详情返回:", "失败" + ex.toString());
            }
        });
    }

    /**
     * Set by initView and sent as "cardid" in both cardInfo and updateBank.
     */
    private String id;

    @OnClick({R.id.etTime, R.id.llZhangDanRi, R.id.llHuanKuanRi, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.etTime:
                break;
            case R.id.llZhangDanRi:
                // showTime "1" means the statement-day field and "2" means the repayment-day
                // field. The wheel listener in initPopupDate reads it to choose its target. Before
                // the popup opens, the field is preset to "1", the value of the first wheel entry.
                showTime = "1";
                tvZhangDanRi.setText("1");
                initPopupDate();
                break;
            case R.id.llHuanKuanRi:
                showTime = "2";
                tvHuanKuanRi.setText("1");
                initPopupDate();
                break;
            case R.id.tvConfirm:
                // Both days are sent exactly as displayed, for example "15" and "5". An empty
                // field stops with a toast and sends no request.
                String tvZhangDan = tvZhangDanRi.getText().toString();
                if (tvZhangDan == null || tvZhangDan.isEmpty()) {
                    showToast("请输入账单日");
                    return;
                }
                String tvHuanKuan = tvHuanKuanRi.getText().toString();
                if (tvHuanKuan == null || tvHuanKuan.isEmpty()) {
                    showToast("请输入还款日");
                    return;
                }
                updateBank(tvZhangDan, tvHuanKuan);
                break;
        }
    }

    /**
     * Sends the card id, the user id and the two days. Success shows the "修改成功" popup with a last
     * argument of true; every other status shows the server message with false.
     */
    private void updateBank(String statementDate, String repaymentDate) {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("cardid", id);
        params.put("userid", MyApp.userData.getId());
        params.put("statement_date", statementDate);
        params.put("repayment_date", repaymentDate);
        XUtil.Get("https://app.cardservice.example//index.php/Api/DyRepay/docreditcard", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                // Unlike cardInfo, this logs the whole reply body.
                showLog("请求信用卡修改详情返回:", result);
                SimpleBean cardInfoBean = JSONObject.parseObject(result, SimpleBean.class);
                if (cardInfoBean != null && cardInfoBean.getStatus() != null) {
                    if ("9999".equals(cardInfoBean.getStatus())) {

                        notifyPopup("修改成功", false, true);

                    } else {
                        notifyPopup(cardInfoBean.getMessage(), false, false);
                    }
                } else {
                    SimpleBean error = JSONObject.parseObject(result, SimpleBean.class);
                    if (error != null && error.getMessage() != null) {
                        notifyPopup(cardInfoBean.getMessage(), false, false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求信用卡修改详情返回:", "失败" + ex.toString());
            }
        });
    }

    /**
     * youxiaoqiMonth and youxiaoqiYear are written only by the wheel listeners in initPopupDate2
     * and read by its dismiss listener.
     */
    private String youxiaoqiMonth;
    private String youxiaoqiYear;
    private String showTime;

    /**
     * Month and year picker that writes etTime as MM/YY when the popup is dismissed. Example:
     * choosing "03月" and "2027年" gives "03/27". If a wheel never reports a selection, its field
     * stays null and string concatenation writes "null" in its place.
     */
    private void initPopupDate2() {
        final View popupWindowView = View.inflate(this, R.layout.popup_select_date, null);
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final WheelView wheelViewMonth = popupWindowView.findViewById(R.id.wheelView1);
        final WheelView wheelViewYear = popupWindowView.findViewById(R.id.wheelView2);
        TextView tvClose = popupWindowView.findViewById(R.id.tvClose);
        TextView tvConfirm = popupWindowView.findViewById(R.id.tvConfirm);
        List<String> wheels = new ArrayList<>();

        wheels.add("01月");
        wheels.add("02月");
        wheels.add("03月");
        wheels.add("04月");
        wheels.add("05月");
        wheels.add("06月");
        wheels.add("07月");
        wheels.add("08月");
        wheels.add("09月");
        wheels.add("10月");
        wheels.add("11月");
        wheels.add("12月");

        wheelViewMonth.setOffset(2);
        wheelViewMonth.setItems(wheels);
        wheelViewMonth.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                youxiaoqiMonth = "";
                // Splitting "03月" on "月" leaves "03", so the zero-padded month is kept.
                String[] split = item.split("月");
                youxiaoqiMonth = youxiaoqiMonth + split[0];
            }
        });


        List<String> list = new ArrayList<>();
        list.add("2018年");
        list.add("2019年");
        list.add("2020年");
        list.add("2021年");
        list.add("2022年");
        list.add("2023年");
        list.add("2024年");
        list.add("2025年");
        list.add("2026年");
        list.add("2027年");
        list.add("2028年");
        list.add("2029年");
        list.add("2030年");
        list.add("2031年");
        list.add("2032年");
        list.add("2033年");
        list.add("2034年");
        list.add("2035年");
        list.add("2036年");
        list.add("2037年");
        list.add("2038年");
        list.add("2039年");
        list.add("2040年");
        list.add("2041年");
        list.add("2042年");
        list.add("2043年");
        list.add("2044年");
        list.add("2045年");
        list.add("2046年");
        list.add("2047年");
        list.add("2048年");
        list.add("2049年");
        list.add("2050年");
        list.add("2051年");
        list.add("2052年");
        list.add("2053年");
        list.add("2054年");
        list.add("2055年");
        list.add("2056年");
        list.add("2057年");
        list.add("2058年");
        list.add("2059年");
        list.add("2060年");

        wheelViewYear.setOffset(2);
        wheelViewYear.setItems(list);
        wheelViewYear.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                youxiaoqiYear = "";
                String[] split = item.split("年");
                // substring(2) drops the first two digits of the year: "2027" becomes "27".
                youxiaoqiYear = youxiaoqiYear + split[0].substring(2);
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Runs on every dismissal, whether from close, from confirm, or from a touch outside the
        // focusable popup. Closing therefore also writes the current selection into etTime.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                etTime.setText(youxiaoqiMonth + "/" + youxiaoqiYear);
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setContentView(popupWindowView);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        popupWindow.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Held in a field so onDestroy can dismiss it. Each call to initPopupDate replaces it with a
     * new window.
     */
    private PopupWindow datePopupWindow;

    private void initPopupDate() {
        final View popupWindowView = View.inflate(this, R.layout.popup_select, null);
        // A MATCH_PARENT window that covers the whole screen.
        datePopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WheelView wheelView = popupWindowView.findViewById(R.id.wheelView);
        ImageView ivClose = popupWindowView.findViewById(R.id.ivClose);
        TextView tvConfirm = popupWindowView.findViewById(R.id.tvConfirm);

        List<String> wheels = new ArrayList<>();
        wheels.add("1号");
        wheels.add("2号");
        wheels.add("3号");
        wheels.add("4号");
        wheels.add("5号");
        wheels.add("6号");
        wheels.add("7号");
        wheels.add("8号");
        wheels.add("9号");
        wheels.add("10号");
        wheels.add("11号");
        wheels.add("12号");
        wheels.add("13号");
        wheels.add("14号");
        wheels.add("15号");
        wheels.add("16号");
        wheels.add("17号");
        wheels.add("18号");
        wheels.add("19号");
        wheels.add("20号");
        wheels.add("21号");
        wheels.add("22号");
        wheels.add("23号");
        wheels.add("24号");
        wheels.add("25号");
        wheels.add("26号");
        wheels.add("27号");
        wheels.add("28号");
        wheels.add("29号");
        wheels.add("30号");
        wheels.add("31号");
        wheelView.setOffset(2);
        wheelView.setItems(wheels);
        // Writes into the chosen field on every selection, not on confirm, so closing the popup
        // does not undo a pick. Example: "15号" split on "号" gives "15".
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                String[] split = item.split("号");
                if ("1".equals(showTime)) {
                    tvZhangDanRi.setText(split[0]);
                } else {
                    tvHuanKuanRi.setText(split[0]);
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close and confirm do the same thing here, because the wheel has already written
                // its value.
                datePopupWindow.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePopupWindow.dismiss();
            }
        });

        datePopupWindow.setFocusable(true);
        datePopupWindow.setContentView(popupWindowView);
        datePopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // tvBanksNumber is used only as the anchor that supplies the window token. The popup is
        // placed at the bottom of the screen.
        datePopupWindow.showAtLocation(tvBanksNumber, Gravity.BOTTOM, 0, 0);
    }
}
