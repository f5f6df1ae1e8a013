/*
 * Binds each income record row with the person's real name, phone, time and money, shown as given,
 * with no fallback for blank names.
 */
package com.belmenix.credit18.mme.adapter;

import android.support.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mme.bean.TotalIncomeBean;

import java.util.List;

public class NewPersonAdapter extends BaseQuickAdapter<TotalIncomeBean.ListBean, BaseViewHolder> {

    public NewPersonAdapter(int layoutResId, @Nullable List<TotalIncomeBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TotalIncomeBean.ListBean item) {
        // The time is treated as seconds and scaled by 1000L into long milliseconds for TimeUtils,
        // so even an int seconds value cannot overflow the multiplication.
        helper.setText(R.id.item_person_name, item.getRealname())
                .setText(R.id.item_person_phone, item.getPhone())
                .setText(R.id.item_person_time, TimeUtils.millis2String(item.getTime() * 1000L))
                .setText(R.id.item_person_money, item.getMoney());

    }
}
