package com.belmenix.credit18.base;

/**
 * 二级界面基类
 */
public class BaseSwipeActivity extends BaseActivity {

    /**
     * 第一次显示：首次 onPause 之前为 true，之后回到界面时（onResume）子类可据此刷新数据
     */
    protected boolean isFirstShow = true;

    @Override
    protected void onPause() {
        super.onPause();
        isFirstShow = false;
    }
}
