/*
 * Shows one message's title, time and HTML body, fetched by the id passed in the intent together
 * with the signed-in user id. initView checks the id and starts the request; the callback fills
 * the bound views or shows the server's message in a popup. A progress dialog is shown for the
 * request and dismissed on both success and error.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mme.bean.MessageInfo2Bean;
import com.belmenix.credit18.utils.DateUtils;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

/**
 * 消息详情（打开即为已读）
 */
public class MessageInfoActvitiy1 extends BaseSwipeActivity {

    @BindView(R.id.tvTitleTitle)
    TextView tvTitleTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Message id from the intent extra "id". It is set once in initView and sent with the detail
     * request.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messageinfo2);
        ButterKnife.bind(this);
        initTitle("消息详情");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        id = getIntent().getStringExtra("id");
        // A missing or empty id hands off to errorOut, and no request is sent.
        if (id == null || id.isEmpty()) {
            errorOut();
            return;
        }
        getInfo();
    }


    private void getInfo() {
        // Returns before the progress dialog is shown, so no dialog is left open when no user is
        // signed in.
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("userid", MyApp.userData.getId());
        XUtil.Post("http://app.creditapp.example//index.php/Api/Message/info.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求消息详情返回:", result);
                MessageInfo2Bean messageInfo2Bean = JSONObject.parseObject(result, MessageInfo2Bean.class);
                // A reply without an info object is parsed again as a plain status-and-message
                // bean so its message can still be shown. If that bean has no message, nothing is
                // shown.
                if (messageInfo2Bean == null || messageInfo2Bean.getInfo() == null) {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null)
                        notifyPopup(simpleBean.getMessage(), false, false);
                    return;
                }
                if ("9999".equals(messageInfo2Bean.getStatus())) {
                    if (messageInfo2Bean.getInfo().getTitle() != null) {
                        tvTitleTitle.setText(messageInfo2Bean.getInfo().getTitle());
                    }
                    if (messageInfo2Bean.getInfo().getTime() != null) {
                        // The time field is a numeric string, parsed to long before formatting.
                        tvTime.setText(DateUtils.getCompleteTime(Long.parseLong(messageInfo2Bean.getInfo().getTime())));
                    }
                    if (messageInfo2Bean.getInfo().getContent() != null) {
                        // The UTF-8 default and the charset in the MIME type make the WebView
                        // decode Chinese text in the body as UTF-8.
                        webView.getSettings().setDefaultTextEncodingName("utf-8");
                        webView.loadData(messageInfo2Bean.getInfo().getContent(), "text/html;charset=UTF-8", null);
                    }
                } else {
                    notifyPopup(messageInfo2Bean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求消息详情返回:", "失败");
            }
        });
    }
}
