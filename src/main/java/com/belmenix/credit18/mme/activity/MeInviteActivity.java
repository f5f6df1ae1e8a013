/*
 * Invitation screen: on start it fetches the user's invite QR code image and invite link and shows
 * them. getLayoutId is the hook subclasses override to supply another layout. onCreate inflates
 * that layout before binding views, so a subclass layout must still contain invite_qrcode and
 * invite_url. initView sends the request, and subclasses that extend initView run after it has
 * been sent.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mme.bean.MeInviteBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;
import com.squareup.picasso.Picasso;

import java.util.Map;

/**
 * 我的邀请：邀请二维码与邀请链接
 */
public class MeInviteActivity extends BaseSwipeActivity {

    @BindView(R.id.invite_qrcode)
    ImageView mInviteQrcode;
    @BindView(R.id.invite_url)
    TextView mInviteUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initTitle("我的邀请");
        initView();
    }

    /**
     * MeInviteActivity2 overrides this, and onCreate uses whichever value is returned.
     */
    protected int getLayoutId() {
        return R.layout.activity_me_invite;
    }

    @Override
    protected void initView() {
        super.initView();
        getData();
    }

    /**
     * 请求邀请二维码与链接
     */
    private void getData() {
        // With no signed-in user, no request is sent and no progress dialog appears.
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        XUtil.Get("http://app.cardhub.example//index.php/Api/Spread/info.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求邀请链接返回:", result);
                MeInviteBean meInviteBean = JSONObject.parseObject(result, MeInviteBean.class);
                if (meInviteBean == null) {
                    showToastFailure();
                    return;
                }
                if ("9999".equals(meInviteBean.getStatus())) {
                    // Picasso loads the QR code only when the value contains "http"; otherwise the
                    // image view keeps its layout default.
                    if (meInviteBean.getQrcode() != null && meInviteBean.getQrcode().contains("http")) {
                        Picasso.with(MeInviteActivity.this).load(meInviteBean.getQrcode()).into(mInviteQrcode);
                    }
                    // A null url leaves the link text unchanged.
                    if (meInviteBean.getUrl() != null) {
                        mInviteUrl.setText(meInviteBean.getUrl());
                    }
                } else {
                    showToast(meInviteBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                // Besides the toast, the exception text is logged under the same tag as a
                // successful reply.
                showLog("请求邀请链接返回:", "失败" + ex.toString());
            }
        });
    }
}
