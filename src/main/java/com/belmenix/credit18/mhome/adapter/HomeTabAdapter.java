/*
 * Fills each home tab cell from a HomeTabBean: its text goes into tvTab and its image, a drawable
 * resource id, into ivImage.
 */
package com.belmenix.credit18.mhome.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mhome.bean.HomeTabBean;

import java.util.List;

/**
 * 首页tab
 */

public class HomeTabAdapter extends BaseQuickAdapter<HomeTabBean, BaseViewHolder> {

    private Context context;

    public HomeTabAdapter(int layoutResId, List<HomeTabBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTabBean item) {
        helper.setText(R.id.tvTab, item.getText());
        // The drawable is set straight from resources during binding, with no Picasso request as
        // in the other adapters.
        helper.setImageResource(R.id.ivImage, item.getImage());
    }
}
