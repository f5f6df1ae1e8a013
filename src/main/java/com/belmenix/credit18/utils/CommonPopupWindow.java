/*
 * Builds a PopupWindow from a layout resource and can dim the hosting Activity while the popup
 * exists. A Builder collects layout, size, animation, dim level and a view-binding callback, and
 * create() assembles the window. The callback receives the inflated root view so the caller can
 * bind child views. Dimming is applied when create() runs, not when the popup is shown, and
 * dismiss() always restores full opacity. Outside touches and focus are enabled, so a tap outside
 * or Back closes the popup through dismiss().
 */
package com.belmenix.credit18.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹窗：用 Builder 指定布局、宽高、动画、背景变暗程度，布局里的控件在 ViewInterface 里设置
 */
public class CommonPopupWindow extends PopupWindow {

    /**
     * Called once by create() with the inflated root view and the layout id it came from, so one
     * callback can serve several layouts.
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    /**
     * Kept only so the popup can change the hosting Activity's window alpha.
     */
    private final Context context;

    private CommonPopupWindow(Context context) {
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every dismissal, including taps outside, so the screen never stays dimmed.
        setWindowAlpha(1.0f);
    }

    /** 设置所在界面的透明度，1.0 为不变暗 */
    private void setWindowAlpha(float alpha) {
        // Other Context types, such as an application context, are skipped silently and never dim.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * -1 means no animation style was chosen, and create() then leaves the platform default in
         * place.
         */
        private int animationStyle = -1;
        /**
         * 1.0 means no dimming; create() only dims for values below 1.0, e.g. 0.5 halves the
         * Activity's opacity.
         */
        private float backGroundLevel = 1.0f;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /** 弹出时背景的透明度（0.0–1.0） */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow popupWindow = new CommonPopupWindow(context);
            // Inflated with no parent, so the root's own layout size is ignored and the popup size
            // comes only from width and height.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            popupWindow.setContentView(view);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            // A fully transparent background, together with outside touchable, lets a tap outside
            // the content close the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            if (backGroundLevel < 1.0f) {
                popupWindow.setWindowAlpha(backGroundLevel);
            }
            if (listener != null) {
                // Runs after the window is configured, so the callback can also call methods on
                // the returned popup.
                listener.getChildView(view, layoutResId);
            }
            return popupWindow;
        }
    }
}
