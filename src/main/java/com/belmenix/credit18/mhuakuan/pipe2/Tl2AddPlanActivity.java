/*
 * Collects the inputs for a new installment plan: repayment days, total amount, payments per day,
 * consumption type and area. When submitted, it sends them to the add call and on success opens
 * the preview screen. The repayment window runs from today to the next repayment day. initView
 * works out that window, and the calendar dialog (initPopWinwow, initTimeData, judgeDate,
 * selectDate) limits day selection to it. The type, province and city pickers fetch their lists
 * from LoaderRefundTl and share one wheel popup built by showWheel. The draft stays on the server
 * until the preview result comes back; onActivityResult either closes this screen or clears that
 * draft.
 */
package com.belmenix.credit18.mhuakuan.pipe2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderRefundTl;
import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mhuakuan.adapter.date.GridViewAdapter;
import com.belmenix.credit18.mhuakuan.bean.date.DateLogic;
import com.belmenix.credit18.mhuakuan.bean.date.GridViewData;
import com.belmenix.credit18.mhuakuan.bean.date.VDate;
import com.belmenix.credit18.mhuakuan.pipe2.bean.TlAddBean;
import com.belmenix.credit18.mhuakuan.pipe2.bean.TlAreaCodeBean;
import com.belmenix.credit18.mhuakuan.pipe2.bean.TlMccNameBean;
import com.belmenix.credit18.utils.DateUtils;
import com.belmenix.credit18.utils.date.CalendarUtil;
import com.belmenix.credit18.view.CustomGridView;
import com.belmenix.credit18.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 通联 添加分期计划：还款日期、总金额、每日笔数、消费类型、消费地区，生成后去预览
 */
public class Tl2AddPlanActivity extends BaseSwipeActivity {
    /**
     * Shows the chosen days joined with commas; it is also the anchor view for the wheel popup in
     * showWheel.
     */
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.etMoney)
    EditText etMoney;
    /**
     * Always mirrors number; the minus button reads its text back rather than trusting the field.
     */
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tv_xiaofee_type)
    TextView tvXiaofeeType;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.tvCity)
    TextView tvCity;

    /**
     * All three come from the launching intent and are required. huankuan is the repayment day of
     * the month and is parsed as a number when the date window is built.
     */
    private String cardId, pipeType, huankuan;
    /**
     * Payments per day; the stepper keeps it at 1 or above.
     */
    private int number = 1;
    //消费类型
    private List<TlMccNameBean.MccNameBean> mccList;
    /**
     * Set only when the type wheel is confirmed; submit is blocked while it is empty.
     */
    private String mccId;
    //选中的省、市地区码
    private String provinceCode;
    /**
     * Cleared whenever a new province is confirmed, so a city from another province can't be sent.
     */
    private String cityCode;
    /**
     * One shared field for every wheel popup; each showWheel call replaces it, and the confirm and
     * close listeners dismiss whichever popup was shown last.
     */
    private PopupWindow selectPopupWindow;

    /**
     * ButterKnife must bind before initView runs, because initView writes to tvNumber.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_add_plan_tl);
        ButterKnife.bind(this);
        initTitle("新增分期计划");
        initView();
    }

    /**
     * Dismisses a wheel popup that is still showing so it does not outlive the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectPopupWindow != null) {
            selectPopupWindow.dismiss();
        }
    }

    /**
     * Reads the three required extras and computes in_startdate and in_clodate; if any extra is
     * missing or empty, it calls errorOut and stops before any date is set.
     */
    @Override
    protected void initView() {
        super.initView();
        cardId = getIntent().getStringExtra("id");
        if (cardId == null || cardId.isEmpty()) {
            errorOut();
            return;
        }

        pipeType = getIntent().getStringExtra("type");
        if (pipeType == null || pipeType.isEmpty()) {
            errorOut();
            return;
        }

        huankuan = getIntent().getStringExtra("huankuan");
        if (huankuan == null || huankuan.isEmpty()) {
            errorOut();
            return;
        }

        // Keeps the text in step with number's starting value of 1.
        tvNumber.setText("1");

        // The result is split on "-" below and read as year, month and day at indexes 0, 1 and 2.
        String nowDate=DateUtils.getDateToString2(System.currentTimeMillis());

        String nowDay=nowDate.split("-")[2];
        String nowMonth=nowDate.split("-")[1];
        String nowYear=nowDate.split("-")[0];
        //比较现在的天数和还款天数
        if (Double.parseDouble(nowDay)<Double.parseDouble(huankuan)){
            //本月的还款日为结束日期
            in_startdate=nowDate;
            // Today's day is before the repayment day, so the window ends this month. For example,
            // on day 20 with huankuan 25 it ends on day 25 of the current month; on day 25 itself
            // the else branch applies and the window runs into next month.
            in_clodate=nowYear+"-"+nowMonth+"-"+huankuan;
        } else { //要到下个月的时间部位
            in_startdate=nowDate;
            // December rolls over to month 1 of the next year. For example, with month 12 and
            // huankuan 5, the end is (year+1)-1-5.
            if (Double.parseDouble(nowMonth)==12){
                //需要进到下一年的时间
                int needYear=Integer.parseInt(nowYear)+1;
                in_clodate=needYear+"-1-"+huankuan;
            } else {
                int needMonth=Integer.parseInt(nowMonth)+1;
                // Month numbers are built without zero padding, so initTimeData splits this string
                // and parses each part as an int.
                in_clodate=nowYear+"-"+needMonth+"-"+huankuan;
            }

        }


        // These logs only trace the derived window; nothing reads them back.
        showLog("huankuan:",huankuan);
        showLog("nowDate:",nowDate);
        showLog("nowDay:",nowDay);
        showLog("nowMonth:",nowMonth);
        showLog("nowYear:",nowYear);

        showLog("开始时间:",in_startdate);
        showLog("结束时间:",in_clodate);

    }

    /**
     * One handler for every control on the form; the confirm and look buttons share the same
     * validation and submit path.
     */
    @OnClick({R.id.llDate, R.id.ivJian, R.id.ivJia, R.id.tvConfirm, R.id.tvLook, R.id.llProvince, R.id.llCity, R.id.ll_xiaofee_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivJia:
                // Increments the field directly; ivJian re-reads the text first, so both buttons
                // stay consistent with what is displayed.
                number++;
                tvNumber.setText(String.valueOf(number));
                break;
            case R.id.ivJian:
                // A value of 1 or less is pinned at 1 and nothing is subtracted, so the count
                // never drops to zero.
                number = Integer.parseInt(tvNumber.getText().toString());
                if (number <= 1) {
                    number = 1;
                    tvNumber.setText("1");
                    break;
                }
                number--;
                tvNumber.setText(String.valueOf(number));
                break;
            case R.id.llDate:
                //弹出日期选择
                initPopWinwow();
                break;
            case R.id.ll_xiaofee_type:
                // The type list is fetched once and cached in mccList; later taps reuse it without
                // a network call.
                if (mccList == null) {
                    getMccName();
                } else {
                    initPopupMcc();
                }
                break;
            case R.id.llProvince:
                // An empty pid asks for the province list; getArea treats any non-empty pid as a
                // request for that province's cities.
                getArea("");
                break;
            case R.id.llCity:
                // Cities depend on provinceCode, so the picker is refused until a province has
                // been confirmed.
                if (TextUtils.isEmpty(provinceCode)) {
                    showToast("请先选择省份");
                    return;
                }
                getArea(provinceCode);
                break;
            case R.id.tvConfirm:
            case R.id.tvLook:
                // Checks both the displayed text and dayList, because dayList is rebuilt on every
                // calendar confirm and can be empty even if older text is still shown.
                if (TextUtils.isEmpty(tvDate.getText().toString()) || dayList == null || dayList.isEmpty()) {
                    showToast("请选择还款日期");
                    return;
                }
                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    showToast("请输入还款总金额");
                    return;
                }
                if (TextUtils.isEmpty(mccId)) {
                    showToast("请选择消费类型");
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
                // Fields are checked in a fixed order (days, amount, type, province, city), and
                // only the first missing one is reported.
                addPlan(etMoney.getText().toString(), tvNumber.getText().toString());
                break;
        }
    }

    /**
     * 生成通联计划草稿，成功后去预览
     */
    private void addPlan(String money, String num) {
        // Without a logged-in user there is no userid to send, so the request is skipped silently.
        if (MyApp.userData == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("cardid", cardId);
        map.put("money", money);
        map.put("num", num);
        // Joins dayList with commas and no trailing separator; for example, ["2-3","2-5"] becomes
        // "2-3,2-5". The order follows selectDate: current month, then next month, then previous
        // month.
        String date = "";
        for (String s : dayList) {
            if (date.isEmpty()) {
                date += s;
            } else {
                date += "," + s;
            }
        }
        map.put("date", date);
        // Only the city code is sent as the area; provinceCode is needed only to pick the city.
        map.put("area", cityCode);
        map.put("mccid", mccId);
        showProgressDialog();
        // The progress dialog is dismissed in both the success and the error callback, so it never
        // stays up after the call ends.
        LoaderRefundTl.getInstance().add(map).subscribe(new Action1<TlAddBean>() {
            @Override
            public void call(TlAddBean bean) {
                dismissProgressDialog();
                // Status "9999" is treated as success here; any other status shows the server
                // message in a popup and keeps the form as it is.
                if ("9999".equals(bean.getStatus())) {
                    Bundle paramsBundle = new Bundle();
                    paramsBundle.putString("id", cardId);
                    // onActivityResult handles request code 1, which is the value passed here, to
                    // learn whether the preview was submitted.
                    jumpToPage(Tl3PreviewPlanActivity.class, paramsBundle, true, 1);
                } else {
                    notifyPopup(bean.getMessage(), false, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissProgressDialog();
                // A network or parse failure shows a generic toast and logs the throwable; the
                // form keeps its values for a retry.
                showToastFailure();
                showLog("请求添加分期计划返回:", "失败" + throwable.toString());
            }
        });
    }

    /**
     * 预览页没有提交就返回：丢弃这次生成的草稿
     */
    private void clearPreview() {
        // Sends only userid and cardId; the server-side draft is identified by that pair, and the
        // result is only logged.
        if (MyApp.userData == null) {
            return;
        }
        // Both callbacks only log, so a failed clear is not shown to the user.
        LoaderRefundTl.getInstance().clear_preview(MyApp.userData.getId(), cardId).subscribe(new Action1<ResponseStatusBean>() {
            @Override
            public void call(ResponseStatusBean bean) {
                showLog("请求清除预览返回:", bean.getStatus() + " " + bean.getMessage());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showLog("请求清除预览返回:", "失败" + throwable.toString());
            }
        });
    }

    //TODO ------------------------------------------消费类型-----------------------------------------------
    private void getMccName() {
        // Fetches the consumption types, caches them in mccList and opens the wheel in one step; a
        // null or empty list counts as a failure, so mccList stays null and the next tap fetches
        // again.
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        LoaderRefundTl.getInstance().mcc_name(MyApp.userData.getId()).subscribe(new Action1<List<TlMccNameBean.MccNameBean>>() {
            @Override
            public void call(List<TlMccNameBean.MccNameBean> list) {
                dismissProgressDialog();
                if (list == null || list.isEmpty()) {
                    showToast("获取消费类型失败,请重试");
                    return;
                }
                // Cached before the wheel opens, because initPopupMcc and its listeners index into
                // mccList.
                mccList = list;
                initPopupMcc();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissProgressDialog();
                showToast("获取消费类型失败,请重试");
                showLog("请求消费类型返回:", "失败" + throwable.toString());
            }
        });
    }

    /**
     * Requires a non-empty mccList, which getMccName guarantees before it sets the field.
     */
    private void initPopupMcc() {
        List<String> names = new ArrayList<>();
        for (TlMccNameBean.MccNameBean bean : mccList) {
            names.add(bean.getName());
        }
        // A one-element array lets the anonymous listeners update the pick; it starts on the first
        // entry, so confirming without scrolling selects item 0.
        final TlMccNameBean.MccNameBean[] temp = {mccList.get(0)};
        showWheel(names, new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Subtracts 2 from the reported index, the same value showWheel passes to
                // setOffset, to map the wheel position back to a list index.
                temp[0] = mccList.get(selectedIndex - 2);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mccId and the label change only on confirm; closing the popup leaves the
                // previous choice in place.
                mccId = temp[0].getMccid();
                tvXiaofeeType.setText(temp[0].getName());
                selectPopupWindow.dismiss();
            }
        });
    }

    //TODO ------------------------------------------选地址-----------------------------------------------
    private void getArea(final String pid) {
        // pid doubles as the mode flag: an empty pid loads provinces, and the code of a confirmed
        // province loads its cities.
        if (MyApp.userData == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", MyApp.userData.getId());
        // The pid entry is always sent, even when it is empty for the province level.
        map.put("pid", pid);
        showProgressDialog();
        LoaderRefundTl.getInstance().area_code(map).subscribe(new Action1<List<TlAreaCodeBean.AreaBean>>() {
            @Override
            public void call(List<TlAreaCodeBean.AreaBean> areaBeans) {
                dismissProgressDialog();
                if (areaBeans == null || areaBeans.isEmpty()) {
                    showToast("获取地区数据失败,请重试");
                    return;
                }
                // Passes the mode on, so the same wheel code writes either provinceCode or
                // cityCode.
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
     * listBean must be non-empty; getArea returns early on an empty response before calling this.
     */
    private void initPopupArea(final List<TlAreaCodeBean.AreaBean> listBean, final boolean isProvince) {
        List<String> names = new ArrayList<>();
        for (TlAreaCodeBean.AreaBean bean : listBean) {
            names.add(bean.getName());
        }
        // Defaults to the first area, so confirming an untouched wheel selects listBean[0].
        final TlAreaCodeBean.AreaBean[] temp = {listBean.get(0)};
        showWheel(names, new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Uses the same offset-of-2 mapping as initPopupMcc.
                temp[0] = listBean.get(selectedIndex - 2);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming a province, even the same one again, resets the city, so a stale
                // cityCode can never pass validation.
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
                selectPopupWindow.dismiss();
            }
        });
    }

    /** 单列滚轮弹窗，滚轮不动时确定取第一项 */
    private void showWheel(List<String> items, WheelView.OnWheelViewListener listener, View.OnClickListener onConfirm) {
        // A new view and PopupWindow are built on every call, so each picker starts from a fresh
        // wheel.
        View popView = View.inflate(this, R.layout.popup_select, null);
        // Fills the screen; the layout's own content decides what part is visible.
        selectPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) popView.findViewById(R.id.ivClose);
        TextView tvOk = (TextView) popView.findViewById(R.id.tvConfirm);
        // The wheel's listeners subtract this same offset from selectedIndex; the values must
        // change together.
        wheelView.setOffset(2);
        wheelView.setItems(items);
        wheelView.setOnWheelViewListener(listener);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPopupWindow.dismiss();
            }
        });
        tvOk.setOnClickListener(onConfirm);
        // Focusable, so the popup takes touch and back-key input while it is shown.
        selectPopupWindow.setFocusable(true);
        selectPopupWindow.setContentView(popView);
        selectPopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // tvDate is only used as the token view for anchoring at the bottom of the screen.
        selectPopupWindow.showAtLocation(tvDate, Gravity.BOTTOM, 0, 0);
    }

    //TODO ------------------------------------------还款日期-----------------------------------------------

    private VDate _checkInDate_ed;    //被选中的开始时间
    /**
     * Read together with _checkInDate_ed from the intent on every calendar open, and passed to
     * DateLogic.getDateList for each month.
     */
    private VDate _checkOutDate_ed;
    /**
     * Handed to the three adapters as-is; nothing in this activity assigns it.
     */
    private VDate _checkInDate;
    private VDate _checkOutDate;
    private Dialog calendarDialog;
    /**
     * Holds the current month's cells.
     */
    private List<GridViewData> _dataList1;//数据源1
    /**
     * Holds the next month's cells, shown in include2.
     */
    private List<GridViewData> _dataList2;//数据源2
    /**
     * Holds the previous month's cells, shown in include3.
     */
    private List<GridViewData> _dataList3;//数据源3
    private GridViewAdapter _adapter1;
    private GridViewAdapter _adapter2;
    private GridViewAdapter _adapter3;
    private CustomGridView _gridView1;
    private CustomGridView _gridView2;
    private CustomGridView _gridView3;
    private TextView _month1;
    private TextView _month2;
    private TextView _month3;
    private DateLogic _logic;
    /**
     * Which month panel is visible: 0 is the previous month (include3), 1 is the current month
     * (include1) and 2 is the next month (include2). It is reset to 1 whenever the dialog closes.
     */
    private int _clickPosition = 1;
    private View include1;
    private View include2;
    private View include3;
    private TextView pop_date_tv;
    /**
     * year_start and month_start come from in_startdate and drive the title for position 1.
     */
    private int year_start;
    private int month_start;
    /**
     * These hold the month and year titles for positions 0 and 2 and are worked out with year
     * rollover in initTimeData.
     */
    private int lastShouMouse;
    private int nextShouMouse;
    private int lastShowYesr;
    private int nextShowYesr;  //下个月显示的年份,可能有跨年的情况
    /**
     * Days from fistDate to lastDate, both included, are the only ones judgeDate lets the user
     * select.
     */
    private VDate fistDate; //开始的那一天日期
    private VDate lastDate;//最后的那一天日期
    /**
     * Rebuilt on every calendar confirm and read by addPlan; null until the calendar has been
     * confirmed once.
     */
    private ArrayList<String> dayList;
    /**
     * Counts the checked cells during one selectDate pass; it is reset after a successful confirm.
     */
    private int countDanDay;
    /**
     * 86,400,000 ms. Multiplying an int day count by this long gives a long, so the product does
     * not overflow.
     */
    private final long DAY_IN_MILLIS = (24 * 60 * 60 * 1000);
    /**
     * Both stay empty until initView fills them; the calendar refuses to open while either is
     * empty.
     */
    private String in_startdate="";
    private String in_clodate="";

    //日期选择弹窗
    private void initPopWinwow() {

        // Guards against the case where initView stopped early and never set the window.
        if (in_startdate.isEmpty()||in_clodate.isEmpty()){
            showToast("获取时间数据失败");
            return;
        }

        // Each open rebuilds the logic, lists and adapters, so checks from a previously closed
        // dialog are not carried over.
        _logic=new DateLogic();
        //用intent传递的
        _checkInDate_ed=(VDate) getIntent().getSerializableExtra("checkInDate");
        // The extras are read again on each open rather than cached; if they are absent,
        // getDateList receives null for them.
        _checkOutDate_ed=(VDate) getIntent().getSerializableExtra("checkOutDate");
        View popView=LayoutInflater.from(Tl2AddPlanActivity.this).inflate(R.layout.popup_date_select,null);
        //每个gridview对应着一个list
        _dataList1=new ArrayList<GridViewData>();
        // Each month panel gets its own list and adapter, which initTimeData fills.
        _dataList2=new ArrayList<GridViewData>();
        _dataList3=new ArrayList<GridViewData>();
        //适配器
        _adapter1=new GridViewAdapter(Tl2AddPlanActivity.this,_checkInDate,_dataList1);
        _adapter2=new GridViewAdapter(Tl2AddPlanActivity.this,_checkInDate,_dataList2);
        _adapter3=new GridViewAdapter(Tl2AddPlanActivity.this,_checkInDate,_dataList3);
        //三个月份的布局
        include1 = popView.findViewById(R.id.pop_date_include1);
        include2 = popView.findViewById(R.id.pop_date_include2);
        include3 = popView.findViewById(R.id.pop_date_include3);
        //当前月
        pop_date_tv=(TextView)popView.findViewById(R.id.pop_date_tv);
        TextView pop_date_close=(TextView)popView.findViewById(R.id.tvClose);
        TextView pop_date_complete=(TextView)popView.findViewById(R.id.tvConfirm);
        //上一个月和下一个月
        ImageView last_month=(ImageView)popView.findViewById(R.id.ivLast);
        ImageView next_month=(ImageView)popView.findViewById(R.id.ivNext);

        //隐藏前面后面两个月的view
        include2.setVisibility(View.GONE);
        // Only the current month is visible at first, matching _clickPosition = 1.
        include3.setVisibility(View.GONE);
        //每一个grideview对应一个view
        _gridView1=(CustomGridView)include1.findViewById(R.id.include_date_gridview);
        _gridView2=(CustomGridView)include2.findViewById(R.id.include_date_gridview);
        _gridView3=(CustomGridView)include3.findViewById(R.id.include_date_gridview);
        //三个月的月份的标题
        _month1=(TextView)include1.findViewById(R.id.include_date_month);
        _month2=(TextView)include2.findViewById(R.id.include_date_month);
        _month3=(TextView)include3.findViewById(R.id.include_date_month);
        _gridView1.setAdapter(_adapter1);
        _gridView2.setAdapter(_adapter2);
        _gridView3.setAdapter(_adapter3);
        // Must run after the adapters are attached, because it fills their lists and sets the
        // allowed range on each adapter.
        initTimeData();
        //关闭日历
        pop_date_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without confirming leaves dayList and tvDate as they were.
                calendarDialog.dismiss();
                _clickPosition=1;
            }
        });
        //选择时间
        pop_date_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is reset before selectDate, which dismisses the dialog only if at
                // least one day is checked.
                _clickPosition=1;
                selectDate();
            }
        });

        last_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLastMonth();
            }
        });
        next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickNextMonth();
            }
        });
        // Not cancelable by touching outside; it closes only through the close and confirm
        // buttons.
        calendarDialog = new Dialog(Tl2AddPlanActivity.this, R.style.ShopbagDialogStyle);
        calendarDialog.setContentView(popView);
        calendarDialog.setCanceledOnTouchOutside(false);
        calendarDialog.show();
    }

    /**
     * Parses the window strings, sets the month titles, loads the three months' cells and sets the
     * allowed range. If either string is empty it returns before touching the lists.
     */
    private void initTimeData(){
        //根据传递的时间进行初始化
        if (in_startdate.isEmpty()||in_clodate.isEmpty()){
            return;
        }

        // The strings are split on "-" and read by position as year, month and day, matching how
        // initView built them.
        String[] start=in_startdate.split("-");
        String[] end=in_clodate.split("-");
        //起始年
        year_start = Integer.parseInt(start[0].toString());
        month_start = Integer.parseInt(start[1].toString());
        int days_start = Integer.parseInt(start[2].toString());
        int year_end = Integer.parseInt(end[0].toString());
        int month_end = Integer.parseInt(end[1].toString());
        int days_end = Integer.parseInt(end[2].toString());
        int day_last;
        // The window length in days is derived from the two dates. Within one month it is end
        // minus start, for example 25 - 20 = 5. Across a month boundary it is the rest of the
        // start month plus the end day; for example, day 20 of a 30-day month to day 5 gives 5 +
        // (30 - 20) = 15.
        if((""+month_end).equals(""+month_start)){
            day_last=days_end-days_start;
        }else{
            day_last = days_end+(CalendarUtil.getMonthMaxDay(year_start,month_start) - days_start);
        }
        //显示当前月份和年份
        pop_date_tv.setText(month_start+"月，"+year_start);
        //当前月加1
        if(month_start==12){
            // The next month's title rolls December to January of the following year.
            nextShouMouse=1;
            nextShowYesr=year_start+1;
        }else{
            nextShouMouse=month_start+1;
            nextShowYesr=year_start;
        }
        //上个月减1
        if(month_start==1){
            // The previous month's title rolls January back to December of the prior year.
            lastShouMouse=12;
            lastShowYesr=year_start-1;
        }else{
            lastShouMouse=month_start-1;
            lastShowYesr=year_start;
        }
        //当前月的数据
        _dataList1.addAll(_logic.getDateList(year_start,month_start,_checkInDate_ed,_checkOutDate_ed));
        // Fills _dataList1 with the current month, then the next month with the same December
        // rollover as the title.
        if(month_start==12){
            _dataList2.addAll(_logic.getDateList(year_start+1,1,_checkInDate_ed,_checkOutDate_ed));
        }else{
            _dataList2.addAll(_logic.getDateList(year_start,month_start+1,_checkInDate_ed,_checkOutDate_ed));
        }
        //上个月月份的数据
        if(month_start==1){
            // The previous month's cells, with January rolling back to December of the prior year.
            _dataList3.addAll(_logic.getDateList(year_start-1,12,_checkInDate_ed,_checkOutDate_ed));
        }else{
            _dataList3.addAll(_logic.getDateList(year_start,month_start-1,_checkInDate_ed,_checkOutDate_ed));
        }
        //开始时间
        Date startDate;
        //如果当前时间大于设置的开始时间,那么当天为开始时间
        if(System.currentTimeMillis()>=CalendarUtil.getMilliSecondsFromDate(in_startdate)){
            // If the window has already started, today's date, formatted and converted back
            // through CalendarUtil, becomes the first selectable day.
            String date=new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            startDate=new Date(CalendarUtil.getMilliSecondsFromDate(date));
        }else{
            startDate=new Date(CalendarUtil.getMilliSecondsFromDate(in_startdate));
        }
        //展示开始和结束的时间
        fistDate = new VDate(startDate);
        // The last selectable day is counted from in_startdate, not from fistDate, by adding
        // day_last whole days.
        Date overDate = new Date(CalendarUtil.getMilliSecondsFromDate(in_startdate)+ day_last * DAY_IN_MILLIS);
        lastDate = new VDate(overDate);
        // All three adapters get the same range, so a month's panel can mark out-of-range days
        // whichever month is shown.
        _adapter1.setBetweenDate(fistDate,lastDate);
        _adapter3.setBetweenDate(fistDate,lastDate);
        _adapter2.setBetweenDate(fistDate,lastDate);
        //点击事件
        _gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //点击的列表
                judgeDate(_dataList1.get(position).getDay(), position,_dataList1);
            }
        });
        _gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                judgeDate(_dataList2.get(position).getDay(), position,_dataList2);
            }
        });
        _gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                judgeDate(_dataList3.get(position).getDay(), position,_dataList3);
            }
        });
    }
    /**
     * Toggles one cell's check state: an unchecked cell becomes checked only if it lies between
     * fistDate and lastDate, while a checked cell can always be unchecked.
     */
    private void judgeDate(int value_, int position, List<GridViewData> dataList){
        // Cells whose getDay() is -1 are ignored and cannot be checked.
        if(value_==-1){
            return;
        }
        VDate tempDate=dataList.get(position).getvDate();
        if(null!=tempDate){
            //点击时间没有被选中
            if(1!=dataList.get(position).getCheckType()){
                // compare is used both ways so that both fistDate and lastDate are included in the
                // allowed range.
                if(null!=tempDate&&fistDate.compare(tempDate)<=0&&lastDate.compare(tempDate)>=0){
                    dataList.get(position).setCheckType(1);
                }
            }else{
                // Unchecking has no range test, so any checked cell can be cleared.
                dataList.get(position).setCheckType(0);
            }
        }
        // All three adapters are refreshed, because the clicked list may belong to any of the
        // three panels.
        _adapter1.notifyDataSetChanged();
        _adapter2.notifyDataSetChanged();
        _adapter3.notifyDataSetChanged();

    }
    /**
     * Moves one panel back, stopping at position 0; the branches show the matching include and
     * title.
     */
    private void clickLastMonth() {
        if (_clickPosition <=0) {
            return;
        }
        _clickPosition--;
        // After the decrement only positions 0 and 1 can occur, but all three are handled the same
        // way as in clickNextMonth.
        if(_clickPosition==0){//上个月
            include1.setVisibility(View.GONE);
            include2.setVisibility(View.GONE);
            include3.setVisibility(View.VISIBLE);
            pop_date_tv.setText(lastShouMouse+"月，"+lastShowYesr);
        }else if(_clickPosition==1){//当前月
            include1.setVisibility(View.VISIBLE);
            include2.setVisibility(View.GONE);
            include3.setVisibility(View.GONE);
            pop_date_tv.setText(month_start+"月，"+year_start);
        }else if(_clickPosition==2){
            include1.setVisibility(View.GONE);
            include2.setVisibility(View.VISIBLE);
            include3.setVisibility(View.GONE);
            pop_date_tv.setText(nextShouMouse+"月，"+nextShowYesr);
        }


    }
    /**
     * Moves one panel forward, stopping at position 2, the next month.
     */
    private void clickNextMonth() {
        if (_clickPosition>=2) {
            return;
        }
        _clickPosition++;
        if(_clickPosition==0){//上个月
            include1.setVisibility(View.GONE);
            include2.setVisibility(View.GONE);
            include3.setVisibility(View.VISIBLE);
            pop_date_tv.setText(lastShouMouse+"月，"+lastShowYesr);
        }else if(_clickPosition==1){//当前月
            include1.setVisibility(View.VISIBLE);
            include2.setVisibility(View.GONE);
            include3.setVisibility(View.GONE);
            pop_date_tv.setText(month_start+"月，"+year_start);
        }else if(_clickPosition==2){
            include1.setVisibility(View.GONE);
            include2.setVisibility(View.VISIBLE);
            include3.setVisibility(View.GONE);
            pop_date_tv.setText(nextShouMouse+"月，"+nextShowYesr);
        }
    }


    /**
     * Collects every checked cell from the three months into dayList as year-month-day strings,
     * using VDate's numbers without padding. It then writes them comma-joined into tvDate and
     * closes the dialog.
     */
    private void selectDate(){
        // dayList is replaced before counting, so a confirm with nothing checked leaves it empty
        // and submit then asks for dates again.
        dayList=new ArrayList<>();
        ArrayList<VDate> dateList = new ArrayList<VDate>();
        for(int i=0;i<_dataList1.size();i++){
            if(_dataList1.get(i).getCheckType()==1){
                dayList.add(_dataList1.get(i).getvDate().getYear()+"-"+_dataList1.get(i).getvDate().getMonth()+"-"+_dataList1.get(i).getvDate().getDay());
                countDanDay++;
            }
        }
        for(int i=0;i<_dataList2.size();i++){
            if(_dataList2.get(i).getCheckType()==1){
                dayList.add(_dataList2.get(i).getvDate().getYear()+"-"+_dataList2.get(i).getvDate().getMonth()+"-"+_dataList2.get(i).getvDate().getDay());
                countDanDay++;
            }
        }
        for(int i=0;i<_dataList3.size();i++){
            if(_dataList3.get(i).getCheckType()==1){
                dayList.add(_dataList3.get(i).getvDate().getYear()+"-"+_dataList3.get(i).getvDate().getMonth()+"-"+_dataList3.get(i).getvDate().getDay());
                countDanDay++;
            }
        }

        // With nothing checked, the dialog stays open and tvDate keeps its old text.
        if(countDanDay==0){
            showToast("至少选择一天");
            return;
        }else{
            // Builds the same comma-joined form that addPlan sends, without a leading or trailing
            // comma.
            String max="";
            for(String s:dayList){
                showLog("222:",s);
                if(max.length()>0){
                    max+=",";
                }
                max+=s;
            }
            // The counter is reset only on this path; on the empty path it is already 0.
            calendarDialog.dismiss();
            countDanDay=0;
            tvDate.setText(max);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the preview screen opened by addPlan. Result 1 means the plan was
        // submitted, so this screen closes; any other result clears the server-side draft and
        // keeps the form for editing.
        switch (requestCode) {
            case 1:
                //预览页提交成功，关闭本页；没有提交则丢弃草稿
                if (resultCode == 1) {
                    finish();
                } else {
                    clearPreview();
                }
                break;
            default:
                break;
        }
    }
}
