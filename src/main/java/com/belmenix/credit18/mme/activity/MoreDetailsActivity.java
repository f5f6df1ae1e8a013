/*
 * Shows the signed-in user's month-by-month summary rows in a vertical list, where parts of each
 * row open detail pages for that row's month and year. initView sets up the list and the
 * pull-to-refresh view, then calls myIncomeInfo. That call posts the user id and hands the parsed
 * rows to the adapter. Pulling to refresh sends the same request again. Every reply or error ends
 * in showLoading, which hides both the list and the hint view and then shows just one of them.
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
import com.belmenix.credit18.mme.adapter.MoreDetailsAdapter;
import com.belmenix.credit18.mme.bean.MoreDetailsBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.ErrorHintView;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/*
* 更多详情界面
* */
public class MoreDetailsActivity extends BaseActivity{
    @BindView(R.id.more_details_recy)
    RecyclerView mMoreDetailsRecy;
    @BindView(R.id.more_details_refresh)
    WaveSwipeRefreshLayout mMoreDetailsRefresh;
    @BindView(R.id.more_details_ehv)
    ErrorHintView mEhv;
    /**
     * Created in initRecycler with no rows. Each successful request replaces its data as a whole,
     * so the click handler reads month and year from the rows of the last successful load.
     */
    private MoreDetailsAdapter mAdapter;
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the main
     * looper.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_details);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        initRecycler();
        initTitle("更多详情");
        initRefreshView();
        myIncomeInfo();
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mMoreDetailsRecy.setLayoutManager(layoutManager);
        mAdapter = new MoreDetailsAdapter(R.layout.item_more_details, null);
        // Reacts to clicks on child views inside a row, not to clicks on the row itself. Every
        // case copies the clicked row's month and year into the extras, so the next page covers
        // the same period. The total and trade cases send a title and a type of "1" or "2" to
        // TotalIncomeActivity. The vip and broker cases send "3" or "4" to NewPersonActivity.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.item_more_totle://总收益
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "本月总收益");
                        bundle.putString("type", "1");
                        bundle.putString("month",mAdapter.getData().get(position).getMonth());
                        bundle.putString("year",mAdapter.getData().get(position).getYear());
                        jumpToPage(TotalIncomeActivity.class,bundle);
                        break;
                    case R.id.item_more_trad://交易额
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("title", "交易总额");
                        bundle2.putString("type", "2");
                        bundle2.putString("month",mAdapter.getData().get(position).getMonth());
                        bundle2.putString("year",mAdapter.getData().get(position).getYear());
                        jumpToPage(TotalIncomeActivity.class,bundle2);
                        break;
                    // Only the period is passed here, because NewMemberActivity sets its own
                    // title. It reads month and year into mMonth and mYear and posts them with its
                    // own request.
                    case R.id.item_more_member://新增用户 - 会员
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("month",mAdapter.getData().get(position).getMonth());
                        bundle3.putString("year",mAdapter.getData().get(position).getYear());
                        jumpToPage(NewMemberActivity.class,bundle3);
                        break;
                    case R.id.item_more_vip://本月收益 - 直接推荐会员
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("title", "新增会员收益");
                        bundle4.putString("type", "3");
                        bundle4.putString("month",mAdapter.getData().get(position).getMonth());
                        bundle4.putString("year",mAdapter.getData().get(position).getYear());
                        jumpToPage(NewPersonActivity.class, bundle4);
                        break;
                    case R.id.item_more_broker://本月收益 - 直接推荐中介
                        Bundle bundle5 = new Bundle();
                        bundle5.putString("title", "新增黑金收益");
                        bundle5.putString("type", "4");
                        bundle5.putString("month",mAdapter.getData().get(position).getMonth());
                        bundle5.putString("year",mAdapter.getData().get(position).getYear());
                        jumpToPage(NewPersonActivity.class,bundle5);
                        break;
                }
            }
        });

        mMoreDetailsRecy.setAdapter(mAdapter);
    }

    private void initRefreshView() {
        mMoreDetailsRefresh.setWaveARGBColor(60, 65, 148, 241);
        int[] colors = {
                R.color.white,
        };
        mMoreDetailsRefresh.setShadowRadius(5);
        mMoreDetailsRefresh.setColorSchemeResources(colors);
        mMoreDetailsRefresh.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posting rather than calling directly lets onRefresh return before the request
                // starts and the progress dialog appears.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        myIncomeInfo();
                    }
                });
            }
        });
    }

    /**
     * Posts only the user id to the recode_list endpoint, with no page or period, so each call
     * fetches the whole list and replaces the rows. When there is no signed-in user it returns
     * before showing the dialog, and no request is made.
     */
    public void myIncomeInfo(){
        if (MyApp.userData==null){
            return;
        }
        showProgressDialog();
        Map<String, Object> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());

        XUtil.Post("http://app.example//index.php/Api/Money/recode_list/", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The list is made visible before the reply is checked. The failure branches below
                // call showLoading(5), which hides it again.
                showLoading(1);
                mMoreDetailsRefresh.setRefreshing(false);
                dismissProgressDialog();
                showLog("新增用户:", result);
                MoreDetailsBean moreDetailsBean = JSONObject.parseObject(result, MoreDetailsBean.class);
                if (moreDetailsBean != null && moreDetailsBean.getStatus() != null) {
                    // Only the status string "9999" counts as success. Any other status leaves the
                    // existing rows in the adapter but covers them with the no-data view.
                    if ("9999".equals(moreDetailsBean.getStatus())) {
                        mAdapter.setNewData(moreDetailsBean.getInfo().getList());
                    } else {
                        showLoading(5);
                    }
                } else {
                    // Reached when the body parses to null or carries no status. The no-data view
                    // from showLoading(5) is what the user then sees.
                    mAdapter.loadMoreEnd();
                    showLoading(5);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The spinner and the dialog are cleared here as well, since onSuccess is not
                // called on error. The user gets the same no-data view as for a bad status, plus a
                // failure toast.
                mMoreDetailsRefresh.setRefreshing(false);
                mAdapter.loadMoreFail();
                showLoading(5);
                dismissProgressDialog();
                showLog("我的收益:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * type selects one state: 1 list, 2 network error, 3 load failure, 4 loading, 5 no data. It
     * returns at once while a view field is null, which is the case before binding and after
     * unbind clears the fields, so a late reply does not touch the views. Both views are hidden
     * first, so each case only has to show its own view.
     */
    private void showLoading(int type) {
        if (mMoreDetailsRecy == null || mEhv == null) {
            return;
        }
        mMoreDetailsRecy.setVisibility(View.GONE);
        mEhv.setVisibility(View.GONE);
        switch (type) {
            case 1:
                mEhv.hideLoading();
                mMoreDetailsRecy.setVisibility(View.VISIBLE);
                break;
            case 2:
                mEhv.hideLoading();
                mEhv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                    }
                });
                break;
            case 3:
                mEhv.hideLoading();
                mEhv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                    }
                });
                break;
            case 4:
                mEhv.setVisibility(View.VISIBLE);
                mEhv.loadingData();
                break;
            case 5:
                mMoreDetailsRecy.setVisibility(View.GONE);
                mEhv.setVisibility(View.VISIBLE);
                mEhv.hideLoading();
                // The no-data hint gets an empty listener, so acting on it triggers nothing.
                mEhv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                    }
                });
                break;
        }
    }

}
