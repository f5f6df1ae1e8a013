/*
 * Binds preview rows of a repayment plan and picks one of two layouts by whether the item has a
 * consumption time. Both branches set the consumption, fee, plan-time and pay-name fields, and
 * both register item_huankuan_type as a child click. Only the consumption branch shows the
 * instalment total and the consumption time.
 */
package com.belmenix.credit18.mhuakuan.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mhuakuan.cj.bean.LuoDIPreviewBean;

import java.util.List;

public class HuanKuanLuoDiAdapter extends BaseQuickAdapter<LuoDIPreviewBean.ListBean, BaseViewHolder> {
    private Context context;

    public HuanKuanLuoDiAdapter(@LayoutRes int layoutResId, @Nullable List<LuoDIPreviewBean.ListBean> data, Context contexts) {
        super(layoutResId, data);
        context = contexts;
    }


    @Override
    protected void convert(BaseViewHolder helper, final LuoDIPreviewBean.ListBean item) {
        // A non-blank pay_time selects the full consumption layout, with the instalment total and
        // consumption time shown again (a recycled row may have hidden them).
        if (!StringUtils.isTrimEmpty(item.getPay_time())) {
            // Here the consume field shows repayment_money and the total field shows pay_money,
            // each behind its own label. The pay name always gets a trailing space.
            helper.setText(R.id.item_huankuan_consume, "消费:" + item.getRepayment_money())
                    .setText(R.id.item_huankuan_free, "手续费:" + item.getFee_money())
                    .setText(R.id.item_huankuan_total, "分期:" + item.getPay_money())
                    .setVisible(R.id.item_huankuan_total, true)
                    .setText(R.id.item_consume_time, "消费时间:" + item.getPay_time())
                    .setVisible(R.id.item_consume_time, true)
                    .setText(R.id.item_huankuan_type, item.getPay_name() + " ")
                    .setText(R.id.item_plan_time, "计划时间:" + item.getRepayment_time())
                    .addOnClickListener(R.id.item_huankuan_type);
        } else {
            // Without pay_time, the first label comes from repay_item_type: "1" gives "消费:" and
            // any other value gives "还款:", so type "2" with 300 shows "还款:300". repay_item_type
            // must not be null here. In this branch the plan time is shown without its label.
            helper.setText(R.id.item_huankuan_consume, (item.getRepay_item_type().equals("1") ? "消费:" : "还款:") + item.getRepayment_money())
                    .setText(R.id.item_huankuan_free, "手续费:" + item.getFee_money())
                    .setVisible(R.id.item_huankuan_total, false)
                    .setVisible(R.id.item_consume_time, false)
                    .setText(R.id.item_plan_time, item.getRepayment_time())
                    .setText(R.id.item_huankuan_type, item.getPay_name() + " ")
                    .addOnClickListener(R.id.item_huankuan_type);

        }


    }


}
