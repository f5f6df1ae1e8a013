/*
 * Screen for creating a repayment installment plan for one card, with a count stepper, an amount
 * field and a pop-up calendar for picking repayment days. initView reads the card id, pipe type
 * and repayment day from the launching intent, then works out a start-to-end date window that the
 * calendar later turns into its selectable range. The calendar dialog fills three month grids;
 * taps toggle days, and confirming copies the checked days into dayList and tvDate. The confirm
 * and preview buttons then send a GET request to one of three endpoints, chosen by pipeType, each
 * needing a non-empty dayList. On success, the preview screen is opened with request code 1, and a
 * matching result code of 1 closes this screen.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mhuakuan.adapter.date.GridViewAdapter;
import com.belmenix.credit18.mhuakuan.bean.date.DateLogic;
import com.belmenix.credit18.mhuakuan.bean.date.GridViewData;
import com.belmenix.credit18.mhuakuan.bean.date.VDate;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.utils.DateUtils;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.utils.date.CalendarUtil;
import com.belmenix.credit18.view.CustomGridView;
import com.belmenix.credit18.view.MyCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

//添加分期计划
public class Com2AddPlanActivity extends BaseSwipeActivity {
    /**
     * Shows the installment count; the minus button reads its value back from this text rather
     * than trusting the number field alone.
     */
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.ivJia)
    ImageView ivJia;
    @BindView(R.id.ivJian)
    ImageView ivJian;
    /**
     * Intent extras checked in initView: the card id, the pipe type that picks the request
     * endpoint, and the repayment day of the month used as the end day of the date window.
     */
    private String cardId, pipeType, huankuan;

    @BindView(R.id.llDate)
    LinearLayout llDate;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvLook)
    TextView tvLook;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Installment count, kept at 1 or more by the minus handler and sent as the num parameter.
     */
    private int number=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_add_plan_com);
        ButterKnife.bind(this);
        initTitle("新增分期计划");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        cardId = getIntent().getStringExtra("id");
        // Each of the three extras is required; errorOut runs and setup stops at the first missing
        // or empty one, so later fields are left unset.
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

        tvNumber.setText("1");

        // The date string is split on "-" into year, month and day parts, so this formatter is
        // expected to give those three parts in that order.
        String nowDate=DateUtils.getDateToString2(System.currentTimeMillis());

        String nowDay=nowDate.split("-")[2];
        String nowMonth=nowDate.split("-")[1];
        String nowYear=nowDate.split("-")[0];
        //比较现在的天数和还款天数
        if (Double.parseDouble(nowDay)<Double.parseDouble(huankuan)){
            //本月的还款日为结束日期
            in_startdate=nowDate;
            in_clodate=nowYear+"-"+nowMonth+"-"+huankuan;
        } else { //要到下个月的时间部位
            in_startdate=nowDate;
            // December rolls the end date into month 1 of the next year; otherwise only the month
            // moves up by one, written without zero padding.
            if (Double.parseDouble(nowMonth)==12){
                //需要进到下一年的时间
                int needYear=Integer.parseInt(nowYear)+1;
                in_clodate=needYear+"-1-"+huankuan;
            } else {
                int needMonth=Integer.parseInt(nowMonth)+1;
                in_clodate=nowYear+"-"+needMonth+"-"+huankuan;
            }

        }


        showLog("huankuan:",huankuan);
        showLog("nowDate:",nowDate);
        showLog("nowDay:",nowDay);
        showLog("nowMonth:",nowMonth);
        showLog("nowYear:",nowYear);

        showLog("开始时间:",in_startdate);
        showLog("结束时间:",in_clodate);

    }

    /**
     * Plus, minus, date picker, confirm and preview share this handler; confirm and preview behave
     * the same.
     */
    @OnClick({R.id.ivJia, R.id.ivJian,R.id.llDate,R.id.tvConfirm,R.id.tvLook})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivJia:
                // No upper bound is enforced on the count.
                number++;
                tvNumber.setText(String.valueOf(number));
                break;
            case R.id.ivJian:
                // Re-reading the displayed text keeps number in step with what the user sees
                // before the floor of 1 is applied.
                number = Integer.parseInt(tvNumber.getText().toString());
                if (number <=1) {
                    number=1;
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
                case R.id.tvConfirm:
                case R.id.tvLook:
                // Both checks run before any request: a date must have been picked and an amount
                // typed. The amount's format is not checked here.
                if (TextUtils.isEmpty(tvDate.getText().toString())){
                    showToast("请选择还款日期");
                    return;
                }
                if (TextUtils.isEmpty(etMoney.getText().toString())){
                    showToast("请输入还款总金额");
                    return;
                }
                String money=etMoney.getText().toString();
                String num=tvNumber.getText().toString();
                    // Types are matched by substring, and "7" is tested first, so a type
                    // containing both "7" and "6" goes to the luodi endpoint; anything else uses
                    // the general add endpoint.
                    if (pipeType.contains("7")) {
                        addPlanLuoDi(money,num);
                    } else if(pipeType.contains("6")) {
                        addPlanYSB(money,num);
                    }else {
                        addPlan(money,num);
                    }
                break;
        }
    }

    /**
     * Sends the plan to the Ysb endpoint, passing the card id as both the deduction and repayment
     * card token and leaving out the type parameter.
     */
    private void addPlanYSB(String money,String num) {
        // Both guards return silently with no toast, so a missing login or an empty day selection
        // just does nothing.
        if (MyApp.userData == null) {
            return;
        }
        if (dayList == null || dayList.isEmpty()) {
            return;
        }

        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("deductcardtoken", cardId);
        params.put("repaycardtoken", cardId);
        params.put("money", money);
        params.put("num", num);
        // Joins the picked days with commas, for example two picked days become "y-m-d1,y-m-d2",
        // in the order selectDate collected them.
        String date="";
        for (String s : dayList) {
            if (date.isEmpty()){
                date+=s;
            } else {
                date+=","+s;
            }
        }
        params.put("date", date);

        showProgressDialog();
        XUtil.Get("https://api.plan-service.example//index.php/Api/Ysb/addPlan.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求添加分期计划返回:", result);
                SimpleBean data = JSONObject.parseObject(result, SimpleBean.class);
                if (data != null && data.getStatus() != null) {
                    // Status "9999" counts as success and opens the preview with the same card id
                    // and type; jumpToPage's request code 1 is the one onActivityResult checks.
                    if ("9999".equals(data.getStatus())) {
                        Bundle paramsBundle = new Bundle();
                        paramsBundle.putString("id", cardId);
                        paramsBundle.putString("type", pipeType);
                        jumpToPage(Com3PreviewPlanActivity.class, paramsBundle, true,1);
                    } else {
                        // Any other status, or a missing status with a parsed body, shows the
                        // server message; an unparseable body shows the generic failure toast.
                        notifyPopup(data.getMessage(), false, false);
                    }
                } else if (data != null) {
                    notifyPopup(data.getMessage(), false, false);
                } else {
                    showToastFailure();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求添加分期计划返回:", "失败" + ex.toString());
            }
        });
    }

    /**
     * General endpoint: sends card id and type separately; success and failure handling is the
     * same as the Ysb request.
     */
    private void addPlan(String money,String num) {
        if (MyApp.userData == null) {
            return;
        }
        if (dayList == null || dayList.isEmpty()) {
            return;
        }

        Map<String, String> params = new ArrayMap<>();
        params.put("cardid", cardId);
        params.put("type", pipeType);
        params.put("userid", MyApp.userData.getId());
        params.put("money", money);
        params.put("num", num);
        String date="";
        for (String s : dayList) {
            if (date.isEmpty()){
                date+=s;
            } else {
                date+=","+s;
            }
        }
        params.put("date", date);

        showProgressDialog();
        XUtil.Get("https://api.plan-service.example//index.php/Api/Repayment/add.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求添加分期计划返回:", result);
                SimpleBean data = JSONObject.parseObject(result, SimpleBean.class);
                if (data != null && data.getStatus() != null) {
                    if ("9999".equals(data.getStatus())) {
                        Bundle paramsBundle = new Bundle();
                        paramsBundle.putString("id", cardId);
                        paramsBundle.putString("type", pipeType);
                        jumpToPage(Com3PreviewPlanActivity.class, paramsBundle, true,1);
                    } else {
                        notifyPopup(data.getMessage(), false, false);
                    }
                } else if (data != null) {
                    notifyPopup(data.getMessage(), false, false);
                } else {
                    showToastFailure();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求添加分期计划返回:", "失败" + ex.toString());
            }
        });
    }

    /**
     * Request for types containing "7", with the same parameters as the general add request but a
     * different endpoint.
     */
    private void addPlanLuoDi(String money,String num) {
        if (MyApp.userData == null) {
            return;
        }
        if (dayList == null || dayList.isEmpty()) {
            return;
        }

        Map<String, String> params = new ArrayMap<>();
        params.put("cardid", cardId);
        params.put("type", pipeType);
        params.put("userid", MyApp.userData.getId());
        params.put("money", money);
        params.put("num", num);
        String date="";
        for (String s : dayList) {
            if (date.isEmpty()){
                date+=s;
            } else {
                date+=","+s;
            }
        }
        params.put("date", date);

        showProgressDialog();
        XUtil.Get("https://api.plan-service.example//index.php/Api/Repayment/luodi_add2.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求添加分期计划返回:", result);
                SimpleBean data = JSONObject.parseObject(result, SimpleBean.class);
                if (data != null && data.getStatus() != null) {
                    if ("9999".equals(data.getStatus())) {
                        Bundle paramsBundle = new Bundle();
                        paramsBundle.putString("id", cardId);
                        paramsBundle.putString("type", pipeType);
                        jumpToPage(Com3PreviewPlanActivity.class, paramsBundle, true,1);
                    } else {
                        notifyPopup(data.getMessage(), false, false);
                    }
                } else if (data != null) {
                    notifyPopup(data.getMessage(), false, false);
                } else {
                    showToastFailure();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求添加分期计划返回:", "失败" + ex.toString());
            }
        });
    }




    /**
     * Check-in and check-out dates read from the intent each time the calendar opens and passed to
     * DateLogic when month grids are built.
     */
    private VDate _checkInDate_ed;    //被选中的开始时间
    private VDate _checkOutDate_ed;
    private VDate _checkInDate;
    private VDate _checkOutDate;
    private Dialog calendarDialog;
    /**
     * Grid data by position: list 1 is the start month, list 2 the following month and list 3 the
     * previous month, each in its own grid and adapter.
     */
    private List<GridViewData> _dataList1;//数据源1
    private List<GridViewData> _dataList2;//数据源2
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
     * Which month is shown: 0 is the previous month (include3), 1 the start month (include1), 2
     * the next month (include2); limited to 0..2 by the arrow handlers.
     */
    private int _clickPosition = 1;
    private View include1;
    private View include2;
    private View include3;
    private TextView pop_date_tv;
    /**
     * Month and year of the window start, plus the labels for the neighbouring months, with year
     * wrap worked out in initTimeData.
     */
    private int year_start;
    private int month_start;
    private int lastShouMouse;
    private int nextShouMouse;
    private int lastShowYesr;
    private int nextShowYesr;  //下个月显示的年份,可能有跨年的情况
    /**
     * Inclusive selectable range for taps; set in initTimeData and checked in judgeDate.
     */
    private VDate fistDate; //开始的那一天日期
    private VDate lastDate;//最后的那一天日期
    /**
     * Days chosen on the last successful confirm, as year-month-day strings; the add requests read
     * it and refuse to send when it is null or empty.
     */
    private ArrayList<String> dayList;
    /**
     * Number of checked days counted in selectDate; reset to 0 only after a confirm that found at
     * least one day.
     */
    private int countDanDay;
    private final long DAY_IN_MILLIS = (24 * 60 * 60 * 1000);
    /**
     * Window bounds set by initView; empty until then, which makes the calendar refuse to open.
     */
    private String in_startdate="";
    private String in_clodate="";

    //日期选择弹窗
    private void initPopWinwow() {

        // Without a computed window there is no selectable range, so the calendar is not built.
        if (in_startdate.isEmpty()||in_clodate.isEmpty()){
            showToast("获取时间数据失败");
            return;
        }

        // Every opening rebuilds the logic, lists and adapters, so checks from an earlier opening
        // are not shown, while dayList and tvDate keep the last confirmed choice.
        _logic=new DateLogic();
        //用intent传递的
        _checkInDate_ed=(VDate) getIntent().getSerializableExtra("checkInDate");
        _checkOutDate_ed=(VDate) getIntent().getSerializableExtra("checkOutDate");
        View popView=LayoutInflater.from(Com2AddPlanActivity.this).inflate(R.layout.popup_date_select,null);
        //每个gridview对应着一个list
        _dataList1=new ArrayList<GridViewData>();
        _dataList2=new ArrayList<GridViewData>();
        _dataList3=new ArrayList<GridViewData>();
        //适配器
        _adapter1=new GridViewAdapter(Com2AddPlanActivity.this,_checkInDate,_dataList1);
        _adapter2=new GridViewAdapter(Com2AddPlanActivity.this,_checkInDate,_dataList2);
        _adapter3=new GridViewAdapter(Com2AddPlanActivity.this,_checkInDate,_dataList3);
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
        // Must run after the grids and adapters are set up, because it fills the lists those
        // adapters hold and attaches the grid tap listeners.
        initTimeData();
        //关闭日历
        pop_date_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarDialog.dismiss();
                // Resetting to the start month keeps the index in step with a freshly built
                // dialog, which shows include1.
                _clickPosition=1;
            }
        });
        //选择时间
        pop_date_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Outside touches are ignored, so the close or confirm buttons are the only way out
        // besides the back key.
        calendarDialog = new Dialog(Com2AddPlanActivity.this, R.style.ShopbagDialogStyle);
        calendarDialog.setContentView(popView);
        calendarDialog.setCanceledOnTouchOutside(false);
        calendarDialog.show();
    }

    /**
     * Turns the string window into grid data, a selectable date range and month labels.
     */
    private void initTimeData(){
        //根据传递的时间进行初始化
        if (in_startdate.isEmpty()||in_clodate.isEmpty()){
            return;
        }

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
        // Day span of the window. In the same month it is end day minus start day; otherwise it is
        // the days left in the start month plus the end day. For example, start day 20 in a 30-day
        // month and end day 15 gives 10 + 15 = 25.
        if((""+month_end).equals(""+month_start)){
            day_last=days_end-days_start;
        }else{
            day_last = days_end+(CalendarUtil.getMonthMaxDay(year_start,month_start) - days_start);
        }
        //显示当前月份和年份
        pop_date_tv.setText(month_start+"月，"+year_start);
        //当前月加1
        if(month_start==12){
            nextShouMouse=1;
            nextShowYesr=year_start+1;
        }else{
            nextShouMouse=month_start+1;
            nextShowYesr=year_start;
        }
        //上个月减1
        if(month_start==1){
            lastShouMouse=12;
            lastShowYesr=year_start-1;
        }else{
            lastShouMouse=month_start-1;
            lastShowYesr=year_start;
        }
        //当前月的数据
        _dataList1.addAll(_logic.getDateList(year_start,month_start,_checkInDate_ed,_checkOutDate_ed));
        if(month_start==12){
            _dataList2.addAll(_logic.getDateList(year_start+1,1,_checkInDate_ed,_checkOutDate_ed));
        }else{
            _dataList2.addAll(_logic.getDateList(year_start,month_start+1,_checkInDate_ed,_checkOutDate_ed));
        }
        //上个月月份的数据
        if(month_start==1){
            _dataList3.addAll(_logic.getDateList(year_start-1,12,_checkInDate_ed,_checkOutDate_ed));
        }else{
            _dataList3.addAll(_logic.getDateList(year_start,month_start-1,_checkInDate_ed,_checkOutDate_ed));
        }
        //开始时间
        Date startDate;
        //如果当前时间大于设置的开始时间,那么当天为开始时间
        if(System.currentTimeMillis()>=CalendarUtil.getMilliSecondsFromDate(in_startdate)){
            String date=new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            startDate=new Date(CalendarUtil.getMilliSecondsFromDate(date));
        }else{
            startDate=new Date(CalendarUtil.getMilliSecondsFromDate(in_startdate));
        }
        //展示开始和结束的时间
        fistDate = new VDate(startDate);
        // The range end is counted from the window start, not from startDate, by adding day_last
        // whole days in milliseconds; with the 25-day example it lands on the repayment day.
        Date overDate = new Date(CalendarUtil.getMilliSecondsFromDate(in_startdate)+ day_last * DAY_IN_MILLIS);
        lastDate = new VDate(overDate);
        // All three adapters get the same range so that each month grid draws it the same way.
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
     * Toggles one tapped cell. A day value of -1 marks a cell with no date, and those are ignored.
     */
    private void judgeDate(int value_, int position, List<GridViewData> dataList){
        if(value_==-1){
            return;
        }
        VDate tempDate=dataList.get(position).getvDate();
        if(null!=tempDate){
            //点击时间没有被选中
            if(1!=dataList.get(position).getCheckType()){
                // A day can be checked only when compare puts it between fistDate and lastDate;
                // taps outside that range do nothing, while an already checked day can always be
                // unchecked.
                if(null!=tempDate&&fistDate.compare(tempDate)<=0&&lastDate.compare(tempDate)>=0){
                    dataList.get(position).setCheckType(1);
                }
            }else{
                dataList.get(position).setCheckType(0);
            }
        }
        // All three adapters are refreshed because the caller passes any of the three lists.
        _adapter1.notifyDataSetChanged();
        _adapter2.notifyDataSetChanged();
        _adapter3.notifyDataSetChanged();

    }
    /**
     * Moves one month back, down to index 0, and shows only that month's grid with a matching
     * title.
     */
    private void clickLastMonth() {
        if (_clickPosition <=0) {
            return;
        }
        _clickPosition--;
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
     * Moves one month forward, up to index 2, with the same grid and title switching as going
     * back.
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
     * Collects checked days from the start month, then the next month, then the previous month, so
     * a day picked in the previous month comes after later days in the text and in the request.
     */
    private void selectDate(){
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

        // With nothing checked the dialog stays open, and dayList is left as a new empty list,
        // which also stops any later add request until days are confirmed.
        if(countDanDay==0){
            showToast("至少选择一天");
            return;
        }else{
            String max="";
            for(String s:dayList){
                showLog("222:",s);
                if(max.length()>0){
                    max+=",";
                }
                max+=s;
            }
            // The joined text goes into tvDate; onViewClicked only checks that it is not empty,
            // while the requests use dayList.
            calendarDialog.dismiss();
            countDanDay=0;
            tvDate.setText(max);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
