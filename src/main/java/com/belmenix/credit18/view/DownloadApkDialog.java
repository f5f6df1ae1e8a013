/*
 * An update prompt that shows a new version's title and notes with a later/update button pair,
 * then switches to a progress row once a download starts. Both buttons report through operate,
 * passing 0 or 1 with the version name and url from the stored bean. Until setVersionInfo has
 * stored that bean, clicks report nothing. setVersionInfo fills the texts and resets to the button
 * row. startDownload swaps in the progress row, which downloadProgress then updates.
 */
package com.belmenix.credit18.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmenix.credit18.R;
import com.belmenix.credit18.interfaces.OnOperateListener;
import com.belmenix.credit18.mhome.bean.CheckUpdateBean;

/**
 * 版本更新弹窗：新版本说明，“以后再说”（0）/“立即更新”（1），下载时显示进度。
 * 回调 operate(位置, 版本名, 下载地址)
 */
public class DownloadApkDialog extends Dialog {

    private final OnOperateListener listener;
    private final TextView tvVersionTitle;
    private final TextView tvContent;
    private final TextView tvCancel;
    private final View llButtons;
    private final View llProgress;
    private final ProgressBar progressBar;
    private final TextView tvProgress;
    private CheckUpdateBean bean;

    public DownloadApkDialog(Context context, OnOperateListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download_apk);
        tvVersionTitle = (TextView) findViewById(R.id.tvVersionTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        llButtons = findViewById(R.id.llButtons);
        llProgress = findViewById(R.id.llProgress);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvProgress = (TextView) findViewById(R.id.tvProgress);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button closes the dialog before reporting 0. Update leaves the dialog
                // open so its progress row can be shown.
                dismiss();
                operate(0);
            }
        });
        findViewById(R.id.tvUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operate(1);
            }
        });
    }

    private void operate(int position) {
        // Stays silent until setVersionInfo has stored a bean.
        if (listener != null && bean != null) {
            listener.operate(position, bean.getVersion_name(), bean.getUrl());
        }
    }

    /**
     * @param isForce 强制更新：不能取消
     */
    public void setVersionInfo(boolean isForce, CheckUpdateBean bean) {
        this.bean = bean;
        // Falls back to the version code when the name is empty, e.g. an empty name with code "12"
        // gives a title ending in 12.
        String name = TextUtils.isEmpty(bean.getVersion_name()) ? bean.getVersion_code() : bean.getVersion_name();
        tvVersionTitle.setText("发现新版本 " + name);
        tvContent.setText(bean.getContent() == null ? "" : bean.getContent());
        tvCancel.setVisibility(isForce ? View.GONE : View.VISIBLE);
        // A forced update hides cancel and also blocks the back key and outside taps.
        setCancelable(!isForce);
        // Resets to the button row, so a reused dialog doesn't keep an old progress row on screen.
        llButtons.setVisibility(View.VISIBLE);
        llProgress.setVisibility(View.GONE);
    }

    /**
     * 开始下载：隐藏按钮，显示进度
     */
    public void startDownload() {
        // Once downloading starts, the dialog can't be cancelled, even when the update isn't
        // forced.
        setCancelable(false);
        llButtons.setVisibility(View.GONE);
        llProgress.setVisibility(View.VISIBLE);
        downloadProgress(0);
    }

    /**
     * 下载进度（0-100），可在任意线程调用
     */
    public void downloadProgress(final int progress) {
        progressBar.setProgress(progress);
        // The text update is posted, so it runs on tvProgress's UI thread.
        tvProgress.post(new Runnable() {
            @Override
            public void run() {
                tvProgress.setText(progress + "%");
            }
        });
    }
}
