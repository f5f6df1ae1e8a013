/*
 * Shows the signed-in user's profile, balances and verification labels, and routes each tap to the
 * right screen. On every resume it starts three independent loads for the user held in
 * MyApp.userData and writes the replies into bound views; with no user it resets every label to a
 * placeholder. Gated actions first record their kind in selectTv, then run a chain of server
 * checks: checkRenZheng, checkShenFen, getBankInfo and checkPay, where each reply decides the next
 * call or the destination screen. The visible texts of tvRealNameState and tvBindBankState double
 * as shared state, since later branches compare them, so the loads that set them must have replied
 * first. Rx requests go into one CompositeSubscription that is cleared with the view, and
 * pull-to-refresh reruns the same loads and stops its spinner one second later through a Handler.
 */
package com.belmenix.credit18.mme;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.base.BaseFragment;
import com.belmenix.credit18.common.SimpleListActivity;
import com.belmenix.credit18.interfaces.TJCallBack;
import com.belmenix.credit18.mhome.activity.JiaMengActivity;
import com.belmenix.credit18.mlogin.bean.UserDateBean;
import com.belmenix.credit18.mme.activity.BangDingBankActivity;
import com.belmenix.credit18.mme.activity.BuyShiYongQuanActivity;
import com.belmenix.credit18.mme.activity.ChongZhiActivity;
import com.belmenix.credit18.mme.activity.MeInviteActivity;
import com.belmenix.credit18.mme.activity.MeInviteActivity2;
import com.belmenix.credit18.mme.activity.MeInviteListActivity;
import com.belmenix.credit18.mme.activity.MeShouYiActivity;
import com.belmenix.credit18.mme.activity.MeZhangDanActivity;
import com.belmenix.credit18.mme.activity.ModifyPasswordActivity;
import com.belmenix.credit18.mme.activity.OpenMemberActivity;
import com.belmenix.credit18.mme.activity.PayActivity1;
import com.belmenix.credit18.mme.activity.PayActivity2;
import com.belmenix.credit18.mme.activity.SettingsActivity;
import com.belmenix.credit18.mme.activity.ShenFenRenZhengActivity;
import com.belmenix.credit18.mme.activity.TiXianActivity;
import com.belmenix.credit18.mme.activity.UserInfoActivity;
import com.belmenix.credit18.mme.bean.ShenFenRenZhengBean;
import com.belmenix.credit18.mme.bean.ShiYongQuanXianBean;
import com.belmenix.credit18.mme.bean.UserMoneyBean;
import com.belmenix.credit18.mstart.activity.MainActivity;
import com.belmenix.credit18.mzhangben.JiaoYiMingXiActivity;
import com.belmenix.credit18.utils.ArithUtil;
import com.belmenix.credit18.utils.SharedpreferncesUtil;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Uses the activity field and the toast, progress-dialog, log and jumpToPage helpers inherited
 * from BaseFragment; views are bound with ButterKnife, and requests go through LoaderPersonal as
 * Rx observables or through XUtil with callbacks.
 */
public class MeFragment extends BaseFragment {

    /**
     * The message code that sleepTimeHandler acts on to stop the refresh spinner.
     */
    private static final int RESET = 1212;

    @BindView(R.id.meCIV)
    CircularImageView meCIV;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvDongJie)
    TextView tvDongJie;
    @BindView(R.id.ivMessage)
    ImageView ivMessage;
    @BindView(R.id.tvRealNameState)
    TextView tvRealNameState;
    @BindView(R.id.tvBindBankState)
    TextView tvBindBankState;
    @BindView(R.id.tvBuyUseState)
    TextView tvBuyUseState;
    @BindView(R.id.tvChongZhi)
    TextView tvChongZhi;
    @BindView(R.id.llTiXian)
    LinearLayout llTiXian;
    @BindView(R.id.tvTiXian)
    TextView tvTiXian;
    @BindView(R.id.tvMineBill)
    TextView tvMineBill;
    @BindView(R.id.viewMessage)
    View viewMessage;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;
    @BindView(R.id.llConfirm)
    LinearLayout llConfirm;
    @BindView(R.id.me_myincome)
    TextView mMeMyincome;
    @BindView(R.id.tvFriendNum)
    TextView mTvFriendNum;
    @BindView(R.id.tvBroker)
    TextView mTvBroker;
    @BindView(R.id.me_isvip)
    TextView mMeIsvip;
    private Unbinder unbinder;
    /**
     * Assigned by the click handler before a check chain starts, and read later by getBankInfo,
     * after asynchronous replies, to choose the destination; the default "0" matches no branch
     * there, so nothing opens.
     */
    private String selectTv = "0"; //1 充值 2 提现 3购买使用权 4绑定银行卡
    /**
     * Receives the logout request; it is assigned from the host in onAttach and again in
     * onCreateView, and cleared in onDestroyView.
     */
    private TJCallBack tjCallBack;
    /**
     * Copied from each successful profile reply in getUserInfo and read by the invite click; it
     * stays "0" until the first reply arrives.
     */
    private String isWorker = "0";
    //请求的订阅，视图销毁时取消
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        tjCallBack = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Must run before initView, because initRefreshView configures waveSwipeRefreshLayout
        // through a bound field.
        unbinder = ButterKnife.bind(this, view);
        tjCallBack = (TJCallBack) activity;
        initView(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Without a user no request is sent, and every label is reset to its placeholder, which
        // also replaces values written during an earlier session.
        if (MyApp.userData != null) {
            // The three loads are independent and may reply in any order; checkRenZheng(false)
            // refreshes the real-name label without opening any screen.
            getUserInfo();
            getInfo();
            checkRenZheng(false);
        } else {
            tvName.setText("用户名");
            tvPhone.setText("手机号");
            tvBalance.setText("¥0.00");
            tvDongJie.setText("¥0.00");
            tvRealNameState.setText("未认证");
            tvRealNameState.setTextColor(ContextCompat.getColor(activity, R.color.text_title2_color));
            tvBindBankState.setText("未绑定");
            tvBindBankState.setTextColor(ContextCompat.getColor(activity, R.color.text_title2_color));
            tvBuyUseState.setText("未购买");
            tvBuyUseState.setTextColor(ContextCompat.getColor(activity, R.color.text_title2_color));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes every pending Rx request so its callback no longer writes into views that
        // are about to be unbound; clear, unlike unsubscribe, leaves the container usable when the
        // view is created again.
        subscriptions.clear();
        unbinder.unbind();
        if (null != tjCallBack) {
            tjCallBack = null;
        }
    }

    @Override
    protected void initView(View mContentView) {
        initRefreshView();
    }

    @OnClick({R.id.meCIV, R.id.tvUserInfo, R.id.tvRealName, R.id.tvBindBank, R.id.tvUpdatePwd,
            R.id.tvSetting, R.id.llConfirm, R.id.tvBuyUse, R.id.tvMineBill, R.id.tvMineTrade,
            R.id.ivMessage, R.id.tvMeInvite, R.id.tvFriend, R.id.tvUserUp, R.id.tvJoinTeam, R.id.tvWarning, R.id.llTiXian, R.id.ll1, R.id.ll2, R.id.tvNotifyList})
    public void onViewClicked(View view) {
        // Only the branches that pass extras build a bundle; every other branch opens its target
        // with no extras.
        Bundle bundle = null;
        Map<String, String> mapParams;
        Map<String, Object> objMapParams;
        switch (view.getId()) {
            case R.id.meCIV:
                jumpToPage(UserInfoActivity.class);
                break;
            case R.id.tvUserInfo:
                jumpToPage(UserInfoActivity.class);
                break;
            case R.id.tvRealName:
                // Relies on the label text last set by checkRenZheng; if it already reads 已认证 only
                // a toast is shown, otherwise checkShenFen(true) starts the identity check.
                if ("已认证".equals(tvRealNameState.getText().toString())) {
                    showToast("已实名认证");
                    return;
                } else {
                    checkShenFen(true);
                }
                break;
            case R.id.tvBindBank:
                // "4" must be stored before the chain starts: checkRenZheng(true) reaches
                // getBankInfo through checkShenFen(false), and getBankInfo then reads selectTv to
                // open the bank-card binding screen.
                selectTv = "4";
                checkRenZheng(true);
                break;
            case R.id.tvJoinTeam:
                jumpToPage(JiaMengActivity.class);
                break;
            case R.id.tvUpdatePwd:
                jumpToPage(ModifyPasswordActivity.class);
                break;
            case R.id.tvSetting:
                jumpToPage(SettingsActivity.class);
                break;
            case R.id.llConfirm:
                // Logout is handed to the host through tjCallBack as an Intent carrying "back" =
                // "outLogin"; this fragment does not clear MyApp.userData itself.
                Intent intent = new Intent();
                intent.putExtra("back", "outLogin");
                tjCallBack.callBack(intent);
                break;
            case R.id.llTiXian:
                // "2" leads getBankInfo to call checkPay(true), which opens withdrawal only when
                // the usage right is bought and the bank label reads 已绑定.
                selectTv = "2";
                checkRenZheng(true);
                break;
            case R.id.tvBuyUse:
                // Buying usage rights skips the identity chain and asks checkPay directly;
                // selectTv is still set so that a later pass through getBankInfo routes the same
                // way.
                selectTv = "3";
                checkPay(false);
                break;
            case R.id.tvMineBill:
                jumpToPage(MeZhangDanActivity.class);
                break;
            case R.id.tvMineTrade:
                jumpToPage(JiaoYiMingXiActivity.class);
                break;
            case R.id.ivMessage:    //消息
                if (MyApp.userData == null) return;
                // SimpleListActivity is configured entirely by this bundle: title, row layout,
                // list endpoint, fully qualified class names passed as strings for the bean,
                // adapter and detail screen, and the method name "getList".
                bundle = new Bundle();
                bundle.putString("title", "消息");
                bundle.putInt("itemLayout", R.layout.item_me_message);
                bundle.putString("url", "http://app.lending-portal.example//index.php/Api/Message/index.html");
                bundle.putString("beanPackage", "com.belmenix.credit18.mme.bean.MessageBeanF1");
                bundle.putString("adapterPackage", "com.belmenix.credit18.mme.adapter.MessageAdapterF1");
                bundle.putString("jumpToActivityPackage", "com.belmenix.credit18.mme.activity.MessageInfoActvitiy1");
                bundle.putString("listMethod", "getList");

                mapParams = new HashMap<String, String>();
                // Maps the key "id" to the getter name "getId"; requestParams below carries the
                // signed-in user's id under "userid".
                mapParams.put("id", "getId");
                // HashMap already implements Serializable, so the cast only changes the static
                // type that putSerializable accepts.
                bundle.putSerializable("itemClickParams", (Serializable) mapParams);

                objMapParams = new HashMap<String, Object>();
                objMapParams.put("userid", MyApp.userData.getId());
                bundle.putSerializable("requestParams", (Serializable) objMapParams);
                jumpToPage(SimpleListActivity.class, bundle);
                break;
            case R.id.tvMeInvite:   // 我的邀请
                // Reads the value copied from the last profile reply, so a tap made before that
                // reply arrives opens the regular invite screen.
                if ("1".equals(isWorker)) {
                    jumpToPage(MeInviteActivity2.class);
                } else {
                    jumpToPage(MeInviteActivity.class);
                }
                break;
            case R.id.tvFriend:  //我的好友
                jumpToPage(MeInviteListActivity.class);
                break;
            case R.id.tvUserUp:  //用户升级
                if (MyApp.userData == null) return;
                // Upgraded users open OpenMemberActivity with type "2" and their broker expiry
                // time; other users go through checkShenFenTwo(false), which can lead to
                // PayActivity2.
                if (MyApp.userData.getIs_broker().equals("1")) {
                    bundle = new Bundle();
                    bundle.putString("type", "2");
                    bundle.putString("time", MyApp.userData.getBroker_time());
                    jumpToPage(OpenMemberActivity.class, bundle);
                } else {
                    checkShenFenTwo(false);
                }
                break;
            case R.id.ll1:
                if (MyApp.userData == null) return;
                // Same pattern for the VIP row: type "1" with the VIP time when already a member,
                // otherwise checkShenFenTwo(true), which can lead to PayActivity1.
                if (MyApp.userData.getIs_vip().equals("1")) {
                    bundle = new Bundle();
                    bundle.putString("type", "1");
                    bundle.putString("time", MyApp.userData.getVip_time());
                    jumpToPage(OpenMemberActivity.class, bundle);
                } else {
                    checkShenFenTwo(true);
                }
                break;
            case R.id.ll2:
                jumpToPage(MeShouYiActivity.class);
                break;
            case R.id.tvWarning:   //注意事项
                // The notes and notice lists share row layout, bean, adapter and detail screen and
                // differ only in title and endpoint; neither sends requestParams or checks
                // MyApp.userData.
                bundle = new Bundle();
                bundle.putString("title", "注意事项");
                bundle.putInt("itemLayout", R.layout.item_notify);
                bundle.putString("url", "http://app.lending-portal.example//index.php/Api/Notice/thing.html");
                bundle.putString("beanPackage", "com.belmenix.credit18.mme.bean.MessageBeanF2");
                bundle.putString("adapterPackage", "com.belmenix.credit18.mme.adapter.MessageAdapterF2");
                bundle.putString("jumpToActivityPackage", "com.belmenix.credit18.mme.activity.MessageInfoActvitiy2");

                mapParams = new HashMap<String, String>();
                mapParams.put("id", "getId");
                bundle.putSerializable("itemClickParams", (Serializable) mapParams);
                jumpToPage(SimpleListActivity.class, bundle);
                break;
            case R.id.tvNotifyList: // 公告通知
                bundle = new Bundle();

                bundle.putString("title", "公告通知");
                bundle.putInt("itemLayout", R.layout.item_notify);
                bundle.putString("url", "http://app.lending-portal.example//index.php/Api/News/index.html");
                bundle.putString("beanPackage", "com.belmenix.credit18.mme.bean.MessageBeanF2");
                bundle.putString("adapterPackage", "com.belmenix.credit18.mme.adapter.MessageAdapterF2");
                bundle.putString("jumpToActivityPackage", "com.belmenix.credit18.mme.activity.MessageInfoActvitiy2");

                mapParams = new HashMap<String, String>();
                mapParams.put("id", "getId");
                bundle.putSerializable("itemClickParams", (Serializable) mapParams);
                jumpToPage(SimpleListActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    //用户账户详情
    private void getUserInfo() {
        // Returns at once with no user; otherwise the reply replaces the cached user object and
        // fills the avatar, name, phone, purchase state, friend count and membership labels.
        if (MyApp.userData == null) return;
        subscriptions.add(LoaderPersonal.getInstance().info(MyApp.userData.getId())
                .subscribe(new Action1<UserDateBean>() {
                    @Override
                    public void call(UserDateBean userDateBean) {
                        //请求途中已退出登录，不再写回用户
                        if (MyApp.userData == null) return;
                        // Only status "9999" replaces MyApp.userData; any other status keeps the
                        // cached user and only resets avatar, name and phone to their
                        // placeholders.
                        if ("9999".equals(userDateBean.getStatus())) {
                            //服务器返回的数据 用户Id为空
                            MyApp.userData = userDateBean.getMoney();
                            // Every later request reads MyApp.userData.getId(), so the id kept in
                            // preferences under "uid" must be restored on the new object before
                            // anything else uses it.
                            MyApp.userData.setId(SharedpreferncesUtil.getPersonal("uid"));

                            if (userDateBean.getMoney().getAvatar() != null && !userDateBean.getMoney().getAvatar().isEmpty()) {
                                // When the stored "headImageUpdate" flag is true, the avatar is
                                // loaded once with Picasso's memory and disk caches bypassed, then
                                // the flag is reset so later resumes load from cache again.
                                boolean isUpdate = (boolean) SharedpreferncesUtil.getData(activity, "headImageUpdate", false);
                                if (isUpdate) {
                                    Picasso.with(activity).load(userDateBean.getMoney().getAvatar()).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).error(R.mipmap.touxiang).into(meCIV);
                                    SharedpreferncesUtil.saveData(activity, "headImageUpdate", false);
                                } else {
                                    Picasso.with(activity).load(userDateBean.getMoney().getAvatar()).error(R.mipmap.touxiang).into(meCIV);
                                }
                            } else {
                                meCIV.setImageResource(R.mipmap.touxiang);
                            }
                            if (userDateBean.getMoney().getNickname() != null) {
                                tvName.setText(userDateBean.getMoney().getNickname());
                            } else {
                                tvName.setText("用户名");
                            }
                            // Only an 11-character number is masked with ArithUtil.hintPhone and
                            // shown; null or any other length shows the plain placeholder.
                            if (userDateBean.getMoney().getPhone() != null && userDateBean.getMoney().getPhone().length() == 11) {
                                tvPhone.setText("手机号:" + ArithUtil.hintPhone(userDateBean.getMoney().getPhone()));
                            } else {
                                tvPhone.setText("手机号");
                            }
                            if (userDateBean.getMoney().getIs_worker() != null && !userDateBean.getMoney().getIs_worker().isEmpty()) {
                                isWorker = userDateBean.getMoney().getIs_worker();
                            } else {
                                isWorker = "0";
                            }
                            // is_pay "2" shows 审核中 and "1" shows 已购买, both in green; any other
                            // value, including null or empty, shows 未购买 in the grey title colour.
                            if (userDateBean.getMoney().getIs_pay() != null && !userDateBean.getMoney().getIs_pay().isEmpty()) {
                                if ("2".equals(userDateBean.getMoney().getIs_pay())) {
                                    tvBuyUseState.setText("审核中");
                                    tvBuyUseState.setTextColor(ContextCompat.getColor(activity, R.color.main_green2));
                                } else if ("1".equals(userDateBean.getMoney().getIs_pay())) {
                                    tvBuyUseState.setText("已购买");
                                    tvBuyUseState.setTextColor(ContextCompat.getColor(activity, R.color.main_green2));
                                } else {
                                    tvBuyUseState.setText("未购买");
                                    tvBuyUseState.setTextColor(ContextCompat.getColor(activity, R.color.text_title2_color));
                                }
                            } else {
                                tvBuyUseState.setText("未购买");
                                tvBuyUseState.setTextColor(ContextCompat.getColor(activity, R.color.text_title2_color));
                            }
                            // The friend count is shown as received from the reply, followed by
                            // the unit 人.
                            mTvFriendNum.setText(userDateBean.getMoney().getFriend_num() + "人");
                            // Reads the VIP flag from MyApp.userData, which now holds this same
                            // reply object, while the broker flag below is read from the reply
                            // directly.
                            if (MyApp.userData.getIs_vip().equals("1")) {
                                mMeIsvip.setText("已开通白金会员");
                            } else {
                                mMeIsvip.setText("未开通白金会员");
                            }
                            // The bonus amount is shown exactly as returned, without the ¥ prefix
                            // that getInfo adds to balances.
                            mMeMyincome.setText(userDateBean.getMoney().getBonus_money());
                            if (userDateBean.getMoney().getIs_broker().equals("1")) {
                                mTvBroker.setText("已升级黑金会员");
                                mTvBroker.setTextColor(getResources().getColor(R.color.font_green));
                            } else {
                                mTvBroker.setText("未升级黑金会员");
                                mTvBroker.setTextColor(getResources().getColor(R.color.text_title1_color));
                            }
                        } else {
                            meCIV.setImageResource(R.mipmap.touxiang);
                            tvName.setText("用户名");
                            tvPhone.setText("手机号");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a failed request the cached user is kept, the avatar falls back to
                        // the default image, and name and phone are emptied rather than set to
                        // placeholders.
                        showToastFailure();
                        showLog("请求账户详情返回:", "失败");
                        meCIV.setImageResource(R.mipmap.touxiang);
                        tvName.setText("");
                        tvPhone.setText("");
                    }
                }));
    }


    private void getInfo() {
        // Fills balance, frozen amount, unread dot and bank-binding label from a separate account
        // request.
        if (MyApp.userData == null) return;
        Map<String, String> mapParams = new ArrayMap<String, String>();
        mapParams.put("userid", MyApp.userData.getId());

        // Sent through XUtil rather than LoaderPersonal, so it is not added to subscriptions and
        // clearing them in onDestroyView does not cancel it.
        XUtil.Get("http://app.lending-portal.example//index.php/Api/Account/index.html", mapParams, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求用户账户详情返回:", result);
                // fastjson maps the raw reply string to UserMoneyBean; when the bean or its info
                // block is null, every label keeps its previous text.
                UserMoneyBean userMoneyBean = JSONObject.parseObject(result, UserMoneyBean.class);
                if (userMoneyBean != null && userMoneyBean.getInfo() != null) {
                    if ("9999".equals(userMoneyBean.getStatus())) {
                        // A null amount leaves the old text; otherwise the value is shown
                        // unformatted with a ¥ prefix, so "12.5" appears as "¥12.5".
                        if (userMoneyBean.getInfo().getAccount_money() != null)
                            tvBalance.setText("¥" + userMoneyBean.getInfo().getAccount_money());
                        if (userMoneyBean.getInfo().getFreeze_money() != null)
                            tvDongJie.setText("¥" + userMoneyBean.getInfo().getFreeze_money());
                        //未读消息
                        if (Double.parseDouble(userMoneyBean.getInfo().getNew_msg()) > 0) {
                            viewMessage.setVisibility(View.VISIBLE);
                        } else {
                            viewMessage.setVisibility(View.GONE);
                        }

                        // This label text is what checkPay later compares with 已绑定, so this reply
                        // also decides whether a withdrawal tap opens TiXianActivity or
                        // BangDingBankActivity.
                        if (userMoneyBean.getInfo().getCash_bank() != null && "1".equals(userMoneyBean.getInfo().getCash_bank())) {
                            tvBindBankState.setText("已绑定");
                            tvBindBankState.setTextColor(ContextCompat.getColor(activity, R.color.font_green));
                        } else {
                            tvBindBankState.setText("未绑定");
                            tvBindBankState.setTextColor(ContextCompat.getColor(activity, R.color.text_title2_color));
                        }
                    } else {
                        // On any status other than "9999" the amounts are shown without the ¥
                        // prefix, the dot is hidden, and the bank label is left unchanged.
                        tvBalance.setText("0.00");
                        tvDongJie.setText("0.00");
                        viewMessage.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求用户账户详情返回:", "失败");
            }
        });
    }

    //实名认证情况
    private void checkRenZheng(final boolean isClick) {
        // With isClick false it only refreshes the real-name label; with isClick true it shows a
        // progress dialog and, on any reply, continues the chain through checkShenFen(false).
        if (MyApp.userData == null) return;
        if (isClick) showProgressDialog();
        subscriptions.add(LoaderPersonal.getInstance().verify(MyApp.userData.getId())
                .subscribe(new Action1<ResponseStatusBean>() {
                    @Override
                    public void call(ResponseStatusBean responseStatusBean) {
                        // checkShenFen(false) is called whatever the status; the label update
                        // below happens in this same callback, and getBankInfo, reached from that
                        // request's reply, reads the label to choose a destination.
                        if (isClick) {
                            dismissProgressDialog();
                            checkShenFen(false);
                        }
                        if (TextUtils.equals(responseStatusBean.getStatus(), "9999")) {
                            tvRealNameState.setText("已认证");
                            tvRealNameState.setTextColor(ContextCompat.getColor(activity, R.color.font_green));
                        } else {
                            tvRealNameState.setText("未认证");
                            tvRealNameState.setTextColor(ContextCompat.getColor(activity, R.color.text_title2_color));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // When the request fails, a tap-started chain stops here: the dialog is
                        // closed and no screen opens.
                        if (isClick) dismissProgressDialog();
                        showLog("请求用户认证情况返回:", "失败");
                    }
                }));
    }

    //查看身份认证信息
    private void checkShenFenTwo(final boolean isVip) {
        // On status "9999" with both ID-card image fields non-empty it opens PayActivity1 when
        // isVip is true and PayActivity2 otherwise; a missing image block or an empty side opens
        // ShenFenRenZhengActivity with a toast; any other status shows the server message.
        if (MyApp.userData == null) return;
        showProgressDialog();
        subscriptions.add(LoaderPersonal.getInstance().member_image(MyApp.userData.getId())
                .subscribe(new Action1<ShenFenRenZhengBean>() {
                    @Override
                    public void call(ShenFenRenZhengBean responseStatusBean) {
                        dismissProgressDialog();
                        if (TextUtils.equals(responseStatusBean.getStatus(), "9999")) {
                            if (responseStatusBean.getImage() == null || TextUtils.isEmpty(responseStatusBean.getImage().getIdcard_positive()) || TextUtils.isEmpty(responseStatusBean.getImage().getIdcard_opposite())) {
                                showToast("请完成认证");
                                jumpToPage(ShenFenRenZhengActivity.class);
                            } else {
                                if (isVip){
                                    jumpToPage(PayActivity1.class);
                                }else {
                                    jumpToPage(PayActivity2.class);
                                }
                            }
                        } else {
                            showToastLong(responseStatusBean.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToastFailure();
                        dismissProgressDialog();
                        showLog("请求用户身份认证情况返回:", "失败");
                    }
                }));

    }

    //查看身份认证信息
    private void checkShenFen(final boolean isClick) {
        // Also closes any progress dialog a caller may have left open before returning.
        if (MyApp.userData == null) {
            dismissProgressDialog();
            return;
        }
        showProgressDialog();
        subscriptions.add(LoaderPersonal.getInstance().member_image(MyApp.userData.getId())
                .subscribe(new Action1<ShenFenRenZhengBean>() {
                    @Override
                    public void call(ShenFenRenZhengBean responseStatusBean) {
                        dismissProgressDialog();
                        if (TextUtils.equals(responseStatusBean.getStatus(), "9999")) {
                            if (responseStatusBean.getImage() == null || TextUtils.isEmpty(responseStatusBean.getImage().getIdcard_positive()) || TextUtils.isEmpty(responseStatusBean.getImage().getIdcard_opposite())) {
                                showToast("请完成认证");
                                jumpToPage(ShenFenRenZhengActivity.class);
                            } else {
                                // isClick true comes from the real-name row: if the label now
                                // reads 已认证 only a toast shows, otherwise getBankInfo runs, and
                                // with the label 未认证 it opens the identity screen; isClick false
                                // always goes on to getBankInfo.
                                if (isClick) {
                                    if (TextUtils.equals("已认证", tvRealNameState.getText())) {
                                        showToast("已认证成功");
                                    } else {
                                        getBankInfo();
                                    }
                                } else {
                                    getBankInfo();
                                }
                            }
                        } else {
                            showToastLong(responseStatusBean.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToastFailure();
                        dismissProgressDialog();
                        showLog("请求用户身份认证情况返回:", "失败");
                    }
                }));
    }


    //跳转
    private void getBankInfo() {
        // Routes by the label text and then by selectTv; if the label holds neither value, for
        // example the layout's own text before any reply, nothing opens. Example: label 已认证 with
        // selectTv "4" opens BangDingBankActivity.
        if (TextUtils.equals("未认证", tvRealNameState.getText())) {
            jumpToPage(ShenFenRenZhengActivity.class);
        } else if (TextUtils.equals("已认证", tvRealNameState.getText())) {
            if ("1".equals(selectTv)) {
                jumpToPage(ChongZhiActivity.class);
            } else if ("2".equals(selectTv)) {
                checkPay(true);
            } else if ("3".equals(selectTv)) {
                checkPay(false);
            } else if ("4".equals(selectTv)) {
                jumpToPage(BangDingBankActivity.class);
            }
        }
    }

    //使用权购买情况，isTiXian 为 true 时走提现流程
    private void checkPay(final boolean isTiXian) {
        // pay_status "1" means bought, "0" means not bought, and any other value gets the
        // pending-review toast. Example: isTiXian true, pay_status "1" and the bank label 未绑定 open
        // BangDingBankActivity instead of TiXianActivity.
        if (MyApp.userData == null) return;
        showProgressDialog();
        subscriptions.add(LoaderPersonal.getInstance().payInfo(MyApp.userData.getId())
                .subscribe(new Action1<ShiYongQuanXianBean>() {
                    @Override
                    public void call(ShiYongQuanXianBean shiYongQuanXianBean) {
                        dismissProgressDialog();
                        if (TextUtils.equals(shiYongQuanXianBean.getStatus(), "9999")) {
                            if (isTiXian) {
                                if (shiYongQuanXianBean.getInfo().getPay_status().equals("1")) {
                                    if ("已绑定".equals(tvBindBankState.getText().toString())) {
                                        jumpToPage(TiXianActivity.class);
                                    } else {
                                        jumpToPage(BangDingBankActivity.class);
                                    }
                                } else if (shiYongQuanXianBean.getInfo().getPay_status().equals("0")) {
                                    jumpToPage(BuyShiYongQuanActivity.class);
                                } else {
                                    showToastLong("您的购买申请正在审核中，请耐心等待...");
                                }
                            } else if (shiYongQuanXianBean.getInfo().getPay_status().equals("0")) {
                                jumpToPage(BuyShiYongQuanActivity.class);
                            } else if (shiYongQuanXianBean.getInfo().getPay_status().equals("1")) {
                                showToastLong("您已购买使用权，无需重复购买！");
                            } else {
                                showToastLong("您的购买申请正在审核中，请耐心等待...");
                            }
                        } else {
                            showToastLong(shiYongQuanXianBean.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToastLong("使用权状态未获取到...");
                        dismissProgressDialog();
                        showLog("请求用户身份认证情况返回:", "失败");
                    }
                }));
    }


    private void initRefreshView() {
        // The wave colour is passed as alpha followed by red, green and blue components.
        waveSwipeRefreshLayout.setWaveARGBColor(60, 65, 148, 241);
        int[] colors = new int[]{R.color.white};
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(colors);
        waveSwipeRefreshLayout.setOnRefreshListener(
                new WaveSwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Task runs no real work in the background; its onPostExecute runs on the
                        // main thread, where it restarts the loads and schedules the spinner
                        // reset.
                        new Task().execute();
                    }
                }
        );
    }

    private class Task extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // Schedules RESET one second later, so the spinner stops after a fixed second whether
            // or not the three requests below have replied.
            sleepTimeShow(true, 0);
            getUserInfo();
            getInfo();
            checkRenZheng(false);
        }
    }

    /**
     * With isRefresh true it posts RESET after 1000 ms and returns when delay is 0; otherwise
     * delay 4 is sent at once and any other value after 1000 ms.
     */
    private void sleepTimeShow(boolean isRefresh, final int delay) {
        if (isRefresh) {
            // A Handler built without a Looper uses the calling thread's looper, which is the main
            // thread when this is called from onPostExecute.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(RESET);
                }
            }, 1000);
            if (delay == 0) return;
        }

        //耗时操作运行之后马上发送一个消息to通知主线程
        if (delay == 4) {
            sleepTimeHandler.sendEmptyMessage(delay);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(delay);
                }
            }, 1000);
        }
    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RESET) {
                // Refresh can finish after onDestroyView, when ButterKnife has already nulled the
                // bound field.
                if (waveSwipeRefreshLayout != null) //界面已解绑时不再处理
                    waveSwipeRefreshLayout.setRefreshing(false);
            }
        }
    };
}
