/*
 * Shows a plan preview for one card and lets the user submit it. The card id comes from the intent
 * extra "id". A first request to LoaderRefundTl.preview fills a list shared with the adapter and
 * keeps the plan totals in infoBean, while pull-to-refresh reruns the same request by way of an
 * AsyncTask that does no work. Screen states are switched through sleepTimeShow, which posts
 * numbered messages, mostly after one second, to sleepTimeHandler and on to showLoading. The
 * confirm button opens a full-screen popup with the totals, and confirming there calls doSubmit
 * and sets result 1 on success.
 */
package com.belmenix.credit18.mhuakuan.pipe2;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderRefundTl;
import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.interfaces.AbstractVerticalScrollListener;
import com.belmenix.credit18.mhuakuan.adapter.HuanKuanPlanAdapter;
import com.belmenix.credit18.mhuakuan.bean.HuanKuanPlanLookBean;
import com.belmenix.credit18.view.CustomLoadMoreView;
import com.belmenix.credit18.view.ErrorHintView;

import java.util.ArrayList;
import java.util.List;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

import rx.functions.Action1;

public class Tl3PreviewPlanActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind(this) in onCreate; the view checks in showLoading and
     * sleepTimeHandler guard against these still being null.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    //计划列表
    private List<HuanKuanPlanLookBean.ListBean> list;
    /**
     * Wraps the same list instance as the list field, so appends to that list show only after
     * notifyDataSetChanged or setNewData.
     */
    private HuanKuanPlanAdapter adapter;
    //计划预览返回数据内容
    private HuanKuanPlanLookBean.InfoBean infoBean;
    //卡片id
    private String cardId;
    //第几页 下拉刷新
    private int pageCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_preview_plan);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and must precede initView, which uses them.
        ButterKnife.bind(this);
        initTitle("分期计划列表");
        initView();
    }


    @Override
    protected void initView() {
        cardId = getIntent().getStringExtra("id");
        // Without a card id neither request can be made, so setup stops before the list is built
        // or loaded.
        if (cardId == null || cardId.isEmpty()) {
            errorOut();
            return;
        }
        initRefreshView();
        initRecyclerView();
        initBRVAH();
        requestList(true, false, false);
    }

    @OnClick(R.id.tvConfirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                if (infoBean == null) { //计划合计未返回
                    showToastFailure();
                    return;
                }
                initPopupEsc();
                break;
        }
    }

    private void initRefreshView() {
        waveSwipeRefreshLayout.setWaveARGBColor(60, 0x41, 0x94, 0xf1);
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(R.color.white);
        // The listener runs Task, whose onPostExecute starts the refresh request back on the UI
        // thread.
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Task().execute();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is enabled only when the list reports reaching its top; scrolling up,
        // down or to the bottom disables it, so a downward swipe mid-list scrolls instead of
        // refreshing.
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

    //BaseQuickAdapter:适配器对象
    private void initBRVAH() {
        // The list is created here and handed to the adapter, and requestList later mutates that
        // same instance.
        list = new ArrayList<>();
        adapter = new HuanKuanPlanAdapter(R.layout.item_huankuan_plan_new, list, this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // With isFirstOnly(true) items animate only the first time they appear, and the first item
        // is never animated.
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        //停止显示“加载更多”
        adapter.loadMoreEnd(true);
        // Item clicks are accepted and ignored.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * isFirst drives the whole-screen loading and failure states, isRefresh the pull-to-refresh
     * indicator and list replacement, and isLoading the adapter's load-more footer; the calls here
     * pass either (true, false, false) or (false, true, false).
     */
    private void requestList(final boolean isFirst, final boolean isRefresh, final boolean isLoading) {
        // Without user data it returns before any state change, so no loading state or indicator
        // reset is posted.
        if (MyApp.userData == null)
            return;
        if (isRefresh)
            pageCount = 1;
        if (isFirst) {
            pageCount = 1;
            // State 4 (loading) is sent at once, not after the usual one-second delay.
            sleepTimeShow(false, 4);
        }
        LoaderRefundTl.getInstance().preview(MyApp.userData.getId(), cardId).subscribe(new Action1<HuanKuanPlanLookBean>() {
            @Override
            public void call(HuanKuanPlanLookBean bean) {
                // A null body or list, or a status other than "9999", shows the failure state on the
                // first load and stops the indicator on a refresh.
                if (bean == null || bean.getList() == null || !"9999".equals(bean.getStatus())) {
                    if (isFirst)
                        sleepTimeShow(false, 3);
                    if (isRefresh)
                        sleepTimeShow(true, 0);
                    return;
                } else if ("9999".equals(bean.getStatus())) {
                    // Totals are replaced only when the response carries them, so a response
                    // without info keeps the earlier totals.
                    if (bean.getInfo() != null)
                        infoBean = bean.getInfo();
                    if (isFirst) { //显示列表
                        sleepTimeShow(false, 1);
                    }
                    if (isLoading) {
                        adapter.loadMoreEnd(false);
                    }
                    // Items are copied into cList with their pipe type set to "2" on the response
                    // beans themselves.
                    List<HuanKuanPlanLookBean.ListBean> cList = new ArrayList();
                    for (HuanKuanPlanLookBean.ListBean u : bean.getList()) {
                        u.setPipeType("2");
                        cList.add(u);
                    }
                    // A first load takes the else branch and appends to the still-empty list; for
                    // example, 6 items on the first load give list size 6, state 1 shown after one
                    // second, and pageCount going from 1 to 2.
                    if (isRefresh) { //刷新动作
                        // Clearing then refilling the same instance replaces the old rows rather
                        // than adding to them, and sleepTimeShow(true, 1) posts the 1212 message
                        // that ends the indicator after one second.
                        list.clear();
                        sleepTimeShow(true, 1);
                        adapter.setEnableLoadMore(true);
                        list.addAll(cList);
                        adapter.setNewData(list);
                        if (list.size() > 0)
                            recyclerView.scrollToPosition(0);
                    } else { //加载更多动作
                        list.addAll(cList);
                    }
                    // An empty page leaves pageCount unchanged.
                    if (!cList.isEmpty())
                        pageCount++;
                    adapter.notifyDataSetChanged();
                    //展开全部item
                    adapter.expandAll();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The same outcomes as a bad status: the failure state after one second on a first
                // load, and on a refresh the indicator is stopped, plus a toast here.
                if (isFirst)
                    sleepTimeShow(false, 3);
                if (isRefresh) {
                    sleepTimeShow(true, 0);
                    showToast("刷新失败");
                }
                //加载更多失败
                if (isLoading) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Reads infoBean without a null check; the tvConfirm click only opens this popup once a preview
     * has returned its totals.
     */
    private void initPopupEsc() {
        View popupView = View.inflate(this, R.layout.popup_huankuan_plan, null);
        final PopupWindow mPopWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        TextView tvMoney1 = (TextView) popupView.findViewById(R.id.tvMoney1);
        TextView tvMoney2 = (TextView) popupView.findViewById(R.id.tvMoney2);
        TextView tvMoney3 = (TextView) popupView.findViewById(R.id.tvMoney3);
        TextView tvMoney4 = (TextView) popupView.findViewById(R.id.tvMoney4);
        TextView tvClose = (TextView) popupView.findViewById(R.id.tvClose);
        TextView tvConfirm = (TextView) popupView.findViewById(R.id.tvConfirm);
        // Each amount is set only when present, so a missing one keeps whatever text the layout
        // gives it.
        if (infoBean.getPay_money() != null)
            tvMoney1.setText("¥" + infoBean.getPay_money());
        if (infoBean.getRepayment_money() != null)
            tvMoney2.setText("¥" + infoBean.getRepayment_money());
        if (infoBean.getFee_money() != null)
            tvMoney3.setText("¥" + infoBean.getFee_money());
        if (infoBean.getMin_money() != null)
            tvMoney4.setText("¥" + infoBean.getMin_money());

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        //计划生成提交获取还款计划
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                planCommitTongLian();
            }
        });
        // Focusable lets the popup take key input such as back while it is shown.
        mPopWindow.setFocusable(true);
        mPopWindow.setContentView(popupView);
        // The activity's tvConfirm is reached through the outer this because the local tvConfirm
        // shadows it; it only supplies the window the full-screen popup attaches to.
        mPopWindow.showAtLocation(Tl3PreviewPlanActivity.this.tvConfirm, Gravity.TOP, 0, 0);
    }

    private void planCommitTongLian() {
        if (MyApp.userData == null)
            return;
        // The progress dialog is dismissed in both the success and the error callback.
        showProgressDialog();
        LoaderRefundTl.getInstance().doSubmit(MyApp.userData.getId(), cardId).subscribe(new Action1<ResponseStatusBean>() {
            @Override
            public void call(ResponseStatusBean responseStatusBean) {
                dismissProgressDialog();
                if ("9999".equals(responseStatusBean.getStatus())) {
                    // Result code 1 is set before notifyPopup, so it is already in place whatever
                    // that popup does next.
                    setResult(1);
                    notifyPopup(responseStatusBean.getMessage(), true, true);
                } else {
                    notifyPopup(responseStatusBean.getMessage(), false, true);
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

    //处理展示动画之间的间隔与跳转动画
    private void sleepTimeShow(boolean isRefresh, final int i) {
        // Example: sleepTimeShow(true, 1) posts 1212 and 1, each after 1000 ms, so the indicator
        // stops as the list appears; sleepTimeShow(true, 0) posts only 1212; sleepTimeShow(false,
        // 4) sends 4 at once; sleepTimeShow(false, 3) posts 3 after 1000 ms.
        if (isRefresh) {
            // new Handler() binds to the calling thread's looper, so the delayed runnable runs on
            // the thread that called sleepTimeShow.
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            sleepTimeHandler.sendEmptyMessage(1212);
                        }
                    }, 1000);
            if (i == 0)
                return;
        }
        if (i == 4) {
            sleepTimeHandler.sendEmptyMessage(i);
        } else {
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            sleepTimeHandler.sendEmptyMessage(i);
                        }
                    }, 1000);
        }
    }

    //操作处理Handler
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1212 is kept apart from the state codes 1 to 5, which all go to showLoading; the
            // layout is re-enabled here because Task disabled it while the refresh ran.
            if (msg.what == 1212) {
                // A delayed message can arrive when the layout view is not bound; it is then
                // dropped.
                if (waveSwipeRefreshLayout == null) return;
                waveSwipeRefreshLayout.setRefreshing(false);
                waveSwipeRefreshLayout.setEnabled(true);
            } else
                showLoading(msg.what);
        }

    };

    private void showLoading(int i) {
        if (recyclerView == null || ehv == null)
            return;
        // Hiding all three first means each state shows only what its case turns back on, and an
        // unknown code leaves the whole area hidden.
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        // tvConfirm becomes visible only in state 1, so the plan popup can be opened only while
        // the list is shown.
        tvConfirm.setVisibility(View.GONE);
        switch (i) {
            case 1: //展示列表
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                break;
            case 2: //网络问题显示
                ehv.hideLoading();
                // Retry shows the loading state at once and reruns the first load, which sends
                // state 4 again.
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        requestList(true, false, false);
                    }
                });
                break;
            case 3: //加载失败
                ehv.hideLoading();
                ehv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        requestList(true, false, false);
                    }
                });
                break;
            case 4: //加载中。。。
                ehv.loadingData();
                break;
            case 5: //无数据显示
                ehv.hideLoading();
                // The no-data state has no retry action.
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                    }
                });
                break;
        }
    }

    //刷新列表数据
    private class Task extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... t) {
            // The background step does no work; it only defers the request until onPostExecute
            // runs on the UI thread.
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // Pull-to-refresh stays disabled until the 1212 message re-enables it, which blocks a
            // second refresh while this one is running.
            waveSwipeRefreshLayout.setEnabled(false);
            requestList(false, true, false);
        }
    }
}
