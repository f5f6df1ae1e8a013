/*
 * Binds credit-card plan records to list rows for a RecyclerView through BaseQuickAdapter, which
 * calls convert once for each row it binds, and convert writes that row's views from one
 * XinYongKaInfoPlanBean.ListBean. Each row has a tappable title bar, whose clicks go to the
 * adapter's child-click listener, and a detail area that is shown or hidden from the bean's open
 * flag. The pipe type string selects one of five ways of filling the status line and the detail
 * slots tvText1–tvText36. Missing identifiers and notes fall back to Chinese "pending"
 * placeholders, and time strings are parsed to long and formatted by DateUtils.
 */
package com.belmenix.credit18.mhuakuan.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mhuakuan.bean.XinYongKaInfoPlanBean;
import com.belmenix.credit18.utils.DateUtils;

import java.util.List;

/**
 * 信用卡账单
 */
public class XinYongKaInfoPlanAdapter extends BaseQuickAdapter<XinYongKaInfoPlanBean.ListBean, BaseViewHolder> {


    private Context context;

    /**
     * layoutResId must name a row layout that holds every view id convert writes: llTitle,
     * llContent, ivTitle, tvTitle1–3, tvText1–18, tvText31–36, second_ll, third_ll, second_pay_ll
     * and the xiaofei_*_title labels. The data list goes straight to BaseQuickAdapter, which binds
     * its entries in list order.
     */
    public XinYongKaInfoPlanAdapter(int layoutResId, List<XinYongKaInfoPlanBean.ListBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Runs each time a row is bound, including when a recycled holder is reused for another item.
     * Any view it sets on one path may still show an earlier item's value on a path that leaves it
     * alone. The work has three steps: the expand state, the header fields shared by every type,
     * and then one branch chosen by pipeType.
     */
    @Override
    protected void convert(BaseViewHolder helper, XinYongKaInfoPlanBean.ListBean item) {
        // Only registers llTitle as a child click target. Taps are delivered, with the row
        // position, to whatever OnItemChildClickListener the owner sets on this adapter. convert
        // itself only reads isOpen and never changes it.
        helper.addOnClickListener(R.id.llTitle);
        // Both cases set llContent and the arrow icon explicitly, because a recycled holder can
        // arrive in either state. An open item shows llContent with shangyb_yh, and a closed one
        // hides it and uses xialyb_yh.
        if (item.isOpen()){
            helper.setVisible(R.id.llContent,true);
            helper.setImageResource(R.id.ivTitle,R.mipmap.shangyb_yh);
        }else {
            helper.setVisible(R.id.llContent,false);
            helper.setImageResource(R.id.ivTitle,R.mipmap.xialyb_yh);
        }

        // Sets the default header time from first_time. The 6, 2 and 3/4/5 branches overwrite
        // tvTitle1 with repayment_time, so only the "1" branch and the final fallback keep this
        // value. A non-empty string must be a decimal integer within long range, or Long.parseLong
        // throws NumberFormatException. A null or empty string passes 0 to the formatter instead.
        if (item.getFirst_time()!=null&&!item.getFirst_time().isEmpty()){
            helper.setText(R.id.tvTitle1,DateUtils.getCompleteTime(Long.parseLong(item.getFirst_time())));
        }else {
            helper.setText(R.id.tvTitle1,DateUtils.getCompleteTime(0));
        }
        // The amount is concatenated without formatting, so the text is the yen sign followed by
        // String.valueOf of getMoney's result. A null reference shows as ¥null. This line runs for
        // every pipe type.
        helper.setText(R.id.tvTitle3,"¥"+item.getMoney());

        // Branch order matters because the first three tests use contains, which matches a
        // substring. A pipeType of "16" or "21" contains "1" and takes this branch, never the 6 or
        // 2 branch. "26" fails this test and lands in the 6 branch. Only values containing none of
        // "1", "6" and "2" reach the exact 3/4/5 test.
        if (item.getPipeType()!=null&&item.getPipeType().contains("1")){

            // For this type the status line is the bean's desc text, not a label mapped from
            // status.
            helper.setText(R.id.tvTitle2,item.getDesc());

            // second_ll depends on a null test only. A null second_order_no hides the second-stage
            // block and uses the plain labels. An empty string still shows the block. Example:
            // second_order_no = "" gives a visible second_ll, the tvText1 title 初次消费单号 and 待二次消费
            // in tvText7.
            if (item.getSecond_order_no()==null){
                helper.setVisible(R.id.second_ll,false);
                // With a single stage, the six first-stage titles are written without the 初次
                // (first) prefix. They are written on every bind because the two-stage path
                // changes the same title views, and a recycled holder may carry those.
                helper.setText(R.id.xiaofei_orno_title,"消费单号");
                // An identifier that is null or empty shows 待消费. The amount and fee lines below
                // get no placeholder and show whatever the getters return.
                if (item.getFirst_order_no()!=null&&!item.getFirst_order_no().isEmpty()){
                    helper.setText(R.id.tvText1,item.getFirst_order_no());
                }else {
                    helper.setText(R.id.tvText1,"待消费");
                }
                helper.setText(R.id.xiaofei_fno_title,"消费流水号");
                if (item.getFirst_loanno()!=null&&!item.getFirst_loanno().isEmpty()){
                    helper.setText(R.id.tvText2,item.getFirst_loanno());
                }else {
                    helper.setText(R.id.tvText2,"待消费");
                }
                helper.setText(R.id.xiaofei_money_title,"消费金额");

                // Amounts are not checked. A stage with no order number still shows first_money
                // after the ¥ sign.
                helper.setText(R.id.tvText3,"¥"+item.getFirst_money());

                helper.setText(R.id.xiaofei_fee_title,"消费手续费");
                helper.setText(R.id.tvText4,"¥"+item.getFirst_fee_money());

                helper.setText(R.id.xiaofei_time_title,"消费时间");
                // Uses the same first_time value and parse rule as the header time above.
                if (item.getFirst_time()!=null&&!item.getFirst_time().isEmpty()){
                    helper.setText(R.id.tvText5,DateUtils.getCompleteTime(Long.parseLong(item.getFirst_time())));
                }else {
                    helper.setText(R.id.tvText5,DateUtils.getCompleteTime(0));
                }
                helper.setText(R.id.xiaofei_info_title,"处理说明");
                if (item.getFirst_deal_info()!=null&&!item.getFirst_deal_info().isEmpty()){
                    helper.setText(R.id.tvText6,item.getFirst_deal_info());
                }else {
                    helper.setText(R.id.tvText6,"待消费");
                }

            }else {
                // In the two-stage layout, the same six first-stage slots get 初次-prefixed titles
                // and 待初次消费 placeholders. tvText7–12 hold the second stage in the same order:
                // order number, serial number (loanno), amount, fee, time and note.
                helper.setVisible(R.id.second_ll,true);

                helper.setText(R.id.xiaofei_orno_title,"初次消费单号");
                if (item.getFirst_order_no()!=null&&!item.getFirst_order_no().isEmpty()){
                    helper.setText(R.id.tvText1,item.getFirst_order_no());
                }else {
                    helper.setText(R.id.tvText1,"待初次消费");
                }
                helper.setText(R.id.xiaofei_fno_title,"初次消费流水号");
                if (item.getFirst_loanno()!=null&&!item.getFirst_loanno().isEmpty()){
                    helper.setText(R.id.tvText2,item.getFirst_loanno());
                }else {
                    helper.setText(R.id.tvText2,"待初次消费");
                }
                helper.setText(R.id.xiaofei_money_title,"初次消费金额");

                helper.setText(R.id.tvText3,"¥"+item.getFirst_money());

                helper.setText(R.id.xiaofei_fee_title,"初次消费手续费");
                helper.setText(R.id.tvText4,"¥"+item.getFirst_fee_money());

                helper.setText(R.id.xiaofei_time_title,"初次消费时间");
                if (item.getFirst_time()!=null&&!item.getFirst_time().isEmpty()){
                    helper.setText(R.id.tvText5,DateUtils.getCompleteTime(Long.parseLong(item.getFirst_time())));
                }else {
                    helper.setText(R.id.tvText5,DateUtils.getCompleteTime(0));
                }
                helper.setText(R.id.xiaofei_info_title,"初次处理说明");
                if (item.getFirst_deal_info()!=null&&!item.getFirst_deal_info().isEmpty()){
                    helper.setText(R.id.tvText6,item.getFirst_deal_info());
                }else {
                    helper.setText(R.id.tvText6,"待初次消费");
                }

                // No title view is rewritten for the second-stage slots, only their values. Each
                // identifier and the note fall back to 待二次消费.
                if (item.getSecond_order_no()!=null&&!item.getSecond_order_no().isEmpty()){
                    helper.setText(R.id.tvText7,item.getSecond_order_no());
                }else {
                    helper.setText(R.id.tvText7,"待二次消费");
                }
                if (item.getSecond_loanno()!=null&&!item.getSecond_loanno().isEmpty()){
                    helper.setText(R.id.tvText8,item.getSecond_loanno());
                }else {
                    helper.setText(R.id.tvText8,"待二次消费");
                }
                helper.setText(R.id.tvText9,"¥"+item.getSecond_money());
                helper.setText(R.id.tvText10,"¥"+item.getSecond_fee_money());
                // second_time follows the same rule as first_time: a decimal long, or 0 when null
                // or empty.
                if (item.getSecond_time()!=null&&!item.getSecond_time().isEmpty()){
                    helper.setText(R.id.tvText11,DateUtils.getCompleteTime(Long.parseLong(item.getSecond_time())));
                }else {
                    helper.setText(R.id.tvText11,DateUtils.getCompleteTime(0));
                }
                if (item.getSecond_deal_info()!=null&&!item.getSecond_deal_info().isEmpty()){
                    helper.setText(R.id.tvText12,item.getSecond_deal_info());
                }else {
                    helper.setText(R.id.tvText12,"待二次消费");
                }
            }
            // The third-stage block uses the same null-only rule and is independent of second_ll.
            // A non-null third_order_no shows third_ll even when second_order_no is null, so
            // tvText31–36 can appear beside the plain first-stage titles.
            if (item.getThird_order_no()==null){
                helper.setVisible(R.id.third_ll,false);
            }else {
                helper.setVisible(R.id.third_ll,true);

                // third_order_no is known to be non-null inside this branch, so this test only
                // separates an empty string from a filled one.
                if (item.getThird_order_no()!=null&&!item.getThird_order_no().isEmpty()){
                    helper.setText(R.id.tvText31,item.getThird_order_no());
                }else {
                    helper.setText(R.id.tvText31,"待三次消费");
                }
                if (item.getThird_loanno()!=null&&!item.getThird_loanno().isEmpty()){
                    helper.setText(R.id.tvText32,item.getThird_loanno());
                }else {
                    helper.setText(R.id.tvText32,"待三次消费");
                }
                // The third-stage amount and fee go to tvText33 and tvText34 as returned, like the
                // other stages.
                helper.setText(R.id.tvText33,"¥"+item.getThird_money());
                helper.setText(R.id.tvText34,"¥"+item.getThird_fee_money());
                if (item.getThird_time()!=null&&!item.getThird_time().isEmpty()){
                    helper.setText(R.id.tvText35,DateUtils.getCompleteTime(Long.parseLong(item.getThird_time())));
                }else {
                    helper.setText(R.id.tvText35,DateUtils.getCompleteTime(0));
                }
                if (item.getThird_deal_info()!=null&&!item.getThird_deal_info().isEmpty()){
                    helper.setText(R.id.tvText36,item.getThird_deal_info());
                }else {
                    helper.setText(R.id.tvText36,"待三次消费");
                }
            }
            // The installment (repayment) section is filled for every type-1 item. tvText13–18
            // take the repayment order number, serial number, amount, fee, time and note. Missing
            // identifiers and a missing note show 待分期 (pending installment).
            if (item.getRepayment_order_no()!=null&&!item.getRepayment_order_no().isEmpty()){
                helper.setText(R.id.tvText13,item.getRepayment_order_no());
            }else {
                helper.setText(R.id.tvText13,"待分期");
            }
            if (item.getRepayment_loanno()!=null&&!item.getRepayment_loanno().isEmpty()){
                helper.setText(R.id.tvText14,item.getRepayment_loanno());
            }else {
                helper.setText(R.id.tvText14,"待分期");
            }
            // In this branch the installment amount comes from repayment_money. The 3/4/5 branch
            // uses the row's money instead.
            helper.setText(R.id.tvText15,"¥"+item.getRepayment_money());
            helper.setText(R.id.tvText16,"¥"+item.getRepayment_fee_money());
            if (item.getRepayment_time()!=null&&!item.getRepayment_time().isEmpty()){
                helper.setText(R.id.tvText17,DateUtils.getCompleteTime(Long.parseLong(item.getRepayment_time())));
            }else {
                helper.setText(R.id.tvText17,DateUtils.getCompleteTime(0));
            }
            if (item.getRepayment_deal_info()!=null&&!item.getRepayment_deal_info().isEmpty()){
                helper.setText(R.id.tvText18,item.getRepayment_deal_info());
            }else {
                helper.setText(R.id.tvText18,"待分期");
            }
        }else if (item.getPipeType()!=null&&item.getPipeType().contains("6")){

            // Type 6 changes which stage goes where. The header time is repayment_time, tvText1–6
            // show the repayment record, tvText7–12 show the first installment and tvText13–18
            // show the second. This branch does not set second_ll, third_ll or the xiaofei_*_title
            // labels.
            if (item.getRepayment_time()!=null&&!item.getRepayment_time().isEmpty()){
                helper.setText(R.id.tvTitle1,DateUtils.getCompleteTime(Long.parseLong(item.getRepayment_time())));
            }else {
                helper.setText(R.id.tvTitle1,DateUtils.getCompleteTime(0));
            }

            // Status codes here are single digits, "0" to "6", read as: pending consumption,
            // consumption succeeded, consumption failed, expired, installment in progress,
            // installment failed, completed. Any other value, null included, leaves tvTitle2 unset
            // by this call.
            if ("0".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"待消费");
            }else if ("1".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"消费成功");
            }else if ("2".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"消费失败");
            }else if ("3".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"过期处理");
            }else if ("4".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"分期中");
            }else if ("5".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"分期失败");
            }else if ("6".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"已完成");
            }

            // The repayment identifiers fall back to 待消费 because, for this type, the repayment
            // record fills the consumption slots tvText1–2.
            if (item.getRepayment_order_no()!=null&&!item.getRepayment_order_no().isEmpty()){
                helper.setText(R.id.tvText1,item.getRepayment_order_no());
            }else {
                helper.setText(R.id.tvText1,"待消费");
            }
            if (item.getRepayment_loanno()!=null&&!item.getRepayment_loanno().isEmpty()){
                helper.setText(R.id.tvText2,item.getRepayment_loanno());
            }else {
                helper.setText(R.id.tvText2,"待消费");
            }
            // The consumption amount is the row's money with a fixed fee text of ¥0.00, not a
            // per-stage amount and fee.
            helper.setText(R.id.tvText3,"¥"+item.getMoney());
            helper.setText(R.id.tvText4,"¥0.00");
            if (item.getRepayment_time()!=null&&!item.getRepayment_time().isEmpty()){
                helper.setText(R.id.tvText5,DateUtils.getCompleteTime(Long.parseLong(item.getRepayment_time())));
            }else {
                helper.setText(R.id.tvText5,DateUtils.getCompleteTime(0));
            }
            if (item.getRepayment_deal_info()!=null&&!item.getRepayment_deal_info().isEmpty()){
                helper.setText(R.id.tvText6,item.getRepayment_deal_info());
            }else {
                helper.setText(R.id.tvText6,"待消费");
            }
            // The first and second installment stages use 待初次分期 and 待二次分期 as placeholders, instead
            // of the consumption wording used by the other types.
            if (item.getFirst_order_no()!=null&&!item.getFirst_order_no().isEmpty()){
                helper.setText(R.id.tvText7,item.getFirst_order_no());
            }else {
                helper.setText(R.id.tvText7,"待初次分期");
            }
            if (item.getFirst_loanno()!=null&&!item.getFirst_loanno().isEmpty()){
                helper.setText(R.id.tvText8,item.getFirst_loanno());
            }else {
                helper.setText(R.id.tvText8,"待初次分期");
            }
            // tvText9–10 take first_money and first_fee_money, which here belong to the first
            // installment stage.
            helper.setText(R.id.tvText9,"¥"+item.getFirst_money());
            helper.setText(R.id.tvText10,"¥"+item.getFirst_fee_money());
            if (item.getFirst_time()!=null&&!item.getFirst_time().isEmpty()){
                helper.setText(R.id.tvText11,DateUtils.getCompleteTime(Long.parseLong(item.getFirst_time())));
            }else {
                helper.setText(R.id.tvText11,DateUtils.getCompleteTime(0));
            }
            if (item.getFirst_deal_info()!=null&&!item.getFirst_deal_info().isEmpty()){
                helper.setText(R.id.tvText12,item.getFirst_deal_info());
            }else {
                helper.setText(R.id.tvText12,"待初次分期");
            }
            // second_pay_ll is shown only when pay_type lacks the character "1": "1" or "12" hides
            // it, and "2" shows it. getPay_type() must be non-null on this path because it is
            // dereferenced directly. tvText13–18 below are written whether or not the block is
            // visible.
            if (item.getPay_type().contains("1")){
                helper.setVisible(R.id.second_pay_ll,false);
            }else {
                helper.setVisible(R.id.second_pay_ll,true);
            }
            if (item.getSecond_order_no()!=null&&!item.getSecond_order_no().isEmpty()){
                helper.setText(R.id.tvText13,item.getSecond_order_no());
            }else {
                helper.setText(R.id.tvText13,"待二次分期");
            }
            if (item.getSecond_loanno()!=null&&!item.getSecond_loanno().isEmpty()){
                helper.setText(R.id.tvText14,item.getSecond_loanno());
            }else {
                helper.setText(R.id.tvText14,"待二次分期");
            }
            // The second installment's amount, fee and time go to tvText15–17. The time follows
            // the same long-parse rule as the header.
            helper.setText(R.id.tvText15,"¥"+item.getSecond_money());
            helper.setText(R.id.tvText16,"¥"+item.getSecond_fee_money());
            if (item.getSecond_time()!=null&&!item.getSecond_time().isEmpty()){
                helper.setText(R.id.tvText17,DateUtils.getCompleteTime(Long.parseLong(item.getSecond_time())));
            }else {
                helper.setText(R.id.tvText17,DateUtils.getCompleteTime(0));
            }
            if (item.getSecond_deal_info()!=null&&!item.getSecond_deal_info().isEmpty()){
                helper.setText(R.id.tvText18,item.getSecond_deal_info());
            }else {
                helper.setText(R.id.tvText18,"待二次分期");
            }
        }else if (item.getPipeType()!=null&&item.getPipeType().contains("2")){

            // Type 2 takes the header time from repayment_time and builds the status line from a
            // status code rather than from desc. The detail slots then follow the type-1 layout.
            if (item.getRepayment_time()!=null&&!item.getRepayment_time().isEmpty()){
                helper.setText(R.id.tvTitle1,DateUtils.getCompleteTime(Long.parseLong(item.getRepayment_time())));
            }else {
                helper.setText(R.id.tvTitle1,DateUtils.getCompleteTime(0));
            }

            // A status code encodes stage and outcome. A single digit n below 3 means stage n+1 is
            // pending (0 first consumption, 1 second consumption, 2 installment), and 3 means
            // completed. A two-digit code gives the stage first and the outcome second, with 1 for
            // in progress and 0 for failed. Example: "21" means stage 2, outcome 1, so 二次消费中. "30"
            // means installment failed.
            if ("0".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"待初次消费");
            }else if ("11".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"初次消费中");
            }else if ("10".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"初次消费失败");
            }
            else if ("1".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"待二次消费");
            }else if ("21".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"二次消费中");
            }else if ("20".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"二次消费失败");
            }
            else if ("2".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"待分期");
            }else if ("30".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"分期失败");
            }
            else if ("3".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"已完成");
            }else if ("31".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"分期中");
            }else {
                // A code outside the table is shown as the raw string. A null status passes null
                // to setText.
                helper.setText(R.id.tvTitle2,item.getStatus());
            }

            // From here type 2 fills the detail slots exactly as type 1 does, including the
            // null-only tests for second_ll and third_ll and the switch between plain and
            // 初次-prefixed titles.
            if (item.getSecond_order_no()==null){
                helper.setVisible(R.id.second_ll,false);
                helper.setText(R.id.xiaofei_orno_title,"消费单号");
                if (item.getFirst_order_no()!=null&&!item.getFirst_order_no().isEmpty()){
                    helper.setText(R.id.tvText1,item.getFirst_order_no());
                }else {
                    helper.setText(R.id.tvText1,"待消费");
                }
                helper.setText(R.id.xiaofei_fno_title,"消费流水号");
                if (item.getFirst_loanno()!=null&&!item.getFirst_loanno().isEmpty()){
                    helper.setText(R.id.tvText2,item.getFirst_loanno());
                }else {
                    helper.setText(R.id.tvText2,"待消费");
                }
                helper.setText(R.id.xiaofei_money_title,"消费金额");

                helper.setText(R.id.tvText3,"¥"+item.getFirst_money());

                helper.setText(R.id.xiaofei_fee_title,"消费手续费");
                helper.setText(R.id.tvText4,"¥"+item.getFirst_fee_money());

                helper.setText(R.id.xiaofei_time_title,"消费时间");
                if (item.getFirst_time()!=null&&!item.getFirst_time().isEmpty()){
                    helper.setText(R.id.tvText5,DateUtils.getCompleteTime(Long.parseLong(item.getFirst_time())));
                }else {
                    helper.setText(R.id.tvText5,DateUtils.getCompleteTime(0));
                }
                helper.setText(R.id.xiaofei_info_title,"处理说明");
                if (item.getFirst_deal_info()!=null&&!item.getFirst_deal_info().isEmpty()){
                    helper.setText(R.id.tvText6,item.getFirst_deal_info());
                }else {
                    helper.setText(R.id.tvText6,"待消费");
                }

            }else {
                helper.setVisible(R.id.second_ll,true);

                helper.setText(R.id.xiaofei_orno_title,"初次消费单号");
                if (item.getFirst_order_no()!=null&&!item.getFirst_order_no().isEmpty()){
                    helper.setText(R.id.tvText1,item.getFirst_order_no());
                }else {
                    helper.setText(R.id.tvText1,"待初次消费");
                }
                helper.setText(R.id.xiaofei_fno_title,"初次消费流水号");
                if (item.getFirst_loanno()!=null&&!item.getFirst_loanno().isEmpty()){
                    helper.setText(R.id.tvText2,item.getFirst_loanno());
                }else {
                    helper.setText(R.id.tvText2,"待初次消费");
                }
                helper.setText(R.id.xiaofei_money_title,"初次消费金额");

                helper.setText(R.id.tvText3,"¥"+item.getFirst_money());

                helper.setText(R.id.xiaofei_fee_title,"初次消费手续费");
                helper.setText(R.id.tvText4,"¥"+item.getFirst_fee_money());

                helper.setText(R.id.xiaofei_time_title,"初次消费时间");
                if (item.getFirst_time()!=null&&!item.getFirst_time().isEmpty()){
                    helper.setText(R.id.tvText5,DateUtils.getCompleteTime(Long.parseLong(item.getFirst_time())));
                }else {
                    helper.setText(R.id.tvText5,DateUtils.getCompleteTime(0));
                }
                helper.setText(R.id.xiaofei_info_title,"初次处理说明");
                if (item.getFirst_deal_info()!=null&&!item.getFirst_deal_info().isEmpty()){
                    helper.setText(R.id.tvText6,item.getFirst_deal_info());
                }else {
                    helper.setText(R.id.tvText6,"待初次消费");
                }

                if (item.getSecond_order_no()!=null&&!item.getSecond_order_no().isEmpty()){
                    helper.setText(R.id.tvText7,item.getSecond_order_no());
                }else {
                    helper.setText(R.id.tvText7,"待二次消费");
                }
                if (item.getSecond_loanno()!=null&&!item.getSecond_loanno().isEmpty()){
                    helper.setText(R.id.tvText8,item.getSecond_loanno());
                }else {
                    helper.setText(R.id.tvText8,"待二次消费");
                }
                helper.setText(R.id.tvText9,"¥"+item.getSecond_money());
                helper.setText(R.id.tvText10,"¥"+item.getSecond_fee_money());
                if (item.getSecond_time()!=null&&!item.getSecond_time().isEmpty()){
                    helper.setText(R.id.tvText11,DateUtils.getCompleteTime(Long.parseLong(item.getSecond_time())));
                }else {
                    helper.setText(R.id.tvText11,DateUtils.getCompleteTime(0));
                }
                if (item.getSecond_deal_info()!=null&&!item.getSecond_deal_info().isEmpty()){
                    helper.setText(R.id.tvText12,item.getSecond_deal_info());
                }else {
                    helper.setText(R.id.tvText12,"待二次消费");
                }
            }
            if (item.getThird_order_no()==null){
                helper.setVisible(R.id.third_ll,false);
            }else {
                helper.setVisible(R.id.third_ll,true);

                if (item.getThird_order_no()!=null&&!item.getThird_order_no().isEmpty()){
                    helper.setText(R.id.tvText31,item.getThird_order_no());
                }else {
                    helper.setText(R.id.tvText31,"待三次消费");
                }
                if (item.getThird_loanno()!=null&&!item.getThird_loanno().isEmpty()){
                    helper.setText(R.id.tvText32,item.getThird_loanno());
                }else {
                    helper.setText(R.id.tvText32,"待三次消费");
                }
                helper.setText(R.id.tvText33,"¥"+item.getThird_money());
                helper.setText(R.id.tvText34,"¥"+item.getThird_fee_money());
                if (item.getThird_time()!=null&&!item.getThird_time().isEmpty()){
                    helper.setText(R.id.tvText35,DateUtils.getCompleteTime(Long.parseLong(item.getThird_time())));
                }else {
                    helper.setText(R.id.tvText35,DateUtils.getCompleteTime(0));
                }
                if (item.getThird_deal_info()!=null&&!item.getThird_deal_info().isEmpty()){
                    helper.setText(R.id.tvText36,item.getThird_deal_info());
                }else {
                    helper.setText(R.id.tvText36,"待三次消费");
                }
            }
            // The repayment section matches type 1, with the amount taken from repayment_money.
            if (item.getRepayment_order_no()!=null&&!item.getRepayment_order_no().isEmpty()){
                helper.setText(R.id.tvText13,item.getRepayment_order_no());
            }else {
                helper.setText(R.id.tvText13,"待分期");
            }
            if (item.getRepayment_loanno()!=null&&!item.getRepayment_loanno().isEmpty()){
                helper.setText(R.id.tvText14,item.getRepayment_loanno());
            }else {
                helper.setText(R.id.tvText14,"待分期");
            }
            helper.setText(R.id.tvText15,"¥"+item.getRepayment_money());
            helper.setText(R.id.tvText16,"¥"+item.getRepayment_fee_money());
            if (item.getRepayment_time()!=null&&!item.getRepayment_time().isEmpty()){
                helper.setText(R.id.tvText17,DateUtils.getCompleteTime(Long.parseLong(item.getRepayment_time())));
            }else {
                helper.setText(R.id.tvText17,DateUtils.getCompleteTime(0));
            }
            // A non-empty repayment note is shown, and the status line is written again from the
            // same code table as above. With no note, tvText18 shows 待分期 and tvTitle2 keeps the
            // earlier mapping.
            if (item.getRepayment_deal_info()!=null&&!item.getRepayment_deal_info().isEmpty()){
                helper.setText(R.id.tvText18,item.getRepayment_deal_info());

                if ("0".equals(item.getStatus())){
                    helper.setText(R.id.tvTitle2,"待初次消费");
                }else if ("11".equals(item.getStatus())){
                    helper.setText(R.id.tvTitle2,"初次消费中");
                }else if ("10".equals(item.getStatus())){
                    helper.setText(R.id.tvTitle2,"初次消费失败");
                }
                else if ("1".equals(item.getStatus())){
                    helper.setText(R.id.tvTitle2,"待二次消费");
                }else if ("21".equals(item.getStatus())){
                    helper.setText(R.id.tvTitle2,"二次消费中");
                }else if ("20".equals(item.getStatus())){
                    helper.setText(R.id.tvTitle2,"二次消费失败");
                }
                else if ("2".equals(item.getStatus())){
                    helper.setText(R.id.tvTitle2,"待分期");
                }else if ("30".equals(item.getStatus())){
                    helper.setText(R.id.tvTitle2,"分期失败");
                }
                else if ("3".equals(item.getStatus())){
                    helper.setText(R.id.tvTitle2,"已完成");
                }else if ("31".equals(item.getStatus())){
                    helper.setText(R.id.tvTitle2,"分期中");
                }
            }else {
                helper.setText(R.id.tvText18,"待分期");
            }
        }else if (TextUtils.equals(item.getPipeType(), "3") || TextUtils.equals(item.getPipeType(), "4")|| TextUtils.equals(item.getPipeType(), "5")){

            // Types 3, 4 and 5 are matched exactly with TextUtils.equals. "3" qualifies, "35" does
            // not, and "31" would already have taken the "1" branch. The header time is
            // repayment_time and the status line is desc.
            if (item.getRepayment_time()!=null&&!item.getRepayment_time().isEmpty()){
                helper.setText(R.id.tvTitle1,DateUtils.getCompleteTime(Long.parseLong(item.getRepayment_time())));
            }else {
                helper.setText(R.id.tvTitle1,DateUtils.getCompleteTime(0));
            }

            helper.setText(R.id.tvTitle2,item.getDesc());
            // The consumption slots use the same single-stage or two-stage layout as type 1,
            // chosen by whether second_order_no is null.
            if (item.getSecond_order_no()==null){
                helper.setVisible(R.id.second_ll,false);
                helper.setText(R.id.xiaofei_orno_title,"消费单号");
                if (item.getFirst_order_no()!=null&&!item.getFirst_order_no().isEmpty()){
                    helper.setText(R.id.tvText1,item.getFirst_order_no());
                }else {
                    helper.setText(R.id.tvText1,"待消费");
                }
                helper.setText(R.id.xiaofei_fno_title,"消费流水号");
                if (item.getFirst_loanno()!=null&&!item.getFirst_loanno().isEmpty()){
                    helper.setText(R.id.tvText2,item.getFirst_loanno());
                }else {
                    helper.setText(R.id.tvText2,"待消费");
                }
                helper.setText(R.id.xiaofei_money_title,"消费金额");

                helper.setText(R.id.tvText3,"¥"+item.getFirst_money());

                helper.setText(R.id.xiaofei_fee_title,"消费手续费");
                helper.setText(R.id.tvText4,"¥"+item.getFirst_fee_money());

                helper.setText(R.id.xiaofei_time_title,"消费时间");
                if (item.getFirst_time()!=null&&!item.getFirst_time().isEmpty()){
                    helper.setText(R.id.tvText5,DateUtils.getCompleteTime(Long.parseLong(item.getFirst_time())));
                }else {
                    helper.setText(R.id.tvText5,DateUtils.getCompleteTime(0));
                }
                helper.setText(R.id.xiaofei_info_title,"处理说明");
                if (item.getFirst_deal_info()!=null&&!item.getFirst_deal_info().isEmpty()){
                    helper.setText(R.id.tvText6,item.getFirst_deal_info());
                }else {
                    helper.setText(R.id.tvText6,"待消费");
                }

            }else {
                helper.setVisible(R.id.second_ll,true);

                helper.setText(R.id.xiaofei_orno_title,"初次消费单号");
                if (item.getFirst_order_no()!=null&&!item.getFirst_order_no().isEmpty()){
                    helper.setText(R.id.tvText1,item.getFirst_order_no());
                }else {
                    helper.setText(R.id.tvText1,"待初次消费");
                }
                helper.setText(R.id.xiaofei_fno_title,"初次消费流水号");
                if (item.getFirst_loanno()!=null&&!item.getFirst_loanno().isEmpty()){
                    helper.setText(R.id.tvText2,item.getFirst_loanno());
                }else {
                    helper.setText(R.id.tvText2,"待初次消费");
                }
                helper.setText(R.id.xiaofei_money_title,"初次消费金额");

                helper.setText(R.id.tvText3,"¥"+item.getFirst_money());

                helper.setText(R.id.xiaofei_fee_title,"初次消费手续费");
                helper.setText(R.id.tvText4,"¥"+item.getFirst_fee_money());

                helper.setText(R.id.xiaofei_time_title,"初次消费时间");
                if (item.getFirst_time()!=null&&!item.getFirst_time().isEmpty()){
                    helper.setText(R.id.tvText5,DateUtils.getCompleteTime(Long.parseLong(item.getFirst_time())));
                }else {
                    helper.setText(R.id.tvText5,DateUtils.getCompleteTime(0));
                }
                helper.setText(R.id.xiaofei_info_title,"初次处理说明");
                if (item.getFirst_deal_info()!=null&&!item.getFirst_deal_info().isEmpty()){
                    helper.setText(R.id.tvText6,item.getFirst_deal_info());
                }else {
                    helper.setText(R.id.tvText6,"待初次消费");
                }

                if (item.getSecond_order_no()!=null&&!item.getSecond_order_no().isEmpty()){
                    helper.setText(R.id.tvText7,item.getSecond_order_no());
                }else {
                    helper.setText(R.id.tvText7,"待二次消费");
                }
                if (item.getSecond_loanno()!=null&&!item.getSecond_loanno().isEmpty()){
                    helper.setText(R.id.tvText8,item.getSecond_loanno());
                }else {
                    helper.setText(R.id.tvText8,"待二次消费");
                }
                helper.setText(R.id.tvText9,"¥"+item.getSecond_money());
                helper.setText(R.id.tvText10,"¥"+item.getSecond_fee_money());
                if (item.getSecond_time()!=null&&!item.getSecond_time().isEmpty()){
                    helper.setText(R.id.tvText11,DateUtils.getCompleteTime(Long.parseLong(item.getSecond_time())));
                }else {
                    helper.setText(R.id.tvText11,DateUtils.getCompleteTime(0));
                }
                if (item.getSecond_deal_info()!=null&&!item.getSecond_deal_info().isEmpty()){
                    helper.setText(R.id.tvText12,item.getSecond_deal_info());
                }else {
                    helper.setText(R.id.tvText12,"待二次消费");
                }
            }
            // The third stage is shown for any non-null third_order_no, and empty values are
            // replaced by 待三次消费.
            if (item.getThird_order_no()==null){
                helper.setVisible(R.id.third_ll,false);
            }else {
                helper.setVisible(R.id.third_ll,true);

                if (item.getThird_order_no()!=null&&!item.getThird_order_no().isEmpty()){
                    helper.setText(R.id.tvText31,item.getThird_order_no());
                }else {
                    helper.setText(R.id.tvText31,"待三次消费");
                }
                if (item.getThird_loanno()!=null&&!item.getThird_loanno().isEmpty()){
                    helper.setText(R.id.tvText32,item.getThird_loanno());
                }else {
                    helper.setText(R.id.tvText32,"待三次消费");
                }
                helper.setText(R.id.tvText33,"¥"+item.getThird_money());
                helper.setText(R.id.tvText34,"¥"+item.getThird_fee_money());
                if (item.getThird_time()!=null&&!item.getThird_time().isEmpty()){
                    helper.setText(R.id.tvText35,DateUtils.getCompleteTime(Long.parseLong(item.getThird_time())));
                }else {
                    helper.setText(R.id.tvText35,DateUtils.getCompleteTime(0));
                }
                if (item.getThird_deal_info()!=null&&!item.getThird_deal_info().isEmpty()){
                    helper.setText(R.id.tvText36,item.getThird_deal_info());
                }else {
                    helper.setText(R.id.tvText36,"待三次消费");
                }
            }
            if (item.getRepayment_order_no()!=null&&!item.getRepayment_order_no().isEmpty()){
                helper.setText(R.id.tvText13,item.getRepayment_order_no());
            }else {
                helper.setText(R.id.tvText13,"待分期");
            }
            if (item.getRepayment_loanno()!=null&&!item.getRepayment_loanno().isEmpty()){
                helper.setText(R.id.tvText14,item.getRepayment_loanno());
            }else {
                helper.setText(R.id.tvText14,"待分期");
            }
            // Here the installment amount is the row's money, while the fee still comes from
            // repayment_fee_money.
            helper.setText(R.id.tvText15,"¥"+item.getMoney());
            helper.setText(R.id.tvText16,"¥"+item.getRepayment_fee_money());
            if (item.getRepayment_time()!=null&&!item.getRepayment_time().isEmpty()){
                helper.setText(R.id.tvText17,DateUtils.getCompleteTime(Long.parseLong(item.getRepayment_time())));
            }else {
                helper.setText(R.id.tvText17,DateUtils.getCompleteTime(0));
            }
            // This is the same note fallback as in the other branches, with the condition tested
            // the other way round: a null or empty note shows 待分期.
            if (item.getRepayment_deal_info()==null||item.getRepayment_deal_info().isEmpty()){
                helper.setText(R.id.tvText18,"待分期");
            }else {
                helper.setText(R.id.tvText18,item.getRepayment_deal_info());
            }

        }else {

            // This is the fallback for a null pipeType or any value matching none of the tests
            // above, such as "7" or "35". Only tvTitle2 is set, from the same stage/outcome table
            // as type 2 but with no raw-text fallback. tvTitle1 keeps first_time, and no detail
            // slot is written here.
            if ("0".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"待初次消费");
            }else if ("11".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"初次消费中");
            }else if ("10".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"初次消费失败");
            }
            else if ("1".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"待二次消费");
            }else if ("21".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"二次消费中");
            }else if ("20".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"二次消费失败");
            }
            else if ("2".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"待分期");
            }else if ("30".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"分期失败");
            }
            else if ("3".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"已完成");
            }else if ("31".equals(item.getStatus())){
                helper.setText(R.id.tvTitle2,"分期中");
            }
        }
    }
}
