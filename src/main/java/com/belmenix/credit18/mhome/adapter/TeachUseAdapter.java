/*
 * Binds tutorial and feature entries, reusing HomeTabBean, to rows with an icon and a title.
 */
package com.belmenix.credit18.mhome.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mhome.bean.HomeTabBean;

import java.util.List;

/**
 * 教程和功能
 */

public class TeachUseAdapter extends BaseQuickAdapter<HomeTabBean, BaseViewHolder> {

    public TeachUseAdapter(int layoutResId, @Nullable List<HomeTabBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTabBean item) {
        ImageView imageView = helper.getView(R.id.item_use_img);
        // getImage is a drawable resource id applied as the view background, so the drawable
        // stretches to the view's bounds instead of following the ImageView scale type.
        imageView.setBackgroundResource(item.getImage());
        helper.setText(R.id.item_use_title,item.getText());
    }
}
