/*
 * Shows a card's installment plan as a paged list. onAttach reads the card id and channel,
 * onCreateView builds the adapter, and each onResume restarts from page 1; load-more requests
 * pageCount, which each successful page advances. Replies are merged into listData, which the
 * adapter shares, and the screen state is switched by posting codes to a Handler that calls
 * showLoading.
 */
package com.belmenix.credit18.mhuakuan.cj;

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
import com.belmenix.credit18.api.LoaderRefundCj;
import com.belmenix.credit18.base.BaseFragment;
import com.belmenix.credit18.mhuakuan.bean.XinYongKaInfoPlanBean;
import com.belmenix.credit18.mhuakuan.cj.adapter.Cj1CardPlanAdapter;
import com.belmenix.credit18.view.CustomLoadMoreView;
import com.belmenix.credit18.view.ErrorHintView;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

/**
 * 畅捷信用卡详情的分期计划列表（参数 id 卡 id，type 通道）。每次回到界面从第一页重新加载，上拉加载下一页
 */
public class Cj1CardPlanFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    private Unbinder unbinder;
    private Cj1CardPlanAdapter adapter;
    /**
     * The adapter holds this same instance and gets it back through setNewData, so edits here are
     * what it draws after a notify.
     */
    private ArrayList<XinYongKaInfoPlanBean.ListBean> listData = new ArrayList<>();
    /**
     * Next page to request: set to 1 on resume or retry and to page + 1 after a page with rows; it
     * never moves on failure or on an empty page.
     */
    private int pageCount;
    private String cardId;
    private String pipeType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A missing key yields null, so requestList later shows the empty state instead of sending
        // a request.
        cardId = getArguments().getString("id");
        pipeType = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_list_xinyongka_info, null);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    //回到界面（或详情页删除、解冻后）从第一页重新加载；未登录时显示无数据
    @Override
    public void onResume() {
        super.onResume();
        // Nothing is requested until initView has created the adapter.
        if (adapter == null) {
            return;
        }
        // Logged out: drop rows left from before and show the empty state without a request.
        if (MyApp.userData == null) {
            listData.clear();
            adapter.notifyDataSetChanged();
            sleepTimeShow(5);
        } else {
            pageCount = 1;
            requestList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new Cj1CardPlanAdapter(R.layout.refund_cj1_plan_item, listData, activity);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more starts off with its end footer hidden; the first page that has rows turns it
        // on.
        adapter.loadMoreEnd(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestList();
            }
        }, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //点击标题展开/收起
                if (view.getId() == R.id.llTitle) {
                    // The adapter's position indexes listData directly because both use the same
                    // list.
                    listData.get(position).setOpen(!listData.get(position).isOpen());
                    Cj1CardPlanFragment.this.adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void requestList() {
        // Checked on every call, load-more included, so logging out mid-scroll shows the empty
        // state.
        if (MyApp.userData == null || TextUtils.isEmpty(cardId) || TextUtils.isEmpty(pipeType)) {
            sleepTimeShow(5);
            return;
        }
        if (pageCount == 1) {
            sleepTimeShow(4);
        }
        // The page is captured so each reply is judged by the page it asked for. If onResume
        // resets pageCount to 1 while page 3 is still loading, the late page-3 reply neither
        // clears the list nor is treated as page 1.
        final int page = pageCount;
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("cardid", cardId);
        map.put("type", pipeType);
        map.put("page", String.valueOf(page));
        LoaderRefundCj.getInstance().plan(map).subscribe(new Action1<XinYongKaInfoPlanBean>() {
            @Override
            public void call(XinYongKaInfoPlanBean bean) {
                if (adapter == null) {
                    return;
                }
                // Old rows stay visible until the page-1 reply arrives and replaces them.
                if (page == 1) {
                    listData.clear();
                }
                // Any other status, or a null or empty list, is treated as the end of the data.
                if ("9999".equals(bean.getStatus()) && bean.getList() != null && !bean.getList().isEmpty()) {
                    for (XinYongKaInfoPlanBean.ListBean item : bean.getList()) {
                        item.setPipeType(pipeType);
                        listData.add(item);
                    }
                    // Worked from the captured page: page 2 succeeding makes the next request page
                    // 3.
                    pageCount = page + 1;
                    adapter.setEnableLoadMore(true);
                    adapter.loadMoreComplete();
                } else {
                    // 没有（更多）计划
                    adapter.loadMoreEnd(page == 1);
                }
                adapter.setNewData(listData);
                // The state follows the total row count, so an empty page 3 after two full pages
                // still shows the list.
                sleepTimeShow(listData.isEmpty() ? 5 : 1);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showLog("请求分期计划列表返回:", "失败" + throwable);
                if (adapter == null) {
                    return;
                }
                // A failed later page keeps the rows and lets the footer offer a retry; a failed
                // first page replaces the screen with the failure view.
                if (page > 1) {
                    adapter.loadMoreFail();
                } else {
                    sleepTimeShow(3);
                }
            }
        });
    }

    /**
     * The Handler is tied to the looper of the thread that creates the fragment, so showLoading
     * runs there in posting order, whichever thread calls sleepTimeShow.
     */
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showLoading(msg.what);
        }
    };

    // 类型 1 显示列表  3 加载失败  4 加载中  5 无数据
    private void sleepTimeShow(int type) {
        sleepTimeHandler.sendEmptyMessage(type);
    }

    private void showLoading(int type) {
        // onDestroyView's unbind nulls these views, so a message that lands after that does
        // nothing.
        if (recyclerView == null || ehv == null) {
            return;
        }
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        switch (type) {
            case 1:
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case 3:
                ehv.hideLoading();
                ehv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        // A retry restarts from page 1, which also clears the list once the reply
                        // arrives.
                        pageCount = 1;
                        requestList();
                    }
                });
                break;
            case 4:
                ehv.loadingData();
                break;
            case 5:
                ehv.hideLoading();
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
