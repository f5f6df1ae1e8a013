/*
 * Binds each executed-plan item to one row of the card-info layout through the BaseQuickAdapter
 * base, which calls convert once for each row it shows. The row shows the bank name with the
 * card's last four digits, the status text tinted by its value, the start and end times, and four
 * money amounts, each prefixed with "¥ ".
 */
package com.belmenix.credit18.mhuakuan.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mhuakuan.bean.AlreadyExectuceBean;

import java.util.List;

/**
 * @Description:AlreadyExecutePlanAdapter
 */

public class AlreadyExecutePlanAdapter extends BaseQuickAdapter<AlreadyExectuceBean.ListBean, BaseViewHolder> {
    public AlreadyExecutePlanAdapter(@LayoutRes int layoutResId, @Nullable List<AlreadyExectuceBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AlreadyExectuceBean.ListBean item) {
        // Keeps the last four characters: for "6222021234" the length is 10, so substring(6, 10)
        // gives "1234". The bank number therefore needs at least four characters.
        String bankNumLastFour = item.getBank_num().substring(item.getBank_num().length() - 4, item.getBank_num().length());
        TextView textView = helper.getView(R.id.item_cardinfo_status);
        // A color is chosen only for the three status strings checked below; a blank status or any
        // other text leaves the text color as it is.
        if (!StringUtils.isTrimEmpty(item.getStatus())) {
            if (item.getStatus().equals("进行中")) {
                textView.setTextColor(mContext.getResources().getColor(R.color.font_yellow));
            } else if (item.getStatus().equals("已失败")) {
                textView.setTextColor(mContext.getResources().getColor(R.color.font_red));
            } else if (item.getStatus().equals("已完成")) {
                textView.setTextColor(mContext.getResources().getColor(R.color.area_two));
            }
        }

        // Each amount that StringUtils.isTrimEmpty finds blank (null, empty or only whitespace)
        // shows as "¥ 0". For example, a fee of " " prints "¥ 0", while "12.5" prints "¥ 12.5".
        helper.setText(R.id.item_cardinfo_number, item.getBank_name() + "(" + bankNumLastFour + ")")
                .setText(R.id.item_cardinfo_status, item.getStatus())
                .setText(R.id.item_cardInfo_startTime, item.getStart_time())
                .setText(R.id.item_cardInfo_endTime, item.getEnd_time())
                .setText(R.id.item_cardInfo_payMoney, "¥ " + (StringUtils.isTrimEmpty(item.getHas_payment_money()) ? "0" : item.getHas_payment_money()))
                .setText(R.id.item_cardInfo_repayMoney, "¥ " + (StringUtils.isTrimEmpty(item.getHas_repayment_money()) ? "0" : item.getHas_repayment_money()))
                .setText(R.id.item_cardInfo_fee, "¥ " + (StringUtils.isTrimEmpty(item.getFee_money()) ? "0" : item.getFee_money()))
                .setText(R.id.item_cardInfo_total, "¥ " + (StringUtils.isTrimEmpty(item.getRepayment_money()) ? "0" : item.getRepayment_money()));


    }


}
