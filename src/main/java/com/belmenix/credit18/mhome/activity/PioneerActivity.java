/*
 * Builds the self-employment page. On start it fires two independent GET requests: one returns
 * image addresses for the banner carousel, and the other returns announcement titles that are
 * joined into the scrolling text line. Four tiles share one click handler; two open other screens
 * and two only show a toast. A failure of either request is only logged.
 */
package com.belmenix.credit18.mhome.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.mhome.adapter.BannerImageLoader;
import com.belmenix.credit18.mhome.bean.HomeNotifyBean;
import com.belmenix.credit18.mhome.bean.PioneerBannerBean;
import com.belmenix.credit18.mme.activity.ZaiXianKeFuActivity;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MarqueeTextView;
import com.belmenix.credit18.view.MyCallBack;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PioneerActivity extends BaseActivity {

    @BindView(R.id.pioneer_banner)
    Banner mPioneerBanner;

    @BindView(R.id.marqueeTextView)
    MarqueeTextView mMarqueeTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pioneer);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        initTitle("自主创业");
        // The two requests run side by side, and each updates its own view when it returns, in
        // either order.
        getBannerList();
        requestNotify();
    }

    /**
     * Sends no parameters. Only a "9999" status reaches showBanner; any other reply changes
     * nothing.
     */
    private void getBannerList() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        XUtil.Get("http://api.example//index.php/Api/About/banner", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                showLog("获取 banner: ", s);
                PioneerBannerBean bannerBean = JSONObject.parseObject(s, PioneerBannerBean.class);
                if ("9999".equals(bannerBean.getStatus())) {
                    showBanner(bannerBean.getInfo().getList());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("银行详情:", "失败" + ex.toString());
            }
        });
    }

    //请求首页公告
    private void requestNotify() {
        Map<String, Object> params = new ArrayMap<>();
        XUtil.Get("http://api.example//index.php/Api/About/news", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                showLog("请求首页公告返回:", s);
                HomeNotifyBean notifyBean = JSONObject.parseObject(s, HomeNotifyBean.class);
                // Titles are joined in order, each followed by a long run of spaces so the
                // scrolling text leaves a gap between entries. Example: titles "A", null and "B"
                // give "A" plus spaces plus "B" plus spaces, because null titles are skipped.
                if ("9999".equals(notifyBean.getStatus())) {
                    String title = "";
                    if (notifyBean.getArticle() != null && !notifyBean.getArticle().isEmpty()) {
                        for (int i = 0; i < notifyBean.getArticle().size(); i++) {
                            if (notifyBean.getArticle().get(i).getTitle() != null) {
                                title += (notifyBean.getArticle().get(i).getTitle() + "                                    ");
                            }
                        }
                        // With no usable title, the marquee keeps its existing text.
                        if (title.length() > 0) {
                            mMarqueeTextView.setText(title);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求首页公告返回:", "失败" + ex.toString());
            }
        });
    }

    /**
     * 设置 banner 图片
     */
    private void showBanner(List<PioneerBannerBean.InfoBean.ListBean> urls) {
        //非空判断
        if (urls == null) {
            // A null list leaves the banner unconfigured.
            return;
        }
        // Only the image address of each item is kept, in the order of the reply.
        List<String> list = new ArrayList<>();
        for (PioneerBannerBean.InfoBean.ListBean listBean : urls) {
            list.add(listBean.getImage());
        }

        // All settings are chained before start(), which begins showing the images; a banner click
        // does nothing.
        mPioneerBanner.setImages(list)
                .setBannerAnimation(Transformer.Accordion)
                .setImageLoader(new BannerImageLoader(this))
                .setBannerStyle(1)
                .setIndicatorGravity(6)
                .setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(int position) {

                    }
                })
                .start();
    }


    /**
     * One handler serves all four tiles, and the view id chooses the action.
     */
    @OnClick({
            R.id.pioneer_zixun,
            R.id.pioneer_kefu,
            R.id.pioneer_xiangmu,
            R.id.pioneer_shangcheng
    })
    public void onViewClicked(View view) {
        // The consult and mall tiles only show a toast, while the customer-service and project
        // tiles open their screens through jumpToPage.
        switch (view.getId()) {
            case R.id.pioneer_zixun:
                showToast("开放中，敬请期待");
                break;
            case R.id.pioneer_kefu:
                jumpToPage(ZaiXianKeFuActivity.class);
                break;
            case R.id.pioneer_xiangmu:
                jumpToPage(SubjectActivity.class);
                break;
            case R.id.pioneer_shangcheng:
                showToast("开放中，敬请期待");
                break;
        }
    }
}
