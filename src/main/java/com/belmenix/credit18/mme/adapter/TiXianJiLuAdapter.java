/*
 * Renders withdrawal records with a formatted time, a status label chosen from the status code,
 * the amount with a currency sign, and a processing note that appears only when present.
 */
package com.belmenix.credit18.mme.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mme.bean.TiXianJiLuBean;
import com.belmenix.credit18.utils.DateUtils;

import java.util.List;

public class TiXianJiLuAdapter extends BaseQuickAdapter<TiXianJiLuBean.ListBean, BaseViewHolder> {
    private Context context;

    public TiXianJiLuAdapter(int layoutResId, List<TiXianJiLuBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TiXianJiLuBean.ListBean item) {
        helper.setText(R.id.tvText1, DateUtils.getCompleteTime(Long.parseLong(item.getTime())));
        // Only "0" and "1" have their own labels; any other code, null included, shows the failure
        // label.
        if ("0".equals(item.getStatus())) {
            helper.setText(R.id.tvText2, "处理中");
        } else if ("1".equals(item.getStatus())) {
            helper.setText(R.id.tvText2, "成功");
        } else {
            helper.setText(R.id.tvText2, "失败");
        }
        helper.setText(R.id.tvText3, "¥" + item.getMoney());
        // Both branches set the note view's visibility, so on every bind it matches this row's
        // data, whatever the holder showed before.
        if (item.getDeal_info() != null && !item.getDeal_info().isEmpty()) {
            // recycled rows may have hidden this view before
            helper.setVisible(R.id.tvText4, true);
            helper.setText(R.id.tvText4, item.getDeal_info());
        } else {
            helper.setVisible(R.id.tvText4, false);
        }
    }
}
