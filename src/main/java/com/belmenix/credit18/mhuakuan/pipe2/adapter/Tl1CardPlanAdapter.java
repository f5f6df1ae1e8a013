/*
 * Binds one instalment-plan period into a collapsible row: the header shows the repayment time, a
 * status label and the amount, and the body shows one to three consumption blocks and then the
 * repayment block. Which blocks appear depends only on whether the second and third order numbers
 * are null, and empty text falls back to a waiting label through orWait. Rows are recycled, so
 * convert rewrites every text, icon and visibility on each bind.
 */
package com.belmenix.credit18.mhuakuan.pipe2.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mhuakuan.pipe2.bean.TlPlanBean;
import com.belmenix.credit18.utils.DateUtils;

import java.util.List;

/**
 * 通联分期计划列表的一期：标题（还款时间、状态、金额），展开后是各次消费与分期的单号、金额、时间
 */
public class Tl1CardPlanAdapter extends BaseQuickAdapter<TlPlanBean.ListBean, BaseViewHolder> {

    private Context context;

    public Tl1CardPlanAdapter(int layoutResId, List<TlPlanBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TlPlanBean.ListBean item) {
        // Title taps go to the adapter's item-child click listener. convert only reads isOpen, so
        // that handler must flip the flag and rebind the row for the body to open or close.
        helper.addOnClickListener(R.id.llTitle);

        //根据数据来展开收起
        if (item.isOpen()) {
            helper.setVisible(R.id.llContent, true);
            helper.setImageResource(R.id.ivTitle, R.mipmap.shangyb_yh);
        } else {
            helper.setVisible(R.id.llContent, false);
            helper.setImageResource(R.id.ivTitle, R.mipmap.xialyb_yh);
        }

        helper.setText(R.id.tvTitle1, time(item.getRepayment_time()));
        helper.setText(R.id.tvTitle2, statusText(item.getStatus()));
        helper.setText(R.id.tvTitle3, "¥" + item.getMoney());

        //第二次消费
        if (item.getSecond_order_no() == null) {
            helper.setVisible(R.id.second_ll, false);
            // Titles are rewritten in both branches, so a row recycled from a two-consumption item
            // loses its 初次 labels.
            helper.setText(R.id.xiaofei_orno_title, "消费单号");
            helper.setText(R.id.tvText1, orWait(item.getFirst_order_no(), "待消费"));
            helper.setText(R.id.xiaofei_fno_title, "消费流水号");
            helper.setText(R.id.tvText2, orWait(item.getFirst_loanno(), "待消费"));
            helper.setText(R.id.xiaofei_money_title, "消费金额");
            helper.setText(R.id.tvText3, "¥" + item.getFirst_money());
            helper.setText(R.id.xiaofei_fee_title, "消费手续费");
            helper.setText(R.id.tvText4, "¥" + item.getFirst_fee_money());
            helper.setText(R.id.xiaofei_time_title, "消费时间");
            helper.setText(R.id.tvText5, time(item.getFirst_time()));
            helper.setText(R.id.xiaofei_info_title, "处理说明");
            helper.setText(R.id.tvText6, orWait(item.getFirst_deal_info(), "待消费"));
        } else {
            //两次消费
            helper.setVisible(R.id.second_ll, true);
            helper.setText(R.id.xiaofei_orno_title, "初次消费单号");
            helper.setText(R.id.tvText1, orWait(item.getFirst_order_no(), "待初次消费"));
            helper.setText(R.id.xiaofei_fno_title, "初次消费流水号");
            helper.setText(R.id.tvText2, orWait(item.getFirst_loanno(), "待初次消费"));
            helper.setText(R.id.xiaofei_money_title, "初次消费金额");
            helper.setText(R.id.tvText3, "¥" + item.getFirst_money());
            helper.setText(R.id.xiaofei_fee_title, "初次消费手续费");
            helper.setText(R.id.tvText4, "¥" + item.getFirst_fee_money());
            helper.setText(R.id.xiaofei_time_title, "初次消费时间");
            helper.setText(R.id.tvText5, time(item.getFirst_time()));
            helper.setText(R.id.xiaofei_info_title, "初次处理说明");
            helper.setText(R.id.tvText6, orWait(item.getFirst_deal_info(), "待初次消费"));
            //二次消费
            helper.setText(R.id.tvText7, orWait(item.getSecond_order_no(), "待二次消费"));
            helper.setText(R.id.tvText8, orWait(item.getSecond_loanno(), "待二次消费"));
            helper.setText(R.id.tvText9, "¥" + item.getSecond_money());
            helper.setText(R.id.tvText10, "¥" + item.getSecond_fee_money());
            helper.setText(R.id.tvText11, time(item.getSecond_time()));
            helper.setText(R.id.tvText12, orWait(item.getSecond_deal_info(), "待二次消费"));
        }

        //第三次消费
        if (item.getThird_order_no() == null) {
            helper.setVisible(R.id.third_ll, false);
        } else {
            helper.setVisible(R.id.third_ll, true);
            helper.setText(R.id.tvText31, orWait(item.getThird_order_no(), "待三次消费"));
            helper.setText(R.id.tvText32, orWait(item.getThird_loanno(), "待三次消费"));
            helper.setText(R.id.tvText33, "¥" + item.getThird_money());
            helper.setText(R.id.tvText34, "¥" + item.getThird_fee_money());
            helper.setText(R.id.tvText35, time(item.getThird_time()));
            helper.setText(R.id.tvText36, orWait(item.getThird_deal_info(), "待三次消费"));
        }

        //还款
        helper.setText(R.id.tvText13, orWait(item.getRepayment_order_no(), "待分期"));
        helper.setText(R.id.tvText14, orWait(item.getRepayment_loanno(), "待分期"));
        helper.setText(R.id.tvText15, "¥" + item.getRepayment_money());
        helper.setText(R.id.tvText16, "¥" + item.getRepayment_fee_money());
        helper.setText(R.id.tvText17, time(item.getRepayment_time()));
        helper.setText(R.id.tvText18, orWait(item.getRepayment_deal_info(), "待分期"));
    }

    /** 秒 -> 完整时间；没有时为空 */
    private static String time(String seconds) {
        // Null or empty input gives "" before parsing. Anything else must be whole-number text, or
        // Long.parseLong throws NumberFormatException.
        if (seconds == null || seconds.isEmpty()) {
            return "";
        }
        return DateUtils.getCompleteTime(Long.parseLong(seconds));
    }

    /**
     * Null and "" both become the waiting label, e.g. orWait("", "待消费") gives "待消费".
     * Whitespace-only text is returned as it is.
     */
    private static String orWait(String value, String wait) {
        return value == null || value.isEmpty() ? wait : value;
    }

    /** 每一期的状态 */
    private static String statusText(String status) {
        if (status == null) {
            return "";
        }
        // A one-digit code counts finished steps, and a two-digit code is a step followed by 1 for
        // running or 0 for failed. For example, "1" waits for the second consumption, "21" has it
        // running, "20" has it failed, and "3" means all three steps are done. Null or any
        // unlisted code yields an empty label.
        switch (status) {
            case "0":
                return "待初次消费";
            case "11":
                return "初次消费中";
            case "10":
                return "初次消费失败";
            case "1":
                return "待二次消费";
            case "21":
                return "二次消费中";
            case "20":
                return "二次消费失败";
            case "2":
                return "待分期";
            case "31":
                return "分期中";
            case "30":
                return "分期失败";
            case "3":
                return "已完成";
            default:
                return "";
        }
    }
}
