/*
 * Shows a paged list of plan records for one card, fetched from LoaderRefund.dyPlanExe with the
 * user id, card id, type and page, and switches the screen between list, loading, failure and
 * empty states. onAttach reads the card id and type from the arguments. onCreateView binds the
 * views and runs initView, which builds the adapter and sends the first request, and onResume
 * requests again or, with no logged-in user, empties the list. Every state change goes through
 * sleepTimeShow, which posts messages to sleepTimeHandler, and showLoading applies them to the
 * RecyclerView and ErrorHintView. Requests live in a CompositeSubscription that onDestroyView
 * clears before unbinding.
 */
package com.belmenix.credit18.mhuakuan.pipe1;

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
import com.belmenix.credit18.base.BaseFragment;
import com.belmenix.credit18.mhuakuan.adapter.XinYongKaInfoPlanAdapter;
import com.belmenix.credit18.mhuakuan.bean.XinYongKaInfoPlanBean;
import com.belmenix.credit18.utils.SharedpreferncesUtil;
import com.belmenix.credit18.view.CustomLoadMoreView;
import com.belmenix.credit18.view.ErrorHintView;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class XinYongKaLuoDiPlanFragment extends BaseFragment {

    private Unbinder unbinder;
    private XinYongKaInfoPlanAdapter adapter;
    /**
     * The adapter receives this same instance at construction and again in setNewData, so changing
     * it and then notifying the adapter is how rows change.
     */
    private ArrayList<XinYongKaInfoPlanBean.ListBean> listData = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    /**
     * Page number sent with the request. When it is 1, the loading state shows at once and a
     * response replaces the list rather than appending to it.
     */
    private int pageCount;
    private String cardId;
    private String pipeType;
    private String dataUid;
    private CompositeSubscription subscriptions = new CompositeSubscription();//列表请求，视图销毁时取消

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Arguments keys "id" and "type"; if either is empty, initNetDataDyPlan sends nothing and
        // shows the empty state.
        cardId = getArguments().getString("id");
        pipeType = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_list_xinyongka_info, null);
        // Binding comes before initView because initBRVAH uses recyclerView straight away.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    //回到当前界面时重新加载数据，未登录时显示无数据
    @Override
    public void onResume() {
        super.onResume();
        // With no user data, the old rows are dropped at once and the empty state appears after
        // the one-second delay.
        if (MyApp.userData == null) {
            listData.clear();
            adapter.notifyDataSetChanged();
            sleepTimeShow(false, 5);
        } else {
            // Reset to 1 so the reload replaces the list instead of appending to what is shown.
            pageCount = 1;
            initNetDataDyPlan();
        }
    }

    //当前界面停止时会执行这个方法
    @Override
    public void onPause() {
        super.onPause();
    }

    //界面销毁时执行这个方法
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this recyclerView and ehv are null; showLoading checks for that, so delayed state
        // messages that arrive later do nothing. Pending list requests are cancelled so their
        // callbacks do not touch the unbound views.
        subscriptions.clear();
        unbinder.unbind();
    }

    @Override
    protected void initView(View view) {
        // The adapter must exist before the request, because both callbacks call it.
        initBRVAH();
        pageCount = 1;
        initNetDataDyPlan();
    }

    private void initBRVAH() {//初始化列表和适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new XinYongKaInfoPlanAdapter(R.layout.item_xinyongkainfo_plan, listData, activity);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // isFirstOnly animates each row only the first time it appears, and
        // setNotDoAnimationCount(1) leaves the first row unanimated.
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());//自定义加载更多样式
        // Passing true hides the load-more footer until a successful response turns loading more
        // back on.
        adapter.loadMoreEnd(true);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row title flips that row's open flag; notifyDataSetChanged then
                // redraws every row so the adapter can show the new state.
                switch (view.getId()) {
                    case R.id.llTitle:
                        if (listData.get(position).isOpen()) {
                            listData.get(position).setOpen(false);
                        } else {
                            listData.get(position).setOpen(true);
                        }
                        XinYongKaLuoDiPlanFragment.this.adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initNetDataDyPlan() {
        // dataUid only decides whether to send the request; the request body itself carries
        // MyApp.userData's id.
        dataUid = SharedpreferncesUtil.getPersonal("uid");
        if (!TextUtils.isEmpty(dataUid) && !TextUtils.isEmpty(cardId) && !TextUtils.isEmpty(pipeType)) {
            if (pageCount == 1) {
                sleepTimeShow(false, 4);
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("userid", MyApp.userData.getId());
            map.put("cardid", cardId);
            map.put("type", pipeType);
            map.put("page", String.valueOf(pageCount));
            // Added to subscriptions so that onDestroyView can cancel it before the views are
            // unbound.
            subscriptions.add(LoaderRefund.getInstance().dyPlanExe(map).subscribe(new Action1<XinYongKaInfoPlanBean>() {
                @Override
                public void call(XinYongKaInfoPlanBean bean) {
                    // The list is cleared before the status check, so a page-1 reply whose status
                    // is not "9999" leaves the list empty and ends in the empty state.
                    if (pageCount == 1) {
                        listData.clear();
                    }
                    if ("9999".equals(bean.getStatus())) {
                        for (XinYongKaInfoPlanBean.ListBean list : bean.getList()) {
                            list.setPipeType(pipeType);
                            listData.add(list);
                        }
                        adapter.setEnableLoadMore(true);
                        adapter.setNewData(listData);
                        if (listData.size() > 0) {
                            recyclerView.scrollToPosition(0);//recyclerView移到顶部
                        }
                        adapter.loadMoreComplete();// 完成滑动加载更多
                        // loadMoreComplete followed by loadMoreEnd(false) shows the end footer, so
                        // scrolling to the bottom asks for no further page.
                        adapter.loadMoreEnd(false);
                    }
                    // Either outcome passes true, which also posts the 1212 message that the
                    // handler ignores; the list (1) or empty (5) state follows after one second.
                    if (listData.size() > 0) {
                        sleepTimeShow(true, 1);
                    } else {
                        sleepTimeShow(false, 5);
                    }
                    adapter.notifyDataSetChanged();
                    adapter.expandAll();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    showToastFailure();
                    // On a page-1 failure the list is emptied, so the checks below fall through to
                    // the failure state (3), whose retry reloads page 1.
                    if (pageCount == 1) {
                        listData.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (listData.size() > 0 && pageCount > 1) {
                        adapter.loadMoreFail();
                    } else if (listData.size() > 0) {
                        sleepTimeShow(true, 0);
                    } else {
                        sleepTimeShow(false, 3);
                    }
                    dismissProgressDialog();
                }
            }));
        } else {
            // Missing uid, card id or type ends in the empty state after one second.
            sleepTimeShow(true, 5);
        }
    }

    /**
     * Created in a field initializer, so it runs on the looper of the thread that constructs the
     * fragment; showLoading therefore runs there too.
     */
    private Handler sleepTimeHandler = new Handler() {//按类型切换显示状态，1212 不做处理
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

    // 类型 1 显示列表  2 网络错误  3 加载失败  4 加载中  5 无数据；4 立即显示，其余延迟1秒
    private void sleepTimeShow(boolean isSeepTime, final int type) {
        // With true, a 1212 message follows one second later and does nothing. Type 0 returns
        // here, so that call changes no visible state.
        if (isSeepTime) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(1212);
                }
            }, 1000);
            if (type == 0) {
                return;
            }
        }

        if (type == 4) {
            sleepTimeHandler.sendEmptyMessage(type);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(type);
                }
            }, 1000);//1秒后显示
        }
    }

    private void showLoading(int type) {
        // After onDestroyView both views are null, so delayed messages that arrive late are
        // dropped here.
        if (null == recyclerView || null == ehv) {
            return;
        }
        // Both views are hidden first, so each case only turns on what it needs. A type with no
        // case, such as 0, leaves both hidden.
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        switch (type) {
            case 1:
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case 2:
                ehv.hideLoading();
                // Retry shows loading at once and reloads from page 1.
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        pageCount = 1;
                        initNetDataDyPlan();
                    }
                });
                break;
            case 3:
                ehv.hideLoading();
                ehv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        pageCount = 1;
                        initNetDataDyPlan();
                    }
                });
                break;
            case 4:
                ehv.loadingData();
                break;
            case 5:
                ehv.hideLoading();
                // The empty state gets a listener that does nothing, so tapping it does not
                // reload.
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {

                    }
                });
                break;
        }

    }
}
