/*
 * Binds each message row's title, content and a formatted time parsed from its string form, and
 * shows an indicator view only when the message's read flag is "0".
 */
package com.belmenix.credit18.mme.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mme.bean.MessageBeanF1;
import com.belmenix.credit18.utils.DateUtils;

import java.util.List;

public class MessageAdapterF1 extends BaseQuickAdapter<MessageBeanF1.ListBean, BaseViewHolder> {
    private Context context;

    public MessageAdapterF1(int layoutResId, List<MessageBeanF1.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBeanF1.ListBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvTime, DateUtils.getCompleteTime(Long.parseLong(item.getTime())));
        helper.setText(R.id.tvInfo, item.getContent());
        // Any other read value, null included, hides the indicator; both branches set it, so a
        // reused row never keeps the previous row's state.
        if ("0".equals(item.getRead())) {
            helper.setVisible(R.id.view, true);
        } else {
            helper.setVisible(R.id.view, false);
        }
    }
}
