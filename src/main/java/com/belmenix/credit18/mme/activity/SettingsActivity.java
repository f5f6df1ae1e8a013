/*
 * Settings screen whose only handled click opens the version info page.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;

/**
 * 设置
 */
public class SettingsActivity extends BaseSwipeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        initTitle("设置");
    }

    /**
     * To handle another row, add its id to this list and add a matching case; ids not listed here
     * never reach this method.
     */
    @OnClick({R.id.rlVersion})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlVersion://版本信息
                jumpToPage(VersionInfoActivity.class);
                break;
        }
    }
}
