/*
 * Single-line text that scrolls sideways without end, whether or not it has focus.
 */
package com.belmenix.credit18.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：单行、末尾滚动，且不需要获得焦点就一直滚动（公告栏）
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
        // Being selected starts the marquee without any touch.
        setSelected(true);
    }

    /**
     * TextView 只在有焦点（或选中）时滚动，这里总当作有焦点
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
