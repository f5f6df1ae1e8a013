/*
 * Loads each share image URL into its row with Picasso, using one drawable both while loading and
 * on error; rows whose URL is blank skip loading entirely.
 */
package com.belmenix.credit18.mme.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mme.bean.ShareImageBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class InvtePictureAdapter extends BaseQuickAdapter<ShareImageBean.ListBean, BaseViewHolder> {

    public InvtePictureAdapter(int layoutResId, @Nullable List<ShareImageBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareImageBean.ListBean item) {
        // isTrimEmpty treats null, empty and whitespace-only URLs alike, and for those the
        // ImageView is not touched in this call.
        if (!StringUtils.isTrimEmpty(item.getImage())) {
        Picasso.with(mContext).load(item.getImage()).placeholder(R.mipmap.zero).error(R.mipmap.zero).
                into((ImageView) helper.getView(R.id.item_invite_pic));
        }
    }
}
