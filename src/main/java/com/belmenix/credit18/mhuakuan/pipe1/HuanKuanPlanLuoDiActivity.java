/*
 * Shows a repayment plan preview for one bank card and pipe type, lets the user pick a consumption
 * category for each row, and submits the plan after password checks. The card id and type come
 * from the launching Intent, and requestList loads the rows into a list shared with
 * HuanKuanLuoDiAdapter. Category picks write a tid into those same rows, and checkRenZheng later
 * joins the tids into one string for submission. The confirm button needs infoBean from a
 * successful load. It then either asks for the existing trade password or runs a set-and-confirm
 * flow first. sleepTimeShow and sleepTimeHandler switch the page between loading, error and list
 * states, usually after a one-second delay.
 */
package com.belmenix.credit18.mhuakuan.pipe1;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.interfaces.AbstractVerticalScrollListener;
import com.belmenix.credit18.mhuakuan.adapter.HuanKuanLuoDiAdapter;
import com.belmenix.credit18.mhuakuan.bean.ConsumTypeBean;
import com.belmenix.credit18.mhuakuan.cj.bean.LuoDIPreviewBean;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.CustomLoadMoreView;
import com.belmenix.credit18.view.ErrorHintView;
import com.belmenix.credit18.view.InputPasswordDialog;
import com.belmenix.credit18.view.InputPayPasswordDialog;
import com.belmenix.credit18.view.MyCallBack;
import com.belmenix.credit18.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

import rx.functions.Action1;

/**
 * 描述： 还款计划落地页面
 */

public class HuanKuanPlanLuoDiActivity extends BaseActivity {
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;//刷新页面
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//列表
    @BindView(R.id.ehv)
    ErrorHintView ehv;//加载页面
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;//确定按钮

    /**
     * Page number sent as "page". requestList sets it to 1 on a first load or refresh and raises
     * it only after a page that returned rows.
     */
    private int pageCount;
    /**
     * The adapter is given this same instance, so adding to or clearing it changes what the
     * adapter shows once it is notified.
     */
    private List<LuoDIPreviewBean.ListBean> list; //数据源
    private HuanKuanLuoDiAdapter adapter;


    private String cardId;//银行卡id
    private String pipeType;//管道类型
    /**
     * Stays null until a response with status "9999" carries an info block. The confirm button
     * refuses to go on while it is null, and initPopupEsc reads its amounts without a null check.
     */
    private LuoDIPreviewBean.InfoBean infoBean;//银行卡信息

    /**
     * Filled once by initType with ids 11 to 18. The picker lists them in this order, and its
     * selected index maps back into this list.
     */
    private List<ConsumTypeBean> conTypeList = new ArrayList<>();

    /**
     * Holds the picker's current choice. initPopupConType resets both fields to the first category
     * each time it opens, so confirming without scrolling applies that first entry.
     */
    private String consumeName;//消费类型
    private int consumeType;

    /**
     * Kept between the two dialogs of the first-time setup so the second entry can be compared
     * against the first.
     */
    private String firstPassword;//首次密码
    private String confirmPassword;//确认密码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_preview_plan);
        ButterKnife.bind(this);
        initTitle("分期计划列表");

        initView();
    }

    @Override
    protected void initView() {
        // Both extras are required. If either is null or empty, errorOut is called and none of the
        // list setup or loading runs.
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

        // The refresh layout, RecyclerView and adapter must exist before requestList, because its
        // callbacks use all three.
        initRefreshView();//初始化下拉刷新
        initRecyclerView();//初始化列表
        initBRVAH();//初始化列表适配器
        initType();
        // First load: page 1, with the full-page loading state shown right away.
        requestList(true, false, false);
    }

    private void initType() {
        conTypeList.add(new ConsumTypeBean(11, "餐饮酒店"));
        conTypeList.add(new ConsumTypeBean(12, "家居建材"));
        conTypeList.add(new ConsumTypeBean(13, "百货超市"));
        conTypeList.add(new ConsumTypeBean(14, "快捷便民"));
        conTypeList.add(new ConsumTypeBean(15, "母婴服饰"));
        conTypeList.add(new ConsumTypeBean(16, "家政中介"));
        conTypeList.add(new ConsumTypeBean(17, "珠宝首饰"));
        conTypeList.add(new ConsumTypeBean(18, "旅游美容"));
    }

    @OnClick({
            R.id.tvConfirm
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                // infoBean stays null after a failed or empty first load, so the plan cannot be
                // confirmed from that state.
                if (infoBean == null) {//计划合计未返回
                    showToastFailure();
                    return;
                }
                // A value of "1" sends the user straight to trade-password entry. Any other value
                // runs the first-time password setup, which ends in the same entry dialog if it
                // succeeds.
                if (MyApp.userData.getIs_paypass().equals("1")) {
                    showPayPasswordDialog();
                } else {
                    showFirstPasswordDialog();
                }
                break;
        }
    }


    /**
     * 功能描述：初始化下拉刷新布局
     */
    private void initRefreshView() {
        // Sets the wave colour from four numbers: alpha 60, red 65, green 148, blue 241.
        waveSwipeRefreshLayout.setWaveARGBColor(60, 65, 148, 241);
        int[] colors = new int[]{
                R.color.white
        };
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(colors);
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull does not call requestList directly. It goes through Task, whose
                // onPostExecute makes the refresh request on the UI thread.
                new Task().execute();
            }
        });
    }

    /**
     * 功能描述：初始化列表
     */
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is turned on only when the list reaches its top. Any other scroll turns
        // it off, so a downward drag in the middle of the list does not start a refresh.
        recyclerView.addOnScrollListener(new AbstractVerticalScrollListener() {
            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
                waveSwipeRefreshLayout.setEnabled(true);
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                waveSwipeRefreshLayout.setEnabled(false);
            }

            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
                waveSwipeRefreshLayout.setEnabled(false);
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
                waveSwipeRefreshLayout.setEnabled(false);
            }
        });
    }

    /**
     * 功能描述：初始化列表适配器
     */
    private void initBRVAH() {
        // The adapter starts with an empty list. loadMoreEnd(true) marks the end of loading from
        // the start.
        list = new ArrayList<>();
        adapter = new HuanKuanLuoDiAdapter(R.layout.item_huankuan_plan_luodi, list, this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.loadMoreEnd(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's own data list is passed, so the picker's confirm button edits the
                // row object that is on screen.
                initPopupConType(conTypeList, position, HuanKuanPlanLuoDiActivity.this.adapter.getData());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * postion picks the row in listData that the confirm button will rewrite. The wheel is filled
     * with the names from listBean, in the same order.
     */
    private void initPopupConType(final List<ConsumTypeBean> listBean, final int postion, final List<LuoDIPreviewBean.ListBean> listData) {
        consumeName = listBean.get(0).getName();
        consumeType = listBean.get(0).getId();
        List<String> list = new ArrayList<>();
        for (ConsumTypeBean c : listBean) {
            list.add(c.getName());
        }

        final View viewPopup = View.inflate(this, R.layout.popup_select, null);
        final PopupWindow conTypePopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final WheelView wheelView = (WheelView) viewPopup.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) viewPopup.findViewById(R.id.ivClose);
        final TextView tvConfirmPopup = (TextView) viewPopup.findViewById(R.id.tvConfirm);

        // With an offset of 2, onSelected reports indexes shifted by two. For example, the first
        // category, id 11, arrives as index 2 and maps back to listBean.get(0).
        wheelView.setOffset(2);
        wheelView.setItems(list);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {

                // Only updates the pending choice. Nothing is written to the row until the popup's
                // confirm button is pressed.
                consumeName = item;
                // 选中下标包含滚轮的偏移量 2
                consumeType = listBean.get(selectedIndex - 2).getId();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conTypePopupWindow.dismiss();
            }
        });

        tvConfirmPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the chosen name and the id as a string into the row. With the wheel on
                // "家居建材", the row gets tid "12". The whole adapter is then refreshed.
                LuoDIPreviewBean.ListBean listBean = listData.get(postion);
                listBean.setPay_name(consumeName);
                listBean.setTid(consumeType + "");
                listData.set(postion, listBean);
                adapter.notifyDataSetChanged();
                Log.e("TAG", adapter.getData().toString());
                conTypePopupWindow.dismiss();
            }
        });

        // Being focusable lets the popup take touches and the back key while it is shown. It is
        // anchored to the bottom of the window through the page's confirm button.
        conTypePopupWindow.setFocusable(true);
        conTypePopupWindow.setContentView(viewPopup);
        conTypePopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        conTypePopupWindow.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 功能描述：请求列表
     */
    private void requestList(final boolean isFirst, final boolean isRefresh, final boolean isLoading) {
        // Without a logged-in user, nothing is requested and the page stays in its current state.
        if (MyApp.userData == null) return;
        // Both a refresh and a first load restart at page 1. A load-more call keeps the current
        // pageCount.
        if (isRefresh) pageCount = 1;
        if (isFirst) {
            pageCount = 1;
            // Flag false with what 4 shows the loading view at once, with no delay.
            sleepTimeShow(false, 4);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("cardid", cardId);
        map.put("type", pipeType);
        map.put("userid", MyApp.userData.getId());
        map.put("page", String.valueOf(pageCount));
        XUtil.Get("https://app.example//index.php/Api/DyRepay/preview_plan_new.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求消费计划预览返回:", result);
                LuoDIPreviewBean bean = JSONObject.parseObject(result, LuoDIPreviewBean.class);
                // A missing body or missing list counts as a load failure: error page 3 on a first
                // load, or just stopping the spinner on a refresh.
                if (bean == null || bean.getList() == null) {//为空，走三
                    if (isFirst) {
                        sleepTimeShow(false, 3);
                    }
                    if (isRefresh) sleepTimeShow(true, 0);
                    return;
                }
                // Any status other than "9999" shows the server message and leaves the current
                // rows as they are.
                if (!"9999".equals(bean.getStatus())) {//不为9999，弹出错误信息
                    showToast(bean.getMessage());
                    if (isFirst) sleepTimeShow(false, 3);
                    if (isRefresh) sleepTimeShow(true, 0);
                    return;
                }
                // An earlier infoBean is kept when a later page leaves out the info block.
                if (bean.getInfo() != null) {//包装银行卡展示信息
                    infoBean = bean.getInfo();
                }
                if (isFirst) sleepTimeShow(false, 1);//请求成功：走一 展示列表页面
                if (isLoading) adapter.loadMoreEnd(false);
                List<LuoDIPreviewBean.ListBean> base = new ArrayList<>();
                for (LuoDIPreviewBean.ListBean b : bean.getList()) {//在list中添加返回的每个属性
                    base.add(b);
                }

                // A refresh replaces all rows and turns load-more back on. A later page is
                // appended to the end of the existing rows.
                if (isRefresh) {
                    list.clear();
                    sleepTimeShow(true, 1);
                    adapter.setEnableLoadMore(true);
                    list.addAll(base);
                    adapter.setNewData(list);
                    if (list.size() > 0) {//刷新返回数据后滚动到列表顶
                        recyclerView.scrollToPosition(0);
                    }
                } else {
                    list.addAll(base);
                }
                // Example: page 1 returns 5 rows, so pageCount becomes 2. If page 2 then returns 0
                // rows, pageCount stays 2 and the same page is asked for next time.
                if (!base.isEmpty()) {
                    pageCount++;
                }
                adapter.notifyDataSetChanged();
                adapter.expandAll();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求消费计划预览返回:", "失败" + ex.toString());
                // Each kind of request cleans up its own UI: the error page for a first load, the
                // spinner plus a toast for a refresh, and a failed footer for load-more.
                if (isFirst) {
                    sleepTimeShow(false, 3);
                }
                if (isRefresh) {
                    sleepTimeShow(true, 0);
                    showToast("刷新失败");
                }
                if (isLoading) {
                    adapter.loadMoreFail();
                }
            }
        });
    }
    /**
     * 功能描述：展示交易密码的外部弹框
     */
    private void showPayPasswordDialog() {
        // The callback reads the entered password from the "callBack" extra. A null Intent or null
        // extra ends the flow quietly, without opening the payment summary.
        InputPayPasswordDialog dialog = new InputPayPasswordDialog(this, "请输入交易密码", new InputPayPasswordDialog.TJCallBack() {
            @Override
            public void callBack(Intent intent) {
                if (intent == null) return;
                String power = intent.getStringExtra("callBack");
                if (power == null) return;
                initPopupEsc(power);//展示确认支付信息弹框
            }
        });
        dialog.show();
    }

    /**
     * 功能描述:展示第一次输入密码的弹框
     */
    private void showFirstPasswordDialog() {
        // First step of the setup: the value is held in firstPassword and the confirmation dialog
        // is opened. The soft keyboard is hidden before moving on.
        InputPasswordDialog dialog = new InputPasswordDialog(this, "设置交易密码", "首次设置交易密码", new InputPasswordDialog.TJCallBack() {
            @Override
            public void callBack(Intent intent) {
                if (intent == null) return;
                String password = intent.getStringExtra("callBack");
                if (password == null) return;
                closeSoftInput();
                firstPassword = password;
                showConfirmPasswordDialog();
            }
        });
        dialog.show();
    }
    /**
     * 功能描述：展示第二次确认输入密码的弹框
     */
    private void showConfirmPasswordDialog() {
        InputPasswordDialog dialog = new InputPasswordDialog(this, "再次输入", "首次设置交易密码",new InputPasswordDialog.TJCallBack() {
            @Override
            public void callBack(Intent intent) {
                if (intent == null) return;
                String password = intent.getStringExtra("callBack");
                if (password == null) return;
                closeSoftInput();
                confirmPassword = password;
                // Only matching entries reach the server. A mismatch shows a toast and ends the
                // flow, so the user must press confirm again to retry.
                if (confirmPassword.equals(firstPassword)) {
                    setPayPass(confirmPassword);
                } else {
                    showToast("两次输入的密码不相同");
                }
            }
        });
        dialog.show();
    }
    /**
     * 功能描述：设置交易密码
     */
    public void setPayPass(String password) {
        // The same password is sent in both fields, because the match was already checked on the
        // device.
        if (MyApp.userData == null) return;
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("plan_password", password);
        map.put("replan_password", password);
        LoaderPersonal.getInstance().plan_pass(map).subscribe(new Action1<ResponseStatusBean>() {
            @Override
            public void call(ResponseStatusBean responseStatusBean) {
                dismissProgressDialog();
                // On status "9999", the user data is marked as having a trade password, so later
                // confirms skip setup. The entry dialog opens at once to continue the submission.
                if (TextUtils.equals(responseStatusBean.getStatus(), "9999")) {
                    MyApp.userData.setIs_paypass("1");
                    showPayPasswordDialog();
                } else {
                    notifyPopup(responseStatusBean.getMessage(), false, false);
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
    /**
     * 功能描述：关闭软键盘
     */
    private void closeSoftInput() {
        // peekDecorView returns null if the window has no decor view yet, and in that case there
        // is no window token to hide the keyboard with.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            //关闭软键盘
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * 功能描述: 初始化支付信息弹框
     */
    private void initPopupEsc(final String pass) {
        // Shows the four amounts from infoBean for the user to confirm. The password entered in
        // the pay-password dialog is carried through to the submit request.
        final View viewPopup = View.inflate(this, R.layout.popup_huankuan_plan, null);
        final PopupWindow escPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tvMoney1 = (TextView) viewPopup.findViewById(R.id.tvMoney1);
        TextView tvMoney2 = (TextView) viewPopup.findViewById(R.id.tvMoney2);
        TextView tvMoney3 = (TextView) viewPopup.findViewById(R.id.tvMoney3);
        TextView tvMoney4 = (TextView) viewPopup.findViewById(R.id.tvMoney4);
        TextView tvClose = (TextView) viewPopup.findViewById(R.id.tvClose);
        TextView tvConfirmPopup = (TextView) viewPopup.findViewById(R.id.tvConfirm);

        // Each amount is prefixed with ¥ only when present. A null leaves that TextView with the
        // text from the layout.
        if (infoBean.getPay_money() != null) {
            tvMoney1.setText("¥" + infoBean.getPay_money());
        }
        if (infoBean.getRepayment_money() != null) {
            tvMoney2.setText("¥" + infoBean.getRepayment_money());
        }
        if (infoBean.getFee_money() != null) {
            tvMoney3.setText("¥" + infoBean.getFee_money());
        }
        if (infoBean.getMin_money() != null) {
            tvMoney4.setText("¥" + infoBean.getMin_money());
        }

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escPopup.dismiss();
            }
        });

        tvConfirmPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the submit request starts, so it cannot be
                // confirmed twice.
                escPopup.dismiss();
                checkRenZheng(pass);
            }
        });

        escPopup.setFocusable(true);
        escPopup.setContentView(viewPopup);
        escPopup.showAtLocation(tvConfirm, Gravity.TOP, 0, 0);
    }
    /**
     * 功能描述：确认分期计划列表
     */
    private void checkRenZheng(String pass) {
        if (MyApp.userData == null) return;
        showProgressDialog();

        // Joins the tid of each row, in adapter order, with commas and no trailing comma. Rows
        // with tids 11, 14 and 11 give "11,14,11", and an empty list gives "".
        List<LuoDIPreviewBean.ListBean> listBGeans = adapter.getData();
        String tid = "";
        for (int i = 0; i < listBGeans.size(); i++) {
            if (i == listBGeans.size() - 1) {
                tid += listBGeans.get(i).getTid();
            } else {
                tid = tid + listBGeans.get(i).getTid() + ",";
            }
        }
        Log.e("TAG",tid);

        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("cardid", cardId);
        map.put("pass", pass);
        map.put("tid", tid);
        XUtil.Post("https://app.example//index.php/Api/DyRepay/dosubmit_new.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求分期计划提交返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                // When the body does not parse, the progress dialog is already dismissed, but
                // nothing else is shown.
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() != null) {
                    if ("9999".equals(bean.getStatus())) {
                        // Result code 1 is set for the caller only on status "9999", before the
                        // success popup is shown.
                        setResult(1);
                        notifyPopup(bean.getMessage(), true, true);
                    } else {
                        notifyPopup(bean.getMessage(), false, true);
                    }
                } else if (bean.getMessage() != null) {
                    notifyPopup(bean.getMessage(), false, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求分期计划提交返回:", "失败");
            }
        });
    }

    /**
     * 功能描述：虚拟数据刷新
     */
    private class Task extends AsyncTask<Void, Void, String[]> {
        /**
         * The background step does no work. Task only moves the refresh request to onPostExecute,
         * and refresh stays disabled until message 1212 turns it back on.
         */
        @Override
        protected String[] doInBackground(Void... params) {
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            waveSwipeRefreshLayout.setEnabled(false);
            requestList(false, true, false);
        }
    }

    /**
     * 功能描述：请求服务器定时器
     */
    private Handler sleepTimeHandler = new Handler() {
        // It is created when the activity is constructed, so it posts to that thread's looper.
        // Delayed messages can arrive after views are unbound, which is why 1212 checks for null
        // first.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1212 stops the refresh spinner and re-enables pulling. Every other code
                // is passed to showLoading as a page state.
                case 1212:
                    if (waveSwipeRefreshLayout == null) return;
                    waveSwipeRefreshLayout.setRefreshing(false);
                    waveSwipeRefreshLayout.setEnabled(true);
                    break;
                default:
                    showLoading(msg.what);// what 1 展示列表
                    break;
            }
        }
    };

    /**
     * flag true posts 1212 after one second. With what 0 it stops there. Any other what also posts
     * that state one second later, except 4, which is shown at once. For example, (true, 1) both
     * stops the spinner and shows the list, each after one second.
     */
    private void sleepTimeShow(boolean flag, final int what) {//整个加载页面的动画 (是否停止刷新，展示结果)
        if (flag) {//顶部刷新考虑到「正在刷新」的体验，停止刷新有一个时间间隔
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(1212);//顶部刷新
                }
            }, 1000);
            if (what == 0) return;//刷新结果不看what类型 直接停刷
        }
        if (what == 4) {
            sleepTimeHandler.sendEmptyMessage(what);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(what);
                }
            }, 1000);
        }
    }

    /**
     * 功能描述：展示页面错误页
     */
    private void showLoading(int what) {
        // Every view is hidden first, so each state shows only its own views. Unknown codes leave
        // the whole page blank.
        if (recyclerView == null || ehv == null) return;
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);
        switch (what) {
            case 1:
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                break;
            case 2:
                ehv.hideLoading();
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        // Retrying shows the loading view right away and repeats a first load from
                        // page 1.
                        showLoading(4);
                        requestList(true, false, false);
                    }
                });
                break;
            case 3:
                ehv.hideLoading();
                ehv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        requestList(true, false, false);
                    }
                });
                break;
            case 4:
                ehv.loadingData();
                break;
            case 5:
                ehv.hideLoading();
                // The no-data state shows a hint with an empty action, so tapping it does nothing.
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {

                    }
                });
                break;
            default:
                break;
        }
    }
}
