/*
 * 替身（stand-in）：youth banner 1.x 的 API（发行的 2.x 是另一套 API），按应用的调用自己实现：
 * 用 ViewPager 真实地翻页、经给定的 ImageLoader 加载图片、自动轮播、指示点、报告点击。只有应用用到的成员。
 */
package com.youth.banner.listener;

/** 点击某一页；position 从 1 开始（1.x 旧接口的约定） */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
