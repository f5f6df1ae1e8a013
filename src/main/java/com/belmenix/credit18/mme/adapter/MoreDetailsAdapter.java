/*
 * Fills a summary row of income figures. Each amount or head count gets a unit suffix, blank
 * values fall back to 0, and two views combine a count with a money total as "count/amount". It
 * also registers five child views as clickable, so taps reach the adapter's child-click listener
 * together with the row position.
 */
package com.belmenix.credit18.mme.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mme.bean.MoreDetailsBean;

import java.util.List;

public class MoreDetailsAdapter extends BaseQuickAdapter<MoreDetailsBean.InfoBean.ListBean, BaseViewHolder> {
    public MoreDetailsAdapter(int layoutResId, @Nullable List<MoreDetailsBean.InfoBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreDetailsBean.InfoBean.ListBean item) {

        helper.setText(R.id.item_more_title, item.getTitle());

        // isTrimEmpty covers null, empty and whitespace-only values, and all of these display as 0
        // followed by the suffix.
        if (!StringUtils.isTrimEmpty(item.getIncome_money())) {
            helper.setText(R.id.item_more_totlemoney, item.getIncome_money() + "元");
        } else helper.setText(R.id.item_more_totlemoney, 0 + "元");

        if (!StringUtils.isTrimEmpty(item.getBroker_num())) {
            helper.setText(R.id.item_more_brokemoney, item.getBroker_num() + "人");
        } else helper.setText(R.id.item_more_brokemoney, 0 + "人");

        // The combined text is built by reading back what was just written, so the count must be
        // set first. For example, broker_num "3" with an empty broker_money gives "3人" and then
        // "3人/0元".
        String starttex = ((TextView) helper.getView(R.id.item_more_brokemoney)).getText().toString();

        if (!StringUtils.isTrimEmpty(item.getBroker_money())) {
            helper.setText(R.id.item_more_brokemoney, starttex + "/" + item.getBroker_money() + "元");
        } else helper.setText(R.id.item_more_brokemoney, starttex + "/0元");

        if (!StringUtils.isTrimEmpty(item.getVip_num())) {
            helper.setText(R.id.item_more_vipmoney, item.getVip_num() + "人");
        } else helper.setText(R.id.item_more_vipmoney, 0 + "人");

        // The same read-back applies to the second combined view; reading before the count is set
        // would append to the reused row's previous text instead.
        String starttex2 = ((TextView) helper.getView(R.id.item_more_vipmoney)).getText().toString();
        if (!StringUtils.isTrimEmpty(item.getVip_money())) {
            helper.setText(R.id.item_more_vipmoney, starttex2 + "/" + item.getVip_money() + "元");
        } else helper.setText(R.id.item_more_vipmoney, starttex2 + "/0元");


        if (!StringUtils.isTrimEmpty(item.getMember_num())) {
            helper.setText(R.id.item_more_membermoney, item.getMember_num() + "人");
        } else helper.setText(R.id.item_more_membermoney, 0 + "人");

        if (!StringUtils.isTrimEmpty(item.getTrade_money())) {
            helper.setText(R.id.item_more_tradmoney, item.getTrade_money() + "元");
        } else helper.setText(R.id.item_more_tradmoney, 0 + "元");
        helper.addOnClickListener(R.id.item_more_trad).
                addOnClickListener(R.id.item_more_member).
                addOnClickListener(R.id.item_more_vip).
                addOnClickListener(R.id.item_more_totle).
                addOnClickListener(R.id.item_more_broker);

    }
}
