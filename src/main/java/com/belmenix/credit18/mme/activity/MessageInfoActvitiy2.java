/*
 * Shows the detail of one announcement whose id arrives as the "id" intent extra. initView posts
 * that id to the server, and the callback parses the JSON reply with fastjson into
 * MessageInfo2Bean. On success it fills the title and time views and passes the content to
 * setWebData. On any other reply it re-reads the same text as SimpleBean and shows that message in
 * a popup. setWebData configures the WebView and then shows one of three things: a bundled asset
 * page, a remote page, or an HTML fragment wrapped by getHtmlData.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mme.bean.MessageInfo2Bean;
import com.belmenix.credit18.utils.DateUtils;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

public class MessageInfoActvitiy2 extends BaseSwipeActivity {

    @BindView(R.id.tvTitleTitle)
    TextView tvTitleTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Read once from the intent in initView; it is the only parameter sent with the request.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messageinfo2);
        // Binding must come after setContentView so the lookups find this layout's views, and
        // before initView, whose callback writes to them.
        ButterKnife.bind(this);
        initTitle("公告详情");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        id = getIntent().getStringExtra("id");
        // With a missing or empty id the screen hands off to errorOut and sends no request.
        if (id == null || id.isEmpty()) {
            errorOut();
            return;
        }
        // The result code 1 is set only once a usable id is present, before the request result is
        // known.
        setResult(1);
        getInfo();
    }


    private void getInfo() {
        // The dialog shown here is dismissed in both onSuccess and onError, so each path closes it
        // exactly once.
        showProgressDialog();
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        XUtil.Post("https://app.creditapp.example//index.php/Api/News/info.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求公告详情返回:", result);
                MessageInfo2Bean messageInfo2Bean = JSONObject.parseObject(result, MessageInfo2Bean.class);
                // A reply that fails to map, or maps without an info object, is read again as
                // SimpleBean just to get a message; with no message nothing is shown.
                if (messageInfo2Bean == null || messageInfo2Bean.getInfo() == null) {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null)
                        notifyPopup(simpleBean.getMessage(), false, false);
                    return;
                } else {
                    // Only the status string "9999" takes the display branch; any other status
                    // goes to the message popup even when info is present.
                    if ("9999".equals(messageInfo2Bean.getStatus())) {
                        // Each field is checked on its own, so a partial info object fills what it
                        // has and leaves the other views as they were.
                        if (messageInfo2Bean.getInfo().getTitle() != null){
                            tvTitleTitle.setText(messageInfo2Bean.getInfo().getTitle());
                        }
                        if (messageInfo2Bean.getInfo().getTime() != null){
                            // The time must be a decimal integer string, because Long.parseLong
                            // throws NumberFormatException on anything else;
                            // DateUtils.getCompleteTime formats the parsed value.
                            tvTime.setText(DateUtils.getCompleteTime(Long.parseLong(messageInfo2Bean.getInfo().getTime())));
                        }
                        if (messageInfo2Bean.getInfo().getContent() != null){
                            setWebData(messageInfo2Bean.getInfo().getContent(),webView);
                        }
                    } else {
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getMessage() != null)
                            notifyPopup(simpleBean.getMessage(), false, false);
                        return;
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求公告详情返回:", "失败");
            }
        });
    }


    /**
     * Does nothing when the view is null; otherwise it applies the settings first so they take
     * effect for the load below.
     */
    private void setWebData(String body, WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(32);

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // This SDK check decides the layout algorithm actually used, replacing the one set above:
        // TEXT_AUTOSIZING from KitKat (API 19) on, NORMAL before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // A null or empty body shows the bundled 404 asset page. A body starting with "http",
        // which also covers "https", is loaded as an address. Anything else is treated as an HTML
        // fragment.
        if (TextUtils.isEmpty(body)) {
            webView.loadUrl("file:///android_asset/html5/webview404.html");
        } else if (body.startsWith("http")) {
            webView.loadUrl(body);
        } else {
            body = getHtmlData(body);
            // The charset is given both in the MIME type and as the encoding argument, so
            // non-ASCII text in the fragment is decoded as UTF-8.
            webView.loadData(body, "text/html; charset=utf-8", "utf-8");
        }
    }

    /**
     * Wraps a fragment in a full page whose head fits the viewport to the device width and scales
     * images down to that width; for example "<p>Hi</p>" becomes
     * "<html><head>…</head><body><p>Hi</p></body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}
