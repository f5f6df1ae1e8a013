/*
 * 替身（stand-in）：DownloadProgressBar 不在任何仓库中。应用只声明了这个类型的字段（MainActivity），
 * 没有调用它的成员；这里是一个横向的 ProgressBar，真实地显示 0-100 的进度，可以放进布局。
 */
package com.panwrona.downloadprogressbar.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * This is a plain horizontal bar, unlike the library's animated circular View.
 */
public class DownloadProgressBar extends ProgressBar {

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
