/*
 * Shows a paged list of articles fetched from a remote API, with pull-to-refresh and
 * scroll-to-load-more, and opens a tapped article in WebViewActivity with its title and url.
 * requestSubject is the single fetch path: the first load, a refresh and a retry all ask for page
 * 1 with isFrist true and replace the adapter data, while load-more raises mPage and appends.
 * mPage is shared by these paths and is rolled back when a load-more request fails. showLoading
 * switches between the refresh layout and the ErrorHintView so that only one of them is visible at
 * a time.
 */
package com.belmenix.credit18.mhome.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.common.WebViewActivity;
import com.belmenix.credit18.mhome.adapter.SubjectAdapter;
import com.belmenix.credit18.mhome.bean.SubjectBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.ErrorHintView;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class SubjectActivity extends BaseActivity {


    @BindView(R.id.subject_recycler)
    RecyclerView mSubjectRecycler;
    @BindView(R.id.subject_ehv)
    ErrorHintView ehv;
    private SubjectAdapter mAdapter;
    /**
     * Last page requested; starts at 1 and is reset to 1 on refresh or retry.
     */
    private int mPage = 1;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjectt);
        // Binding must happen before initView, since initRecycler and initRefreshView use the
        // bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        initTitle("项目中心");
        initRecycler();
        initRefreshView();
        // The first request shows the loading state and replaces any adapter data.
        requestSubject(true, mPage);
    }

    private void initRefreshView() {
        waveSwipeRefreshLayout.setWaveARGBColor(60, 65, 148, 241);
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(R.color.white);
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Task does no background work; it only moves the reload into onPostExecute, which
                // runs on the main thread after the empty background step.
                new Task().execute();
            }
        });
    }


    /**
     * Returns an empty array at once, so the refresh indicator closes as soon as the task
     * finishes, before the new page arrives.
     */
    private class Task extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
            waveSwipeRefreshLayout.setRefreshing(false);
            super.onPostExecute(result);
            // Refresh restarts paging so later load-more requests continue from page 2.
            mPage = 1;
            requestSubject(true, mPage);
        }
    }

    private void initRecycler() {
        mSubjectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SubjectAdapter(R.layout.item_subject_info, null);
        mSubjectRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Both values come from the adapter's current data at the tapped position, so they
                // match the row shown even after pages were appended.
                bundle.putString("title", mAdapter.getData().get(position).getTitle());
                bundle.putString("url", mAdapter.getData().get(position).getUrl());
                jumpToPage(WebViewActivity.class, bundle);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raises mPage before the request; the failure paths lower it again so the same
                // page is asked for on the next attempt.
                mPage = ++mPage;
                requestSubject(false, mPage);
            }
        });
    }

    private void requestSubject(final boolean isFrist, int page) {
        showLoading(4);
        Map<String, String> map = new ArrayMap<>();
        map.put("page", page + "");
        // The callback uses isFrist to choose between replacing and appending, and reads mPage
        // rather than page when checking for the last page.
        XUtil.Get("http://app.service-host.example//index.php/Api/About/subject", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求项目中心:", result);
                SubjectBean bean = JSONObject.parseObject(result, SubjectBean.class);
                // Any status other than "9999" is handled like a network error: page rolled back
                // and the footer marked as failed.
                if ("9999".equals(bean.getStatus())) {
                    showLoading(1);
                    if (isFrist) {
                        mAdapter.setNewData(bean.getArticle());
                    } else {
                        // all_page is parsed as an int; e.g. with all_page "3", the fourth
                        // load-more sets mPage to 4, and 4 > 3 ends paging without adding data.
                        if (mPage > Integer.parseInt(bean.getAll_page())) {
                            mAdapter.loadMoreEnd();
                        } else {
                            // An empty page within range also ends paging, instead of adding
                            // nothing and waiting for another scroll.
                            if (bean.getArticle().size() > 0) {
                                mAdapter.addData(bean.getArticle());
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }
                } else {
                    if (!isFrist) mPage--; //加载更多失败，页码退回
                    // With no rows yet, the failure view with its retry is shown; with rows
                    // already listed, the list stays visible and only the footer reports the
                    // failure.
                    showLoading(mAdapter.getData().isEmpty() ? 3 : 1);
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (!isFrist) mPage--; //加载更多失败，页码退回
                showLoading(mAdapter.getData().isEmpty() ? 3 : 1);
                mAdapter.loadMoreFail();
                showLog("请求项目中心:", "失败" + ex.toString());
            }
        });
    }

    /**
     * type 1 shows the list, 2 a network error, 3 a load failure with retry, 4 the loading
     * indicator, 5 a no-data view; both views are hidden first so each case shows only what it
     * needs.
     */
    private void showLoading(int type) {
        // The bound fields are null before binding and after unbind, so late callbacks return here
        // instead of touching views.
        if (waveSwipeRefreshLayout == null || ehv == null) {
            return;
        }
        waveSwipeRefreshLayout.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        switch (type) {
            case 1://加载成功
                ehv.hideLoading();
                waveSwipeRefreshLayout.setVisibility(View.VISIBLE);
                break;
            case 2://网络异常
                ehv.hideLoading();
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                    }
                });
                break;
            case 3://加载失败
                ehv.hideLoading();
                ehv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        // Retry restarts from page 1 as a fresh load, replacing whatever the
                        // adapter holds.
                        showLoading(4);
                        mPage = 1;
                        requestSubject(true, mPage);
                    }
                });
                break;
            case 4://加载数据中
                ehv.loadingData();
                break;
            case 5://无数据
                ehv.hideLoading();
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {

                    }
                });
                break;
        }

    }
}
