/*
 * Renders one instalment-plan entry per row: the instalment amount, the plan time, up to three
 * consumption amounts, the fee and the consumption total. The first and second amounts share the
 * xiaofei_ll1 group, and the third has xiaofei_ll2. Each group is shown or hidden on every bind,
 * so a reused row does not keep the previous item's visibility.
 */
package com.belmenix.credit18.mhuakuan.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mhuakuan.cj.bean.CjPlanBean;

import java.util.List;

public class HuanKuanCJAdapter extends BaseQuickAdapter<CjPlanBean.InfoBean.ListBean, BaseViewHolder> {
    private Context context;

    public HuanKuanCJAdapter(@LayoutRes int layoutResId, @Nullable List<CjPlanBean.InfoBean.ListBean> data, Context contexts) {
        super(layoutResId, data);
        context = contexts;
    }


    @Override
    protected void convert(BaseViewHolder helper, final CjPlanBean.InfoBean.ListBean item) {
        helper.setText(R.id.tvText1, "分期金额:\t¥" + item.getRepayment_money());
        // repayment_time is read as seconds and multiplied by 1000 to give the milliseconds
        // TimeUtils formats; for example, "1500000000" becomes 1500000000000. Text that is not a
        // number throws NumberFormatException.
        helper.setText(R.id.tvText2, "计划时间:\t" + TimeUtils.millis2String(Long.parseLong(item.getRepayment_time()) * 1000));
        if (item.getFirst_pay_money() != null) {
            helper.getView(R.id.xiaofei_ll1).setVisibility(View.VISIBLE);
            helper.setText(R.id.tvText3, "初次消费:\t¥" + item.getFirst_pay_money());
            if (item.getSecond_pay_money() != null) {
                helper.setText(R.id.tvText4, "二次消费:\t¥" + item.getSecond_pay_money());
            } else {
                // The second amount is cleared rather than hidden, because it sits in the same
                // group as the first.
                helper.setText(R.id.tvText4, "");
            }
        } else {
            helper.getView(R.id.xiaofei_ll1).setVisibility(View.GONE);
        }
        // The third amount is checked on its own, so it can show even when the first group is
        // hidden.
        if (item.getThird_pay_money() != null) {
            helper.getView(R.id.xiaofei_ll2).setVisibility(View.VISIBLE);
            helper.setText(R.id.tvText7, "三次消费:\t¥" + item.getThird_pay_money());
        } else {
            helper.getView(R.id.xiaofei_ll2).setVisibility(View.GONE);
        }
        helper.setText(R.id.tvText5, "手续费用:\t¥" + item.getFee_money());
        helper.setText(R.id.tvText6, "消费金额:\t¥" + item.getPay_money());


    }


}
