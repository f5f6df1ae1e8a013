/*
 * Tracks whether the screen is being shown for the first time, and clears isFirstShow on the first
 * onPause.
 */
package com.belmenix.credit18.base;

/**
 * 二级界面基类
 */
public class BaseSwipeActivity extends BaseActivity {

    /**
     * 第一次显示：创建后的第一次 onResume 为 true（onCreate 已经加载过数据），第一次 onPause 之后为 false
     */
    protected boolean isFirstShow = true;

    @Override
    protected void onPause() {
        super.onPause();
        isFirstShow = false;
    }
}
