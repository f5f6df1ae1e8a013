/*
 * Binds each article entry of a bill list to a row showing its name, phone number and logo, the
 * logo fetched by Picasso into the row's icon view.
 */
package com.belmenix.credit18.mhome.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mhome.bean.BillBean;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BillAdapter extends BaseQuickAdapter<BillBean.ArticleBean, BaseViewHolder> {

    public BillAdapter(int layoutResId, @Nullable List<BillBean.ArticleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillBean.ArticleBean item) {
        helper.setText(R.id.item_bill_name, item.getName())
                .setText(R.id.item_bill_tel, item.getPhone());

        // Both cache policies are off, so Picasso neither reads nor stores the logo in its memory
        // cache or the HTTP cache, and every bind, recycled rows on scroll included, downloads it
        // again.
        Picasso.with(mContext)
                .load(item.getLogo())
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into((ImageView) helper.getView(R.id.item_bill_icon));
    }
}
