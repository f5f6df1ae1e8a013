package com.belmenix.credit18.base;

/**
 * 二级界面基类
 */
public class BaseSwipeActivity extends BaseActivity {

    /**
     * 第一次显示：创建后为 true，第一次 onPause 后为 false，子类在 onResume 里据此判断是否回到本界面
     */
    protected boolean isFirstShow = true;

    @Override
    protected void onPause() {
        super.onPause();
        isFirstShow = false;
    }
}
