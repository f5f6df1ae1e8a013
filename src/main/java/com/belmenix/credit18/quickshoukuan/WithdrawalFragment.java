/*
 * Shows the collection channels open to the logged-in user and lets them enter an amount to
 * collect through one. getPipeInfo fetches the channels into myList, which the adapter renders.
 * Typing in edtMoney recomputes each channel's received amount from its rate and fixed fee.
 * Tapping an item's pay button passes the channel type and amount to ShouKuanBankListActivity and
 * resets the form. Pull-to-refresh reloads the list but is enabled only while the list sits at its
 * top. The unbinder nulls the view fields in onDestroyView, so network callbacks check them before
 * touching the UI.
 */
package com.belmenix.credit18.quickshoukuan;

import android.dy.utils.EditCashierInputFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseFragment;
import com.belmenix.credit18.common.SimpleListActivity;
import com.belmenix.credit18.interfaces.AbstractVerticalScrollListener;
import com.belmenix.credit18.quickshoukuan.activity.ShouKuanBankListActivity;
import com.belmenix.credit18.quickshoukuan.adapter.ShouKuanPipeAdapter;
import com.belmenix.credit18.quickshoukuan.bean.ShouKuanPipeBean;
import com.belmenix.credit18.utils.StringCheckUtil;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.ErrorHintView;
import com.belmenix.credit18.view.MyCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/**
 * @Description: 提现
 */
public class WithdrawalFragment extends BaseFragment {


    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;
    @BindView(R.id.shoukuan_money_tv)
    EditText edtMoney;
    @BindView(R.id.viewTitle)
    View viewTitle;

    /**
     * Backing list shared with myAdapter. It is changed in place and each change is followed by
     * notifyDataSetChanged, so it must stay the same instance the adapter was given.
     */
    private List<ShouKuanPipeBean.InfoBean.ListBean> myList = new ArrayList<>();
    private ShouKuanPipeAdapter myAdapter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_shoukuan_pipe, null);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null, so callbacks that finish after this see null views.
        unbinder.unbind();
    }

    @Override
    protected void initView(View view) {

        tvTitle.setText("快捷收款");
        ivLeft.setVisibility(View.VISIBLE);
        // Must run after binding, since it resizes or hides viewTitle.
        getStatusHeight();

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("收款记录");


        initRefreshView();
        initRecyclerView();

        // Created before getPipeInfo and before any typing, so the list callback and the text
        // watcher always find myAdapter set.
        myAdapter = new ShouKuanPipeAdapter(R.layout.item_shoukuan_pipe, myList, getActivity());
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.pay_now_tv:
                        // Channels whose is_use contains "1" go on to the bank list; any other
                        // channel only shows a coming-soon toast.
                        if (myList.get(position).getIs_use().contains("1")) {
                            gotoCreditCard(myList.get(position).getType(), 0f, 0f);
                        } else {
                            showToast("敬请期待...");
                        }
                        break;
                }
            }
        });


        // Input is shaped by EditCashierInputFilter and is then checked again in onTextChanged
        // before it is parsed.
        edtMoney.setFilters(new InputFilter[]{new EditCashierInputFilter()});
        edtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field, including the clear done in gotoCreditCard, leaves the shown
                // received amounts untouched.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // The text must pass isNumeric or isMoney before it is parsed. Zero or negative
                // amounts then fall through to the same invalid-amount toast.
                if (StringCheckUtil.isNumeric(s.toString()) || StringCheckUtil.isMoney(s.toString())) {
                    if (Float.parseFloat(s.toString()) > 0) {
                        //设置到账金额
                        for (int i = 0; i < myList.size(); i++) {
                            // The received amount is the entered sum minus rate/10000 of it, minus
                            // the fixed fee. For 1000 with rate 60 and fee 2: 1000 - 6 - 2 = 992,
                            // shown as 992.00. A fee larger than the rest can make the result
                            // negative.
                            float money = Float.parseFloat(s.toString()) - (Float.parseFloat(s.toString()) * Float.parseFloat(myList.get(i).getCollection_points_rate())) / 10000 - Float.parseFloat(myList.get(i).getCollection_cash_money());
                            // %.2f rounds to two decimals and formats with the default locale.
                            myList.get(i).setGetMoney(String.format("%.2f", money));
                        }
                        myAdapter.notifyDataSetChanged();
                    } else {
                        showToast("请输入有效的提现金额！");
                    }
                } else {
                    showToast("请输入有效的提现金额！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        getPipeInfo();
    }

    private void initRefreshView() {
        // scheme colors for the animation
        waveSwipeRefreshLayout.setWaveARGBColor(60, 0x41, 0x94, 0xf1);
        int[] colorRes = new int[]{R.color.white};
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(colorRes);
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the whole channel list. onSuccess and onError both stop the
                // refresh animation.
                getPipeInfo();
            }
        });


    }


    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Refresh is enabled only after the list reports reaching its top. Every other scroll
        // event disables it, so a pull in mid-list scrolls instead of refreshing.
        recyclerView.addOnScrollListener(new AbstractVerticalScrollListener() {


            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
                waveSwipeRefreshLayout.setEnabled(true);
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                waveSwipeRefreshLayout.setEnabled(false);
            }


            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
                waveSwipeRefreshLayout.setEnabled(false);
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
                waveSwipeRefreshLayout.setEnabled(false);
            }
        });
    }


    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.tvRight:
                // Without a logged-in user there is no userid for the request, so the tap does
                // nothing.
                if (MyApp.userData == null) {
                    return;
                }

                Bundle bundle1 = new Bundle();

                bundle1.putString("title", "收款记录");

                bundle1.putInt("itemLayout", R.layout.item_shoukuan_record);

                String url = "https://app.pay-service.example//index.php/Api/Pay/order.html";

                bundle1.putString("url", url);

                // Class and method names are passed as plain strings. The compiler does not check
                // them, so renaming ShouKuanRecordBean, ShouKuanRecordAdapter,
                // ShouKuanDetailActivity or getList must be mirrored here.
                bundle1.putString("beanPackage", "com.belmenix.credit18.quickshoukuan.bean.ShouKuanRecordBean");

                //适配器包名
                bundle1.putString("adapterPackage", "com.belmenix.credit18.quickshoukuan.adapter.ShouKuanRecordAdapter");
                //接口数组方法
                bundle1.putString("listMethod", "getList");

                //设置条目点击事件
                bundle1.putString("jumpToActivityPackage", "com.belmenix.credit18.quickshoukuan.activity.ShouKuanDetailActivity");
                Map<String, String> clickParams = new HashMap<String, String>();
                // Maps the key id to the accessor name getId; both are handed to
                // SimpleListActivity as strings.
                clickParams.put("id", "getId");
                // HashMap is Serializable, so this cast succeeds and the map travels inside the
                // Bundle.
                bundle1.putSerializable("itemClickParams", (Serializable) clickParams);


                Map<String, String> params = new HashMap<String, String>();

                params.put("userid", MyApp.userData.getId());

                bundle1.putSerializable("requestParams", (Serializable) params);


                jumpToPage(SimpleListActivity.class, bundle1);
                break;
        }
    }


    /**
     * Needs a logged-in user and a non-empty amount. It forwards the raw field text as money, so
     * the amount is not checked again in this method.
     */
    private void gotoCreditCard(String pipeType, float open, float invest) {
        if (MyApp.userData == null) {
            return;
        }

        if (TextUtils.isEmpty(edtMoney.getText())) {
            showToast("请输正确的钱数，不能超过两位小数点！");
            return;
        }


        Bundle bundle = new Bundle();
        bundle.putString("pipeType", pipeType);

        bundle.putString("money", edtMoney.getText().toString());


        jumpToPage(ShouKuanBankListActivity.class, bundle);

        // Clearing the field triggers onTextChanged with empty text, which returns early. The loop
        // below is therefore what resets every row to 0.00.
        edtMoney.setText("");
        for (int i = 0; i < myList.size(); i++) {
            myList.get(i).setGetMoney("0.00");
        }
        myAdapter.notifyDataSetChanged();

    }

    //请求收款通道
    private void getPipeInfo() {
        if (MyApp.userData == null) {
            return;
        }
        // Both callbacks dismiss the dialog before the unbound-view check, so it is closed even
        // when the result is dropped.
        showProgressDialog();
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("userid", MyApp.userData.getId());
        // The result arrives through the callback, which may run after the view has been unbound.
        XUtil.Get("https://app.pay-service.example//index.php/Api/Pay/pay_select", params, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                if (waveSwipeRefreshLayout == null) { //界面已解绑
                    return;
                }
                waveSwipeRefreshLayout.setRefreshing(false);
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求收款通道返回:", result);

                ShouKuanPipeBean recallBean = JSONObject.parseObject(result, ShouKuanPipeBean.class);

                // The old list is cleared before the response is inspected, so an unparsable body
                // or a missing info block leaves an empty list rather than stale channels.
                myList.clear();
                myAdapter.notifyDataSetChanged();

                if (recallBean == null || recallBean.getInfo() == null) {
                    return;
                }


                // Only status 9999 fills the list, and only with channels whose is_use contains
                // "1". Any other status leaves it empty.
                if ("9999".equals(recallBean.getStatus())) {//请求成功。返回9999
                    for (int i = 0; i < recallBean.getInfo().getList().size(); i++) {
                        if (recallBean.getInfo().getList().get(i).getIs_use().contains("1")) {
                            myList.add(recallBean.getInfo().getList().get(i));
                        }
                    }

                    myAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                if (waveSwipeRefreshLayout == null) { //界面已解绑
                    return;
                }
                waveSwipeRefreshLayout.setRefreshing(false);
                // A failure keeps whatever myList held before, unlike onSuccess, which clears it
                // first.
                showLog("请求收款通道返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * Sizes the viewTitle spacer to the status bar height. It hides the spacer instead when the
     * host passed actionBar=goneHeight, as ShouKuanPipeActivity does.
     */
    private void getStatusHeight() {
        //参数为goneHeight时隐藏状态栏占位，否则按状态栏高度设置
        if (getArguments() != null && TextUtils.equals("goneHeight", getArguments().getString("actionBar"))) {

            viewTitle.setVisibility(View.GONE);
        } else {
            // Looks up the platform dimen status_bar_height. getIdentifier returns 0 when it is
            // absent, which keeps the 20 px default.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = 20;//没有在xml中定义的时候的默认值
            if (resourceId > 0) {

                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }

            // The cast requires viewTitle's parent in the layout to be a LinearLayout; any other
            // parent type throws ClassCastException.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewTitle.getLayoutParams();
            param.height = statusBarHeight;
            viewTitle.setLayoutParams(param);
        }
    }

}
