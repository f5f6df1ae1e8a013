/*
 * Binds each article row's title and a time parsed from its string field and formatted by
 * DateUtils.
 */
package com.belmenix.credit18.mme.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mme.bean.MessageBeanF2;
import com.belmenix.credit18.utils.DateUtils;

import java.util.List;

public class MessageAdapterF2 extends BaseQuickAdapter<MessageBeanF2.ArticleBean, BaseViewHolder> {
    private Context context;

    public MessageAdapterF2(int layoutResId, List<MessageBeanF2.ArticleBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBeanF2.ArticleBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        // The time string goes through Long.parseLong, so it must hold a decimal integer; null or
        // non-numeric text throws NumberFormatException.
        helper.setText(R.id.tvTime, DateUtils.getCompleteTime(Long.parseLong(item.getTime())));
    }
}
