/*
 * Lets the user pick one card from a list the server supplies, then places a collection order for
 * the channel and amount passed in by the starting intent. onCreate binds the views and calls
 * initView. initView reads the intent extras and leaves through errorOut when either extra or the
 * logged-in user is missing; otherwise it wires the adapter to the shared list field and starts
 * getBankList. getBankList refills that same list object in place so the adapter sees the change.
 * A tap on a row passes that row's id to trade, which sends the order and shows the server's reply
 * in a popup.
 */
package com.belmenix.credit18.quickshoukuan.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderWithdrawalYbApi;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.quickshoukuan.adapter.ShouKuanBankAdapter;
import com.belmenix.credit18.quickshoukuan.bean.ShouKuanBankBean;
import com.belmenix.credit18.quickshoukuan.bean.YBPayBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.ErrorHintView;
import com.belmenix.credit18.view.MyCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 快捷收款：选择刷哪张信用卡，按所选通道（pipeType）与金额（money）下单
 */
public class ShouKuanBankListActivity extends BaseSwipeActivity {

    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;

    /**
     * Raw intent extras. Both are sent to the server unchanged as "type" and "money", and money is
     * also displayed as it arrives.
     */
    private String pipeType;//通道
    private String money;//收款金额
    /**
     * This same instance is handed to the adapter, so it must be cleared and refilled, never
     * replaced, or the adapter would keep rendering the old object.
     */
    private List<ShouKuanBankBean.ListBean> list = new ArrayList<>();
    private ShouKuanBankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoukuan_bank_list);
        // Binding must run before initView, because initView writes to tvMoney and recyclerView.
        ButterKnife.bind(this);
        initTitle("选择信用卡");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        pipeType = getIntent().getStringExtra("pipeType");
        money = getIntent().getStringExtra("money");
        // The early return skips all adapter setup, so adapter and the request methods are only
        // used after this check has passed.
        if (TextUtils.isEmpty(pipeType) || TextUtils.isEmpty(money) || MyApp.userData == null) {
            errorOut();
            return;
        }
        tvMoney.setText(money);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShouKuanBankAdapter(R.layout.item_shoukuan_bank, list, this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the shared list the adapter renders, so the two stay in step as
                // long as the list is changed only inside getBankList.
                trade(list.get(position).getId());
            }
        });
        recyclerView.setAdapter(adapter);
        getBankList();
    }

    //请求信用卡列表
    private void getBankList() {
        // Shows the loading state. Every path of the callback replaces it with the list, an empty
        // hint or a network error hint.
        ehv.loadingData();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        XUtil.Get("https://app.pay-service.example//index.php/Api/Pay/card_list", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求收款信用卡返回:", result);
                ShouKuanBankBean bean = JSONObject.parseObject(result, ShouKuanBankBean.class);
                // The list is cleared first so a retry never duplicates rows. A null parse result,
                // a status other than "9999" or a missing list all leave it empty, which then
                // shows the no-data hint with a retry.
                list.clear();
                if (bean != null && "9999".equals(bean.getStatus()) && bean.getList() != null) {
                    list.addAll(bean.getList());
                }
                adapter.notifyDataSetChanged();
                if (list.isEmpty()) {
                    ehv.noData(new ErrorHintView.OperateListener() {
                        @Override
                        public void operate() {
                            getBankList();
                        }
                    });
                } else {
                    ehv.hideLoading();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求收款信用卡返回:", "失败" + ex.toString());
                // The retry listener calls getBankList again, so it reuses the same list and
                // adapter.
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        getBankList();
                    }
                });
            }
        });
    }

    //下单收款
    private void trade(String cardId) {
        // The dialog is dismissed at the start of both subscriber callbacks, so every order
        // attempt ends with it hidden.
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("money", money);
        map.put("type", pipeType);
        map.put("cardid", cardId);
        LoaderWithdrawalYbApi.getInstance().trade(map).subscribe(new Action1<YBPayBean>() {
            @Override
            public void call(YBPayBean ybPayBean) {
                dismissProgressDialog();
                if ("9999".equals(ybPayBean.getStatus())) {
                    //下单成功，关闭弹窗后关闭界面
                    notifyPopup(ybPayBean.getMessage(), true, true);
                } else {
                    // Any status other than "9999", including a missing one, shows the server
                    // message with both flags false.
                    notifyPopup(ybPayBean.getMessage(), false, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissProgressDialog();
                showToastFailure();
            }
        });
    }
}
