/*
 * Shows the signed-in user's invited friends by adding a shared paged-list fragment. The fragment
 * is set up with an endpoint, a bean and an adapter named by class string, a row layout, and the
 * user id as a request parameter.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.common.SimpleListFragment;

import java.util.HashMap;

/**
 * 我的好友：我邀请注册的用户（分页列表）
 */
public class MeInviteListActivity extends BaseSwipeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        initTitle("我的好友");
        // With no signed-in user the screen stays empty. On recreation the fragment manager
        // already holds the earlier fragment, so adding another would stack a duplicate.
        if (MyApp.userData == null || savedInstanceState != null) {
            return;
        }
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("userid", MyApp.userData.getId());
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, SimpleListFragment.newInstance("我的好友",
                "http://app.cardhub.example//index.php/Api/Spread/friends.html", null,
                "com.belmenix.credit18.mme.bean.MeInviteListBean", "com.belmenix.credit18.mme.adapter.InviteListAdapter",
                null, null, null, "getList", true, true, 0, R.layout.item_invite_list, requestParams, null, null)).commit();
    }
}
