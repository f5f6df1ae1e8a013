/*
 * Shows one image. It reads url from the Intent, closes with errorOut when the url is missing or
 * empty, and otherwise lets Picasso load it into ivPhoto.
 */
package com.belmenix.credit18.common;

import android.os.Bundle;
import android.widget.ImageView;

import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.squareup.picasso.Picasso;

/**
 * 查看大图，参数 url
 */
public class PhotoViewActivity extends BaseSwipeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        String url = getIntent().getStringExtra("url");
        if (url == null || url.isEmpty()) {
            errorOut();
            // Returns so that the title setup and the image load are skipped once the screen is
            // finishing.
            return;
        }
        initTitle("查看图片");
        Picasso.with(this).load(url).into((ImageView) findViewById(R.id.ivPhoto));
    }
}
