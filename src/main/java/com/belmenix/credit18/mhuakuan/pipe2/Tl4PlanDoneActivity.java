/*
 * Lists the repayment plans of one card, whose id comes from the intent extras, and lets the user
 * switch between an in-progress ("执行中") and a completed ("已完成") filter through a radio popup
 * opened from the title-bar text view. requestPlanList picks the loader's plan or done request
 * from mStatus. Both requests feed the shared responseOk handler, which replaces listData, the
 * same list the adapter renders. Display states go through showLoading, which swaps the recycler
 * and the ErrorHintView. Pull-to-refresh and filter changes reset mPageCount to 1 and request
 * again with the loading state, while load-more increments it.
 */
package com.belmenix.credit18.mhuakuan.pipe2;

import android.graphics.drawable.Drawable;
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
import com.belmenix.credit18.api.LoaderRefundTl;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.mhuakuan.pipe2.adapter.Tl1CardPlanAdapter;
import com.belmenix.credit18.mhuakuan.pipe2.bean.TlPlanBean;
import com.belmenix.credit18.utils.CommonPopupWindow;
import com.belmenix.credit18.view.CustomLoadMoreView;
import com.belmenix.credit18.view.ErrorHintView;

import java.util.ArrayList;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

import rx.functions.Action1;

public class Tl4PlanDoneActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.already_recy)
    RecyclerView mRecycler;
    @BindView(R.id.error_view)
    ErrorHintView mErrorView;
    @BindView(R.id.alreay_refresh)
    WaveSwipeRefreshLayout mAlreayRefresh;
    @BindView(R.id.layout_pop)
    ImageView mLayoutPop;
    private Tl1CardPlanAdapter mAdapter;
    /**
     * Shared with the adapter through its constructor, so changes here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<TlPlanBean.ListBean> listData = new ArrayList<>();
    /**
     * "" selects the plan request (in progress) and "1" selects the done request; the popup sets
     * it.
     */
    private String mStatus = "";
    private int mPageCount = 1;
    private CommonPopupWindow popupWindow;
    private boolean requestFirst;
    private String mCardId;
    /**
     * Main-thread handler used only to stop the refresh animation after a delay.
     */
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
        // Requires extras to be present: with no extras getExtras returns null and this throws,
        // and a missing key leaves mCardId null.
        mCardId = getIntent().getExtras().getString("cardId");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("执行中");
        Drawable nav_up = getResources().getDrawable(R.mipmap.xz_blue);
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
        // The first load shows the loading state (4) before the request.
        requestPlanList(true);
    }

    private void initRefreshView() {
        mAlreayRefresh.setWaveARGBColor(60, 65, 148, 241);
        int[] a = {R.color.white};
        mAlreayRefresh.setShadowRadius(5);
        mAlreayRefresh.setColorSchemeResources(a);
        mAlreayRefresh.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner stops after a fixed 1000 ms, whenever the request itself
                // finishes.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAlreayRefresh.setRefreshing(false);
                    }
                },1000);
                // Goes back to the first page before reloading, as a filter change also does.
                mPageCount=1;
                requestPlanList(true);
            }
        });
    }

    @OnClick(R.id.tvRight)
    public void onViewClicked() {
        initPopWindow(mLayoutPop);
    }

    private void initBRVAH() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new Tl1CardPlanAdapter(R.layout.refund_cj1_plan_item, listData, this);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(true);
        mAdapter.setNotDoAnimationCount(1);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Starts with the load-more footer ended and hidden; a successful response later calls
        // loadMoreEnd(false).
        mAdapter.loadMoreEnd(true);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.llTitle:
                        // Tapping a row's llTitle flips that row's open flag, and then the whole
                        // list is rebound.
                        if(listData.get(position).isOpen()){
                            listData.get(position).setOpen(false);
                        }else{
                            listData.get(position).setOpen(true);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
    }





    public void initPopWindow(View view) {
        // Returns if the popup is already showing, so repeated taps don't stack popups; otherwise
        // a fresh popup is built on each call.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        } else {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.refund_plan_done_tl_pop)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setAnimationStyle(R.style.AnimDown)
                    .setBackGroundLevel(1f)
                    .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                        @Override
                        public void getChildView(View view, int layoutResId) {
                            RadioGroup mRadioGroup = (RadioGroup) view.findViewById(R.id.radio_choose);
                            RadioButton mRbt1 = (RadioButton) view.findViewById(R.id.rbt_state1);
                            RadioButton mRbt2 = (RadioButton) view.findViewById(R.id.rbt_state2);
                            // Pre-checks the button that matches the current label. The listener
                            // is attached only afterwards, so this setChecked does not fire a
                            // reload.
                            if (TextUtils.equals("执行中", mTvRight.getText())) {
                                mRbt1.setChecked(true);
                            } else if (TextUtils.equals("已完成", mTvRight.getText())) {
                                mRbt2.setChecked(true);
                            }
                            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    switch (checkedId) {
                                        case R.id.rbt_state1:
                                            mTvRight.setText("执行中");
                                            // Each choice dismisses the popup, resets to page 1,
                                            // sets mStatus and reloads with the loading state;
                                            // tapping the already-checked button fires no change.
                                            popupWindow.dismiss();
                                            mPageCount = 1;
                                            mStatus = "";
                                            requestPlanList(true);
                                            break;
                                        case R.id.rbt_state2:
                                            mTvRight.setText("已完成");
                                            popupWindow.dismiss();
                                            mPageCount = 1;
                                            mStatus = "1";
                                            requestPlanList(true);
                                            break;
                                    }
                                }
                            });
                        }
                    })
                    .create();
            // Drops down below the passed anchor view (mLayoutPop from onViewClicked), not below
            // the tapped text.
            popupWindow.showAsDropDown(view);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page counter and loads without the full-screen loading state.
        mPageCount++;
        requestPlanList(false);
    }

    private void requestPlanList(boolean requestFirst) {
        // Without logged-in user data nothing is requested, and the current display stays as it
        // is.
        if (MyApp.userData == null) {
            return;
        }
        this.requestFirst = requestFirst;
        if (requestFirst) {
            showLoading(4);
        }
        if(TextUtils.equals("1",mStatus)){
            // On failure the done path also marks the load-more footer failed. Both paths then
            // keep the list if it has rows (state 1) or show the failure view with retry (state
            // 3).
            LoaderRefundTl.getInstance().done(MyApp.userData.getId(),mCardId).subscribe(responseOk, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mAdapter.loadMoreFail();
                    if (listData.size() > 0) {
                        showLoading(1);
                    } else {
                        showLoading(3);
                    }
                }
            });
        }else{
            LoaderRefundTl.getInstance().plan(MyApp.userData.getId(), mCardId).subscribe(responseOk, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (listData.size() > 0) {
                        showLoading(1);
                    } else {
                        showLoading(3);
                    }
                }
            });
        }

    }

    private Action1 responseOk = new Action1<TlPlanBean>() {
        @Override
        public void call(TlPlanBean tlPlanBean) {
            // Clears before checking the status, so a response whose status is not "9999" leaves
            // the list empty. Example: "9999" with 3 plans gives 3 rows, an end footer, a scroll
            // to the top and state 1; any other status gives 0 rows and state 5, no data.
            listData.clear();
            if ("9999".equals(tlPlanBean.getStatus())) {
                listData.addAll(tlPlanBean.getList());
                mAdapter.loadMoreComplete();
                mAdapter.loadMoreEnd(false);
                if (listData.size() > 0) {
                    mRecycler.scrollToPosition(0);
                }
            }
            if (listData.size() > 0) {
                showLoading(1);
            } else {
                showLoading(5);
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    private void showLoading(int state) {
        // Returns when the views are null, which they are after the bindings are cleared.
        if (mRecycler == null || mErrorView == null) {
            return;
        }
        // Both views are hidden first. Only state 1 makes the recycler visible again; the other
        // states hand the display to the ErrorHintView method they call.
        mRecycler.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        switch (state) {
            case 1:
                mErrorView.hideLoading();
                mRecycler.setVisibility(View.VISIBLE);
                break;
            case 2:
                mErrorView.hideLoading();
                // Retry from the network-error and failure views shows loading and re-requests
                // with the current mStatus, leaving mPageCount unchanged.
                mErrorView.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        requestPlanList(true);
                    }
                });
                break;
            case 3:
                mErrorView.hideLoading();
                mErrorView.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        requestPlanList(true);
                    }
                });
                break;
            case 4:
                mErrorView.loadingData();
                break;
            case 5:
                mErrorView.hideLoading();
                // The no-data view gets a listener that does nothing.
                mErrorView.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {

                    }
                });
                break;

        }
    }


}
