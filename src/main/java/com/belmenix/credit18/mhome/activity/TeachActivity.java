/*
 * Shows the activity_teach layout, binding no views and loading no data, with an initView that
 * does nothing.
 */
package com.belmenix.credit18.mhome.activity;

import android.os.Bundle;

import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;

public class TeachActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach);
    }

    @Override
    protected void initView() {

    }
}
