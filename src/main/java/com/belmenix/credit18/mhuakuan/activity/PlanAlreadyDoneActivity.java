/*
 * Shows a single-tab pager with the plan list for one card and plan. initView needs four intent
 * extras, "carid", "type", "planId" and "status", and exits through errorOut if any is missing or
 * empty, before the title or pager is set up. initViewPager picks one of three fragment types from
 * the type string, hands the list to TabLayoutVPAdapter and ties the tab strip to the pager.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.common.TabLayoutVPAdapter;
import com.belmenix.credit18.mhuakuan.XinYongKaInfoPlanFragmentOk;
import com.belmenix.credit18.mhuakuan.XinYongKaLuoCJPlanFragmentOk;
import com.belmenix.credit18.mhuakuan.XinYongKaLuoDiPlanFragmentOk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlanAlreadyDoneActivity extends BaseSwipeActivity {

  @BindView(R.id.tabLayout)
  TabLayout tabLayout;
  @BindView(R.id.viewPager)
  ViewPager viewPager;

  private TabLayoutVPAdapter viewPagerAdapter;
  private ArrayList<Fragment> fragmentlist;
  private String cardId;
  private String pipeType;
  private String mPlanId;
  private String mStatus;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_simple_list_tablayout);
    ButterKnife.bind(this);
    initView();
  }

  @Override
  protected void initView() {
    super.initView();
    // The extra key read here is "carid".
    cardId = getIntent().getStringExtra("carid");
    if (cardId == null || cardId.isEmpty()) {
      errorOut();
      return;
    }
    pipeType = getIntent().getStringExtra("type");
    if (pipeType == null || pipeType.isEmpty()) {
      errorOut();
      return;
    }
    mPlanId = getIntent().getStringExtra("planId");
    if (mPlanId == null || mPlanId.isEmpty()) {
      errorOut();
      return;
    }
    mStatus = getIntent().getStringExtra("status");
    if (mStatus == null || mStatus.isEmpty()) {
      errorOut();
      return;
    }
    initTitle(getIntent().getStringExtra("title"));
    initViewPager();
  }

  private void initViewPager() {
    String[] titlelist = {"分期计划列表"};
    fragmentlist = new ArrayList<>();
    Map<String, String> params = new HashMap<>();
    params.put("cardid", cardId);
    // With no user the method returns before any adapter is set, so the pager stays empty.
    if (MyApp.userData == null) {
      return;
    }
    params.put("userid", MyApp.userData.getId());
    // 按通道类型选择计划列表页面
    if (pipeType.contains("1")) {
      fragmentlist.add(XinYongKaLuoDiPlanFragmentOk.newInstance(cardId, mPlanId, pipeType));
    } else if (TextUtils.equals(pipeType, "3") || TextUtils.equals(pipeType, "4") ||
        TextUtils.equals(pipeType, "5")) {
      fragmentlist.add(XinYongKaLuoCJPlanFragmentOk.newInstance(cardId, mPlanId, pipeType, mStatus));
    } else {
      fragmentlist.add(XinYongKaInfoPlanFragmentOk.newInstance(cardId,
          pipeType));
    }
    // The limit equals the tab count, 1, so the single page is never released while the activity
    // lives.
    viewPager.setOffscreenPageLimit(titlelist.length);
    viewPagerAdapter = new TabLayoutVPAdapter(getSupportFragmentManager(), fragmentlist, titlelist);
    viewPager.setAdapter(viewPagerAdapter);
    tabLayout.setupWithViewPager(viewPager);

  }
}
