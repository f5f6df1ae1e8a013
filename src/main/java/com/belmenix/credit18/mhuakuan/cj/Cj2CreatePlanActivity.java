/*
 * Collects the inputs for a new installment plan on one card (amount, start and end day, deduction
 * mode, daily count and per-transaction count) and sends them to LoaderRefundCj.cjPreviewMoney.
 * Card id, card type and the monthly repayment day come from intent extras, and without all three
 * the page exits through errorOut. Start and end days are picked in a three-month calendar dialog
 * whose clickable range runs from today up to a day count derived from the next repayment day.
 * Each wheel picker writes a pending field and commits it on confirm, and then generateList
 * re-sends the preview and fills the fee summary once every required field is set. The confirm
 * buttons send the same request and, on success, open the preview page.
 */
package com.belmenix.credit18.mhuakuan.cj;

import android.app.Dialog;
import android.content.Intent;
import android.dy.utils.EditCashierInputFilter;
import android.dy.utils.MathDoubleUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.StringUtils;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderRefundCj;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mhuakuan.adapter.date.GridViewAdapter;
import com.belmenix.credit18.mhuakuan.bean.ConsumTypeBean;
import com.belmenix.credit18.mhuakuan.bean.date.DateLogic;
import com.belmenix.credit18.mhuakuan.bean.date.GridViewData;
import com.belmenix.credit18.mhuakuan.bean.date.VDate;
import com.belmenix.credit18.mhuakuan.cj.bean.CjPlanBean;
import com.belmenix.credit18.mhuakuan.cj.bean.LuoDiAreaBean;
import com.belmenix.credit18.utils.DateUtils;
import com.belmenix.credit18.utils.SoftKeyboardStateHelper;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.utils.date.CalendarUtil;
import com.belmenix.credit18.view.CustomGridView;
import com.belmenix.credit18.view.MyCallBack;
import com.belmenix.credit18.view.WheelView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

/**
 * Activity that keeps all plan-form state in fields; the calendar dialog and the wheel popups are
 * rebuilt on each open and write their results back into these fields.
 */
public class Cj2CreatePlanActivity extends BaseSwipeActivity {
    //************ 分期类型
    private int _clickPosition = 1;    //当前点击
    /**
     * One day in milliseconds, 1000*60*60*24 = 86,400,000; initTimeData multiplies it by the
     * allowed day count to place lastDate. The int product fits before it is widened to long.
     */
    private final long DAY_IN_MILLIS = 1000 * 60 * 60 * 24;

    private VDate _checkInDate;
    private VDate _checkOutDate;

    /**
     * During one selectDate pass, counts how many of the three month lists held a checked cell;
     * zero means nothing was picked. It is set back to 0 after an accepted pick and after a
     * rejected end date.
     */
    private int countDanDay;    //当前选中天数

    /**
     * Bounds of the pickable window as year-month-day strings built in initView; while either is
     * empty, initPopDateWinwow and initTimeData do nothing. When in_clodate is built by adding one
     * to the month, that month has no leading zero.
     */
    private String in_startdate = "";
    private String in_clodate = "";
    /**
     * Chosen start and end days, assembled by selectDate from the checked VDate as year-month-day;
     * null until picked, and sent as start and end in both server requests.
     */
    private String startDay;
    private String endDay;
    /**
     * Both hold the chosen option text from a wheel; initPopupPayType empties them on open, so a
     * new mode needs fresh choices.
     */
    private String timesPday;//分期次数
    private String numsPtime;   //消费次数

    /**
     * Day cells for panel 1 (start month), panel 2 (the month after it) and panel 3 (the month
     * before it); the adapters, grids, month labels and include views below use the same
     * numbering.
     */
    private List<GridViewData> _dataList1;
    private List<GridViewData> _dataList2;
    private List<GridViewData> _dataList3;

    private GridViewAdapter _adapter1;
    private GridViewAdapter _adapter2;
    private GridViewAdapter _adapter3;

    private CustomGridView _gridView1;
    private CustomGridView _gridView2;
    private CustomGridView _gridView3;

    private TextView _month1;
    private TextView _month2;
    private TextView _month3;

    /**
     * Recreated each time the dialog opens; getDateList builds one month's cells from it.
     */
    private DateLogic _logic;    //封装的日期逻辑类
    /**
     * Inclusive bounds for clickable cells, set in initTimeData and tested in judgeDate; fistDate
     * is today when the start has already begun.
     */
    private VDate fistDate; //打开日历后的第一天
    private VDate lastDate; //打开日历后的最后一天

    /**
     * Read again from the intent extras checkInDate and checkOutDate each time the dialog opens
     * and passed to getDateList; null when those extras are absent.
     */
    private VDate _checkInDate_ed;  //选择的账单日
    private VDate _checkOutDate_ed; //选择的还款日
    private View include1;
    private View include2;
    private View include3;
    private TextView pop_date_tv;

    private Dialog calendarDialog;

    /**
     * Year and month of in_startdate, plus the months before and after it with year wrap, used for
     * the dialog title while paging between panels.
     */
    private int year_start;
    private int month_start;
    private int lastShowYesr;
    private int lastShouMouse;
    private int nextShowYesr;
    private int nextShouMouse;
    /**
     * Set by onViewClicked before the dialog opens; selectDate uses it to decide whether the
     * checked cell fills startDay or endDay.
     */
    private int dateType = 0;  //1 开始日期 2 结束日期

    /**
     * The most recently clicked non-blank cell, recorded after judgeDate returns so the next click
     * can clear it; this keeps at most one checked cell across all three grids.
     */
    private List<GridViewData> lastList;
    private int lastPosition;

    //***************数据视图
    private String cardId;  //上个页面的卡Id
    private String dataPipe; //上个页面的卡类型
    private String huankuan; //上个页面的每月还款日
    @BindView(R.id.tv_Start_Date)
    TextView tvStartDate;       //开始日期
    @BindView(R.id.tv_End_Date)
    TextView tvEndDate;         //结束日期
    @BindView(R.id.tv_xiaofee_type)
    TextView tvXiaofeeType;     //消费类型
    @BindView(R.id.etMoney)
    EditText etMoney;           //金额
    /**
     * Written only by initPopupConType; it does not appear in either request map.
     */
    private int consumTypeId = -1;  //消费类型的ID标识-1未选中

    //进入页面地市
    private List<LuoDiAreaBean.CityListBean> cityAllList = new ArrayList<>();
    /**
     * cityAllList holds every city from the area response; cityPidList is refilled on province
     * confirm with the cities whose parent id equals pId, in response order.
     */
    private List<LuoDiAreaBean.CityListBean> cityPidList = new ArrayList<>();

    private String pId;     //省份Id
    private String pName;   //省份名称
    private String cName;   //城市名称

    /**
     * Pending wheel choices: each picker writes its temp field as the wheel moves and copies it
     * into the committed field only on confirm, so closing a picker keeps whatever was committed
     * when it opened.
     */
    private String tempPId;     //省份Id
    private String tempPName;
    private String tempCityName;
    private List<ConsumTypeBean> payTypeList = new ArrayList<>();
    private String payTypeName;

    /**
     * Committed deduction mode, -1 until chosen; per payTypeList, id 1 is 一扣一还 and id 2 is 多扣一还,
     * and the checks below use > 1 to mean the second mode.
     */
    private int payTypeId = -1;
    /**
     * Option lists for the daily count and the per-transaction count; they stay empty until a pay
     * mode is confirmed, which rebuilds them.
     */
    private List<ConsumTypeBean> timesPdayList = new ArrayList<>();
    private List<ConsumTypeBean> numsPtimeList = new ArrayList<>();
    private int tempPayTypeId;
    private String temppayTypeName;
    private String tempTimesPday;
    private String tempNumsPtime;

    @BindView(R.id.ll_now_province)
    LinearLayout llNowProvince;
    @BindView(R.id.tv_now_province)
    TextView tvNowProvince;
    @BindView(R.id.ll_now_city)
    LinearLayout llNowCity;
    @BindView(R.id.tv_now_city)
    TextView tvNowCity;

    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvLook)
    TextView tvLook;

    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;

    @BindView(R.id.ll_Start_Date)
    LinearLayout llStartDate;
    @BindView(R.id.ll_End_Date)
    LinearLayout llEndDate;
    @BindView(R.id.ll_time_pday)
    LinearLayout llTimePday;
    @BindView(R.id.tv_time_pday)
    TextView tvTimePday;
    @BindView(R.id.ll_num_ptime)
    LinearLayout llNumPtime;
    @BindView(R.id.tv_num_ptime)
    TextView tvNumPtime;
    /**
     * initView fills this with nine types, ids 10 to 18, the first of which becomes the default.
     */
    private List<ConsumTypeBean> conTypeList = new ArrayList<>();
    private int tempCTId;
    private String tempCTName;
    @BindView(R.id.repayment_money)
    TextView mRepaymentMoney;
    @BindView(R.id.pay_fee_money)
    TextView mPayFeeMoney;
    @BindView(R.id.pay_fee_one)
    TextView mPayFeeOne;
    @BindView(R.id.repay_fee_money)
    TextView mRepayFeeMoney;
    @BindView(R.id.all_fee_money)
    TextView mAllFeeMoney;
    @BindView(R.id.repay_cost)
    TextView mRepayCost;
    @BindView(R.id.card_min_money)
    TextView mCardMinMoney;
    @BindView(R.id.card_total_money)
    TextView mCardTotalMoney;
    @BindView(R.id.show_info)
    CheckBox mShowInfo;
    @BindView(R.id.plan_info)
    LinearLayout mPlanInfo;

    public LocationClient mLocationClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the @BindView fields resolve; initView
        // then uses those views.
        setContentView(R.layout.refund_add_plan_cj);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle("新增分期计划");
        // The three extras are card id, card type and the monthly repayment day as a day-of-month
        // string.
        cardId = getIntent().getStringExtra("id");
        dataPipe = getIntent().getStringExtra("type");
        huankuan = getIntent().getStringExtra("huankuan");
        // All three extras must be non-empty; otherwise errorOut runs and no listeners, window
        // bounds or option lists are set up.
        if (!TextUtils.isEmpty(cardId)&&!TextUtils.isEmpty(dataPipe)&&!TextUtils.isEmpty(huankuan)) {
            // EditCashierInputFilter restricts what can be typed as the amount; closing the
            // keyboard afterwards triggers a preview through setListenerFotEditText.
            etMoney.setFilters(new InputFilter[]{new EditCashierInputFilter()});
            setListenerFotEditText(etMoney);
            // The checkbox only shows or hides the fee summary; previewLuoDiPlan enables or
            // disables it depending on whether a preview succeeded.
            mShowInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mPlanInfo.setVisibility(View.VISIBLE);
                    } else {
                        mPlanInfo.setVisibility(View.GONE);
                    }
                }
            });

            //获取当前时间
            String nowDate = DateUtils.getDateToString2(System.currentTimeMillis());
            // The date is split on '-' and read by position as year, month, day, so
            // getDateToString2 must return a year-month-day form.
            String[] strDateArray = nowDate.split("-");
            String nowDay = strDateArray[2];
            String nowMonth = strDateArray[1];
            String nowYear = strDateArray[0];

            //当前时间 小于 还款日
            if (Double.parseDouble(nowDay) < Double.parseDouble(huankuan)) {
                // Today before the repayment day: the window ends on that day in the current
                // month, e.g. day 3 with repayment day 10 ends on day 10 this month.
                in_startdate = nowDate;
                in_clodate = nowYear + "-" + nowMonth + "-" + huankuan;
            } else {
                // On or after the repayment day the window ends on that day next month, e.g. day
                // 20 with repayment day 5 ends on day 5 of the following month.
                in_startdate = nowDate;
                // In month 12 the year is incremented and the month becomes 1; the Double
                // comparison also accepts a zero-padded month string.
                if (Double.parseDouble(nowMonth) == 12) {
                    in_clodate = (Integer.parseInt(nowYear) + 1) + "-1-" + huankuan;
                } else {
                    in_clodate = nowYear + "-" + (Integer.parseInt(nowMonth) + 1) + "-" + huankuan;
                }
            }
            showLog("huankuan:", huankuan);
            showLog("nowDate:", nowDate);
            showLog("nowDay:", nowDay);
            showLog("nowMonth:", nowMonth);
            showLog("nowYear:", nowYear);
            showLog("开始时间:", in_startdate);
            showLog("结束时间:", in_clodate);


            //****************************************
            //默认消费类型
            conTypeList.add(new ConsumTypeBean(10, "随机行业"));
            conTypeList.add(new ConsumTypeBean(11, "餐饮酒店"));
            conTypeList.add(new ConsumTypeBean(12, "家居建材"));
            conTypeList.add(new ConsumTypeBean(13, "百货超市"));
            conTypeList.add(new ConsumTypeBean(14, "快捷便民"));
            conTypeList.add(new ConsumTypeBean(15, "母婴服饰"));
            conTypeList.add(new ConsumTypeBean(16, "家政中介"));
            conTypeList.add(new ConsumTypeBean(17, "珠宝首饰"));
            conTypeList.add(new ConsumTypeBean(18, "旅游美容"));
            // The pending consumption type defaults to the first entry, id 10, before any picker
            // opens.
            tempCTName = conTypeList.get(0).getName();
            tempCTId = conTypeList.get(0).getId();

            //****************************************
            payTypeList.add(new ConsumTypeBean(1, "一扣一还"));
            payTypeList.add(new ConsumTypeBean(2, "多扣一还"));
            // The pending pay mode defaults to the first option, so confirming the wheel without
            // moving it commits 一扣一还.
            tempPayTypeId = payTypeList.get(0).getId();
            temppayTypeName = payTypeList.get(0).getName();
        } else {
            errorOut();
        }
    }

    @OnClick({R.id.ll_Start_Date, R.id.ll_End_Date, R.id.ll_now_province, R.id.ll_now_city, R.id.ll_pay_type,
            R.id.ll_time_pday, R.id.ll_num_ptime, R.id.tvConfirm, R.id.tvLook})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_Start_Date:    //选择开始时间
                // dateType tells selectDate which field the confirmed cell fills.
                dateType = 1;
                initPopDateWinwow();
                break;

            case R.id.ll_End_Date:
                // An end day can be picked only after a start day, because selectDate compares the
                // two and rejects equal days.
                if (startDay == null || startDay.isEmpty()) {  //当前没有选中时间
                    showToast("请先选择开始日期！");
                    return;
                }
                dateType = 2;
                initPopDateWinwow();
                break;

            case R.id.ll_pay_type:
                // The pending mode is reset to the first option on every open, so confirming
                // without scrolling commits mode 1.
                temppayTypeName = payTypeList.get(0).getName();
                tempPayTypeId = payTypeList.get(0).getId();
                initPopupPayType(payTypeList);
                break;

            case R.id.ll_time_pday:
                // These lists are empty until a pay mode is confirmed; both popups read entry 0 as
                // soon as they open.
                initPopupTimePDay(timesPdayList);
                break;

            case R.id.ll_num_ptime:
                initPopupNumsPTime(numsPtimeList);
                break;

            // Both buttons run the same validate-and-submit flow in addLuoDiPlan.
            case R.id.tvConfirm:
                addLuoDiPlan();
                break;
            case R.id.tvLook:
                addLuoDiPlan();
                break;
        }
    }

    /**
     * Validates the form in a fixed order (amount, start, end, mode, daily count, then the
     * per-transaction count in mode 2) and shows a toast for the first missing item. It then posts
     * the plan to cjPreviewMoney, and only when the response status equals "9999" does it open
     * Cj3PreviewPlanActivity with the card id, card type and the whole response bean.
     */
    private void addLuoDiPlan() {
        // Without a logged-in user there is no userid to send, so it returns without a message.
        if (MyApp.userData == null) {
            return;
        }
        //判断所选金额合法性
        if (TextUtils.isEmpty(etMoney.getText())) {
            showToast("请输入不超过两位小数点的有效分期金额！");
            return;
        }
        //判断所选日期合法性
        if (startDay == null || startDay.isEmpty()) {  //开始日期为空
            showToast("请设置开始日期！");
            return;
        }
        if (endDay == null || endDay.isEmpty()) {  //结束日期为空
            showToast("请设置结束日期！");
            return;
        }

        //判断所选扣款模式合法性
        if (payTypeId < 0) {
            showToast("请设置分期类型！");
            return;
        }
        //判断所选每日分期笔数合法性
        if (timesPday == null || timesPday.isEmpty()) {
            showToast("请设置每日分期笔数！");
            return;
        }
        //判断每笔消费次数合法性
        if (payTypeId > 1) {  //多扣一还
            // The per-transaction count is required only in mode 2; in mode 1 numsPtime is empty
            // and still goes into the map as pay_num.
            if (numsPtime == null || numsPtime.isEmpty()) {
                showToast("请设置每笔消费次数！");
                return;
            }
        }
        //生成分期数据参数
        HashMap<String, Object> map = new HashMap<>();
        // Same keys as previewLuoDiPlan's map; repay_type carries the numeric mode id and type
        // carries the card type from the intent.
        map.put("cardid", cardId);
        map.put("userid", MyApp.userData.getId());
        map.put("money", etMoney.getText().toString());
        map.put("start", startDay);
        map.put("end", endDay);
        map.put("repay_num", timesPday);
        map.put("repay_type", payTypeId);
        map.put("type", dataPipe);
        map.put("pay_num", numsPtime);

        // The progress dialog is dismissed in both the success callback and the error callback.
        showProgressDialog();
        LoaderRefundCj.getInstance().cjPreviewMoney(map).subscribe(new Action1<CjPlanBean>() {
            @Override
            public void call(CjPlanBean backBean) {
                dismissProgressDialog();
                if ("9999".equals(backBean.getStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cardid", cardId);
                    bundle.putString("type", dataPipe);
                    bundle.putSerializable("plan", backBean);
                    // onActivityResult finishes this page when a result code of 1 comes back,
                    // which ends the flow from the preview page.
                    jumpToPage(Cj3PreviewPlanActivity.class, bundle, true, 1);
                } else {
                    // Any other status shows the server message in a popup and leaves the form as
                    // it is.
                    notifyPopup(backBean.getMessage(), false, false);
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

    //TODO ----------------------------------------计划预览-------------------------------------------------

    /**
     * 设置EditText监听事件
     *
     * @param activityRootView
     */
    private void setListenerFotEditText(View activityRootView) {
        // Watches the keyboard through the amount field's view. Closing the keyboard counts as
        // finishing the amount and triggers generateList; opening it does nothing.
        new SoftKeyboardStateHelper(activityRootView).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                generateList();
            }
        });
    }

    /**
     * 生成列表
     */
    public void generateList() {
        // Shared refresh point, called after the keyboard closes and after each date, mode,
        // daily-count or per-transaction confirm. It returns silently while the amount, start,
        // end, mode or daily count is missing, so a partly filled form never reaches the server.
        if (MyApp.userData == null) {
            return;
        }
        String money = etMoney.getText().toString().trim();
        Log.e("TAG", money + "   " + startDay + "  " + endDay + "    " + payTypeId + "  " + timesPday);
        if (StringUtils.isTrimEmpty(money) || StringUtils.isTrimEmpty(startDay) || StringUtils.isTrimEmpty(endDay)  ||
                payTypeId <= 0 || StringUtils.isTrimEmpty(timesPday)) {
            return;
        }
        if (TextUtils.isEmpty(money)) {
            showToast("请输入不超过两位小数点的有效分期金额！");
            return;
        }
        // In mode 2 a missing per-transaction count shows a toast instead of returning silently,
        // because by this point the rest of the form is complete.
        if (payTypeId > 1) {  //多扣一还
            if ((numsPtime == null || numsPtime.isEmpty())) {
                showToast("请设置每笔消费次数！");
                return;
            }
        }
        previewLuoDiPlan();
    }

    /**
     * Sends the same request as addLuoDiPlan but keeps the user on the page. Success fills the fee
     * summary through initViewData, and any failure hides the summary and disables its checkbox so
     * old figures are not shown. MyApp.userData is dereferenced directly, so callers must have
     * checked it, as generateList does.
     */
    private void previewLuoDiPlan() {
        String money = etMoney.getText().toString().trim();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cardid", cardId);
        map.put("userid", MyApp.userData.getId());
        map.put("money", money);
        map.put("start", startDay);
        map.put("end", endDay);
        map.put("repay_num", timesPday);
        map.put("repay_type", payTypeId);
        map.put("type", dataPipe);
        map.put("pay_num", numsPtime);
        showProgressDialog();
        LoaderRefundCj.getInstance().cjPreviewMoney(map).subscribe(new Action1<CjPlanBean>() {
            @Override
            public void call(CjPlanBean backBean) {
                dismissProgressDialog();
                if ("9999".equals(backBean.getStatus())) {
                    initViewData(backBean.getInfo());
                } else {
                    notifyPopup(backBean.getMessage(), false, false);
                    mPlanInfo.setVisibility(View.GONE);
                    mShowInfo.setChecked(false);
                    mShowInfo.setEnabled(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissProgressDialog();
                mPlanInfo.setVisibility(View.GONE);
                mShowInfo.setChecked(false);
                mShowInfo.setEnabled(false);
                showToastFailure();
            }
        });
    }

    /**
     * Writes each fee field with its unit suffix, then shows the summary and enables and checks
     * the toggle, so the listener and the visible state agree.
     */
    private void initViewData(CjPlanBean.InfoBean infoBean) {

        mRepaymentMoney.setText(strNull(infoBean.getRepayment_money()) + "元");
        mPayFeeMoney.setText(strNull(infoBean.getPay_fee_money()) + "元");
        mPayFeeOne.setText(strNull(infoBean.getPay_fee_one()) + "元/笔");
        // The repay fee falls back in order: repay_fee_money if non-empty, otherwise
        // repayment_fee_money, otherwise the literal 0.00元.
        String repayFee = TextUtils.isEmpty(infoBean.getRepay_fee_money()) ? (TextUtils.isEmpty(infoBean
                .getRepayment_fee_money()) ? "0.00元" : infoBean.getRepayment_fee_money() + "元") : infoBean.getRepay_fee_money() +
                "元";
        mRepayFeeMoney.setText(repayFee);
        mRepayCost.setText(strNull(infoBean.getRepay_cost()) + "元/万元");
        mAllFeeMoney.setText(strNull(infoBean.getAll_fee_money()) + "元");
        mCardMinMoney.setText(strNull(infoBean.getCard_min_money()) + "元");
        // The card total is card_min_money plus all_fee_money, formatted with #0.00; e.g. 1000.5
        // and 12.3 give 1012.80. Both strings go through Double.parseDouble, which throws
        // NumberFormatException on non-numeric text.
        DecimalFormat df = new DecimalFormat("#0.00");
        double cardminMoney = Double.parseDouble(infoBean.getCard_min_money());
        double totalMoney = Double.parseDouble(infoBean.getAll_fee_money());
        double dTotalMoney = MathDoubleUtil.add(cardminMoney, totalMoney);
        String allMoney = df.format(dTotalMoney);
        mCardTotalMoney.setText(strNull(allMoney) + "元");

        mPlanInfo.setVisibility(View.VISIBLE);
        mShowInfo.setEnabled(true);
        mShowInfo.setChecked(true);
    }

    //TODO ------------------------------------------选择日期-----------------------------------------------

    //#__ 日历数据初始化 ------------------------
    private void initPopDateWinwow() {
        // Builds a fresh dialog each time: a new DateLogic, new lists and adapters, three month
        // panels of which only the start month is visible, and handlers for Close, Confirm and the
        // arrows. Empty window bounds stop it with a toast.
        if (in_startdate.isEmpty()) {
            showToast("获取时间数据失败");
            return;
        }
        if (in_clodate.isEmpty()) {
            showToast("获取时间数据失败");
            return;
        }

        _logic = new DateLogic();
        _checkInDate_ed = (VDate) getIntent().getSerializableExtra("checkInDate");
        _checkOutDate_ed = (VDate) getIntent().getSerializableExtra("checkOutDate");

        View view = LayoutInflater.from(this).inflate(R.layout.popup_date_select, null);
        _dataList1 = new ArrayList<>();
        _dataList2 = new ArrayList<>();
        _dataList3 = new ArrayList<>();

        // All three adapters receive the same clickable bounds later, in initTimeData.
        _adapter1 = new GridViewAdapter(this, _checkInDate, _dataList1);
        _adapter2 = new GridViewAdapter(this, _checkInDate, _dataList2);
        _adapter3 = new GridViewAdapter(this, _checkInDate, _dataList3);

        include1 = view.findViewById(R.id.pop_date_include1);
        include2 = view.findViewById(R.id.pop_date_include2);
        include3 = view.findViewById(R.id.pop_date_include3);

        pop_date_tv = (TextView) view.findViewById(R.id.pop_date_tv);
        TextView pop_date_close = (TextView) view.findViewById(R.id.tvClose);    //关闭
        TextView pop_date_confirm = (TextView) view.findViewById(R.id.tvConfirm);//确定
        ImageView pop_date_left = (ImageView) view.findViewById(R.id.ivLast);
        ImageView pop_date_right = (ImageView) view.findViewById(R.id.ivNext);

        // Only panel 1, the start month, is visible at first, which matches _clickPosition 1.
        include2.setVisibility(View.GONE);
        include3.setVisibility(View.GONE);

        _gridView1 = (CustomGridView) include1.findViewById(R.id.include_date_gridview);
        _gridView2 = (CustomGridView) include2.findViewById(R.id.include_date_gridview);
        _gridView3 = (CustomGridView) include3.findViewById(R.id.include_date_gridview);

        _month1 = (TextView) include1.findViewById(R.id.include_date_month);
        _month2 = (TextView) include2.findViewById(R.id.include_date_month);
        _month3 = (TextView) include3.findViewById(R.id.include_date_month);

        _gridView1.setAdapter(_adapter1);
        _gridView2.setAdapter(_adapter2);
        _gridView3.setAdapter(_adapter3);

        // initTimeData needs the lists, adapters, grids and pop_date_tv created above, so it must
        // run after them.
        initTimeData();

        pop_date_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Resetting to 1 keeps the page index in step with the next dialog, which always
                // opens on the start month.
                calendarDialog.dismiss();
                _clickPosition = 1;
            }
        });

        pop_date_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                _clickPosition = 1;
                // selectDate may reject the pick and leave the dialog open; generateList runs
                // either way and returns early if fields are still missing.
                selectDate();
                generateList();
            }
        });

        pop_date_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLastMonth();
            }
        });

        pop_date_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNextMonth();
            }
        });

        // Touches outside do not cancel it, so the dialog closes only through Close or an accepted
        // Confirm.
        calendarDialog = new Dialog(this, R.style.ShopbagDialogStyle);
        calendarDialog.setContentView(view);
        calendarDialog.setCanceledOnTouchOutside(false);
        calendarDialog.show();
    }

    //初始化数据
    private void initTimeData() {

        // Reads the window bounds, fills the three month lists, sets the clickable range and
        // attaches the grid click handlers. It checks the bounds again because it parses both
        // strings.
        if (in_startdate.isEmpty()) {
            return;
        }

        if (in_clodate.isEmpty()) {
            return;
        }

        // Both strings are split on '-' and parsed by position, so each must have three numeric
        // parts.
        String[] strDateArray = in_startdate.split("-");    //分割开始日期
        String[] clodate = in_clodate.split("-");            //分割还款日

        year_start = Integer.parseInt(strDateArray[0].toString());
        month_start = Integer.parseInt(strDateArray[1].toString());
        int day_start = Integer.parseInt(strDateArray[2].toString());

        Integer.parseInt(clodate[0].toString());
        int month_end = Integer.parseInt(clodate[1].toString());
        int day_end = Integer.parseInt(clodate[2].toString());

        int evailMaxDay;

        // Months are compared as text of the parsed ints. In the same month the allowed days are
        // end day minus start day. Across months they are the days left in the start month plus
        // the end day, e.g. start day 20 in a 30-day month with end day 5 gives 30 - 20 + 5 = 15.
        if (("" + month_end).equals("" + month_start)) {    //是同一月
            evailMaxDay = day_end - day_start;
        } else {
            int maxMonthDay = CalendarUtil.getMonthMaxDay(year_start, month_start);//开始月最大天数
            evailMaxDay = maxMonthDay - day_start + day_end;
        }

        pop_date_tv.setText(month_start + "月，" + year_start);

        // The next month wraps 12 to 1 of the following year, and the previous month wraps 1 to 12
        // of the prior year.
        if (month_start == 12) {
            nextShouMouse = 1;
            nextShowYesr = year_start + 1;
        } else {
            nextShouMouse = month_start + 1;
            nextShowYesr = year_start;
        }

        if (month_start == 1) {
            lastShouMouse = 12;
            lastShowYesr = year_start - 1;
        } else {
            lastShouMouse = month_start - 1;
            lastShowYesr = year_start;
        }

        //赋值
        _dataList1.addAll(_logic.getDateList(year_start, month_start, _checkInDate_ed, _checkOutDate_ed));

        // Panel 2 gets the following month and panel 3 the preceding one, with the same year wrap
        // as the labels.
        if (month_start == 12) {
            _dataList2.addAll(_logic.getDateList(year_start + 1, 1, _checkInDate_ed, _checkOutDate_ed));
        } else {
            _dataList2.addAll(_logic.getDateList(year_start, month_start + 1, _checkInDate_ed, _checkOutDate_ed));
        }

        if (month_start == 1) {
            _dataList3.addAll(_logic.getDateList(year_start - 1, 12, _checkInDate_ed, _checkOutDate_ed));
        } else {
            _dataList3.addAll(_logic.getDateList(year_start, month_start - 1, _checkInDate_ed, _checkOutDate_ed));
        }

        //可选的第一天：开始日期已过则取今天
        long currentTime = System.currentTimeMillis();
        // If the start has already begun, the first clickable day is today cut to midnight by
        // formatting as yyyy-MM-dd and parsing back; otherwise it is the start itself.
        long inSTime = CalendarUtil.getMilliSecondsFromDate(in_startdate);
        if (currentTime >= inSTime) {
            String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            long ct = CalendarUtil.getMilliSecondsFromDate(curDate);
            Date date = new Date(ct);
            fistDate = new VDate(date);
        } else {
            long ct = CalendarUtil.getMilliSecondsFromDate(in_startdate);
            Date date = new Date(ct);
            fistDate = new VDate(date);
        }
        //------将时间累计至最大天数，并构成VDate
        long ct = (CalendarUtil.getMilliSecondsFromDate(in_startdate)) + (DAY_IN_MILLIS * evailMaxDay);
        // lastDate is in_startdate plus evailMaxDay whole days; with the 15-day example above it
        // falls 15 days after the start.
        Date date = new Date(ct);
        lastDate = new VDate(date);

        // The adapters get the bounds to mark out-of-range days, and judgeDate applies the same
        // bounds to clicks.
        _adapter1.setBetweenDate(fistDate, lastDate);
        _adapter3.setBetweenDate(fistDate, lastDate);
        _adapter2.setBetweenDate(fistDate, lastDate);

        // Each grid handler marks the cell through judgeDate first and only then records it as
        // lastList and lastPosition, so judgeDate still sees the previous pick when it clears it.
        // Blank cells, day -1, are not recorded.
        _gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int day = _dataList1.get(position).getDay();
                judgeDate(day, position, _dataList1);

                if (day != -1) {    //空格不算一次选择
                    lastPosition = position;
                    lastList = _dataList1;
                }

            }
        });

        _gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int day = _dataList2.get(position).getDay();
                judgeDate(day, position, _dataList2);

                if (day != -1) {    //空格不算一次选择
                    lastPosition = position;
                    lastList = _dataList2;
                }
            }
        });

        _gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int day = _dataList3.get(position).getDay();
                judgeDate(day, position, _dataList3);

                if (day != -1) {    //空格不算一次选择
                    lastPosition = position;
                    lastList = _dataList3;
                }

            }
        });
    }

    /**
     * Toggles one cell. An unchecked cell inside fistDate..lastDate becomes checked (1), a checked
     * cell becomes unchecked (0), and out-of-range cells stay as they are. It then clears the
     * previously clicked cell and refreshes all three adapters, because the old and new cells can
     * sit in different grids.
     */
    private void judgeDate(int day, int position, List<GridViewData> _dataList) {

        if (day == -1) {
            return;
        }

        VDate vDate = _dataList.get(position).getvDate();
        if (vDate != null) {    //点击当前位置时间不为空
            if (1 != _dataList.get(position).getCheckType()) {    //当前位置是未选中
                if (vDate != null) {
                    //返回负数-上值小  返回0-上值等于下值  返回正数-上值大
                    if (fistDate.compare(vDate) <= 0 && lastDate.compare(vDate) >= 0) { //可点击
                        // compare follows the sign rule in the note above, so the range is
                        // inclusive at both ends.
                        _dataList.get(position).setCheckType(1);
                    }
                }

            } else {
                _dataList.get(position).setCheckType(0);
            }

        }
        // lastPosition starts at 0 and lastList at null, so the first click after the page opens
        // clears nothing.
        if (lastList != null && lastPosition >= 0) {    //恢复上一个时间未被选中状态
            lastList.get(lastPosition).setCheckType(0);
        }

        _adapter1.notifyDataSetChanged();
        _adapter2.notifyDataSetChanged();
        _adapter3.notifyDataSetChanged();

    }

    /**
     * Pages back through panel indexes 2, 1, 0 (next, start, previous month) and stops at 0; each
     * index shows a single panel and sets the title to that month.
     */
    private void clickLastMonth() {
        if (_clickPosition <= 0) {
            return;
        }
        _clickPosition--;

        if (_clickPosition == 0) {
            include1.setVisibility(View.GONE);
            include2.setVisibility(View.GONE);
            include3.setVisibility(View.VISIBLE);
            pop_date_tv.setText(lastShouMouse + "月，" + lastShowYesr);
        } else if (_clickPosition == 1) {
            include1.setVisibility(View.VISIBLE);
            include2.setVisibility(View.GONE);
            include3.setVisibility(View.GONE);
            pop_date_tv.setText(month_start + "月，" + year_start);
        } else if (_clickPosition == 2) {
            include1.setVisibility(View.GONE);
            include2.setVisibility(View.VISIBLE);
            include3.setVisibility(View.GONE);
            pop_date_tv.setText(nextShouMouse + "月，" + nextShowYesr);
        }
    }

    /**
     * Mirrors clickLastMonth in the other direction and stops at index 2.
     */
    private void clickNextMonth() {
        if (_clickPosition >= 2) {
            return;
        }
        _clickPosition++;

        if (_clickPosition == 0) {
            include1.setVisibility(View.GONE);
            include2.setVisibility(View.GONE);
            include3.setVisibility(View.VISIBLE);
            pop_date_tv.setText(lastShouMouse + "月，" + lastShowYesr);
        } else if (_clickPosition == 1) {
            include1.setVisibility(View.VISIBLE);
            include2.setVisibility(View.GONE);
            include3.setVisibility(View.GONE);
            pop_date_tv.setText(month_start + "月，" + year_start);
        } else if (_clickPosition == 2) {
            include1.setVisibility(View.GONE);
            include2.setVisibility(View.VISIBLE);
            include3.setVisibility(View.GONE);
            pop_date_tv.setText(nextShouMouse + "月，" + nextShowYesr);
        }
    }

    /**
     * Takes the first checked cell in each list, in panel order 1, 2, 3, and formats it as
     * year-month-day into startDay or endDay according to dateType; a later list overwrites an
     * earlier one. Because judgeDate keeps one checked cell, at most one list contributes. On
     * success it updates the label, closes the dialog and clears countDanDay.
     */
    private void selectDate() {
        //遍历一次集合得到选中时间
        for (int i = 0; i < _dataList1.size(); i++) {
            if (_dataList1.get(i).getCheckType() == 1) {
                switch (dateType) {
                    case 1:    //组装当前选择的第一天
                        startDay = (_dataList1.get(i).getvDate().getYear()) + "-" + _dataList1.get(i)
                                .getvDate().getMonth() + "-" + _dataList1.get(i).getvDate().getDay();
                        break;
                    case 2:
                        endDay = (_dataList1.get(i).getvDate().getYear()) + "-" +  _dataList1.get(i)
                                .getvDate().getMonth() + "-" + _dataList1.get(i).getvDate().getDay();
                        break;
                }
                countDanDay++;
                break;
            }
        }
        for (int i = 0; i < _dataList2.size(); i++) {
            if (_dataList2.get(i).getCheckType() == 1) {
                switch (dateType) {
                    case 1:    //组装当前选择的第一天
                        startDay = _dataList2.get(i).getvDate().getYear() + "-" + _dataList2.get(i)
                                .getvDate().getMonth() + "-" + _dataList2.get(i).getvDate().getDay();
                        break;
                    case 2:
                        endDay = _dataList2.get(i).getvDate().getYear() + "-" + _dataList2.get(i)
                                .getvDate().getMonth() + "-" + _dataList2.get(i).getvDate().getDay();

                        break;
                }
                countDanDay++;
                break;
            }
        }
        for (int i = 0; i < _dataList3.size(); i++) {
            if (_dataList3.get(i).getCheckType() == 1) {
                switch (dateType) {
                    case 1:    //组装当前选择的第一天
                        startDay = _dataList3.get(i).getvDate().getYear() + "-" + _dataList3.get(i)
                                .getvDate().getMonth() + "-" + _dataList3.get(i).getvDate().getDay();
                        break;
                    case 2:
                        endDay = _dataList3.get(i).getvDate().getYear() + "-" + _dataList3.get(i)
                                .getvDate().getMonth() + "-" + _dataList3.get(i).getvDate().getDay();
                        break;
                }
                countDanDay++;
                break;
            }
        }

        //添加到页面标签
        if (countDanDay == 0) {
            // countDanDay is reset to 0 after a successful pick, at the end of this method, and
            // when an equal end date is rejected.
            showToast("至少选择一天");
            return;
        }
        // Start and end are compared as strings, and both come from the same VDate formatting, so
        // equal days give equal text.
        switch (dateType) {
            case 1:
                tvStartDate.setText(startDay);
                break;
            case 2:
                // An end date equal to startDay is rejected: endDay goes back to the shown
                // tvEndDate, the count is cleared, and the dialog stays open.
                if (endDay.equals(startDay)) {
                    endDay = tvEndDate.getText().toString();
                    countDanDay = 0;
                    showToast("结束日期不能与开始日期相同！");
                    return;
                }
                tvEndDate.setText(endDay);
                break;
        }
        calendarDialog.dismiss();

        countDanDay = 0;

    }


    //TODO ------------------------------------------消费类型-----------------------------------------------
    private void initPopupConType(List<ConsumTypeBean> listBean) {
        // Commits the first consumption type at once and then shows a bottom wheel of names;
        // confirm commits the pending choice, while close keeps the first. The wheel is given an
        // offset of 2, and its reported index is reduced by 2 to index listBean.
        tempCTName = listBean.get(0).getName();
        tempCTId = listBean.get(0).getId();
        consumTypeId = tempCTId;
        tvXiaofeeType.setText(tempCTName);

        List<String> list = new ArrayList<>();
        for (ConsumTypeBean bean : listBean) {
            list.add(bean.getName());
        }

        final View popView = View.inflate(this, R.layout.popup_select, null);
        final PopupWindow conTypePopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);

        WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) popView.findViewById(R.id.ivClose);
        TextView tvConfirm = (TextView) popView.findViewById(R.id.tvConfirm);

        wheelView.setOffset(2);
        wheelView.setItems(list);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tempCTName = item;
                // With the offset of 2, a reported index of 2 maps to listBean entry 0.
                tempCTId = listBean.get(selectedIndex - 2).getId();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conTypePopupWindow.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                consumTypeId = tempCTId;
                tvXiaofeeType.setText(tempCTName);
                conTypePopupWindow.dismiss();
            }
        });

        // A focusable popup receives touches and the back key; it fills the screen and slides in
        // with popwin_anim_style1.
        conTypePopupWindow.setFocusable(true);
        conTypePopupWindow.setContentView(popView);
        conTypePopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        //在底部显示
        conTypePopupWindow.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    //TODO ------------------------------------------选地址-----------------------------------------------
    private void getProvince() {
        // Fetches provinces and cities with the user id and parses the JSON with fastjson. On
        // status "9999" with a non-empty province list it stores all cities, sets the pending
        // province to the first entry and opens the province wheel. A null body, a missing list,
        // another status or a network error each end in the same retry toast.
        showProgressDialog();
        Map<String, String> mMapParams = new ArrayMap<>();
        mMapParams.put("userid", MyApp.userData.getId());
        XUtil.Get("http://app.example//index.php/Api/DyRepay/area.html", mMapParams, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取省返回:", result);
                LuoDiAreaBean areaBean = JSONObject.parseObject(result, LuoDiAreaBean.class);
                if (areaBean == null || areaBean.getProvinceList() == null) {
                    showToast("获取省数据失败,请重试");
                    return;
                }else {
                    if ("9999".equals(areaBean.getStatus())) {
                        if (areaBean.getProvinceList() != null && !areaBean.getProvinceList().isEmpty()) {
                            tempPName = areaBean.getProvinceList().get(0).getValue();   //填充默认名称
                            tempPId = areaBean.getProvinceList().get(0).getId();

                            cityAllList = areaBean.getCityList();
                            initPopupProvince(areaBean.getProvinceList());
                        }
                    }else {
                        showToast("获取省数据失败,请重试");
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToast("获取省数据失败,请重试");
                dismissProgressDialog();
                showLog("请求获取省返回:", "失败" + ex.toString());
            }

        });
    }

    /**
     * Province wheel. Confirm filters cityAllList down to the cities whose parent id equals the
     * chosen province id, shows the province name, sets the pending city to the first match and
     * clears the committed city so it must be picked again.
     */
    private void initPopupProvince(List<LuoDiAreaBean.ProvinceListBean> listBean) {
        List<String> list = new ArrayList<>();
        for (LuoDiAreaBean.ProvinceListBean bean : listBean) {
            list.add(bean.getValue());
        }

        final View pop_province = View.inflate(this, R.layout.popup_select, null);
        final PopupWindow provincePopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);

        WheelView wheelView = (WheelView) pop_province.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) pop_province.findViewById(R.id.ivClose);
        TextView tvConfirm = (TextView) pop_province.findViewById(R.id.tvConfirm);

        wheelView.setOffset(2);
        wheelView.setItems(list);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tempPName = item;
                tempPId = listBean.get(selectedIndex - 2).getId();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                provincePopupWindow.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cityPidList.clear();
                pId = tempPId;
                for (int i = 0; i < cityAllList.size(); i++) {
                    // equals is called on each city's parent id, so every city entry needs a
                    // non-null parentId.
                    if (cityAllList.get(i).getParentId().equals(pId)) {
                        cityPidList.add(cityAllList.get(i));
                    }
                }
                pName = tempPName;
                tvNowProvince.setText(tempPName);   //设置名称

                // get(0) needs at least one city under the chosen province.
                tempCityName = cityPidList.get(0).getValue();
                cName = null;
                tvNowCity.setText("");//设置名称
                provincePopupWindow.dismiss();
            }
        });

        provincePopupWindow.setFocusable(true);
        provincePopupWindow.setContentView(pop_province);
        provincePopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        //在底部显示
        provincePopupWindow.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    /**
     * City wheel over the given list. Only the name is tracked, so confirm sets cName and the
     * label but no city id.
     */
    private void initPopupCity(List<LuoDiAreaBean.CityListBean> listBean) {
        List<String> list = new ArrayList<>();
        for (LuoDiAreaBean.CityListBean bean : listBean) {
            list.add(bean.getValue());
        }

        final View pop_city = View.inflate(this, R.layout.popup_select, null);
        final PopupWindow cityPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);

        WheelView wheelView = (WheelView) pop_city.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) pop_city.findViewById(R.id.ivClose);
        TextView tvConfirm = (TextView) pop_city.findViewById(R.id.tvConfirm);

        wheelView.setOffset(2);
        wheelView.setItems(list);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tempCityName = item;
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityPopupWindow.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cName = tempCityName;
                tvNowCity.setText(tempCityName);   //设置名称
                cityPopupWindow.dismiss();
            }
        });
        cityPopupWindow.setFocusable(true);
        cityPopupWindow.setContentView(pop_city);
        cityPopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        //在底部显示
        cityPopupWindow.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    //TODO ------------------------------------------分期类型-----------------------------------------------

    private void initPopupPayType(List<ConsumTypeBean> listBean) {
        // Clears the daily and per-transaction counts and their labels on open, even if the picker
        // is then closed, because their options depend on the mode. Confirm commits the mode,
        // shows the daily-count row, rebuilds the option lists and calls generateList, which
        // returns early because timesPday is now empty.
        timesPday = "";
        tvTimePday.setText(timesPday);
        numsPtime = "";
        tvNumPtime.setText(numsPtime);

        List<String> list = new ArrayList<>();
        for (ConsumTypeBean bean : listBean) {
            list.add(bean.getName());
        }

        final View popView = View.inflate(this, R.layout.popup_select, null);
        final PopupWindow payTypePopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);

        WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) popView.findViewById(R.id.ivClose);
        TextView tvConfirm = (TextView) popView.findViewById(R.id.tvConfirm);

        wheelView.setOffset(2);
        wheelView.setItems(list);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                temppayTypeName = item;
                tempPayTypeId = listBean.get(selectedIndex - 2).getId();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payTypePopupWindow.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                payTypeName = temppayTypeName;
                tvPayType.setText(payTypeName);
                payTypeId = tempPayTypeId;

                payTypePopupWindow.dismiss();

                //更改扣款类型刷新扣款次数
                llTimePday.setVisibility(View.VISIBLE);
                // Mode 2 offers daily counts 1 or 2 and per-transaction counts 2 or 3 and shows
                // that row. Mode 1 offers daily counts 1 to 3 and hides the row; numsPtimeList
                // keeps whatever it held before.
                if (payTypeId > 1) {
                    timesPdayList.clear();
                    numsPtimeList.clear();
                    timesPdayList.add(new ConsumTypeBean(1, "1"));
                    timesPdayList.add(new ConsumTypeBean(2, "2"));

                    numsPtimeList.add(new ConsumTypeBean(1, "2"));
                    numsPtimeList.add(new ConsumTypeBean(2, "3"));

                    llNumPtime.setVisibility(View.VISIBLE);
                    tempTimesPday = timesPdayList.get(0).getName();
                    tempNumsPtime = numsPtimeList.get(0).getName();
                } else {
                    timesPdayList.clear();
                    timesPdayList.add(new ConsumTypeBean(1, "1"));
                    timesPdayList.add(new ConsumTypeBean(2, "2"));
                    timesPdayList.add(new ConsumTypeBean(3, "3"));
                    tempTimesPday = timesPdayList.get(0).getName();
                    llNumPtime.setVisibility(View.GONE);
                }
                generateList();
            }
        });
        payTypePopupWindow.setFocusable(true);
        payTypePopupWindow.setContentView(popView);
        payTypePopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        //在底部显示
        payTypePopupWindow.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    private void initPopupTimePDay(List<ConsumTypeBean> listBean) {
        // Commits the first option on open, so a daily count stays set even if the picker is
        // closed. It needs a non-empty list, which a confirmed pay mode provides. Confirm commits
        // the wheel choice and refreshes the preview.
        tempTimesPday = listBean.get(0).getName();
        timesPday = tempTimesPday;
        tvTimePday.setText(timesPday);
        List<String> list = new ArrayList<>();
        for (ConsumTypeBean bean : listBean) {
            list.add(bean.getName());
        }

        final View popView = View.inflate(this, R.layout.popup_select, null);
        final PopupWindow timesPDayPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);

        WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) popView.findViewById(R.id.ivClose);
        TextView tvConfirm = (TextView) popView.findViewById(R.id.tvConfirm);

        wheelView.setOffset(2);
        wheelView.setItems(list);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Only the option text is kept; the option's id is not used.
                tempTimesPday = item;
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timesPDayPopupWindow.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                timesPday = tempTimesPday;
                tvTimePday.setText(timesPday);   //设置名称
                timesPDayPopupWindow.dismiss();

                generateList();
            }
        });
        timesPDayPopupWindow.setFocusable(true);
        timesPDayPopupWindow.setContentView(popView);
        timesPDayPopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        //在底部显示
        timesPDayPopupWindow.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    private void initPopupNumsPTime(List<ConsumTypeBean> listBean) {
        // Works like initPopupTimePDay for the per-transaction count: the first option is
        // committed on open, and confirm commits the wheel choice and calls generateList.
        tempNumsPtime = listBean.get(0).getName();
        numsPtime = tempNumsPtime;
        tvNumPtime.setText(numsPtime);

        List<String> list = new ArrayList<>();
        for (ConsumTypeBean bean : listBean) {
            list.add(bean.getName());
        }

        final View popView = View.inflate(this, R.layout.popup_select, null);
        final PopupWindow numsPTimePopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);

        WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) popView.findViewById(R.id.ivClose);
        TextView tvConfirm = (TextView) popView.findViewById(R.id.tvConfirm);

        wheelView.setOffset(2);
        wheelView.setItems(list);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tempNumsPtime = item;
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numsPTimePopupWindow.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                numsPtime = tempNumsPtime;
                tvNumPtime.setText(numsPtime);   //设置名称
                numsPTimePopupWindow.dismiss();
                generateList();
            }
        });
        numsPTimePopupWindow.setFocusable(true);
        numsPTimePopupWindow.setContentView(popView);
        numsPTimePopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        //在底部显示
        numsPTimePopupWindow.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    private boolean isMoney(String m_str) {
        // Empty input gives false. Otherwise the string must be only digits and also match the
        // second pattern, which rejects leading zeros, so "0" and "120" pass while "012" fails.
        if (TextUtils.isEmpty(m_str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");      //非负整数
        Matcher matcher = pattern.matcher(m_str);
        if (matcher.matches()) {
            String eL = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";  //2位小数
            Pattern put = Pattern.compile(eL);
            Matcher mat = put.matcher(m_str);
            if (mat.matches()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of 1 closes this page, whatever the request code, including a return
        // from the preview page opened in addLuoDiPlan.
        if (resultCode == 1) {
            finish();
        }
    }


}
