/*
 * Loads the HtmlInfo extra into a WebView, either as a URL or as inline HTML. Every navigation is
 * passed to checkDone, which sets the result from the ok parameter and finishes once the done path
 * is reached.
 */
package com.belmenix.credit18.mhuakuan.pipe1;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;

/**
 * 通道授权网页（落地授权、银生宝绑卡与授权），参数 HtmlInfo：网页内容或网址（http 开头），title：标题（可无）。
 * 网页办完后转到 .../Api/H5/done?ok=1，界面以结果码 1 关闭；ok 为其他值或按返回关闭时结果码为 0。
 */
public class Ld1HtmlActivity extends BaseSwipeActivity {

    /** 授权完成的结果码 */
    public static final int RESULT_DONE = 1;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String html = getIntent().getStringExtra("HtmlInfo");
        String title = getIntent().getStringExtra("title");
        // With no content there is nothing to show, so errorOut runs and the WebView is never set
        // up.
        if (html == null || html.isEmpty()) {
            errorOut();
            return;
        }
        initTitle(title == null ? "通道授权" : title);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return checkDone(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The URL is also checked here, because not every page load passes through
                // shouldOverrideUrlLoading.
                checkDone(url);
            }
        });
        // Content that starts with http, which includes https, is fetched as a URL; anything else
        // is rendered as HTML with no base URL.
        if (html.startsWith("http")) {
            webView.loadUrl(html);
        } else {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    /** 网页转到结束地址时带结果关闭界面 */
    private boolean checkDone(String url) {
        // isFinishing stops a second finish when both callbacks see the same done URL.
        if (url == null || isFinishing()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
        // The path match ignores case and repeated slashes: //Api//H5/done is lowercased and
        // collapsed to /api/h5/done, which then matches anywhere in the path.
        if (!path.replaceAll("/+", "/").contains("api/h5/done")) {
            return false;
        }
        setResult("1".equals(uri.getQueryParameter("ok")) ? RESULT_DONE : RESULT_CANCELED);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
