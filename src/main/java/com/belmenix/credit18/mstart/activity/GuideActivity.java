/*
 * Shows three full-screen images in a ViewPager, with a start button that appears only on the last
 * page; tapping it moves to MainActivity and closes this screen. onCreate sets the layout and then
 * calls initView, which finds the views, installs an inline PagerAdapter backed by GUIDE_IMAGES,
 * and wires the page listener and the click handler.
 */
package com.belmenix.credit18.mstart.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;

/**
 *@desc:引导页面（第一次安装打开时显示），最后一页进入主页面
 */

public class GuideActivity extends BaseActivity {

    /**
     * Page order and page count both come from this array; getCount and the last-page test read
     * its length, so adding an image adds a page and moves the button to it.
     */
    private static final int[] GUIDE_IMAGES = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    private ViewPager viewPager;
    private TextView tvStart;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        initView();
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tvStart = (TextView) findViewById(R.id.tvStart);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDE_IMAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough here.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(GuideActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(GUIDE_IMAGES[position]);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the view that instantiateItem added, so pages the pager drops do not
                // stay attached to the container.
                container.removeView((View) object);
            }
        });

        //最后一页才显示进入按钮
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvStart.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // onPageSelected is not called for the page shown first, so the button is hidden here
        // explicitly; with three images it becomes visible only at position 2.
        tvStart.setVisibility(View.GONE);

        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPage(MainActivity.class);

                //关掉引导页
                finish();
            }
        });
    }
}
