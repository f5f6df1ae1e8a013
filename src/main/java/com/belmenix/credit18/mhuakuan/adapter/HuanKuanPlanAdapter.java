/*
 * Shows one plan entry per row with the total, plan time, first and second amounts, fee and
 * instalment total. Items whose pipeType contains "6" get "分期" labels on the first two amounts,
 * and all others get "消费" labels. The remaining four fields are the same in both branches.
 */
package com.belmenix.credit18.mhuakuan.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mhuakuan.bean.HuanKuanPlanLookBean;
import com.belmenix.credit18.utils.DateUtils;

import java.util.List;

public class HuanKuanPlanAdapter extends BaseQuickAdapter<HuanKuanPlanLookBean.ListBean, BaseViewHolder> {
    private Context context;

    public HuanKuanPlanAdapter(@LayoutRes int layoutResId, @Nullable List<HuanKuanPlanLookBean.ListBean> data, Context contexts) {
        super(layoutResId, data);
        context = contexts;
    }


    @Override
    protected void convert(BaseViewHolder helper, final HuanKuanPlanLookBean.ListBean item) {

        // contains matches anywhere in the string, so "16" or "6,7" also take this branch.
        // pipeType must not be null.
        if (item.getPipeType().contains("6")) {
            helper.setText(R.id.tvText1, "计划总额:\t¥" + item.getMoney());
            // plan_time must be numeric text, because Long.parseLong throws NumberFormatException
            // otherwise. The parsed value goes to DateUtils.getCompleteTime unchanged.
            helper.setText(R.id.tvText2, "计划时间:\t" + DateUtils.getCompleteTime(Long.parseLong(item.getPlan_time())));
            helper.setText(R.id.tvText3, "初次分期:\t¥" + item.getFirst_money());
            helper.setText(R.id.tvText4, "二次分期:\t¥" + item.getSecond_money());
            helper.setText(R.id.tvText5, "手续费用:\t¥" + item.getFee_money());
            helper.setText(R.id.tvText6, "分期总额:\t¥" + item.getRepayment_money());

        } else {

            helper.setText(R.id.tvText1, "计划总额:\t¥" + item.getMoney());
            helper.setText(R.id.tvText2, "计划时间:\t" + DateUtils.getCompleteTime(Long.parseLong(item.getPlan_time())));
            helper.setText(R.id.tvText3, "初次消费:\t¥" + item.getFirst_money());
            helper.setText(R.id.tvText4, "二次消费:\t¥" + item.getSecond_money());
            helper.setText(R.id.tvText5, "手续费用:\t¥" + item.getFee_money());
            helper.setText(R.id.tvText6, "分期总额:\t¥" + item.getRepayment_money());

        }


    }


}
