/*
 * Shows the user's balance-change bill as a paged list inside the shared list fragment. It then
 * separately fetches the transaction type list and hands it to that list's adapter so rows can
 * show type names. The two requests run on their own, and the type result reaches the adapter
 * through the RecyclerView the fragment puts in the layout.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.common.SimpleListFragment;
import com.belmenix.credit18.mme.adapter.MeZhangDanAdapter;
import com.belmenix.credit18.mzhangben.bean.JiaoYiMingXiTypeBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.HashMap;
import java.util.Map;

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
        // The adapter class is passed as a string, so the compiler does not check it against the
        // MeZhangDanAdapter cast in getType. Changing one without the other fails at that cast.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, SimpleListFragment.newInstance("我的账单",
                "http://app.example//index.php/Api/Money/bill.html", null,
                "com.belmenix.credit18.mme.bean.MeZhangDanBean", "com.belmenix.credit18.mme.adapter.MeZhangDanAdapter",
                null, null, null, "getList", true, true, 0, R.layout.item_me_zhangdan, requestParams, null, null)).commit();
        // Runs only on a fresh start with a signed-in user, because the return above skips it
        // otherwise.
        getType();
    }

    /**
     * 请求类型（同交易明细），交给账单适配器：行的名称取自类型列表
     */
    private void getType() {
        Map<String, String> map = new ArrayMap<>();
        XUtil.Post("http://app.example//index.php/Api/Order/type.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求交易明细类型返回:", result);
                JiaoYiMingXiTypeBean typeBean = JSONObject.parseObject(result, JiaoYiMingXiTypeBean.class);
                // Only status "9999" updates the adapter; any other status leaves the list as it
                // is, with no message.
                if (typeBean != null && "9999".equals(typeBean.getStatus())) {
                    MeZhangDanAdapter adapter = (MeZhangDanAdapter) ((RecyclerView) findViewById(R.id.recyclerView)).getAdapter();
                    adapter.setList(typeBean.getType());
                    // Rebinds all rows so that rows already on screen pick up the type names.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
