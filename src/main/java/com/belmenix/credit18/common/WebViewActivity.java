/*
 * Shows the page at the url extra in a WebView with JavaScript on, titled by the title extra, and
 * lets Back walk the page history before it closes the screen.
 */
package com.belmenix.credit18.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;

/**
 * 网页界面，参数 title、url
 */
public class WebViewActivity extends BaseSwipeActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // With no url, errorOut runs and webView stays null, which is why onBackPressed checks for
        // null.
        if (url == null || url.isEmpty()) {
            errorOut();
            return;
        }
        initTitle(title == null ? "" : title);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient makes links load inside this view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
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
