/*
 * Shows a paged list of money records, filtered by type, year and month taken from the launching
 * intent. Pull-to-refresh reloads page one, and the adapter's load-more requests the next page.
 * myIncomeInfo is the single loader: isRefresh decides whether page one replaces the list or a
 * later page is appended. mPage is advanced before a load-more request and stepped back when that
 * request fails, so the retry asks for the same page. showLoading switches between the list and
 * the ErrorHintView states.
 */
package com.belmenix.credit18.mme.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.mme.adapter.TotalIncomeAdapter;
import com.belmenix.credit18.mme.bean.TotalIncomeBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.ErrorHintView;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class TotalIncomeActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.total_income_recy)
    RecyclerView mTotalIncomeRecy;
    @BindView(R.id.total_income_refresh)
    WaveSwipeRefreshLayout mTotalIncomeRefresh;
    @BindView(R.id.ehv)
    ErrorHintView mEhv;
    private TotalIncomeAdapter mAdapter;
    //页面title
    private String mTitle;
    /**
     * Holds the page count from the last refresh reply; the load-more branch compares against the
     * all_page of each reply instead.
     */
    private int mTotalPage;
    /**
     * These default to empty strings so the request always carries these keys; year and month are
     * replaced only when the intent has them.
     */
    private String mType = "";
    private String mMonth = "";
    private String mYear = "";
    /**
     * The page to request next, starting at 1; only onLoadMoreRequested raises it.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_income);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        initRecycler();
        // getExtras() must be non-null and hold "title" and "type"; a missing "type" puts null
        // into the request's type key.
        mTitle = getIntent().getExtras().getString("title");
        mType = getIntent().getExtras().getString("type");
        if (getIntent().hasExtra("month")) {
            mMonth = (getIntent().getExtras().getString("month"));
        }
        if (getIntent().hasExtra("year")) {
            mYear = (getIntent().getExtras().getString("year"));
        }
        initTitle(mTitle);
        initRefreshView();
        // The first load is a refresh, so it resets mPage to 1 and replaces the adapter's data.
        myIncomeInfo(true);
    }

    /**
     * 展示列表的方法
     */
    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mTotalIncomeRecy.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; the first successful reply fills it through setNewData.
        mAdapter = new TotalIncomeAdapter(R.layout.item_total_income, null);
        // This registration is what makes the adapter call onLoadMoreRequested when the end of the
        // list is reached.
        mAdapter.setOnLoadMoreListener(this);
        mTotalIncomeRecy.setAdapter(mAdapter);
    }

    /**
     * 请求我的收益接口的方法
     *
     * @param isRefresh 是否为刷新
     */
    public void myIncomeInfo(final boolean isRefresh) {
        if (MyApp.userData == null) return;
        if (isRefresh) mPage = 1;
        showProgressDialog();
        Map<String, Object> requestParams = new ArrayMap<>();
        requestParams.put("userid", MyApp.userData.getId());
        requestParams.put("page", mPage);
        requestParams.put("year", mYear);
        requestParams.put("month", mMonth);
        requestParams.put("type", mType);
        XUtil.Post("http://app.lender.example//index.php/Api/Money/trade_list/", requestParams, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The list is made visible before the reply is checked; the no-data branches below
                // then switch to showLoading(5).
                showLoading(1);
                mTotalIncomeRefresh.setRefreshing(false);
                dismissProgressDialog();
                showLog("我的收益:", result);
                TotalIncomeBean myIncome = JSONObject.parseObject(result, TotalIncomeBean.class);
                if (myIncome == null || myIncome.getStatus() == null) {
                    mAdapter.loadMoreEnd();
                    showLoading(5);
                    return;
                }
                if ("9999".equals(myIncome.getStatus())) {
                    if (isRefresh) {
                        // A refresh replaces the rows whatever the list size, so an empty page one
                        // clears the old rows.
                        mTotalPage = myIncome.getAll_page();
                        mAdapter.setNewData(myIncome.getList());
                    } else {
                        if (myIncome.getList() != null && myIncome.getList().size() > 0) {
                            // Example: with all_page 3, a load-more for page 3 appends its rows
                            // and marks loading complete. The load-more for page 4 ends the list
                            // even if rows come back.
                            if (mPage > myIncome.getAll_page()) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.addData(myIncome.getList());
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // An empty or missing list on a later page also ends loading.
                            mAdapter.loadMoreEnd();
                        }
                    }
                } else {
                    if (isRefresh) {
                        showLoading(5);
                    } else {
                        //加载更多失败：页码退回，点击底部重试同一页
                        mPage--;
                        mAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mTotalIncomeRefresh.setRefreshing(false);
                // Only a load-more moved mPage forward, so only a load-more steps it back; a
                // failed refresh leaves mPage at 1.
                if (!isRefresh) mPage--;
                mAdapter.loadMoreFail();
                // The no-data view appears only when nothing was loaded before, so a failed
                // load-more keeps the existing rows.
                if (mAdapter.getData().isEmpty()) showLoading(5);
                dismissProgressDialog();
                showLog("我的收益:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * 自定义下拉刷新的效果
     */
    private void initRefreshView() {
        //设置下拉时圆圈的背景颜色
        mTotalIncomeRefresh.setWaveARGBColor(60, 65, 148, 241);
        int[] colors = {R.color.white};
        //设置阴影
        mTotalIncomeRefresh.setShadowRadius(5);
        //设置圆圈内部图片颜色
        mTotalIncomeRefresh.setColorSchemeResources(colors);
        mTotalIncomeRefresh.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posting through mHandler runs the reload on the main thread after the refresh
                // listener has returned, not inside it.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        myIncomeInfo(true);
                    }
                });
            }
        });
    }

    /**
     * 用于投递刷新任务的Handler
     */
    private Handler mHandler = new Handler();

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // mPage is raised before the request; myIncomeInfo's failure paths lower it again.
        mPage++;
        myIncomeInfo(false);
    }

    /**
     * 显示页面的状态
     *
     * @param type 1,表示加载完成；2，表示未连接网络；3，表示加载失败；4，表示加载数据中；5，表示暂无数据
     */
    private void showLoading(int type) {
        // Returns when the bound views are null, so a reply that arrives after they are cleared
        // changes nothing.
        if (mTotalIncomeRecy == null || mEhv == null) {
            return;
        }
        // Both views are hidden first, so each case shows only what it makes visible.
        mTotalIncomeRecy.setVisibility(View.GONE);
        mEhv.setVisibility(View.GONE);
        switch (type) {
            case 1:
                mEhv.hideLoading();
                mTotalIncomeRecy.setVisibility(View.VISIBLE);
                break;
            case 2:
                mEhv.hideLoading();
                // The retry for the network-error and failure states shows the loading state and
                // reloads page one.
                mEhv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        myIncomeInfo(true);
                    }
                });
                break;
            case 3:
                mEhv.hideLoading();
                mEhv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        myIncomeInfo(true);
                    }
                });
                break;
            case 4:
                mEhv.setVisibility(View.VISIBLE);
                mEhv.loadingData();
                break;
            case 5:
                mTotalIncomeRecy.setVisibility(View.GONE);
                mEhv.setVisibility(View.VISIBLE);
                mEhv.hideLoading();
                // The no-data state gives no retry action.
                mEhv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                    }
                });
                break;
        }
    }


    /**
     * 异步任务，完成后刷新收益列表
     */
    @SuppressLint("StaticFieldLeak")
    private class Task extends AsyncTask<Void, Void, String[]> {
        /**
         * The background step does no work and returns an empty array. onPostExecute then runs on
         * the main thread and reloads page one.
         */
        @Override
        protected String[] doInBackground(Void... voids) {
            String[] s = {};
            return s;
        }

        @Override
        protected void onPostExecute(String[] strings) {
            super.onPostExecute(strings);
            myIncomeInfo(true);
        }
    }
}
