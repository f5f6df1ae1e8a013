/*
 * Shows a card's installment repayment plan as a list of expandable rows, with an error-hint view
 * that swaps in for the loading, failure and empty states. The card ID comes from the "id"
 * argument. The first load starts when the view is created, and a later resume reloads the list
 * only after a pause has cleared isFirstShow. requestList fetches the plan for the logged-in user
 * and card and fills listData. It reports the outcome through sleepTimeShow, which posts state
 * codes, most after a one-second delay, to a handler that calls showLoading to pick the visible
 * view.
 */
package com.belmenix.credit18.mhuakuan.pipe2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderRefundTl;
import com.belmenix.credit18.base.BaseFragment;
import com.belmenix.credit18.mhuakuan.pipe2.adapter.Tl1CardPlanAdapter;
import com.belmenix.credit18.mhuakuan.pipe2.bean.TlPlanBean;
import com.belmenix.credit18.view.CustomLoadMoreView;
import com.belmenix.credit18.view.ErrorHintView;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 分期计划--还款计划
 */

public class Tl1CardPlanFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;

    private Unbinder unbinder;
    //基本信息
    private String cardId;
    private Tl1CardPlanAdapter adapter;
    /**
     * True from view creation until the first pause; while it is true, onResume skips the reload,
     * because initView has already started a load.
     */
    private boolean isFirstShow;//第一次显示
    /**
     * Backing list shared with the adapter; each row's open flag, toggled by tapping its title,
     * lives in these items.
     */
    private ArrayList<TlPlanBean.ListBean> listData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            cardId = getArguments().getString("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isFirstShow = true;
        View view = inflater.inflate(R.layout.simple_list_xinyongka_info, null);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Without a logged-in user the list is emptied and the empty page is shown after a second.
        // listData is null only before initView has run, and then there is nothing to clear.
        if (MyApp.userData == null) {//未登录
            if (listData != null) {
                listData.clear();
                adapter.notifyDataSetChanged();
            }
            sleepTimeShow(false, 5);
        } else {
            if (isFirstShow) {
            } else {
                // Refresh mode: on success the rows are replaced rather than appended.
                requestList(false,true,false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here makes every later onResume reload, for example when the user
        // comes back from another screen.
        isFirstShow = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields through the binding, which throws if it is unbound twice.
        unbinder.unbind();
    }

    @Override
    protected void initView(View view) {
        initBRVAH();
        requestList(true,false,false);
    }

    private void initBRVAH() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        listData = new ArrayList<>();
        // The adapter gets the same list instance that requestList fills, so changes made there
        // reach the screen through notifyDataSetChanged.
        adapter = new Tl1CardPlanAdapter(R.layout.refund_cj1_plan_item, listData, activity);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Paging starts switched off, as if already at its end; a successful refresh turns
        // load-more back on.
        adapter.loadMoreEnd(true);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.llTitle:
                        // Tapping a row's title flips its open flag and redraws the whole list.
                        // For example, a closed row at position 2 opens, and the other rows keep
                        // their state.
                        if (listData.get(position).isOpen()) {
                            listData.get(position).setOpen(false);
                        } else {
                            listData.get(position).setOpen(true);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * isFirst marks the initial or retry load and drives the full-page states. isRefresh marks a
     * reload that replaces the rows. isLoading marks a load-more page that appends rows and drives
     * the adapter's paging footer.
     */
    private void requestList(final boolean isFirst, final boolean isRefresh, final boolean isLoading) {

        // With no user or card ID there is nothing to ask for, so the empty page appears after a
        // second.
        if (MyApp.userData == null || cardId == null) {
            sleepTimeShow(true, 5);
            return;
        }
        // The loading indicator for a first load is shown at once, not after the one-second delay
        // the other states use.
        if (isFirst) sleepTimeShow(false, 4);
        showProgressDialog();
        LoaderRefundTl.getInstance().plan(MyApp.userData.getId(),cardId)
                .subscribe(new Action1<TlPlanBean>() {
                    @Override
                    public void call(TlPlanBean bean) {
                        dismissProgressDialog();
                        try {
                            // Only status "9999" counts as success; any other status shows the
                            // empty page for a first load or refresh and ends paging for a
                            // load-more.
                            if ("9999".equals(bean.getStatus())) {
                                if (isFirst) sleepTimeShow(false, 1);
                                if (isLoading) {
                                    // An empty page during load-more ends paging and leaves the
                                    // existing rows untouched.
                                    if (bean.getList() == null || bean.getList().isEmpty()) {
                                        adapter.loadMoreEnd(false);
                                        return;
                                    }
                                    adapter.loadMoreComplete();
                                }
                                // A refresh drops the old rows before adding the new ones and
                                // scrolls back to the top. Otherwise rows are appended; for
                                // example, a first load returning 6 rows shows those 6 rows about
                                // a second later.
                                if (isRefresh) {
                                    listData.clear();
                                    sleepTimeShow(true, 1);
                                    adapter.setEnableLoadMore(true);
                                    listData.addAll(bean.getList());
                                    adapter.setNewData(bean.getList());
                                    if (listData.size() > 0) {
                                        recyclerView.scrollToPosition(0);
                                    }
                                } else {
                                    listData.addAll(bean.getList());
                                }
                                adapter.notifyDataSetChanged();
                                adapter.expandAll();
                            } else {
                                if (isFirst) sleepTimeShow(false, 5);
                                if (isRefresh) {
                                    sleepTimeShow(true, 5);
                                    adapter.notifyDataSetChanged();
                                }
                                if (isLoading) {
                                    adapter.loadMoreEnd(false);
                                }
                            }
                        } catch (Exception e) {
                            // A null response or null list throws inside the try and lands here,
                            // giving the same outcome as a non-success status.
                            showLog("请求分期计划列表返回:", "抛异常" + e.toString());
                            if (isFirst) sleepTimeShow(false, 5);
                            if (isRefresh) {
                                sleepTimeShow(true, 5);
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoading) {
                                adapter.loadMoreEnd(false);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        // A network error shows the load-failure page with a retry for a first
                        // load. A refresh passes state 0, which only posts the ignored 1212
                        // message, so the current list stays as it is.
                        if (isFirst) sleepTimeShow(false, 3);
                        if (isRefresh) sleepTimeShow(true, 0);
                        if (isLoading) adapter.loadMoreFail();
                    }
                });

    }

    /**
     * With isRun set, it first schedules message 1212, which the handler ignores, a second later;
     * state 0 stops there. State 4 is then sent at once, and any other state after one second, so
     * a fast response still takes about a second to appear.
     */
    private void sleepTimeShow(boolean isRun, final int state) {
        if (isRun) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(1212);
                }
            }, 1000);
            if (state == 0) return;
        }
        if (state == 4) {
            sleepTimeHandler.sendEmptyMessage(state);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(state);
                }
            }, 1000);
        }
    }

    /**
     * Messages can arrive after the view has been destroyed, because they are posted with a delay.
     */
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int state = msg.what;
            if (state == 1212) {//隐藏
            } else {
                showLoading(state);
            }
        }
    };

    private void showLoading(int state) {
        // Delayed messages can arrive after onDestroyView has cleared the bound views; this check
        // drops them.
        if (recyclerView == null || ehv == null) return;
        // Both views are hidden first so that each state only reveals what it needs; a state not
        // listed below leaves both hidden.
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        switch (state) {
            case 1://显示列表
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case 2://无网络
                ehv.hideLoading();
                // Retrying shows the loading state and repeats the request as a first load.
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        requestList(true,false,false);
                    }
                });
                break;
            case 3://加载失败
                ehv.hideLoading();
                ehv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        requestList(true,false,false);
                    }
                });
                break;
            case 4://正在加载
                ehv.loadingData();
                break;
            case 5://空页面
                ehv.hideLoading();
                // The empty page offers no retry action; its listener does nothing.
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                    }
                });
                break;
        }
    }
}
