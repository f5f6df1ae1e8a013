/*
 * Shows a paged list of trade records for the logged-in user, filtered by the type, year and month
 * given in the launching intent. initView reads the extras, sets up the list and pull-to-refresh,
 * then loads page 1. Pull-to-refresh reloads from page 1, and the adapter's load-more hook asks
 * for the next page. Every request goes through myIncomeInfo, which posts the shared filters plus
 * mPage and, on reply, either replaces or appends the adapter data. showLoading switches between
 * the list and the ErrorHintView overlay for the loading, error and no-data states.
 */
package com.belmenix.credit18.mme.activity;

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
import com.belmenix.credit18.mme.adapter.NewPersonAdapter;
import com.belmenix.credit18.mme.bean.TotalIncomeBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.ErrorHintView;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class NewPersonActivity extends BaseActivity {

    @BindView(R.id.total_transa_recy)
    RecyclerView mTotalTransaRecy;
    @BindView(R.id.total_transa_ehv)
    ErrorHintView mEhv;
    @BindView(R.id.total_transa_refresh)
    WaveSwipeRefreshLayout mTotalTransaRefresh;
    private String mTitle;
    private NewPersonAdapter mAdapter;

    /**
     * These filters are sent with every request; month and year stay empty strings when the intent
     * carries no such extra.
     */
    private String mType = "";
    private String mMonth = "";
    private String mYear = "";
    /**
     * The page number starts at 1. A refresh resets it to 1 and each load-more adds 1 (a failed
     * one takes it back).
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_transaction);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        initRecycler();
        // Title and type are read without a check, so the launching intent must carry a Bundle;
        // month and year are optional.
        mTitle = getIntent().getExtras().getString("title");
        mType = getIntent().getExtras().getString("type");
        if (getIntent().hasExtra("month")) {
            mMonth = getIntent().getExtras().getString("month");
        }
        if (getIntent().hasExtra("year")) {
            mYear = getIntent().getExtras().getString("year");
        }
        initTitle(mTitle);
        initRefreshView();
        myIncomeInfo(true);
    }

    private void initRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mTotalTransaRecy.setLayoutManager(llm);
        // The adapter starts with no data; the first reply fills it through setNewData.
        mAdapter = new NewPersonAdapter(R.layout.item_new_person, null);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, so myIncomeInfo sends the next page
                // number and must step it back if that load fails.
                mPage++;
                myIncomeInfo(false);
            }
        });
        mTotalTransaRecy.setAdapter(mAdapter);

    }

    /**
     * Created on the main thread along with the activity, so work posted to it runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler();

    private void initRefreshView() {
        mTotalTransaRefresh.setWaveARGBColor(60, 65, 148, 241);
        int[] colorRes = {
                R.color.white
        };
        mTotalTransaRefresh.setShadowRadius(5);
        mTotalTransaRefresh.setColorSchemeResources(colorRes);
        mTotalTransaRefresh.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh is posted rather than run inside the listener call, so the request
                // starts on a later pass of the main loop.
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
     * 我的收益信息
     */
    public void myIncomeInfo(final boolean isRefresh) {
        // Without user data nothing is sent and no progress dialog is shown.
        if (MyApp.userData == null) return;
        if (isRefresh) mPage = 1;
        showProgressDialog();
        Map<String, Object> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("page", mPage);
        map.put("year", mYear);
        map.put("month", mMonth);
        map.put("type", mType);

        XUtil.Post("http://app.example//index.php/Api/Money/trade_list/", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The list is made visible before the reply is parsed; a null or status-less reply
                // then switches to the no-data view and ends the footer.
                showLoading(1);
                mTotalTransaRefresh.setRefreshing(false);
                dismissProgressDialog();
                showLog("我的收益:", result);
                TotalIncomeBean data = JSONObject.parseObject(result, TotalIncomeBean.class);
                if (data == null || data.getStatus() == null) {
                    mAdapter.loadMoreEnd();
                    showLoading(5);
                    return;
                }
                // Status "9999" is the only one taken as success. A refresh replaces the data
                // whatever all_page says. A load-more appends only while mPage is within all_page:
                // with all_page 3, the fourth page request has mPage 4, so its rows are dropped
                // and the footer ends.
                if ("9999".equals(data.getStatus())) {
                    if (isRefresh) {
                        mAdapter.setNewData(data.getList());
                    } else {
                        if (data.getList() != null && data.getList().size() > 0) {
                            if (mPage > data.getAll_page()) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.addData(data.getList());
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                } else {
                    // Other statuses show the no-data view only on a refresh. On load-more the page
                    // goes back and the footer offers a retry of the same page.
                    if (isRefresh) {
                        showLoading(5);
                    } else {
                        mPage--;
                        mAdapter.loadMoreFail();
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mTotalTransaRefresh.setRefreshing(false);
                // On failure the load-more page is stepped back. The footer is set to failed
                // either way, and the no-data view appears only when the list holds nothing.
                if (!isRefresh) mPage--;
                mAdapter.loadMoreFail();
                if (mAdapter.getData().isEmpty()) showLoading(5);
                dismissProgressDialog();
                showLog("我的收益:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * Type 1 shows the list, 2 and 3 show an error with a retry that reloads page 1, 4 shows the
     * loading state and 5 the no-data view. Both views are hidden first so each case starts from
     * the same state. The null check skips all of this once the bound views are cleared, as after
     * unbinding.
     */
    private void showLoading(int type) {
        if (mTotalTransaRecy == null || mEhv == null) return;
        mTotalTransaRecy.setVisibility(View.GONE);
        mEhv.setVisibility(View.GONE);
        switch (type) {
            case 1:
                mEhv.hideLoading();
                mTotalTransaRecy.setVisibility(View.VISIBLE);
                break;
            case 2:
                mEhv.hideLoading();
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
                mTotalTransaRecy.setVisibility(View.GONE);
                mEhv.setVisibility(View.VISIBLE);
                mEhv.hideLoading();
                mEhv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {

                    }
                });
                break;
        }
    }

}
