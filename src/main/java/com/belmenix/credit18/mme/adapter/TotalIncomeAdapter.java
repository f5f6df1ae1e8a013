/*
 * Binds each income record row with its amount, description and a formatted time.
 */
package com.belmenix.credit18.mme.adapter;

import android.support.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mme.bean.TotalIncomeBean;

import java.util.List;

public class TotalIncomeAdapter extends BaseQuickAdapter<TotalIncomeBean.ListBean, BaseViewHolder> {

    public TotalIncomeAdapter(int layoutResId, @Nullable List<TotalIncomeBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TotalIncomeBean.ListBean item) {
        // Money and description are set as raw strings. The time is treated as seconds and
        // multiplied by 1000L into milliseconds, so 1600000000 becomes 1600000000000, before
        // TimeUtils formats it.
        helper.setText(R.id.item_income_money, item.getMoney())
                .setText(R.id.item_income_time, TimeUtils.millis2String(item.getTime() * 1000L))
                .setText(R.id.item_income_type, item.getDescribe());
    }
}
