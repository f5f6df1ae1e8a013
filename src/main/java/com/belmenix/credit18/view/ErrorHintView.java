/*
 * A centred vertical stack, built in code, of a spinner, a hint line and a retry label, showing
 * one list state at a time. Every state method goes through show, which makes the whole view
 * visible and sets the spinner, text and retry label together. hideLoading hides all of it.
 */
package com.belmenix.credit18.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表的状态提示：加载中、加载失败、网络错误、暂无数据（后三种可点“重新加载”）
 */
public class ErrorHintView extends LinearLayout {

    /**
     * Runs when the retry label is tapped.
     */
    public interface OperateListener {
        void operate();
    }

    private final ProgressBar progressBar;
    private final TextView tvHint;
    private final TextView tvRetry;

    public ErrorHintView(Context context) {
        this(context, null);
    }

    public ErrorHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        tvHint = new TextView(context);
        tvHint.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, not dp.
        tvHint.setPadding(0, 24, 0, 24);
        tvRetry = new TextView(context);
        tvRetry.setText("重新加载");
        tvRetry.setPadding(32, 16, 32, 16);
        addView(progressBar);
        addView(tvHint);
        addView(tvRetry);
    }

    private void show(boolean loading, String hint, final OperateListener listener) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        tvHint.setText(hint);
        // Retry appears only when a listener is given, so the loading state never offers it.
        tvRetry.setVisibility(listener == null ? GONE : VISIBLE);
        // Replaces the previous click handler on every call, so a null listener also clears an old
        // one.
        tvRetry.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.operate();
            }
        });
    }

    public void loadingData() {
        show(true, "加载中...", null);
    }

    public void hideLoading() {
        setVisibility(GONE);
    }

    public void loadFailure(OperateListener listener) {
        show(false, "加载失败", listener);
    }

    public void netError(OperateListener listener) {
        show(false, "网络连接失败", listener);
    }

    public void noData(OperateListener listener) {
        show(false, "暂无数据", listener);
    }
}
