/*
 * 替身（stand-in）：youth banner 1.x 的 API（发行的 2.x 是另一套 API），按应用的调用自己实现：
 * 用 ViewPager 真实地翻页、经给定的 ImageLoader 加载图片、自动轮播、指示点、报告点击。只有应用用到的成员。
 */
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/** 手风琴：离开的一页向一侧收拢，进来的一页从另一侧展开 */
public class AccordionTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
