/*
 * 替身（stand-in）：youth banner 1.x 的 API（发行的 2.x 是另一套 API），按应用的调用自己实现：
 * 用 ViewPager 真实地翻页、经给定的 ImageLoader 加载图片、自动轮播、指示点、报告点击。只有应用用到的成员。
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.AccordionTransformer;

/** 翻页动画 */
public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Accordion = AccordionTransformer.class;
}
