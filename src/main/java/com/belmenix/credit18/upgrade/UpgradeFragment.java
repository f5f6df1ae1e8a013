/*
 * Lists membership levels and sends the user to the payment screen for a chosen level. initView
 * builds the adapter with an empty list and requests the levels right away, and onHiddenChanged
 * requests them again whenever the fragment is shown. Each successful reply replaces the adapter's
 * whole data set, so repeated loads never append. Tapping a row's upgrade button packs that
 * level's money, pay type and name into a bundle and opens the payment page.
 */
package com.belmenix.credit18.upgrade;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseFragment;
import com.belmenix.credit18.mhome.adapter.UpgradeAdapter;
import com.belmenix.credit18.mhome.bean.UpgradeBean;
import com.belmenix.credit18.mme.activity.PayActivity1;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.ArrayList;
import java.util.Map;

/**
 * 升级：会员等级列表，“立即升级”去支付
 */
public class UpgradeFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private UpgradeAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_upgrade, container, false);
        initView(view);
        return view;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with an empty list so the RecyclerView can be attached before any data arrives.
        adapter = new UpgradeAdapter(R.layout.item_upgrade, new ArrayList<UpgradeBean.ListBean>());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the upgrade button's id acts; clicks on any other registered child view are
                // ignored.
                if (view.getId() == R.id.item_upgrade_up) {
                    //立即升级
                    UpgradeBean.ListBean item = (UpgradeBean.ListBean) adapter.getItem(position);
                    Bundle bundle = new Bundle();
                    // "money", "type" and "title" are the bundle keys handed to the payment page.
                    bundle.putString("money", item.getMoney());
                    bundle.putString("type", item.getPay_type());
                    bundle.putString("title", item.getName());
                    jumpToPage(PayActivity1.class, bundle);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        getUpgradeList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //切回本页时刷新（可能刚升级过）
        if (!hidden) {
            // onHiddenChanged fires only on show or hide, not on first creation, so initView also
            // loads the list once.
            getUpgradeList();
        }
    }

    /**
     * 会员等级
     */
    private void getUpgradeList() {
        // With no logged-in user, no request is made and the rows already shown stay in place.
        if (MyApp.userData == null) {
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://app.credit-demo.example//index.php/Api/Index/upgrade", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求会员等级返回:", result);
                UpgradeBean bean = JSONObject.parseObject(result, UpgradeBean.class);
                // A status other than "9999" leaves the current rows untouched.
                if (bean != null && "9999".equals(bean.getStatus())) {
                    adapter.setNewData(bean.getList());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求会员等级返回:", "失败" + ex.toString());
                // A network failure only logs and toasts, so the previously loaded rows remain.
                showToastFailure();
            }
        });
    }
}
