package com.belmenix.credit18.base;

/**
 * 二级界面基类
 */
public class BaseSwipeActivity extends BaseActivity {
}
