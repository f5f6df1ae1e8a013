/*
 * Shows the plan rows for one card and payment channel as an expandable list. Card id and channel
 * type come from the arguments, and requestList sends them with the user id for page 1 only. It
 * replaces the whole list and tags each row with the channel. showLoading switches between the
 * list and the error view's loading, failure and empty states, and the failure state retries the
 * request. The list loads once when the view is created and again each time the fragment resumes
 * after a pause.
 */
package com.belmenix.credit18.mhuakuan;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderRefund;
import com.belmenix.credit18.base.BaseFragment;
import com.belmenix.credit18.mhuakuan.adapter.XinYongKaInfoPlanAdapter;
import com.belmenix.credit18.mhuakuan.bean.XinYongKaInfoPlanBean;
import com.belmenix.credit18.view.CustomLoadMoreView;
import com.belmenix.credit18.view.ErrorHintView;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

/**
 * 已执行计划明细（落地、畅捷以外的通道）：没有计划 id，按卡与通道取该卡最近一个计划的各期
 */
public class XinYongKaInfoPlanFragmentOk extends BaseFragment {
    private String cardId;
    private String pipeType;
    private RecyclerView recyclerView;
    private ErrorHintView ehv;
    private XinYongKaInfoPlanAdapter adapter;
    /**
     * This list instance is shared with the adapter, so it is always cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<XinYongKaInfoPlanBean.ListBean> list = new ArrayList<>();
    /**
     * Set on view creation and cleared on pause, so onResume skips the first display, which
     * initView already loads, and reloads only on later returns.
     */
    private boolean isFirstShow;

    /**
     * Null arguments are left out of the bundle, so getString returns null for them and
     * requestList then shows the empty state without sending a request.
     */
    public static XinYongKaInfoPlanFragmentOk newInstance(String cardId, String type) {
        XinYongKaInfoPlanFragmentOk fragment = new XinYongKaInfoPlanFragmentOk();
        Bundle bundle = new Bundle();
        if (cardId != null) {
            bundle.putString("cardId", cardId);
        }
        if (type != null) {
            bundle.putString("type", type);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The arguments must come from newInstance; both values may be null.
        cardId = getArguments().getString("cardId");
        pipeType = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isFirstShow = true;
        View view = inflater.inflate(R.layout.simple_list_xinyongka_info, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ehv = (ErrorHintView) view.findViewById(R.id.ehv);
        initView(view);
        return view;
    }

    //回到当前界面时重新加载
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstShow) {
            requestList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirstShow = false;
    }

    @Override
    protected void initView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new XinYongKaInfoPlanAdapter(R.layout.item_xinyongkainfo_plan, list, activity);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // With the load-more view ended at once, only page 1 is ever loaded, and no load-more is
        // triggered.
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.loadMoreEnd(true);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View v, int position) {
                // 点标题展开或收起
                if (v.getId() == R.id.llTitle) {
                    // Only taps on a row's title view toggle its open flag; the whole list is
                    // refreshed to redraw it.
                    list.get(position).setOpen(!list.get(position).isOpen());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        requestList();
    }

    /**
     * 计划明细
     */
    private void requestList() {
        // A missing user, card or channel shows the empty state without sending a request.
        if (MyApp.userData == null || cardId == null || pipeType == null) {
            showLoading(5);
            return;
        }
        showLoading(4);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("cardid", cardId);
        map.put("type", pipeType);
        // Only page 1 is requested, and it replaces everything shown.
        map.put("page", "1");
        LoaderRefund.getInstance().plan_list_detail(map).subscribe(new Action1<XinYongKaInfoPlanBean>() {
            @Override
            public void call(XinYongKaInfoPlanBean bean) {
                // A null reply, a missing list or a status other than "9999" clears old rows and
                // shows the empty state, not the failure state.
                if (bean == null || bean.getList() == null || !"9999".equals(bean.getStatus())) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    showLoading(5);
                    return;
                }
                list.clear();
                for (XinYongKaInfoPlanBean.ListBean item : bean.getList()) {
                    // Each row is tagged with this fragment's channel type before it reaches the
                    // adapter.
                    item.setPipeType(pipeType);
                    list.add(item);
                }
                adapter.notifyDataSetChanged();
                // A successful but empty list still shows the empty state.
                showLoading(list.isEmpty() ? 5 : 1);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showLog("请求计划明细返回:", "失败" + throwable.toString());
                showLoading(3);
            }
        });
    }

    /**
     * 1 列表，3 加载失败，4 加载中，5 无数据
     */
    private void showLoading(int status) {
        // Calls can arrive before onCreateView sets these views; they do nothing then.
        if (recyclerView == null || ehv == null) {
            return;
        }
        // The list is hidden first and made visible again only for status 1, so every other state
        // shows just the error view.
        recyclerView.setVisibility(View.GONE);
        switch (status) {
            case 1:
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case 3:
                ehv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        // Retry runs the same request again, which starts with the loading state.
                        requestList();
                    }
                });
                break;
            case 4:
                ehv.loadingData();
                break;
            case 5:
                ehv.noData(null);
                break;
        }
    }
}
