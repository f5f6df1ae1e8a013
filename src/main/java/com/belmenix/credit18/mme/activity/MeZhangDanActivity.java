package com.belmenix.credit18.mme.activity;

import android.os.Bundle;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.common.SimpleListFragment;

import java.util.HashMap;

/**
 * 我的账单：余额变动（收益、提现等，分页列表）
 */
public class MeZhangDanActivity extends BaseSwipeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        initTitle("我的账单");
        if (MyApp.userData == null || savedInstanceState != null) {
            return;
        }
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("userid", MyApp.userData.getId());
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, SimpleListFragment.newInstance("我的账单",
                "http://app.example//index.php/Api/Money/bill.html", null,
                "com.belmenix.credit18.mme.bean.MeZhangDanBean", "com.belmenix.credit18.mme.adapter.MeZhangDanAdapter",
                null, null, null, "getList", true, true, 0, R.layout.item_me_zhangdan, requestParams, null, null)).commit();
    }
}
