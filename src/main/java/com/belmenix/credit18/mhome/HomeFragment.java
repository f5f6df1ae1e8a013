/*
 * Runs the home screen: a four-column grid of shortcut tiles, top and bottom image carousels, a
 * scrolling notice line, and an instalment calculator form that sends amount, swipe count,
 * repayment count and day span to the server and shows the fee and turnover it returns. On
 * creation the top banner request drives a loading and error overlay through sleepTimeHandler
 * using numeric states, and a successful banner status chains into the notice request.
 * Pull-to-refresh reloads both carousels. onResume reloads account details to toggle the message
 * icon and unread dot. The host must be MainActivity, which receives login requests as Intents.
 * Every server reply counts as success only when its status is "9999".
 */
package com.belmenix.credit18.mhome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.dy.utils.EditCashierInputFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.base.BaseFragment;
import com.belmenix.credit18.common.SimpleListActivity;
import com.belmenix.credit18.common.WebViewActivity;
import com.belmenix.credit18.interfaces.TJCallBack;
import com.belmenix.credit18.mhome.activity.PioneerActivity;
import com.belmenix.credit18.mhome.activity.TeachUseActivity;
import com.belmenix.credit18.mhome.adapter.BannerImageLoader;
import com.belmenix.credit18.mhome.adapter.HomeTabAdapter;
import com.belmenix.credit18.mhome.bean.BottomBanner;
import com.belmenix.credit18.mhome.bean.CalculationBean;
import com.belmenix.credit18.mhome.bean.CalculatorBean;
import com.belmenix.credit18.mhome.bean.HomeBannerBean;
import com.belmenix.credit18.mhome.bean.HomeNotifyBean;
import com.belmenix.credit18.mhome.bean.HomeTabBean;
import com.belmenix.credit18.mhome.bean.TeachBean;
import com.belmenix.credit18.mhuakuan.Refund1Activity;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mme.activity.BuyShiYongQuanActivity;
import com.belmenix.credit18.mme.activity.ShenFenRenZhengActivity;
import com.belmenix.credit18.mme.bean.ShiYongQuanXianBean;
import com.belmenix.credit18.mme.bean.UserMoneyBean;
import com.belmenix.credit18.mme.bean.ZaiXianKeFuBean;
import com.belmenix.credit18.mstart.activity.MainActivity;
import com.belmenix.credit18.quickshoukuan.ShouKuanPipeActivity;
import com.belmenix.credit18.utils.SoftKeyboardStateHelper;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.CustomLoadMoreView;
import com.belmenix.credit18.view.ErrorHintView;
import com.belmenix.credit18.view.FullyGridLayoutManager;
import com.belmenix.credit18.view.MarqueeTextView;
import com.belmenix.credit18.view.MyCallBack;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

import rx.functions.Action1;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment {

    /**
     * All bound views are set by ButterKnife in onCreateView and cleared by unbind in
     * onDestroyView, so network callbacks that can finish after the view is gone check these
     * fields for null before touching them.
     */
    @BindView(R.id.banner)
    Banner banner;

    /**
     * Chooses the swipe count from 1 to 3; its listener calls setStatus, which also resets the
     * repayment choice and decides which repayment buttons are visible.
     */
    @BindView(R.id.home_num_rg)
    RadioGroup mHomeNumRg;
    @BindView(R.id.home_num_one)
    RadioButton mHomeNumOne;
    @BindView(R.id.home_num_two)
    RadioButton mHomeNumTwo;
    @BindView(R.id.home_num_three)
    RadioButton mHomeNumThree;
    /**
     * Chooses the repayment count; which of its three buttons can be seen depends on the swipe
     * count picked in mHomeNumRg.
     */
    @BindView(R.id.home_rapay_rg)
    RadioGroup mHomeRepayRg;
    /**
     * Amount input, limited by EditCashierInputFilter and parsed with Double.parseDouble in
     * repayCalculation, which accepts only 500 to 200000.
     */
    @BindView(R.id.home_repay_money)
    EditText repayEdtMoney;
    @BindView(R.id.home_rapay_one)
    RadioButton mHomeRepayOne;
    @BindView(R.id.home_rapay_two)
    RadioButton mHomeRapayTwo;
    @BindView(R.id.home_rapay_three)
    RadioButton mHomeRapayThree;
    /**
     * Day span input, parsed with Integer.parseInt in repayCalculation, which accepts only 3 to
     * 20.
     */
    @BindView(R.id.home_rapay_day)
    EditText mHomeRapayDay;
    /**
     * Fee result written by countMoney: the server's fee_money on success, or "0.00" when the
     * status is not "9999".
     */
    @BindView(R.id.home_rapay_freemoney)
    TextView mHomeRapayFreemoney;
    @BindView(R.id.home_rapay_turnover)
    TextView mHomeRapayTurnover;

    @BindView(R.id.ivSaoMa)
    ImageView ivSaoMa;


    @BindView(R.id.ivMessage)
    ImageView ivMessage;

    @BindView(R.id.viewMessage)
    View viewMessage;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Loading, error and no-data overlay; showLoading always hides both this and
     * waveSwipeRefreshLayout first, then shows at most one of them.
     */
    @BindView(R.id.ehv)
    ErrorHintView ehv;

    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;

    /**
     * Receives the joined notice titles built in requestNotify.
     */
    @BindView(R.id.marqueeTextView)
    MarqueeTextView marqueeTextView;

    @BindView(R.id.banner_bottom)
    Banner mBannerBottom;

    /**
     * Tapping this strip opens the notice list without any login check.
     */
    @BindView(R.id.llNotify)
    LinearLayout llNotify;

    /**
     * The hosting MainActivity, cast in onAttach; actions that need a user send it an Intent whose
     * "back" extra is "login".
     */
    private TJCallBack tjCallBack;
    /**
     * Repayment count from 1 to 3, sent as repaynum; set by the mHomeRepayRg listener and put back
     * to 1 by setStatus whenever the swipe count changes.
     */
    private int mRepayNum = 1;
    /**
     * Swipe count from 1 to 3, sent as paynum; only setStatus changes it.
     */
    private int mConsumptionNum = 1;

    /**
     * Holds the ButterKnife binding so onDestroyView can release the views.
     */
    Unbinder unbinder;
    /**
     * Created in initView and filled by repayCalculation; countMoney builds its request from raw
     * strings rather than from this bean.
     */
    private CalculationBean mBean;

    /**
     * Main-thread handler that turns the delayed status codes posted by sleepTimeShow into UI
     * changes.
     */
    @SuppressLint("HandlerLeak")
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 1212 only stops the refresh spinner; every other value is passed to showLoading
            // as an overlay state (1 content, 2 network error, 3 failure, 4 loading, 5 no data).
            int what = msg.what;
            if (what == 1212) {
                if (waveSwipeRefreshLayout != null) //界面已解绑时不再处理
                    waveSwipeRefreshLayout.setRefreshing(false);
            } else {
                showLoading(what);
            }

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A plain cast, so attaching this fragment to any activity that is not MainActivity throws
        // ClassCastException.
        tjCallBack = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container.
        View view = View.inflate(getActivity(), R.layout.fragment_home, null);
        // Binding has to come before initView, which reads the bound fields straight away.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is what the null checks in the network
        // callbacks and showLoading guard against.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the message icon follows login changes made on other screens.
        getInfo();
    }

    @Override
    protected void initView(View view) {
        // The refresh view and tile grid are set up before the first banner request, which at once
        // switches the overlay to its loading state.
        initRefreshView();
        initRecyclerView();
        // isFirst true and isRefresh false: state 4 is shown now, and state 1 or 3 about a second
        // after the reply.
        requestBanner(true, false);
        mBean = new CalculationBean();

        // The defaults are checked before the listeners below are attached, so setStatus does not
        // run here; the field defaults of 1 already match these buttons.
        mHomeRepayOne.setChecked(true);
        mHomeNumOne.setChecked(true);

        //底部banner
        bottomBanner();


        //设置消费数和分期还款数
        mHomeNumRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to a swipe count: one shows only the first repayment
                // option, two shows the first two, three shows all three.
                switch (checkedId) {
                    case R.id.home_num_one:
                        //消费笔数
                        setStatus(1, true, true);
                        break;
                    case R.id.home_num_two:
                        //消费笔数
                        setStatus(2, true, false);
                        break;
                    case R.id.home_num_three:
                        //消费笔数
                        setStatus(3, false, true);
                        break;
                }

            }
        });
        mHomeRepayRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the repayment count changes here; nothing is recalculated until the
                // calculate button is pressed.
                switch (checkedId) {
                    case R.id.home_rapay_one:
                        mRepayNum = 1;
                        break;
                    case R.id.home_rapay_two:
                        mRepayNum = 2;
                        break;
                    case R.id.home_rapay_three:
                        mRepayNum = 3;
                        break;
                }

            }
        });


        //金额编辑
        repayEdtMoney.setFilters(new InputFilter[]{new EditCashierInputFilter()});
        //键盘弹出监听
        setListenerFotEditText(mHomeRapayDay);
        // Both inputs get their own keyboard-state listener through setListenerFotEditText.
        setListenerFotEditText(repayEdtMoney);

    }

    private void setListenerFotEditText(final View view) {
        // A new helper is created for each view passed in, and the listener is registered on that
        // helper.
        SoftKeyboardStateHelper keyboardHelper = new SoftKeyboardStateHelper(view);
        keyboardHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                //键盘打开
            }

            @Override
            public void onSoftKeyboardClosed() {
                //键盘关闭
            }
        });
    }

    /**
     * 免费刷卡，信用卡分期还款计算
     */
    public void repayCalculation() {
        // Checks run in a fixed order: amount not blank, day not blank, amount range, day range,
        // then login. Each failure shows a toast and returns before any request. mBean is filled
        // as soon as the amount and the day are present, even when a later range check rejects
        // them. For example "1000" and "10" pass every check, while "300" stops at the amount
        // range toast.
        String money = repayEdtMoney.getText().toString();
        String day = mHomeRapayDay.getText().toString().trim();
        if (!StringUtils.isTrimEmpty(money)) {
            mBean.setMoney(money);
            mBean.setDayPayNum(mConsumptionNum);
            mBean.setDayRepayNum(mRepayNum);
        } else {
            showToast("请调整金额");
            return;
        }

        // day was already trimmed when it was read, so this only tests for blank input.
        if (!StringUtils.isTrimEmpty(String.valueOf(day))) {
            mBean.setRepayDay(Integer.parseInt(day));
        } else {
            showToast("请调整天数");
            return;
        }


        // Both bounds are inclusive: 500 and 200000 pass, 499.99 and 200000.01 are rejected.
        if (Double.parseDouble(money) < 500 || Double.parseDouble(money) > 200000) {
            showToast("额度应在500元-20万元之间");
            return;
        }

        if (StringUtils.isTrimEmpty(day)) {
            return;
        }

        // Both bounds are inclusive: 3 and 20 pass, 2 and 21 are rejected.
        if (Integer.parseInt(day) < 3 || Integer.parseInt(day) > 20) {
            showToast("分期周期应在3天-20天");
            return;
        }

        // With no logged-in user the host is asked to show login, and the calculation is not run
        // again later on its own.
        if (MyApp.userData == null) {
            //计算需要用户，先登录
            Intent intent = new Intent();
            intent.putExtra("back", "login");
            tjCallBack.callBack(intent);
            return;
        }
        // Every value goes as a string; for example amount "1000", swipe 2 and repayment 1 over 10
        // days send "1000", "2", "1" and "10".
        countMoney(MyApp.userData.getId(), money, mConsumptionNum + "",
                mRepayNum + "", day + "");
    }


    /**
     * 分期状态
     *
     * @param num     分期笔数
     */
    public void setStatus(int num, boolean flagA, boolean flagB) {
        // The repayment count is reset because a choice made earlier could be larger than the new
        // swipe count allows. For example, swipe 3 with repay 3, then swipe 1, gives repay 1 with
        // the second and third buttons hidden. INVISIBLE keeps their space, so the row does not
        // shift.
        mConsumptionNum = num;
        //状态回复初始
        mRepayNum = 1;
        mHomeRepayOne.setChecked(true);

        if (num == 3) {
            mHomeRapayThree.setVisibility(View.VISIBLE);
            mHomeRapayTwo.setVisibility(View.VISIBLE);
        } else if (num == 2) {
            mHomeRapayThree.setVisibility(View.INVISIBLE);
            mHomeRapayTwo.setVisibility(View.VISIBLE);
        } else {
            mHomeRapayThree.setVisibility(View.INVISIBLE);
            mHomeRapayTwo.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * ButterKnife sends clicks from these four views here, switching on the view id.
     */
    @OnClick({R.id.calculation_click, R.id.ivSaoMa, R.id.ivMessage, R.id.llNotify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.calculation_click:
                //计算
                repayCalculation();
                break;
            case R.id.ivSaoMa:
                //扫码购
                break;
            // The message list needs a user; if there is one, a generic SimpleListActivity is set
            // up entirely through the bundle: title, item layout, endpoint, class names for bean,
            // adapter and detail activity, and the list getter named as a string.
            case R.id.ivMessage:
                //消息
                if (MyApp.userData == null) {
                    Intent intent = new Intent();
                    intent.putExtra("back", "login");
                    tjCallBack.callBack(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "消息");
                    bundle.putInt("itemLayout", R.layout.item_me_message);
                    bundle.putString("url", "http://app.credit-demo.example//index.php/Api/Message/index.html");
                    bundle.putString("beanPackage", "com.belmenix.credit18.mme.bean.MessageBeanF1");
                    bundle.putString("adapterPackage", "com.belmenix.credit18.mme.adapter.MessageAdapterF1");
                    bundle.putString("jumpToActivityPackage", "com.belmenix.credit18.mme.activity.MessageInfoActvitiy1");
                    bundle.putString("listMethod", "getList");

                    // itemClickParams pairs the extra key "id" with the getter name "getId", given
                    // as text rather than called here.
                    Map<String, String> itemClickParams = new HashMap<>();
                    itemClickParams.put("id", "getId");

                    // HashMap already implements Serializable; the cast only picks the
                    // putSerializable overload.
                    bundle.putSerializable("itemClickParams", (Serializable) itemClickParams);

                    Map<String, String> requestParams = new HashMap<>();
                    // The user id is the only request parameter, which is why this branch needs a
                    // login.
                    requestParams.put("userid",MyApp.userData.getId());
                    bundle.putSerializable("requestParams", (Serializable) requestParams);

                    jumpToPage(SimpleListActivity.class, bundle);
                }
                break;
            // The notice list is set up like the message list but sends no request parameters, so
            // it works without login.
            case R.id.llNotify:
                //跳转到公告列表
                Bundle bundle = new Bundle();
                bundle.putString("title", "公告通知");
                bundle.putInt("itemLayout", R.layout.item_notify);
                bundle.putString("url", "http://app.credit-demo.example//index.php/Api/News/index.html");
                bundle.putString("beanPackage", "com.belmenix.credit18.mme.bean.MessageBeanF2");
                bundle.putString("adapterPackage", "com.belmenix.credit18.mme.adapter.MessageAdapterF2");
                bundle.putString("jumpToActivityPackage", "com.belmenix.credit18.mme.activity.MessageInfoActvitiy2");
                Map<String, String> itemClickParams = new HashMap<>();
                itemClickParams.put("id", "getId");
                bundle.putSerializable("itemClickParams", (Serializable) itemClickParams);
                jumpToPage(SimpleListActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshView() {
        // Wave colour given as separate alpha, red, green and blue components.
        waveSwipeRefreshLayout.setWaveARGBColor(0x3C, 0x41, 0x94, 0xF1);
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(R.color.white);
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes through Task, whose background step does nothing; its onPostExecute
                // runs on the main thread and requests both carousels again.
                new Task().execute();

            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Four columns, so the eight tiles below fill two rows.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(getActivity(), 4));

        List<HomeTabBean> list = new ArrayList<>();
        list.add(new HomeTabBean("教你使用", R.mipmap.zhnghu));
        list.add(new HomeTabBean("进度查询", R.mipmap.btn_zdcx));
        list.add(new HomeTabBean("信用卡申请", R.mipmap.xinyka));
        list.add(new HomeTabBean("快捷收款", R.mipmap.mpos));
        list.add(new HomeTabBean("资讯", R.drawable.bdxx));
        list.add(new HomeTabBean("自主创业", R.mipmap.jinducx));
        list.add(new HomeTabBean("安全保障", R.mipmap.weiz));
        list.add(new HomeTabBean("卡包", R.mipmap.xindai));

        // Load-more is ended straight away because the tile list is fixed in code and never grows.
        HomeTabAdapter adapter = new HomeTabAdapter(R.layout.item_home_tab, list, getActivity());
        adapter.openLoadAnimation(4);
        adapter.isFirstOnly(false);
        adapter.setNotDoAnimationCount(2);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.loadMoreEnd(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions must match the order of the list above: 0 tutorial, 1 card progress
                // page, 2 card application page, 3 quick collection, 4 under-construction toast, 5
                // pioneer, 6 safety page, 7 card pack opening Refund1Activity. The final else is
                // reached only for positions past 7.
                if (position == 0) {
                    //使用教程
                    getTeachUse();


                } else if (position == 7) {
                    jumpToPage(Refund1Activity.class);

                } else if (position == 5) {
                    //自主创业
                    jumpToPage(PioneerActivity.class);
                } else if (position == 3) {
                    //快捷收款管道
                    jumpToPage(ShouKuanPipeActivity.class);
                } else if (position == 1) {
                    //信用卡查询

                    Bundle bundle = new Bundle();
                    bundle.putString("title", "信用卡进度查询");
                    bundle.putString("url", "https://pay.feifanzhichuang.com/wxportal/creditCard/creditBanksQuery");
                    jumpToPage(WebViewActivity.class, bundle);




                } else if (position == 2) {
                    //信用卡申请
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "信用卡申请");
                    bundle.putString("url", "https://pay.feifanzhichuang.com/wxportal/creditCard/bankCards.do?org_id=033700000000");
                    jumpToPage(WebViewActivity.class, bundle);


                } else if (position == 6) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "安全保障");
                    bundle.putString("url", "https://mproperty.sinosig.com/mobile/daoshua/titleNew.html?" +
                            "WT.mc_id=cx_wd&payType=4&str=b013MnFzN2tDX2VsYmZSNzN1ZlhjX2JPbmlSVQ&tt=1538117028&stateCode=0&openid=OPENID_PLACEHOLDER");
                    jumpToPage(WebViewActivity.class, bundle);

                } else if (position == 4) {
                    showToast("正在建设中");

                } else {
                    showToastLong("开放中，敬请期待!");
                    return;
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 教你使用
     */
    private void getTeachUse() {
        // On status "9999" the reply's title field is used as the URL given to TeachUseActivity;
        // any other status shows the server message, and errors are only logged.
        XUtil.Get("http://app.credit-demo.example//index.php/Api/Index/operate_video", new ArrayMap<String, String>(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("使用详情:", result);
                TeachBean bean = JSONObject.parseObject(result, TeachBean.class);
                if ("9999".equals(bean.getStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "使用教程");
                    bundle.putString("url", bean.getTitle());
                    jumpToPage(TeachUseActivity.class, bundle);
                } else {
                    showToast(bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("使用详情:", "失败" + ex.toString());

            }
        });
    }

    /**
     * Does no background work; it only makes the banner reloads run from onPostExecute after the
     * refresh callback.
     */
    private class Task extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            // The empty array is never read; onPostExecute ignores it.
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // isRefresh true, so a successful reply stops the refresh spinner about a second
            // later.
            requestBanner(false, true);

            //底部banner

            bottomBanner();

        }
    }

    /**
     * 首页banner
     */
    private void requestBanner(final boolean isFirst, boolean isRefresh) {
        // Only the first load shows the loading overlay; a refresh keeps the current content on
        // screen.
        if (isFirst)
            sleepTimeShow(false, 4);

        XUtil.Get("http://app.credit-demo.example//index.php/Api/Index/banner.html", new ArrayMap<String, String>(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求首页banner返回:", result);
                HomeBannerBean bean = JSONObject.parseObject(result, HomeBannerBean.class);
                // A reply that cannot be parsed gives state 3, the failure overlay with retry; a
                // non-"9999" status gives state 1 and shows the content without new banner images.
                if (bean == null) {
                    sleepTimeShow(false, 3);
                    return;
                }
                if (!"9999".equals(bean.getStatus())) {
                    sleepTimeShow(false, 1);
                    return;
                }
                // On the first load state 1 reveals the content after a second; on refresh the
                // spinner is stopped instead.
                if (isFirst)
                    sleepTimeShow(false, 1);
                if (isRefresh)
                    sleepTimeShow(true, 1);

                if (bean.getBanner() != null) {
                    showBanner(bean.getBanner());
                }
                // Notices are fetched only after the banner status is "9999", so any failed banner
                // reply also skips the notice request.
                requestNotify();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求首页banner返回:", "失败" + ex.toString());
                // On error the first load shows the failure overlay, whose retry calls
                // requestBanner again; a refresh only stops the spinner, because sleepTimeShow
                // ignores what when refresh is true.
                if (isFirst)
                    sleepTimeShow(false, 3);
                if (isRefresh)
                    sleepTimeShow(true, 0);
            }
        });
    }

    /**
     * 底部banner
     */
    private void bottomBanner() {
        XUtil.Get("http://app.credit-demo.example//index.php/Api/Index/banner_bottom", new ArrayMap<String, String>(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("底部Bottom:", result);
                BottomBanner bottomBannerBean = JSONObject.parseObject(result, BottomBanner.class);
                // Only status "9999" shows the carousel; any other status shows the server
                // message, and network errors are only logged.
                if (bottomBannerBean.getStatus().equals("9999")) {
                    showBottomBanner(bottomBannerBean.getInfo().getList());
                } else {
                    showToast(bottomBannerBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("底部Bottom:", "失败" + ex.toString());
            }
        });
    }

    /**
     * 计算金额
     */
    private void countMoney(String user, final String repaymoney, final String paynum,
                            final String repaynum, final String repayday) {

        // Every value is sent as a string under the parameter names the server expects.
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", user);
        map.put("repaymoney", repaymoney);
        map.put("paynum", paynum);
        map.put("repaynum", repaynum);
        map.put("repayday", repayday);

        XUtil.Get("http://app.credit-demo.example//index.php/Api/Index/calculator", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求分期计算器:", result);
                CalculatorBean bean = JSONObject.parseObject(result, CalculatorBean.class);
                // The reply can arrive after onDestroyView, so the result views are checked before
                // use.
                if (mHomeRapayFreemoney == null) { //界面已解绑
                    return;
                }
                // The server's amounts are shown exactly as sent, with no formatting here.
                if ("9999".equals(bean.getStatus())) {
                    mHomeRapayFreemoney.setText(bean.getFee_money());
                    mHomeRapayTurnover.setText(bean.getTurnover_money());
                } else {
                    showToast(bean.getMessage());
                    mHomeRapayFreemoney.setText("0.00");
                    mHomeRapayTurnover.setText("0.00");

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求分期计算器:", "失败" + ex.toString());
            }
        });
    }

    /**
     * 首页公告
     */
    private void requestNotify() {
        // Runs only from a successful banner reply, never by itself.
        XUtil.Get("http://app.credit-demo.example//index.php/Api/Index/news.html", new ArrayMap<String, String>(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求首页公告返回:", result);
                HomeNotifyBean bean = JSONObject.parseObject(result, HomeNotifyBean.class);
                if (bean == null) {
                    // Notice replies also drive the overlay: unreadable gives state 3, a
                    // non-"9999" status gives state 1.
                    sleepTimeShow(false, 3);
                    return;
                }
                if (!"9999".equals(bean.getStatus())) {
                    sleepTimeShow(false, 1);
                    return;
                }

                // Titles are joined with a long run of spaces so they stay apart while scrolling;
                // for titles "A" and "B" the text becomes "A", spaces, "B", spaces. Null titles
                // are skipped, and if every title is null the marquee keeps its old text.
                String content = "";
                if (bean.getArticle() != null && !bean.getArticle().isEmpty()) {
                    for (int i = 0; i < bean.getArticle().size(); i++) {
                        if (bean.getArticle().get(i).getTitle() != null) {
                            content += bean.getArticle().get(i).getTitle() + "                                    ";
                        }
                    }
                    if (content.length() > 0 && marqueeTextView != null)
                        marqueeTextView.setText(content);


                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求首页公告返回:", "失败" + ex.toString());

            }
        });
    }

    /**
     * With no user the icon and dot are hidden and nothing is requested.
     */
    private void getInfo() {
        if (MyApp.userData == null) {
            ivMessage.setVisibility(View.GONE);
            viewMessage.setVisibility(View.GONE);
            return;
        }

        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://app.credit-demo.example//index.php/Api/Account/index.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求用户账户详情返回:", result);
                UserMoneyBean bean = JSONObject.parseObject(result, UserMoneyBean.class);
                // The viewMessage check also covers a reply that arrives after the views were
                // unbound.
                if (bean == null || bean.getInfo() == null || viewMessage == null) {
                    return;
                }
                if ("9999".equals(bean.getStatus())) {
                    // new_msg is parsed as a number, so "0" hides the dot and "3" shows it; the
                    // icon itself is shown only on a "9999" reply.
                    if (Double.parseDouble(bean.getInfo().getNew_msg()) > 0) {
                        viewMessage.setVisibility(View.VISIBLE);
                    } else {
                        viewMessage.setVisibility(View.GONE);
                    }
                    ivMessage.setVisibility(View.VISIBLE);
                } else {
                    viewMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求用户账户详情返回:", "失败");
            }
        });
    }

    //获取在线客服
    private void getLink() {
        // The progress dialog is dismissed in both callbacks; on status "9999" the returned link
        // opens in WebViewActivity.
        showProgressDialog();
        XUtil.Post("http://app.credit-demo.example//index.php/Api/Index/seriver", new ArrayMap<String, String>(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求用户登录返回:", result);
                ZaiXianKeFuBean bean = JSONObject.parseObject(result, ZaiXianKeFuBean.class);
                // If the reply has no status, it is parsed again as a SimpleBean and the method
                // returns without navigating.
                if (bean == null || bean.getStatus() == null) {
                    dismissProgressDialog();
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null) {
                        String status = simpleBean.getMessage();
                    }
                    return;
                }
                if ("9999".equals(bean.getStatus())) {


                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinks());
                    bundle.putString("title", "本地信息");
                    jumpToPage(WebViewActivity.class, bundle);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求用户登录返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * Image URLs are collected in the order the server sends them. The carousel uses the accordion
     * transition and an 8000 ms delay, and start must come after all the setters.
     */
    private void showBanner(List<HomeBannerBean.BannerBean> banner) {
        if (banner == null || this.banner == null) {
            return;
        }

        List<String> images = new ArrayList<>();
        for (HomeBannerBean.BannerBean bean : banner) {
            images.add(bean.getImage());
        }
        //设置图片集合
        this.banner.setImages(images)
                .setBannerAnimation(Transformer.Accordion)
                //设置图片加载器
                .setImageLoader(new BannerImageLoader(getActivity()))
                //设置banner样式
                .setBannerStyle(1)
                //设置指示器位置(当banner模式中有指示器时)
                .setIndicatorGravity(6)
                //设置轮播时间
                .setDelayTime(8000)

                //设置监听
                .setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(int position) {
                    }
                })
                //banner设置方法全部调用完毕时最后调用
                .start();
    }

    /**
     * 底部banner
     */
    private void showBottomBanner(List<BottomBanner.InfoBean.ListBean> list) {
        // Same carousel setup as showBanner, but with the bottom list and the bottom Banner view.
        if (list == null || mBannerBottom == null) {
            return;
        }

        List<String> images = new ArrayList<>();
        for (BottomBanner.InfoBean.ListBean bean : list) {
            images.add(bean.getImage());
        }
        //设置图片集合
        mBannerBottom.setImages(images)
                .setBannerAnimation(Transformer.Accordion)
                //设置图片加载器
                .setImageLoader(new BannerImageLoader(getActivity()))
                //设置banner样式
                .setBannerStyle(1)
                //设置指示器位置(当banner模式中有指示器时)
                .setIndicatorGravity(6)
                //设置轮播时间
                .setDelayTime(8000)

                //设置监听
                .setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(int position) {
                    }
                })
                //banner设置方法全部调用完毕时最后调用
                .start();
    }

    /**
     * With refresh true, what is ignored and 1212 is sent after 1000 ms to stop the spinner.
     * Otherwise state 4 is sent at once so loading appears immediately, and every other state
     * waits 1000 ms. Each new Handler uses the calling thread's Looper.
     */
    private void sleepTimeShow(final boolean refresh, final int what) {
        if (refresh) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(1212);
                }
            }, 1000);
        } else {
            if (what == 4) {
                sleepTimeHandler.sendEmptyMessage(what);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sleepTimeHandler.sendEmptyMessage(what);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Both views are hidden first, so a state outside 1 to 5 leaves nothing visible.
     */
    private void showLoading(int state) {
        if (waveSwipeRefreshLayout == null || ehv == null)
            return;

        waveSwipeRefreshLayout.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        switch (state) {
            case 1://有数据
                ehv.hideLoading();
                waveSwipeRefreshLayout.setVisibility(View.VISIBLE);
                break;
            case 2://网络错误
                ehv.hideLoading();
                // Retry from the network or failure overlay shows loading straight away and then
                // repeats the first-load banner request.
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        requestBanner(true, false);
                    }
                });
                break;
            case 3://请求失败
                ehv.hideLoading();
                ehv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        requestBanner(true, false);
                    }
                });
                break;
            case 4://加载中...
                ehv.loadingData();
                break;
            case 5://没有数据
                ehv.hideLoading();
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {

                    }
                });


                break;
        }
    }

    /**
     * Only a logged-in user reaches the progress dialog. On status "9999", type 2 opens card
     * application, 6 opens progress lookup, 7 opens quick collection, and other types do nothing.
     * Any other status goes to identity verification. Errors only close the dialog and log.
     */
    private void initNetDataVerify(final int type) {
        if (MyApp.userData == null)
            return;
        showProgressDialog();
        LoaderPersonal.getInstance()
                .verify(MyApp.userData.getId())
                .subscribe(new Action1<ResponseStatusBean>() {
                    @Override
                    public void call(ResponseStatusBean responseStatusBean) {
                        //成功回调
                        dismissProgressDialog();
                        if (TextUtils.equals(responseStatusBean.getStatus(), "9999")) {
                            switch (type) {
                                case 2:
                                    //信用卡申请
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "信用卡申请");
                                    bundle.putString("url", "http://real.izhongyin.com/wxportal/creditCard/bankCards.do?org_id=018100000000");
                                    jumpToPage(WebViewActivity.class, bundle);
                                    break;
                                case 6:

                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("title", "卡进度查询");
                                    bundle1.putString("url", "http://real.izhongyin.com/wxportal/creditCard/creditBanksQuery");
                                    jumpToPage(WebViewActivity.class, bundle1);



                                    break;
                                case 7:
                                    jumpToPage(ShouKuanPipeActivity.class);
                                    //管道收款
                                    break;
                            }

                        } else {
                            jumpToPage(ShenFenRenZhengActivity.class);
                            //跳转到身份认证
                        }
                    }
                    // 失败回调
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        showLog("请求用户认证情况返回:", "失败");
                    }
                });

    }

    /**
     * 使用权鉴定
     */
    private void checkPay() {
        // On status "9999", pay_status "0" opens the purchase screen, "1" opens quick collection,
        // and any other value shows the under-review toast. A non-success status shows the server
        // message, and an error closes the dialog with a toast.
        if (MyApp.userData == null)
            return;
        showProgressDialog();
        LoaderPersonal.getInstance()
                .payInfo(MyApp.userData.getId())
                .subscribe(new Action1<ShiYongQuanXianBean>() {
                    @Override
                    public void call(ShiYongQuanXianBean aBoolean) {
                        //成功回调
                        dismissProgressDialog();
                        if (TextUtils.equals(aBoolean.getStatus(), "9999")) {
                            //通过
                            if (aBoolean.getInfo().getPay_status().equals("0")) {
                                //未购买
                                jumpToPage(BuyShiYongQuanActivity.class);
                            } else if (aBoolean.getInfo().getPay_status().equals("1")) {
                                //已经购买
                                jumpToPage(ShouKuanPipeActivity.class);
                            } else {
                                //审核中
                                showToastLong("您的购买申请正在审核中，请耐心等待...");
                            }
                        } else {
                            showToastLong(aBoolean.getMessage());
                        }
                    }
                    // 失败回调
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        showToastLong("使用权状态未获取到...");
                        dismissProgressDialog();
                        showLog("请求用户身份认证情况返回:", "失败");
                    }
                });

    }


}
