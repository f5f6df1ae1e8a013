/*
 * Loads one transaction by its id and shows its type name, amount, time, card number, order number
 * and description. onCreate sets the layout, binds the views with ButterKnife and then calls
 * initView, which reads the id extra and starts getInfo only when an id and a logged-in user are
 * both present. getInfo sends userid and id in one request. A reply with status 9999 and an info
 * object fills the views; any other reply is read again only for its message, which is shown in a
 * popup.
 */
package com.belmenix.credit18.mzhangben;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mzhangben.bean.JiaoYiMingXiInfoBean;
import com.belmenix.credit18.utils.DateUtils;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

/**
 * 交易详情（从交易明细列表进入，参数 id）
 */
public class JiaoYiMingXiInfoActivity extends BaseSwipeActivity {

    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvBankNum)
    TextView tvBankNum;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaoyimingxi_info);
        // Binding must happen before initView, because the response handler writes to these
        // fields.
        ButterKnife.bind(this);
        initTitle("交易详情");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        id = getIntent().getStringExtra("id");
        // Either missing value ends the screen through errorOut before any request is made, since
        // getInfo reads MyApp.userData.getId and would fail on a null user.
        if (TextUtils.isEmpty(id) || MyApp.userData == null) {
            errorOut();
            return;
        }
        getInfo();
    }

    //请求交易详情
    private void getInfo() {
        // Both the success branch and onError dismiss this dialog, so it never outlives the
        // request.
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("id", id);
        XUtil.Get("http://app.example//index.php/Api/Order/info.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求交易详情返回:", result);
                JiaoYiMingXiInfoBean bean = JSONObject.parseObject(result, JiaoYiMingXiInfoBean.class);
                if (bean != null && "9999".equals(bean.getStatus()) && bean.getInfo() != null) {
                    JiaoYiMingXiInfoBean.InfoBean info = bean.getInfo();
                    tvType.setText(info.getType_name());
                    tvMoney.setText(info.getMoney());
                    // The time is formatted only when present; when it is null, the time view
                    // keeps whatever text it already had.
                    if (info.getTime() != null) {
                        tvTime.setText(DateUtils.getCompleteTime(Long.parseLong(info.getTime())));
                    }
                    tvBankNum.setText(info.getBank_num());
                    tvOrderNo.setText(info.getId());
                    tvDesc.setText(info.getDesc());
                } else {
                    // The same reply text is parsed a second time as SimpleBean only to read
                    // message; when there is no message, nothing is shown.
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        notifyPopup(simpleBean.getMessage(), false, true);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求交易详情返回:", "失败" + ex.toString());
            }
        });
    }
}
