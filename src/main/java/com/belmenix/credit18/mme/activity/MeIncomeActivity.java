/*
 * Shows the 我的收益 screen by inflating activity_me_income; it binds no views and loads no data.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;

import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;

/**
 * 我的收益
 */
public class MeIncomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_income);
    }

    @Override
    protected void initView() {

    }
}
