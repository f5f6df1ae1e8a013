/*
 * Shows a tree of regions in one RecyclerView, where provinces open to cities and a city opens to
 * counties, each level loaded on a click from the same area endpoint. Two lists hold the state: a
 * tree of province beans that keeps the cities loaded for each province, and the flat adapter list
 * that every request rebuilds from that tree and then expands. Clicks come back through the
 * adapter's callback as an Intent. The stored provinceId and cityId decide whether a click loads
 * the next level or closes it by reloading the level above.
 */
package com.belmenix.credit18.mhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.interfaces.TJCallBack;
import com.belmenix.credit18.mhome.adapter.ClubSelectCityAllListAdapter;
import com.belmenix.credit18.mhome.bean.ClubSelectCityBean;
import com.belmenix.credit18.mhome.bean.ClubSelectCountryBean;
import com.belmenix.credit18.mhome.bean.ClubSelectProvinceBean;
import com.belmenix.credit18.mhome.bean.JiaMengList;
import com.belmenix.credit18.mhome.bean.JiaMengListBean;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.FullyLinearLayoutManager;
import com.belmenix.credit18.view.MyCallBack;

import java.util.ArrayList;
import java.util.Map;

public class JiaMengActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClubSelectCityAllListAdapter allAdapter;
    /**
     * Adapter data made of province items with city and county sub items. Every request clears and
     * refills it in place before calling notifyDataSetChanged and expandAll.
     */
    private ArrayList<MultiItemEntity> listAll;
    /**
     * Per-province city lists kept across requests, so after getCity the cities of provinces
     * opened earlier are still rebuilt into the adapter list.
     */
    private ArrayList<JiaMengList.ProvinceBean> list;
    /**
     * Province last opened, or "-1" after it was closed; null until the first province click. A
     * click compares against it to choose between opening and closing.
     */
    private String provinceId;
    /**
     * City whose counties are shown, or "-1" after they were closed; it works like provinceId one
     * level down.
     */
    private String cityId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiameng);
        ButterKnife.bind(this);
        initTitle("加盟18卡管家");
        initView();

    }

    @Override
    protected void initView() {
        initBRVAH();
        // The first province request runs only after the adapter is in place, because its reply
        // fills the adapter's list.
        getProvince();
    }

    //实例化Brvah
    private void initBRVAH() {
        listAll = new ArrayList<>();
        list = new ArrayList<>();
        //设置recyclerview
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        // Clicks arrive here rather than through the item listeners below. Example: with
        // provinceId null, a click carrying provinceId "12" and no cityId stores "12" and calls
        // getCity("12"). A second click on "12" sets "-1" and reloads the provinces. A click with
        // cityId "5" under "12" stores "5" and calls getCounty("12", "5"); repeating it sets "-1"
        // and calls getCity("12"), which drops the counties again.
        allAdapter = new ClubSelectCityAllListAdapter(listAll, new TJCallBack() {
            @Override
            public void callBack(Intent intent) {
                // A null Intent, or one without a province id, is ignored, so every later branch
                // can rely on pid.
                if (intent == null) {
                    return;
                }
                String pid = intent.getStringExtra("provinceId");
                if (TextUtils.isEmpty(pid)) {
                    return;
                }
                showLog("provinceId:", pid);
                //说明点击的是市 cid
                String cid = intent.getStringExtra("cityId");
                showLog("cityId:", cid);
                // No city id means the click was on a province row.
                if (TextUtils.isEmpty(cid)) {
                    if (pid.equals(provinceId)) {
                        provinceId = "-1";
                        getProvince();
                    } else {
                        provinceId = pid;
                        getCity(pid);
                    }

                } else {
                    Log.e("TAG", "点击获取的县区 cid  " + cid);
                    if (cid.equals(cityId)) {
                        cityId = "-1";
                        getCity(pid);
                    } else {
                        cityId = cid;
                        getCounty(pid, cid);
                    }

                }
            }
        }, this);
        //设置动画
        allAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Items animate only the first time they appear, starting from the first item.
        allAdapter.isFirstOnly(true);
        allAdapter.setNotDoAnimationCount(0);
        allAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });

        allAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
        recyclerView.setAdapter(allAdapter);

    }

    /**
     * Loads the top level with no parameters. On a "9999" status it replaces both lists with one
     * entry per returned province; otherwise it shows the server message if one parses.
     */
    private void getProvince() {
        showProgressDialog();
        Map<String, Object> params = new ArrayMap<>();
        XUtil.Post("http://api.example//index.php/Api/Index/area_v8", params, new MyCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                dismissProgressDialog();
                showLog("请求省份信息:", s);
                JiaMengListBean jiaMengListBean = JSONObject.parseObject(s, JiaMengListBean.class);
                if (jiaMengListBean != null && jiaMengListBean.getStatus() != null) {
                    // Both lists are emptied before the status check, so a reply with any other
                    // status also leaves them empty.
                    listAll.clear();
                    list.clear();
                    if ("9999".equals(jiaMengListBean.getStatus())) {
                        for (JiaMengListBean.ListBean listBean : jiaMengListBean.getList()) {
                            // Each province goes into both lists: the adapter item for display,
                            // and the tree bean that later holds its cities.
                            ClubSelectProvinceBean provinceBean = new ClubSelectProvinceBean(listBean.getId(), listBean.getName(), listBean.getAgent_id());
                            listAll.add(provinceBean);
                            //因为地市需要嵌套循环排列
                            JiaMengList.ProvinceBean provinceBean1 = new JiaMengList.ProvinceBean(listBean.getId(), listBean.getName(), listBean.getAgent_id());
                            //用来再填充市县区
                            list.add(provinceBean1);
                        }
                        allAdapter.notifyDataSetChanged();
                        // Expands every item so any sub items present are shown without an extra
                        // tap.
                        allAdapter.expandAll();
                        return;
                    } else {
                        // A non-"9999" reply is read again as the simple message bean; if it has
                        // no message, nothing is shown.
                        SimpleBean simpleBean = JSONObject.parseObject(s, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getMessage() != null) {
                            notifyPopup(simpleBean.getMessage(), false, false);
                            return;
                        }
                    }

                } else {
                    dismissProgressDialog();
                    SimpleBean simpleBean = JSONObject.parseObject(s, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        notifyPopup(simpleBean.getMessage(), false, false);
                        return;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network failure only closes the dialog, logs and shows a toast; the lists keep
                // what they held.
                dismissProgressDialog();
                showLog("请求省份信息返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    //请求地市信息
    private void getCity(final String pid) {
        // Posts the province id as "pid". The reply's items become that province's city list,
        // replacing what it held before.
        showProgressDialog();
        Map<String, Object> params = new ArrayMap<>();
        params.put("pid", pid);
        XUtil.Post("http://api.example//index.php/Api/Index/area_v8", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                dismissProgressDialog();
                showLog("请求地市信息返回:", s);
                JiaMengListBean jiaMengListBean = JSONObject.parseObject(s, JiaMengListBean.class);
                if (jiaMengListBean != null && jiaMengListBean.getStatus() != null) {
                    if ("9999".equals(jiaMengListBean.getStatus())) {
                        // Finds the clicked province in the tree by id; every province with an
                        // equal id gets the same city list.
                        for (JiaMengList.ProvinceBean provinceBean : list) {
                            if (provinceBean.getId().equals(pid)) {
                                showLog("pid:", pid);
                                provinceBean.getList().clear();
                                for (int i = 0; i < jiaMengListBean.getList().size(); i++) {
                                    JiaMengListBean.ListBean listBean = jiaMengListBean.getList().get(i);
                                    JiaMengList.ProvinceBean.CityBean cityBean = new JiaMengList.ProvinceBean.CityBean(listBean.getId(), listBean.getName(), listBean.getAgent_id());
                                    //   根据之前的省份id判断当前点击属于哪一省份，并把二级信息存进来
                                    provinceBean.getList().add(cityBean);
                                }
                            }
                        }
                        //重置 列表
                        listAll.clear();
                        // Rebuilds the whole adapter list from the tree: each province with all of
                        // its stored cities but no counties, so an open county level closes here.
                        for (JiaMengList.ProvinceBean bean : list) {
                            // for循环中把多级布局填充进入
                            ClubSelectProvinceBean provinceBean1 = new ClubSelectProvinceBean(bean.getId(), bean.getName(), bean.getAgent_id());
                            for (JiaMengList.ProvinceBean.CityBean bean1 : bean.getList()) {
                                // Each city item also carries its province's name, id and agent id
                                // alongside its own.
                                ClubSelectCityBean cityBean1 = new ClubSelectCityBean(bean.getName(), bean.getId(),
                                        bean1.getId(), bean1.getName(), bean.getAgent_id(), bean1.getAgent_id());
                                provinceBean1.addSubItem(cityBean1);
                            }
                            listAll.add(provinceBean1);
                        }
                        allAdapter.notifyDataSetChanged();
                        // 每次进行刷新之后进行展开
                        allAdapter.expandAll();
                        return;
                    } else {
                        SimpleBean simpleBean = JSONObject.parseObject(s, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getMessage() != null) {
                            notifyPopup(simpleBean.getMessage(), false, false);
                            return;
                        }
                    }
                } else {
                    SimpleBean simpleBean = JSONObject.parseObject(s, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        notifyPopup(simpleBean.getMessage(), false, false);
                        return;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求地市信息返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });

    }

    //请求县区信息
    private void getCounty(final String pid, final String cid) {
        // Sends only "pid", the same as getCity, so the reply again lists the province's cities,
        // and each reply item carries its own county list.
        showProgressDialog();
        Map<String, Object> params = new ArrayMap<>();
        params.put("pid", pid);
        XUtil.Post("http://api.example//index.php/Api/Index/area_v8", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                dismissProgressDialog();
                showLog("请求区县信息返回:", s);
                JiaMengListBean jiaMengListBean = JSONObject.parseObject(s, JiaMengListBean.class);

                if (jiaMengListBean != null && jiaMengListBean.getStatus() != null) {
                    if ("9999".equals(jiaMengListBean.getStatus())) {
                        for (JiaMengList.ProvinceBean provinceBean : list) {
                            if (provinceBean.getId().equals(pid)) {
                                showLog("pid:", pid);
                                // As in getCity, the province's city list is replaced from this
                                // reply before the rebuild.
                                provinceBean.getList().clear();
                                for (int i = 0; i < jiaMengListBean.getList().size(); i++) {
                                    JiaMengListBean.ListBean listBean = jiaMengListBean.getList().get(i);
                                    JiaMengList.ProvinceBean.CityBean cityBean = new JiaMengList.ProvinceBean.CityBean(listBean.getId(), listBean.getName(), listBean.getAgent_id());
                                    //   根据之前的省份id判断当前点击属于哪一省份，并把二级信息存进来
                                    provinceBean.getList().add(cityBean);
                                }
                            }
                        }
                        listAll.clear();
                        // for循环中把多级布局填充进入
                        for (int i = 0; i < list.size(); i++) {
                            JiaMengList.ProvinceBean provinceBean2 = list.get(i);
                            ClubSelectProvinceBean provinceBean1 = new ClubSelectProvinceBean(provinceBean2.getId(), provinceBean2.getName(), provinceBean2.getAgent_id());
                            for (int j = 0; j < provinceBean2.getList().size(); j++) {
                                JiaMengList.ProvinceBean.CityBean cityBean11 = provinceBean2.getList().get(j);
                                ClubSelectCityBean cityBean1 = new ClubSelectCityBean(provinceBean2.getName(), provinceBean2.getId(),
                                        cityBean11.getId(), cityBean11.getName(), provinceBean2.getAgent_id(), cityBean11.getAgent_id());
                                // Only the clicked city gets county sub items; the other cities
                                // are added without children.
                                if (cityBean11.getId().equals(cid)) {
                                    // Counties are read from the reply item at the same index j as
                                    // the city. The province pid's list was just refilled from
                                    // this reply, so its index j lines up with reply item j.
                                    // Example: if city "5" is third in that list, j is 2 and its
                                    // counties come from reply item 2.
                                    for (int k = 0; k < jiaMengListBean.getList().get(j).getCounty().size(); k++) {
                                        JiaMengListBean.ListBean.CountyBean countyBean = jiaMengListBean.getList().get(j).getCounty().get(k);
                                        ClubSelectCountryBean countryBean = new ClubSelectCountryBean(cityBean11.getId(), cityBean11.getName(), countyBean.getId(), countyBean.getName(), countyBean.getAgent_id());
                                        cityBean1.addSubItem(countryBean);
                                        Log.e("TAG", cid + countyBean.getName() + "   " + cityBean11.getName());
                                    }
                                }
                                provinceBean1.addSubItem(cityBean1);
                            }
                            listAll.add(provinceBean1);
                        }
                        allAdapter.notifyDataSetChanged();
                        // 每次进行刷新之后进行展开
                        allAdapter.expandAll();
                        return;
                    } else {
                        SimpleBean simpleBean = JSONObject.parseObject(s, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getMessage() != null) {
                            notifyPopup(simpleBean.getMessage(), false, false);
                            return;
                        }
                    }
                } else {
                    SimpleBean simpleBean = JSONObject.parseObject(s, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        notifyPopup(simpleBean.getMessage(), false, false);
                        return;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求区县信息返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });

    }
}
