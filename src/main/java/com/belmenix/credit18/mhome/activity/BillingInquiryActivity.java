/*
 * Lists bills page by page in a RecyclerView. getBankList requests one page, and its callback
 * replaces the list, appends to it or ends loading, depending on mIsRefresh and mPage. The
 * adapter's load-more listener advances mPage before each request, and pull-to-refresh resets both
 * fields and reloads page 1. Tapping a row opens BillInfoActivity with that row's id and name.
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
import com.belmenix.credit18.mhome.adapter.BillAdapter;
import com.belmenix.credit18.mhome.bean.BillBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class BillingInquiryActivity extends BaseActivity {

    @BindView(R.id.bill_recycler)
    RecyclerView mBillRecycler;
    @BindView(R.id.swipeRefreshLayout)
    WaveSwipeRefreshLayout mSwipeRefreshLayout;
    private BillAdapter mAdapter;
    /**
     * Page most recently requested, starting at 1. A failed load-more request decreases it again,
     * so the next attempt retries the same page.
     */
    private int mPage = 1;
    /**
     * True while the next response should replace the whole list instead of appending. The first
     * successful response clears it, and a pull-to-refresh sets it again.
     */
    private boolean mIsRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_inquiry);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        initTitle("账单查询");
        initRecycler();
        // The first page is requested before the refresh listener exists; mIsRefresh starts true,
        // so this response replaces the adapter's empty data.
        getBankList(mPage + "");
        initRefreshView();
    }

    private void initRefreshView() {
        mSwipeRefreshLayout.setWaveARGBColor(60, 65, 148, 241);
        mSwipeRefreshLayout.setShadowRadius(5);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.white);
        mSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Task().execute();
            }
        });
    }

    /**
     * The background step returns an empty array, so the task only moves the reload into
     * onPostExecute, which runs on the UI thread.
     */
    private class Task extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Hides the refresh spinner, then resets the paging state before asking for page 1, so
            // the response takes the replace branch. Example: after pages 1 to 3 were loaded,
            // mPage becomes 1 and the list is replaced by page 1.
            mSwipeRefreshLayout.setRefreshing(false);
            super.onPostExecute(result);
            mIsRefresh = true;
            mPage = 1;
            getBankList("1");
        }

    }

    /**
     * 初始化Recycler
     */
    public void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mBillRecycler.setLayoutManager(manager);
        mAdapter = new BillAdapter(R.layout.item_bill_inquiry, null);
        mBillRecycler.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances mPage and requests it; for example, after page 2 has loaded, the next
                // scroll to the end requests page 3.
                mPage = ++mPage;
                getBankList(mPage + "");
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The id is sent as a string; the detail screen reads both values back with
                // getString under the same keys.
                bundle.putString("id", mAdapter.getData().get(position).getId() + "");
                bundle.putString("title", mAdapter.getData().get(position).getName());
                jumpToPage(BillInfoActivity.class, bundle);
            }
        });
    }

    /**
     * 获取账单列表
     */
    private void getBankList(String page) {
        Map<String, String> map = new ArrayMap<>();
        map.put("page", page);
        XUtil.Get("http://app.billing-service.example//index.php/Api/About/bill_list", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("银行列表:", result);
                BillBean bean = JSONObject.parseObject(result, BillBean.class);
                if ("9999".equals(bean.getStatus())) {
                    if (mIsRefresh) {
                        mAdapter.setNewData(bean.getArticle());
                        mIsRefresh = false;
                    } else if (mPage > Integer.parseInt(bean.getAll_page())) {
                        // A load-more response for a page beyond all_page ends loading. Example:
                        // with all_page "3", a request for page 4 calls loadMoreEnd and adds
                        // nothing.
                        mAdapter.loadMoreEnd();
                    } else {
                        // An empty page within range also ends loading. A non-empty page is
                        // appended, and the load-more footer is reset for the next request.
                        if (bean.getArticle().size() > 0) {
                            mAdapter.addData(bean.getArticle());
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                } else {
                    // Only a load-more failure rolls mPage back; a failed refresh leaves it at 1.
                    if (!mIsRefresh) mPage--; //加载更多失败，页码退回
                    mAdapter.loadMoreFail();
                    showToast(bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (!mIsRefresh) mPage--; //加载更多失败，页码退回
                mAdapter.loadMoreFail();
                showLog("银行列表:", "失败" + ex.toString());
            }
        });
    }
}
