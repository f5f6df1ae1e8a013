/*
 * Shows a paged, expandable list of plan rows for one card in a RecyclerView, with an
 * ErrorHintView overlay for the loading, empty and failure states. Creating the view starts a
 * first request. Coming back to the fragment while logged in starts a refresh, and reaching the
 * last row asks for the next page. requestList stores which of these three modes is running in
 * fields that the shared success and error callbacks read. Overlay changes go through
 * sleepTimeShow, which delays most of them by one second before showLoading swaps the visible
 * view.
 */
package com.belmenix.credit18.mhuakuan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderRefund;
import com.belmenix.credit18.api.LoaderRefundCj;
import com.belmenix.credit18.base.BaseFragment;
import com.belmenix.credit18.mhuakuan.adapter.XinYongKaInfoPlanAdapter;
import com.belmenix.credit18.mhuakuan.bean.XinYongKaInfoPlanBean;
import com.belmenix.credit18.view.CustomLoadMoreView;
import com.belmenix.credit18.view.ErrorHintView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class XinYongKaLuoDiPlanFragmentOk extends BaseFragment {
    /**
     * Ids read from the arguments in onAttach; requestList refuses to run while cardId or pipeType
     * is null, but planId may be null and is sent as is.
     */
    private String cardId;
    private String pipeType;
    private String planId;
    private String status = "";
    private XinYongKaInfoPlanAdapter adapter;
    /**
     * True from view creation until the first pause, so the onResume that follows creation does
     * not repeat the request initView has just started.
     */
    private boolean isFirstShow;
    private Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    /**
     * Mode flags of the most recent requestList call; responseOk and responseNo read them to
     * choose how to update the overlay, the list and the load-more footer.
     */
    private boolean requestFirst;
    private boolean isRefresh;
    private boolean isLoading;
    /**
     * Next page sent to the paged endpoint: reset to 1 for first and refresh requests and raised
     * by one after each non-empty page, so a first load that returns rows leaves it at 2.
     */
    private int pageCount;
    /**
     * Backing list handed to the adapter; it is changed in place and the adapter is notified
     * afterwards.
     */
    private ArrayList<XinYongKaInfoPlanBean.ListBean> list;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keys match those written by newInstance; a value left out there comes back as null here.
        cardId = getArguments().getString("cardId");
        pipeType = getArguments().getString("type");
        planId = getArguments().getString("planId");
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
        // Logged out: empty the shown rows and show the no-data overlay after the one-second
        // delay; list is still null only if initBRVAH has not run.
        if (MyApp.userData == null) {
            //未登录
            if (list != null) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            sleepTimeShow(false, 5);
        } else {
            if (!isFirstShow) {
                requestList(false, true, false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any later onResume now counts as a return to the fragment and triggers a refresh.
        isFirstShow = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recyclerView and ehv, which is why showLoading checks both before using them.
        unbinder.unbind();
    }

    public static XinYongKaLuoDiPlanFragmentOk newInstance(String cardId, String planId, String type) {
        XinYongKaLuoDiPlanFragmentOk fragment = new XinYongKaLuoDiPlanFragmentOk();
        Bundle bundle = new Bundle();
        // Null arguments are left out of the bundle rather than stored.
        if (cardId != null) {
            bundle.putString("cardId", cardId);
        }
        if (type != null) {
            bundle.putString("type", type);
        }
        if (planId != null) {
            bundle.putString("planId", planId);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        initBRVAH();
        requestList(true, false, false);
    }

    private void initBRVAH() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        list = new ArrayList<>();
        adapter = new XinYongKaInfoPlanAdapter(R.layout.item_xinyongkainfo_plan, list, activity);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The list starts with its load-more footer marked as ended and hidden; a successful
        // refresh turns load-more back on.
        adapter.loadMoreEnd(true);
        // Reaching the last row asks for the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestList(false, false, true);
            }
        }, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.llTitle:
                        // Flips the tapped row's open flag and redraws every row.
                        if (list.get(position).isOpen()) {
                            list.get(position).setOpen(false);
                        } else {
                            list.get(position).setOpen(true);
                        }
                        XinYongKaLuoDiPlanFragmentOk.this.adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 计划列表
     */
    private void requestList(boolean requestFirst, boolean isRefresh, boolean isLoading) {
        // Without a user, card or pipe type no request is sent; the no-data overlay appears after
        // one second.
        if (MyApp.userData == null || cardId == null || pipeType == null) {
            sleepTimeShow(true, 5);
            return;
        }
        this.requestFirst = requestFirst;
        this.isRefresh = isRefresh;
        this.isLoading = isLoading;
        if (isRefresh) {
            pageCount = 1;
        }
        if (requestFirst) {
            pageCount = 1;
            sleepTimeShow(false, 4);
        }
        // Pipe types 3, 4 and 5 go to LoaderRefundCj with no page parameter; every other type goes
        // to LoaderRefund with the current page.
        if (TextUtils.equals(pipeType, "3") || TextUtils.equals(pipeType, "4") || TextUtils.equals(pipeType, "5")) {
            HashMap<String, String> map = new HashMap();
            map.put("userid", MyApp.userData.getId());
            map.put("cardid", cardId);
            map.put("id", planId);
            LoaderRefundCj.getInstance().plan_list_detail(map)
                    .subscribe(responseOk, responseNo);
        } else {
            HashMap<String, String> map = new HashMap();
            map.put("userid", MyApp.userData.getId());
            map.put("cardid", cardId);
            map.put("id", planId);
            map.put("page", String.valueOf(pageCount));
            LoaderRefund.getInstance().plan_list_detail(map)
                    .subscribe(responseOk, responseNo);
        }
    }

    private Action1 responseNo = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // First load shows the load-failure overlay with retry; a failed refresh only queues
            // the ignored 1212 message, so the current view stays; a failed page marks the footer
            // as failed.
            if (requestFirst) {
                sleepTimeShow(false, 3);
            }
            if (isRefresh) {
                sleepTimeShow(true, 0);
            }
            if (isLoading) {
                adapter.loadMoreFail();
            }
        }
    };

    private Action1 responseOk = new Action1<XinYongKaInfoPlanBean>() {
        @Override
        public void call(XinYongKaInfoPlanBean info) {
            try {
                // A missing body or list, a status other than 9999, or an exception all end alike:
                // no-data overlay for first or refresh, footer ended for load-more.
                if (info == null || info.getList() == null) {
                    if (requestFirst) {
                        sleepTimeShow(false, 5);
                    }
                    if (isRefresh) {
                        sleepTimeShow(true, 5);
                        adapter.notifyDataSetChanged();
                    }
                    if (isLoading) {
                        adapter.loadMoreEnd(false);
                    }
                    return;
                }
                // Only status 9999 is treated as a successful answer.
                if (!"9999".equals(info.getStatus())) {
                    if (requestFirst) {
                        sleepTimeShow(false, 5);
                    }
                    if (isRefresh) {
                        sleepTimeShow(true, 5);
                        adapter.notifyDataSetChanged();
                    }
                    if (isLoading) {
                        adapter.loadMoreEnd(false);
                    }
                    return;
                }
                if (requestFirst) {
                    sleepTimeShow(false, 1);
                }
                if (isLoading) {
                    // An empty page ends paging without touching the list or pageCount.
                    if (info.getList() == null || info.getList().isEmpty()) {
                        adapter.loadMoreEnd(false);
                        return;
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // Copies the rows, tagging each with this fragment's pipe type before it reaches
                // the adapter.
                List<XinYongKaInfoPlanBean.ListBean> _list = new ArrayList<>();
                for (XinYongKaInfoPlanBean.ListBean bean : info.getList()) {
                    bean.setPipeType(pipeType);
                    _list.add(bean);
                }
                // A refresh replaces the whole list, shows it, re-enables load-more and scrolls
                // back to the first row; other modes append.
                if (isRefresh) {
                    list.clear();
                    sleepTimeShow(true, 1);
                    adapter.setEnableLoadMore(true);
                    list.addAll(_list);
                    adapter.setNewData(list);
                    if (list.size() > 0) {
                        recyclerView.scrollToPosition(0);
                    }
                } else {
                    list.addAll(_list);
                }
                // An empty result leaves pageCount unchanged, so the same page is asked for next
                // time.
                if (!_list.isEmpty()) {
                    pageCount++;
                }
                adapter.notifyDataSetChanged();
                adapter.expandAll();
            } catch (Exception e) {
                showLog("请求落地已执行计划列表返回:", "抛异常" + e.toString());
                if (requestFirst) {
                    sleepTimeShow(false, 5);
                }
                if (isRefresh) {
                    sleepTimeShow(true, 5);
                    adapter.notifyDataSetChanged();
                }
                if (isLoading) {
                    adapter.loadMoreEnd(false);
                }
            }
        }
    };

    /**
     * Message 1212 does nothing; any other what value is an overlay state passed to showLoading.
     */
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1212:
                    break;
                default:
                    showLoading(msg.what);
                    break;
            }
        }
    };

    /**
     * 延迟显示
     */
    private void sleepTimeShow(boolean isSleep, final int state) {
        // With isSleep the ignored 1212 message is queued a second later, and state 0 stops there,
        // so nothing visible changes. State 4 (loading) is shown at once; any other state reaches
        // showLoading about 1000 ms later, e.g. sleepTimeShow(false, 5) shows no-data one second
        // after the call.
        if (isSleep) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(1212);
                }

            }, 1000);
            switch (state) {
                case 0:
                    return;
            }
        }
        if (state == 4) {
            sleepTimeHandler.sendEmptyMessage(state);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(state);
                }
            }, 1000);
        }
    }

    /**
     * Hides both views, then shows the one matching status: 1 list, 2 network error, 3 load
     * failure, 4 loading, 5 no data; any other value leaves both hidden. Delayed messages can
     * arrive after onDestroyView, hence the null checks.
     */
    private void showLoading(int status) {
        if (recyclerView == null) {
            return;
        }
        if (ehv == null) {
            return;
        }
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        switch (status) {
            case 1://content
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case 2://netError
                ehv.hideLoading();
                // Retry shows loading at once and starts the first request again, resetting
                // pageCount to 1.
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        requestList(true, false, false);
                    }
                });
                break;
            case 3://loadFailure
                ehv.hideLoading();
                ehv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        requestList(true, false, false);
                    }
                });
                break;
            case 4://loading
                ehv.loadingData();
                break;
            case 5://noData
                ehv.hideLoading();
                // The no-data overlay gets an empty listener, so tapping it does nothing.
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                    }
                });
                break;
        }
    }
}
