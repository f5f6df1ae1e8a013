/*
 * Shows a card's repayment-plan list in a RecyclerView, with an ErrorHintView covering the
 * loading, failure and empty states. newInstance stores the card id and pipe type as arguments,
 * and onAttach reads them back. onCreateView binds the views, and initView builds the adapter and
 * then requests the first page. Later resumes reload page 1, or empty the list and show the
 * no-data state when MyApp.userData is null. requestList picks an endpoint by pipe type and parses
 * the JSON reply into XinYongKaInfoPlanBean. Each outcome goes through sleepTimeShow, which posts
 * a state code to sleepTimeHandler, and the handler's showLoading switches which view is visible.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseFragment;
import com.belmenix.credit18.mhuakuan.adapter.XinYongKaInfoPlanAdapter;
import com.belmenix.credit18.mhuakuan.bean.XinYongKaInfoPlanBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.CustomLoadMoreView;
import com.belmenix.credit18.view.ErrorHintView;
import com.belmenix.credit18.view.MyCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Com1CardPlanFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    /**
     * The next page to request. It is reset to 1 on a first load or a refresh and goes up by one
     * after each non-empty page. Only the plan.html endpoint sends it.
     */
    private int pageCount;
    private String cardId;
    private String pipeType;
    /**
     * True from onCreateView until the first onPause. This keeps the first onResume from repeating
     * the request initView has just sent.
     */
    private boolean isFirstShow;
    private ArrayList<XinYongKaInfoPlanBean.ListBean> list;
    private XinYongKaInfoPlanAdapter adapter;
    private Unbinder unbinder;

    /**
     * Codes 1 to 5 are the view states handled by showLoading. Code 1212 is posted by
     * sleepTimeShow's delayed branch and leaves the views unchanged.
     */
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1212) {
                showLoading(msg.what);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() is non-null only when the fragment was created through newInstance. A key
        // left out there makes the field null, which requestList then treats as having no data.
        cardId = getArguments().getString("id");
        pipeType = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isFirstShow = true;
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.simple_list_xinyongka_info, null);
        unbinder = ButterKnife.bind(this, view);
        initView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no user data, any rows already shown are removed and the no-data view appears after
        // about one second.
        if (MyApp.userData == null) {
            if (list != null) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            sleepTimeShow(false, 5);
        } else if (!isFirstShow) {
            requestList(false, true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirstShow = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, recyclerView and ehv are null. Messages still delayed in the handler are
        // absorbed by showLoading's null check.
        unbinder.unbind();
    }

    /**
     * A null id or pipe type is simply not stored, so onAttach reads null for it.
     */
    public static Com1CardPlanFragment newInstance(String id, String pipeType) {
        Com1CardPlanFragment fragment = new Com1CardPlanFragment();
        Bundle bundle = new Bundle();
        if (id != null) {
            bundle.putString("id", id);
        }
        if (pipeType != null) {
            bundle.putString("type", pipeType);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // The adapter must exist before the request, because every response path touches it.
        initBRVAH();
        requestList(true, false, false);
    }

    private void initBRVAH() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        list = new ArrayList<>();
        // Any pipe type containing "6" picks the other row layout and endpoint. "16" and "60"
        // match as well. A null type takes the plain layout and ends in requestList's guard.
        if (pipeType != null && pipeType.contains("6")) {
            adapter = new XinYongKaInfoPlanAdapter(R.layout.item_xinyongkainfo_planysb, list, activity);
        } else {
            adapter = new XinYongKaInfoPlanAdapter(R.layout.item_xinyongkainfo_plan, list, activity);
        }
        // Items fade in with alpha, and only the first time each one is shown.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more starts in its ended state with the end footer hidden.
        adapter.loadMoreEnd(true);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on llTitle has an effect: it flips that row's open flag and redraws
                // the whole list.
                switch (view.getId()) {
                    case R.id.llTitle:
                        if (list.get(position).isOpen()) {
                            list.get(position).setOpen(false);
                        } else {
                            list.get(position).setOpen(true);
                        }
                        Com1CardPlanFragment.this.adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void requestList(final boolean isFirst, final boolean isRefresh, final boolean isLoading) {
        // If any of the three inputs is missing, no request is sent. The no-data view appears
        // after about one second.
        if (MyApp.userData == null || cardId == null || pipeType == null) {
            sleepTimeShow(true, 5);
            return;
        }
        if (isRefresh) {
            pageCount = 1;
        }
        // A first load also resets to page 1 and shows the loading view at once, because state 4
        // is not delayed.
        if (isFirst) {
            pageCount = 1;
            sleepTimeShow(false, 4);
        }
        String url;
        Map<String, String> map = new ArrayMap<>();
        // The "6" endpoint sends the card id as both tokens plus a fixed type of "1", with no
        // page. The other endpoint sends the pipe type and the current page.
        if (pipeType.contains("6")) {
            url = "https://api.cardplan.example//index.php/Api/Ysb/ysbPayList.html";
            map.put("userid", MyApp.userData.getId());
            map.put("deductcardtoken", cardId);
            map.put("repaycardtoken", cardId);
            map.put("type", "1");
        } else {
            url = "https://api.cardplan.example//index.php/Api/Repayment/plan.html";
            map.put("userid", MyApp.userData.getId());
            map.put("cardid", cardId);
            map.put("type", pipeType);
            map.put("page", String.valueOf(pageCount));
        }
        XUtil.Get(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求分期计划列表返回:", result);
                try {
                    // A parse failure throws here and is handled by the catch block below.
                    final XinYongKaInfoPlanBean planBean = JSONObject.parseObject(result, XinYongKaInfoPlanBean.class);
                    // A missing bean or list takes the same path as an unsuccessful status.
                    if (planBean == null || planBean.getList() == null) {
                        if (isFirst) {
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
                    // Only the status string "9999" counts as success. Any other status ends in
                    // the no-data or end-of-list path.
                    if ("9999".equals(planBean.getStatus())) {
                        if (isFirst) {
                            sleepTimeShow(false, 1);
                        }
                        if (isLoading) {
                            // The list was already checked for null above, so in practice only an
                            // empty page ends loading here.
                            if (planBean.getList() == null || planBean.getList().isEmpty()) {
                                adapter.loadMoreEnd(false);
                                return;
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                        List<XinYongKaInfoPlanBean.ListBean> lists = new ArrayList<>();
                        // Each row is stamped with the pipe type it was fetched under.
                        for (XinYongKaInfoPlanBean.ListBean listBean : planBean.getList()) {
                            listBean.setPipeType(pipeType);
                            lists.add(listBean);
                        }
                        // A refresh replaces the rows. A first load or load-more appends them. For
                        // example, a first load returning 10 rows leaves the list at 10 and moves
                        // pageCount from 1 to 2.
                        if (isRefresh) {
                            list.clear();
                            sleepTimeShow(true, 1);
                            adapter.setEnableLoadMore(true);
                            list.addAll(lists);
                            // The same list object is handed back to the adapter, so later changes
                            // to list are what the adapter shows.
                            adapter.setNewData(list);
                            if (list.size() > 0) {
                                recyclerView.scrollToPosition(0);
                            }
                        } else {
                            list.addAll(lists);
                        }
                        // An empty page leaves pageCount unchanged, so the same page would be
                        // asked for again.
                        if (!lists.isEmpty()) {
                            pageCount++;
                        }
                        adapter.notifyDataSetChanged();
                        adapter.expandAll();
                    } else {
                        if (isFirst) {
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

                } catch (Exception e) {
                    showLog("请求分期计划列表返回:", "抛异常" + e.toString());
                    if (isFirst) {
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

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求分期计划列表返回:", "失败" + ex.toString());
                if (isFirst) {
                    sleepTimeShow(false, 3);
                }
                if (isRefresh) {
                    sleepTimeShow(true, 0);
                }
                if (isLoading) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * When delayTime is true, a 1212 message is posted after 1000 ms, and state 0 returns at that
     * point. State 4 is sent at once, and every other state after 1000 ms. For example, (true, 5)
     * posts 1212 and 5 about one second later, and only the 5 changes the view to no-data.
     */
    private void sleepTimeShow(boolean delayTime, final int state) {
        if (delayTime) {
            // A Handler created with no arguments posts to the looper of the thread that calls
            // sleepTimeShow.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(1212);
                }
            }, 1000);
            if (state == 0) {
                return;
            }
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

    private void showLoading(int state) {
        // Delayed messages can arrive after onDestroyView has nulled the views. This check makes
        // them harmless.
        if (recyclerView == null || ehv == null) {
            return;
        }
        // Both views are hidden first, so each state shows at most one of them.
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        switch (state) {
            case 1://显示数据视图
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case 2://显示网络异常
                ehv.hideLoading();
                // Retry shows the loading view directly and repeats the first-page request.
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        requestList(true, false, false);
                    }
                });
                break;
            case 3://加载失败
                ehv.hideLoading();
                ehv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        requestList(true, false, false);
                    }
                });
                break;
            case 4://正在加载
                ehv.loadingData();
                break;
            case 5://暂无数据
                ehv.hideLoading();
                // The no-data state is given an empty action, so tapping it does nothing.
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
