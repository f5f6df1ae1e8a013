/*
 * Shows customer-service contact details fetched from the server and lets the user dial the phone
 * number shown. initView, called from onCreate after binding, posts an empty parameter map. A
 * success response with status "9999" fills the QQ, WeChat, phone and website text views, skipping
 * empty values so the layout's own text stays. Other responses fall back to parsing a SimpleBean
 * and showing its message. Tapping the phone row starts the dialer with whatever tvPhone holds at
 * that moment.
 */
package com.belmenix.credit18.mme.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mme.bean.ZaiXianKeFuBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

/**
 * 在线客服
 */
public class ZaiXianKeFuActivity extends BaseActivity {
    @BindView(R.id.tvQQ)
    TextView tvQQ;
    @BindView(R.id.rlQQ)
    RelativeLayout rlQQ;
    @BindView(R.id.tvWeiChat)
    TextView tvWeiChat;
    @BindView(R.id.rlWeiChat)
    RelativeLayout rlWeiChat;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.rlPhone)
    RelativeLayout rlPhone;
    @BindView(R.id.tvweb)
    TextView mTvweb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaixian_kefu);
        ButterKnife.bind(this);
        initTitle("在线客服");
        initView();
    }

    @Override
    protected void initView() {
        // Loading starts only after ButterKnife.bind in onCreate, because the callback writes into
        // the bound text views.
        getInfo();
    }

    @OnClick({R.id.rlWeiChat, R.id.rlPhone, R.id.rlQQ, R.id.rlweb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlPhone:
                // Reads the displayed text, so before a successful load, or when the server sent
                // no phone, the layout's text is what gets dialed; empty text stops with a toast.
                String phone = tvPhone.getText().toString();
                if (phone == null || phone.isEmpty()) {
                    showToast("未获取到客服电话");
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent intent1 = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent1.setData(data);
                startActivity(intent1);
                break;
        }
    }

    private void getInfo() {
        showProgressDialog();
        ArrayMap map = new ArrayMap<String, String>();
        XUtil.Post("http://app.service.example//index.php/Api/Index/seriver", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求用户登录返回:", result);
                ZaiXianKeFuBean bean = JSONObject.parseObject(result, ZaiXianKeFuBean.class);
                // A body that has no status field is treated as an error reply: its message, if
                // the same text parses into a SimpleBean that has one, is shown as a popup.
                if (bean == null || bean.getStatus() == null) {
                    dismissProgressDialog();
                    SimpleBean simbean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simbean != null && simbean.getMessage() != null) {
                        notifyPopup(simbean.getMessage(), false, false);
                    }
                    return;
                }
                // Each field is written only when non-empty, so a partial answer updates some rows
                // and leaves the others unchanged.
                if ("9999".equals(bean.getStatus())) {
                    if (!TextUtils.isEmpty(bean.getQq())) {
                        tvQQ.setText(bean.getQq());
                    }
                    if (!TextUtils.isEmpty(bean.getWechat())) {
                        tvWeiChat.setText(bean.getWechat());
                    }
                    if (!TextUtils.isEmpty(bean.getTelephone())) {
                        tvPhone.setText(bean.getTelephone());
                    }
                    if (!TextUtils.isEmpty(bean.getWebsite())) {
                        mTvweb.setText(bean.getWebsite());
                    }
                } else {
                    SimpleBean simbean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simbean != null && simbean.getMessage() != null) {
                        notifyPopup(simbean.getMessage(), false, false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On a transport error the progress dialog is closed and a generic failure toast
                // shown; no text view is changed.
                dismissProgressDialog();
                showLog("请求用户登录返回:", "失败"+ex.toString());
                showToastFailure();

            }
        });
    }
}
