/*
 * Shows a paged, filterable list of repayment plans for one card, fetched from one of two loaders
 * chosen by the "type" extra. initView reads the card id and type, sets up the adapter and
 * pull-to-refresh, then requests page 1. Pull-to-refresh, the status filter popup and the
 * error-view retries all reset mPageCount to 1 and request again, while reaching the list end
 * increments it. Every request reports to the shared responseOk handler, which reads the
 * requestFirst flag to decide whether to replace or append rows. showLoading switches the screen
 * between list, spinner and the error hint states.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderRefund;
import com.belmenix.credit18.api.LoaderRefundCj;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.mhuakuan.adapter.AlreadyExecutePlanAdapter;
import com.belmenix.credit18.mhuakuan.bean.AlreadyExectuceBean;
import com.belmenix.credit18.utils.CommonPopupWindow;
import com.belmenix.credit18.view.CustomLoadMoreView;
import com.belmenix.credit18.view.ErrorHintView;

import java.util.HashMap;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

import rx.functions.Action1;

/**
 * 描述：刷卡还款计划列表
 */

public class PlanAlreadyExecuteActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * 以下两个参数是从上一个界面传递过来的：1、一个是卡片的id，2、根据不同的还款方式请求不同的借口（刷卡还款和畅捷支付）
     */
    private String mCardId;
    /**
     * Compared against "3", "4" and "5" in requestPlanList to pick the loader, and forwarded
     * unchanged to the detail page on item click.
     */
    private String mPipeType;

    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.already_recy)
    RecyclerView mAlreadyRecy;
    @BindView(R.id.error_view)
    ErrorHintView mErrorView;
    @BindView(R.id.alreay_refresh)
    WaveSwipeRefreshLayout mAlreayRefresh;
    private AlreadyExecutePlanAdapter mAdapter;

    /**
     * Set by each requestPlanList call and read later by responseOk, so the handler acts on the
     * flag of the most recent request rather than the one whose response is arriving.
     */
    private boolean requestFirst;
    @BindView(R.id.layout_pop)
    ImageView mLayoutPop;
    private CommonPopupWindow popupWindow;

    /**
     * Filter labels shown in mTvRight; initPopWindow matches the trimmed label text against these
     * to pre-check the current radio button.
     */
    private final String CHOOSE_ALL = "全部";
    private final String CHOOSE_IPROCESSING = "进行中";
    private final String CHOOSE_SUCCESS = "已完成";
    private final String CHOOSE_FAIL = "已失败";

    /**
     * Sent as the "status" request parameter; the filter popup sets "" for all, "1", "2" or "3"
     * for the other three choices.
     */
    private String mStatus = "";//用于筛选功能,当前状态：1：进行中 。2，已完成 。3 失败",
    /**
     * Page sent with each request; reset to 1 on every refresh or filter change and incremented
     * before each load-more request.
     */
    private int mPageCount = 1;//默认当前请求页码为1
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alrady_excetu);
        ButterKnife.bind(this);
        initView();
    }


    @Override
    protected void initView() {
        initTitle("计划列表");
        initBRVAH();
        initRefreshView();
        Log.e("TAG", System.currentTimeMillis() + "");
        // getExtras() must be non-null here, so the starting intent has to carry a bundle with
        // "type" and "id" or this line throws.
        mPipeType = getIntent().getExtras().getString("type");
        mCardId = getIntent().getExtras().getString("id");

        mTvRight.setVisibility(View.VISIBLE);
        // The trailing space is harmless for filtering because initPopWindow trims before
        // comparing, so "全部 " still pre-checks the all button.
        mTvRight.setText("全部 ");
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.xz_blue), null);
        // Runs after mCardId and mPipeType are set, since the request puts both into its
        // parameters.
        requestPlanList(true, mPipeType);
    }

    private void initRefreshView() {
        mAlreayRefresh.setWaveARGBColor(60, 65, 148, 241);
        int[] defaultColorRes = {R.color.white};
        mAlreayRefresh.setShadowRadius(5);
        mAlreayRefresh.setColorSchemeResources(defaultColorRes);
        mAlreayRefresh.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新动作写在这里
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-to-refresh always restarts from page 1 with the current mStatus
                        // filter kept.
                        mPageCount = 1;
                        requestPlanList(true, mPipeType);
                    }
                }, 0);
            }
        });
    }

    @OnClick(R.id.tvRight)
    public void onViewClicked() {
        // The popup is anchored below mLayoutPop, not below the tapped label.
        initPopWindow(mLayoutPop);
    }

    private void initBRVAH() {

        mAlreadyRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; rows arrive through setNewData or addData in responseOk.
        mAdapter = new AlreadyExecutePlanAdapter(R.layout.item_xinyongkainfo_new_plan, null);
        //设置abc初次加载动画
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //要求同一item不能重复执行动画
        mAdapter.isFirstOnly(true);
        mAdapter.setNotDoAnimationCount(1);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Starts the load-more footer in its ended state with the footer hidden until data is
        // loaded.
        mAdapter.loadMoreEnd(true);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到已完成页面
                Bundle bundle = new Bundle();
                bundle.putString("carid", mCardId);
                // position indexes the adapter's current data list, which holds all pages appended
                // so far.
                bundle.putString("planId", mAdapter.getData().get(position).getId());
                bundle.putString("type", mPipeType);
                bundle.putString("status", mAdapter.getData().get(position).getStatus());
                // Passes the label untrimmed, so the initial value carries its trailing space.
                bundle.putString("title", mTvRight.getText().toString());
                jumpToPage(PlanAlreadyDoneActivity.class, bundle);
            }
        });
        mAlreadyRecy.setAdapter(mAdapter);

    }


    public void initPopWindow(View view) {
        // Returns early while a popup is open so a second tap cannot stack another one.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.refund_plan_done_pop)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setBackGroundLevel(1.0f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view1, int layoutResId) {
                        RadioGroup rg = (RadioGroup) view1.findViewById(R.id.radio_choose);
                        RadioButton rbAll = (RadioButton) view1.findViewById(R.id.radio_choose_all);
                        RadioButton rbIProcessing = (RadioButton) view1.findViewById(R.id.radio_choose_iprocessing);
                        RadioButton rbPass = (RadioButton) view1.findViewById(R.id.radio_choose_success);
                        RadioButton rbReject = (RadioButton) view1.findViewById(R.id.radio_choose_fail);
                        // Pre-checking happens before the listener is attached at the next step,
                        // so restoring the current choice does not trigger a reload.
                        String rightTv = mTvRight.getText().toString().trim();
                        if (rightTv.equals(CHOOSE_ALL)) {
                            rbAll.setChecked(true);
                        } else if (rightTv.equals(CHOOSE_IPROCESSING)) {
                            rbIProcessing.setChecked(true);
                        } else if (rightTv.equals(CHOOSE_SUCCESS)) {
                            rbPass.setChecked(true);
                        } else if (rightTv.equals(CHOOSE_FAIL)) {
                            rbReject.setChecked(true);
                        }
                        // RadioGroup only reports a change, so tapping the button that is already
                        // checked neither dismisses the popup nor reloads.
                        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                switch (checkedId) {
                                    case R.id.radio_choose_all:
                                        mTvRight.setText(CHOOSE_ALL);
                                        popupWindow.dismiss();
                                        mPageCount = 1;
                                        mStatus = "";
                                        // Each branch updates the label, closes the popup, resets
                                        // to page 1 and reloads with the new status.
                                        requestPlanList(true, mPipeType);
                                        break;
                                    case R.id.radio_choose_iprocessing:
                                        mTvRight.setText(CHOOSE_IPROCESSING);
                                        popupWindow.dismiss();
                                        mPageCount = 1;
                                        mStatus = "1";
                                        requestPlanList(true, mPipeType);
                                        break;
                                    case R.id.radio_choose_success:
                                        mTvRight.setText(CHOOSE_SUCCESS);
                                        popupWindow.dismiss();
                                        mPageCount = 1;
                                        mStatus = "2";
                                        requestPlanList(true, mPipeType);
                                        break;
                                    case R.id.radio_choose_fail:
                                        mTvRight.setText(CHOOSE_FAIL);
                                        popupWindow.dismiss();
                                        mPageCount = 1;
                                        mStatus = "3";
                                        requestPlanList(true, mPipeType);
                                        break;
                                }
                            }
                        });
                    }
                })
                .create();
        popupWindow.showAsDropDown(view);
    }


    private Action1 responseOk = new Action1<AlreadyExectuceBean>() {
        @Override
        public void call(AlreadyExectuceBean bean) {
            // Shows the list first; the branches below may switch to the no-data view instead.
            showLoading(1);
            mAlreayRefresh.setRefreshing(false);
            // Only the status "9999" is treated as success; any other status shows the no-data
            // view.
            if ("9999".equals(bean.getStatus())) {
                if (requestFirst) {
                    //刷新==首页
                    if (bean.getList() == null || bean.getList().size() <= 0) {
                        //展示无数据页面
                        showLoading(5);
                    } else {
                        // Replaces all existing rows, which is what a refresh or filter change
                        // needs.
                        mAdapter.setNewData(bean.getList());
                    }
                } else {
                    //加载更多
                    if (bean.getList() == null || bean.getList().size() <= 0) {
                        mAdapter.loadMoreEnd();
                    } else {
                        // all_page is the server's page count; for example with all_page "3", page
                        // 3 is appended and page 4 ends loading without adding rows.
                        if (mPageCount <= Integer.parseInt(bean.getAll_page())) {
                            mAdapter.addData(bean.getList());
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                }
            } else {
                showLoading(5);
            }
        }
    };


    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so a failed load-more leaves mPageCount one page ahead.
        mPageCount++;
        requestPlanList(false, mPipeType);
    }


    /**
     * 计划列表
     *
     * @param refresh 是否刷新
     */
    private void requestPlanList(boolean refresh, String type) {
        // Without logged-in user data nothing is requested and requestFirst keeps its previous
        // value.
        if (MyApp.userData == null) {
            return;
        }
        // Stored for responseOk, which has no other way to tell a refresh from a load-more.
        requestFirst = refresh;
        if (refresh) {
            showLoading(4);
        }
        // Types "3", "4" and "5" use LoaderRefundCj and also send the type itself; every other
        // value uses LoaderRefund without a type parameter.
        if (TextUtils.equals(type, "3") || TextUtils.equals(type, "4") || TextUtils.equals(type, "5")) {
            //畅捷支付
            HashMap<String, String> map = new HashMap();
            map.put("userid", MyApp.userData.getId());
            map.put("cardid", mCardId);
            map.put("type", type);
            map.put("status", mStatus);
            map.put("page", String.valueOf(mPageCount));
            LoaderRefundCj.getInstance().plan_list(map).subscribe(responseOk, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mAlreayRefresh.setRefreshing(false);
                    // Marks load-more as failed, then showLoading(3) hides the list behind the
                    // failure view whose retry reloads page 1.
                    mAdapter.loadMoreFail();
                    showLoading(3);
                }
            });
        } else {
            //刷卡还款
            HashMap<String, String> map = new HashMap();
            map.put("userid", MyApp.userData.getId());
            map.put("cardid", mCardId);
            map.put("status", mStatus);
            map.put("page", String.valueOf(mPageCount));
            LoaderRefund.getInstance().plan_list(map).subscribe(responseOk, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mAlreayRefresh.setRefreshing(false);
                    mAdapter.loadMoreFail();
                    showLoading(3);
                }
            });
        }
    }

    /**
     * Codes: 1 shows the list, 2 a network error with retry, 3 a load failure with retry, 4 the
     * loading spinner, 5 the no-data view; unknown codes leave both views hidden.
     */
    private void showLoading(int type) {
        // Guards against calls after the bound views have been cleared.
        if (mAlreadyRecy == null || mErrorView == null) {
            return;
        }
        // Both views are hidden first, so each case only has to make its own view visible.
        mAlreadyRecy.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        switch (type) {
            case 1:
                mErrorView.hideLoading();
                mAlreadyRecy.setVisibility(View.VISIBLE);
                break;
            case 2:
                mErrorView.hideLoading();
                mErrorView.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        mPageCount = 1;
                        requestPlanList(true, mPipeType);

                    }
                });
                break;
            case 3:
                mErrorView.hideLoading();
                mErrorView.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        // Retry shows the spinner and restarts from page 1 with the current
                        // filter.
                        showLoading(4);
                        mPageCount = 1;
                        requestPlanList(true, mPipeType);
                    }
                });
                break;
            case 4:
                mErrorView.loadingData();
                break;
            case 5:
                mErrorView.hideLoading();
                mErrorView.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {

                    }
                });
                break;
        }
    }

}
