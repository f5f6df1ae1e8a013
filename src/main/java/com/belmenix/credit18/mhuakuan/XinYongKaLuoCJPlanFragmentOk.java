/*
 * Shows a paged list of plan records for one card in a RecyclerView, with an ErrorHintView taking
 * its place during loading, empty and error states, plus a summary panel for one status.
 * newInstance packs card id, plan id, pipe type and status into arguments, onAttach reads them
 * back, and onCreateView binds the views and starts the first request through initView.
 * requestList picks an endpoint by pipe type, fills the shared list and page counter, and routes
 * every outcome through sleepTimeShow. sleepTimeShow posts state codes to sleepTimeHandler, and
 * showLoading then swaps the visible view. isFirstShow keeps the first onResume from repeating the
 * request that view creation already made.
 */
package com.belmenix.credit18.mhuakuan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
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

public class XinYongKaLuoCJPlanFragmentOk extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    private Unbinder unbinder;
    private String cardId;
    private String pipeType;
    private String planId;
    /**
     * Backing list handed to the adapter in initBRVAH; requestList clears and appends to this same
     * instance, so the adapter shows changes only after a notify call.
     */
    private ArrayList<XinYongKaInfoPlanBean.ListBean> list;
    /**
     * Next page to request: reset to 1 on a first load or refresh and raised by one after any
     * response with at least one row, e.g. 1 becomes 2 after a refresh that returns ten rows.
     */
    private int pageCount;
    private XinYongKaInfoPlanAdapter adapter;
    /**
     * True from onCreateView until the first onPause, so the resume that follows view creation
     * skips a reload; every later resume reloads.
     */
    private boolean isFirstShow;
    /**
     * onAttach replaces this default with null when newInstance got a blank status, and the
     * success branch then treats it like any other status that hides the fail panel.
     */
    private String status = "";
    @BindView(R.id.fragment_fail_money)
    TextView mFragmentFailMoney;
    @BindView(R.id.fragment_fail_cardMoney)
    TextView mFragmentFailCardMoney;
    @BindView(R.id.fragment_fail_number)
    TextView mFragmentFailNumber;
    @BindView(R.id.fragment_fail_numberMoney)
    TextView mFragmentFailNumberMoney;
    @BindView(R.id.fragment_fail_fee)
    TextView mFragmentFailFee;
    @BindView(R.id.fragment_fail_feeMoney)
    TextView mFragmentFailFeeMoney;
    @BindView(R.id.fragment_fail_orderMoney)
    TextView mFragmentFailOrderMoney;
    @BindView(R.id.fragment_fail_refund)
    TextView mFragmentFailRefund;
    @BindView(R.id.fragment_fail_info)
    LinearLayout mFragmentFailInfo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A key left out by newInstance because its value was null reads back as null; a null card
        // id or pipe type makes requestList show the no-data state without calling the server.
        this.cardId = getArguments().getString("cardId");
        this.pipeType = getArguments().getString("type");
        this.planId = getArguments().getString("planId");
        this.status = getArguments().getString("status");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set again on each view creation so the resume right after it does not repeat the request
        // that initView starts.
        this.isFirstShow = true;
        View view = inflater.inflate(R.layout.fragment_plan_cj, null);
        this.unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    public void onResume() {
        super.onResume();
        // Without a logged-in user, rows already loaded are dropped and the no-data state appears
        // after the one-second delay.
        if (MyApp.userData == null) {
            if (this.list != null) {
                this.list.clear();
                this.adapter.notifyDataSetChanged();
            }
            sleepTimeShow(false, 5);
        } else if (!this.isFirstShow) {
            requestList(false, true, false);
        }
    }

    public void onPause() {
        super.onPause();
        this.isFirstShow = false;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; showLoading checks recyclerView and ehv for null, so a delayed
        // state message that arrives after this changes nothing.
        this.unbinder.unbind();
    }

    /**
     * Only non-null ids and type and a status with non-whitespace text are stored.
     */
    public static XinYongKaLuoCJPlanFragmentOk newInstance(String cardid, String id, String type, String status) {
        XinYongKaLuoCJPlanFragmentOk fragment = new XinYongKaLuoCJPlanFragmentOk();
        Bundle bundle = new Bundle();
        if (cardid != null) {
            bundle.putString("cardId", cardid);
        }
        if (type != null) {
            bundle.putString("type", type);
        }
        if (id != null) {
            bundle.putString("planId", id);
        }
        if (!StringUtils.isTrimEmpty(status)) {
            bundle.putString("status", status);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    protected void initView(View view) {
        initBRVAH();
        requestList(true, false, false);
    }

    private void initBRVAH() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.list = new ArrayList<>();
        this.adapter = new XinYongKaInfoPlanAdapter(R.layout.item_xinyongkainfo_plan, this.list, this.activity);
        this.adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        this.adapter.isFirstOnly(true);
        this.adapter.setNotDoAnimationCount(1);
        this.adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more starts out marked as ended; a refresh turns it back on through
        // setEnableLoadMore.
        this.adapter.loadMoreEnd(true);
        this.adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an item's title row flips that item's open flag, and the whole list is
                // rebound so it redraws in the new state.
                if (view.getId() == R.id.llTitle) {
                    if (list.get(position).isOpen()) {
                        list.get(position).setOpen(false);
                    } else {
                        list.get(position).setOpen(true);
                    }
                    XinYongKaLuoCJPlanFragmentOk.this.adapter.notifyDataSetChanged();
                }
            }
        });
        this.recyclerView.setAdapter(this.adapter);
    }

    private void requestList(final boolean isFirst, final boolean isRefresh, final boolean isLoading) {
        // Missing user, card id or pipe type stops here: a refresh-end marker is queued and the
        // no-data state follows a second later.
        if (MyApp.userData == null || this.cardId == null || this.pipeType == null) {
            sleepTimeShow(true, 5);
            return;
        }
        // Both isRefresh and isFirst restart paging; only isFirst also shows the loading state,
        // which code 4 makes immediate.
        if (isRefresh) {
            this.pageCount = 1;
        }
        if (isFirst) {
            this.pageCount = 1;
            sleepTimeShow(false, 4);
        }
        String url;
        Map<String, String> params = new ArrayMap<>();
        // Pipe types "3", "4" and "5" use the Changjie endpoint with no page number; any other
        // type, including an unknown one, uses the DyRepay endpoint with the current page.
        if (TextUtils.equals(this.pipeType, "3") || TextUtils.equals(this.pipeType, "4") || TextUtils.equals(this.pipeType, "5")) {
            url = "Changjie/plan_list_detail";
            params.put("userid", MyApp.userData.getId());
            params.put("cardid", this.cardId);
            params.put("id", this.planId);
        } else {
            url = "DyRepay/plan_list_detail";
            params.put("userid", MyApp.userData.getId());
            params.put("cardid", this.cardId);
            params.put("id", this.planId);
            params.put("page", String.valueOf(this.pageCount));
        }
        XUtil.Get("https://app.example//index.php/Api/" + url, params, new MyCallBack<String>() {
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求已执行计划列表返回:", result);
                try {
                    XinYongKaInfoPlanBean bean = JSONObject.parseObject(result, XinYongKaInfoPlanBean.class);
                    // A reply that parses to nothing or has no list counts as empty: a first load
                    // shows no data, a refresh ends and shows no data, and a page load ends
                    // load-more.
                    if (bean == null || bean.getList() == null) {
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
                    } else if ("9999".equals(bean.getStatus())) {
                        // The fail summary panel shows only when this fragment's status equals the
                        // literal here and the reply carries an info block; otherwise it is
                        // hidden.
                        if ("已失败".equals(status)) {
                            if (bean.getInfo() != null) {
                                mFragmentFailInfo.setVisibility(View.VISIBLE);
                                setFailData(bean);
                            } else {
                                mFragmentFailInfo.setVisibility(View.GONE);
                            }
                        } else {
                            mFragmentFailInfo.setVisibility(View.GONE);
                        }
                        if (isFirst) {
                            sleepTimeShow(false, 1);
                        }
                        // A load-more reply with no rows ends paging and returns before the list
                        // or the page counter change.
                        if (isLoading) {
                            if (bean.getList() == null || bean.getList().isEmpty()) {
                                adapter.loadMoreEnd(false);
                                return;
                            }
                            adapter.loadMoreComplete();
                        }
                        List<XinYongKaInfoPlanBean.ListBean> pageList = new ArrayList<>();
                        for (XinYongKaInfoPlanBean.ListBean listBean : bean.getList()) {
                            listBean.setPipeType(pipeType);
                            pageList.add(listBean);
                        }
                        // A refresh replaces the rows, turns load-more back on and scrolls to the
                        // top; any other call appends the page.
                        if (isRefresh) {
                            list.clear();
                            sleepTimeShow(true, 1);
                            adapter.setEnableLoadMore(true);
                            list.addAll(pageList);
                            adapter.setNewData(list);
                            if (list.size() > 0) {
                                recyclerView.scrollToPosition(0);
                            }
                        } else {
                            list.addAll(pageList);
                        }
                        // An empty page leaves the counter alone, so the same page is asked for
                        // next time; on the Changjie endpoint the counter still moves but is never
                        // sent.
                        if (!pageList.isEmpty()) {
                            pageCount = pageCount + 1;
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
                    showLog("请求落地已执行计划列表返回:", "抛异常" + e.toString());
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

            // On a network failure, a first load shows the load-failure view with retry after a
            // second, a refresh only queues the end marker because code 0 adds no view, and a page
            // load reports load-more failure.
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求邀请记录列表返回:", "失败" + ex.toString());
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
     * Copies the info block into the fail panel; three amounts get a leading minus sign, and the
     * order amount comes from the top-level bean rather than the info block.
     */
    private void setFailData(XinYongKaInfoPlanBean bean) {
        this.mFragmentFailMoney.setText(bean.getInfo().getHas_pay_money());
        this.mFragmentFailCardMoney.setText("-" + bean.getInfo().getHas_repayment_money());
        this.mFragmentFailNumber.setText(bean.getInfo().getPay_fee_num());
        this.mFragmentFailNumberMoney.setText("-" + bean.getInfo().getLeft_pay_fee_num());
        this.mFragmentFailFee.setText(bean.getInfo().getPay_fee());
        this.mFragmentFailFeeMoney.setText("-" + bean.getInfo().getLeft_pay_fee());
        this.mFragmentFailOrderMoney.setText(bean.getRepayment_money());
        this.mFragmentFailRefund.setText(bean.getInfo().getRefund_money());
    }

    @SuppressLint({"HandlerLeak"})
    private Handler sleepTimeHandler = new Handler() {
        public void handleMessage(Message msg) {
            // 1212 only marks the end of a refresh and changes no view
            if (msg.what != 1212) {
                showLoading(msg.what);
            }
        }
    };

    /**
     * isFinish queues the refresh-end marker 1212 after one second, and what 0 then adds nothing
     * more; e.g. sleepTimeShow(true, 5) posts 1212 and, a second later, code 5 for the no-data
     * view.
     */
    private void sleepTimeShow(boolean isFinish, int what) {
        if (isFinish) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(1212);
                }
            }, 1000);
            if (what == 0) {
                return;
            }
        }
        // the loading state is shown at once, every other state after a second
        if (what == 4) {
            this.sleepTimeHandler.sendEmptyMessage(what);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(what);
                }
            }, 1000);
        }
    }

    /**
     * Both views are hidden first; code 1 shows the list again, codes 2 to 5 hand the state to
     * ehv, and any other code leaves both hidden.
     */
    private void showLoading(int tag) {
        if (this.recyclerView != null && this.ehv != null) {
            this.recyclerView.setVisibility(View.GONE);
            this.ehv.setVisibility(View.GONE);
            switch (tag) {
                case 1:
                    this.ehv.hideLoading();
                    this.recyclerView.setVisibility(View.VISIBLE);
                    return;
                case 2:
                    this.ehv.hideLoading();
                    this.ehv.netError(new ErrorHintView.OperateListener() {
                        public void operate() {
                            // Retry shows the loading state at once and restarts from page 1 as a
                            // first load.
                            showLoading(4);
                            requestList(true, false, false);
                        }
                    });
                    return;
                case 3:
                    this.ehv.hideLoading();
                    this.ehv.loadFailure(new ErrorHintView.OperateListener() {
                        public void operate() {
                            showLoading(4);
                            requestList(true, false, false);
                        }
                    });
                    return;
                case 4:
                    this.ehv.loadingData();
                    return;
                case 5:
                    this.ehv.hideLoading();
                    // The no-data view gets a listener that does nothing.
                    this.ehv.noData(new ErrorHintView.OperateListener() {
                        public void operate() {
                        }
                    });
                    return;
                default:
                    return;
            }
        }
    }
}
