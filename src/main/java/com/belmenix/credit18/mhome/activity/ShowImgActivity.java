/*
 * Shows one image full screen under a title, both read from the launching Intent's "img" and
 * "title" extras.
 */
package com.belmenix.credit18.mhome.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class ShowImgActivity extends BaseActivity {

    @BindView(R.id.show_img)
    ImageView mShowImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {

        // Expects the extras to be present; the image address goes straight to Picasso.
        String img = getIntent().getExtras().getString("img");
        String title = getIntent().getExtras().getString("title");
        initTitle(title);

        // Both cache policies are off, so the image is fetched again each time the screen opens,
        // with the placeholder shown until it arrives.
        Picasso.with(this).load(img)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(R.mipmap.zero)
                .into(mShowImg);
    }


}
