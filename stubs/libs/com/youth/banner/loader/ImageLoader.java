/*
 * 替身（stand-in）：youth banner 1.x 的 API（发行的 2.x 是另一套 API），按应用的调用自己实现：
 * 用 ViewPager 真实地翻页、经给定的 ImageLoader 加载图片、自动轮播、指示点、报告点击。只有应用用到的成员。
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** 每一页的图片由它建出并加载 */
public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
