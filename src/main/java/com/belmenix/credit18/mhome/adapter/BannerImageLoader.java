/*
 * Supplies the banner library's image loader hook, fetching each banner picture with Picasso into
 * the view the banner hands over.
 */
package com.belmenix.credit18.mhome.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

  private Activity activity;

  public BannerImageLoader(Activity activity) {
    this.activity = activity;
  }

  /**
   * The banner passes each path as Object; it is cast to String, so a non-String path throws
   * ClassCastException before Picasso runs.
   */
  @Override public void displayImage(Context context, Object path, ImageView imageView) {
    // 使用Picasso加载图片
    Picasso.with(context)  //传入context
            .load((String) path) //传入图片的URL
            .into(imageView); //需要显示图片的imageview
  }
}
