/*
 * Binds topic articles to rows with a Picasso-loaded picture, a formatted publish time and a
 * title.
 */
package com.belmenix.credit18.mhome.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mhome.bean.SubjectBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 专题
 */

public class SubjectAdapter extends BaseQuickAdapter<SubjectBean.ArticleBean, BaseViewHolder> {
    public SubjectAdapter(int layoutResId, @Nullable List<SubjectBean.ArticleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectBean.ArticleBean item) {
        Picasso.with(mContext).load(item.getPic()).into((ImageView) helper.getView(R.id.item_subject_img));

        // getTime holds seconds as text; the 1000L factor makes the multiply long, so "1500000000"
        // becomes 1500000000000 ms without int overflow. Non-numeric text or a value beyond the
        // int range throws NumberFormatException.
        helper.setText(R.id.item_subject_time, TimeUtils.millis2String(Integer.parseInt(item.getTime()) * 1000L))
                .setText(R.id.item_subject_title, item.getTitle());
    }

}
