/*
 * Lists the members added in one month and year, one page at a time, with pull-to-refresh and
 * load-more. The period comes from the month and year extras, and every request sends it with the
 * user id and mPage. myIncomeInfo(true) starts again from page 1 and replaces the rows.
 * myIncomeInfo(false) is called by the load-more listener after mPage is raised, and it appends
 * the next page. Both paths share mPage, and a load-more's bad-status and error paths set it back.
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
import com.belmenix.credit18.mme.adapter.NewMemberAdapter;
import com.belmenix.credit18.mme.bean.NewMemberBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.ErrorHintView;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/*
* 新增用户
* */
public class NewMemberActivity extends BaseActivity {
    @BindView(R.id.new_member_recy)
    RecyclerView mNewMemberRecy;
    @BindView(R.id.new_member_refresh)
    WaveSwipeRefreshLayout mNewMemberRefresh;
    @BindView(R.id.new_member_ehv)
    ErrorHintView mEhv;
    private NewMemberAdapter mAdapter;
    /**
     * 1-based page number sent with member_list. A refresh resets it to 1, and each load-more
     * raises it by one (a failed one takes it back).
     */
    private int mPage = 1;

    /**
     * Empty when the extra is absent, and sent as an empty string in that case.
     */
    private String mMonth = "";
    private String mYear = "";
    private Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_member);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        initRecycler();
        initTitle("新增用户");
        // The extras are read after initRecycler but before the first myIncomeInfo, so the first
        // request already carries the period.
        if(getIntent().hasExtra("month")){
            mMonth  = getIntent().getExtras().getString("month");
        }
        if(getIntent().hasExtra("year")){
            mYear  = getIntent().getExtras().getString("year");
        }
        initRefreshView();
        myIncomeInfo(true);
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mNewMemberRecy.setLayoutManager(layoutManager);
        mAdapter = new NewMemberAdapter(R.layout.item_new_person, null);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so that it names the page being fetched.
                // myIncomeInfo(false) keeps this value.
                mPage++;
                myIncomeInfo(false);
            }
        });
        mNewMemberRecy.setAdapter(mAdapter);
    }
    private void initRefreshView() {
        mNewMemberRefresh.setWaveARGBColor(60, 65, 148, 241);
        int[] colors = {
                R.color.white,
        };
        mNewMemberRefresh.setShadowRadius(5);
        mNewMemberRefresh.setColorSchemeResources(colors);
        mNewMemberRefresh.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posted, so the refresh request starts after onRefresh returns.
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
     * isRefresh resets mPage to 1 before the map is built, so a refresh asks for the first page
     * whatever page load-more has reached. When there is no signed-in user it returns at once and
     * sends nothing.
     */
    public void myIncomeInfo(final boolean isRefresh){
        if (MyApp.userData==null){
            return;
        }
        if (isRefresh){
            mPage = 1 ;
        }
        showProgressDialog();
        Map<String, Object> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("page", mPage);
        map.put("year", mYear);
        map.put("month", mMonth);

        XUtil.Post("http://app.example//index.php/Api/Money/member_list/", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The list is shown before the reply is checked. The no-data branches hide it
                // again.
                showLoading(1);
                mNewMemberRefresh.setRefreshing(false);
                dismissProgressDialog();
                showLog("新增用户:", result);
                NewMemberBean newMemberBean = JSONObject.parseObject(result, NewMemberBean.class);
                if (newMemberBean != null && newMemberBean.getStatus() != null) {
                    if ("9999".equals(newMemberBean.getStatus())) {
                        if (isRefresh) {
                            // A refresh replaces all rows with the first page, even if that list
                            // is empty or null. The page count is not checked here.
                            mAdapter.setNewData(newMemberBean.getList());
                        } else {
                            if (newMemberBean.getList()!=null&&newMemberBean.getList().size()>0) {
                                // A page past all_page is not added. With all_page 3, the fourth
                                // load-more sets mPage to 4 and ends loading even if rows came
                                // back. A null or empty list ends loading the same way.
                                if (mPage > newMemberBean.getAll_page()) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.addData(newMemberBean.getList());
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // A bad status on a refresh shows the no-data view, and rows from earlier
                        // loads stay in the adapter behind it.
                        if (isRefresh) {
                            showLoading(5);
                        } else {
                            // The page was not loaded: step back, so a retry from the footer asks
                            // for the same page.
                            mPage--;
                            mAdapter.loadMoreFail();
                        }
                    }
                } else {
                    // A reply that parses to null or has no status is treated as no data, for
                    // refresh and load-more alike. mPage is not stepped back here.
                    mAdapter.loadMoreEnd();
                    showLoading(5);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mNewMemberRefresh.setRefreshing(false);
                // Only a load-more moved mPage, so only that case steps it back. The no-data view
                // replaces the list only when the adapter holds no rows, so a failed next page
                // keeps the earlier pages on screen.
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
     * Offers the same states as in MoreDetailsActivity: 1 list, 2 network error, 3 load failure, 4
     * loading, 5 no data. It returns early while the bound views are null.
     */
    private void showLoading(int type) {
        if (mNewMemberRecy == null || mEhv == null) {
            return;
        }
        mNewMemberRecy.setVisibility(View.GONE);
        mEhv.setVisibility(View.GONE);
        switch (type) {
            case 1:
                mEhv.hideLoading();
                mNewMemberRecy.setVisibility(View.VISIBLE);
                break;
            case 2:
                mEhv.hideLoading();
                mEhv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        // Retrying from the network-error or load-failure hint shows the loading
                        // state and reloads from page 1.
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
                mNewMemberRecy.setVisibility(View.GONE);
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
