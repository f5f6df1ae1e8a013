/*
 * On Android 7.0 and later, this popup turns a MATCH_PARENT height into the room left below the
 * anchor before a drop-down show.
 */
package com.belmenix.credit18.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow：Android 7.0 起，高度为 MATCH_PARENT 的弹窗用 showAsDropDown 会盖住整个屏幕，
 * 这里把高度改成锚点下方到屏幕底部的距离，让弹窗仍显示在锚点下方
 */
public class PopupWindow7 extends PopupWindow {

    public PopupWindow7(int width, int height) {
        super(width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: with a 1920 px tall screen and the anchor's bottom at 300, the popup height
            // becomes 1620.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
