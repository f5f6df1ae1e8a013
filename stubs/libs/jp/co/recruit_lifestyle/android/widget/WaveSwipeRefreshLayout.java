/*
 * 替身（stand-in）：WaveSwipeRefreshLayout 不在任何仓库中。下拉刷新交给 support 库的
 * SwipeRefreshLayout（真实地下拉、回调、显示刷新中），波浪颜色作为进度圈背景色。只有应用用到的成员。
 */
package jp.co.recruit_lifestyle.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class WaveSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private float shadowRadius;

    public WaveSwipeRefreshLayout(Context context) {
        super(context);
    }

    public WaveSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void setWaveARGBColor(int a, int r, int g, int b) {
        setProgressBackgroundColorSchemeColor(Color.argb(a, r, g, b));
    }

    /**
     * The radius is only stored and never read, so nothing on screen changes; the library's own
     * layout applies it to the wave's shadow.
     */
    public void setShadowRadius(int radius) {
        this.shadowRadius = radius;
    }
}
