/*
 * Binds one plan entry to an expandable row. The title bar always shows, and the content block
 * only shows when the entry's isOpen flag is set; that block holds up to three consumption
 * sections and a repayment section. BaseQuickAdapter calls convert for each visible position, and
 * convert writes every view in the row on each call. This is needed because RecyclerView reuses
 * row views, and any view left unset would keep the previous entry's text or visibility.
 * Timestamps arrive as strings holding a long and are formatted through DateUtils.getCompleteTime,
 * while null or empty texts fall back to placeholders such as "待消费".
 */
package com.belmenix.credit18.mhuakuan.cj.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mhuakuan.bean.XinYongKaInfoPlanBean;
import com.belmenix.credit18.utils.DateUtils;

import java.util.List;

/**
 * Items are XinYongKaInfoPlanBean.ListBean entries; convert only reads them through getters and
 * never changes them.
 */
public class Cj1CardPlanAdapter extends BaseQuickAdapter<XinYongKaInfoPlanBean.ListBean, BaseViewHolder> {

    private Context context;

    /**
     * layoutResId and data go straight to BaseQuickAdapter, which inflates that row layout for
     * each item and holds the list; the context is kept in a field.
     */
    public Cj1CardPlanAdapter(int layoutResId, List<XinYongKaInfoPlanBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, XinYongKaInfoPlanBean.ListBean item) {

        // This only registers llTitle, so taps on it reach the adapter's item-child click
        // listener. This method never flips isOpen; it shows whatever state the entry has when the
        // row is bound.
        helper.addOnClickListener(R.id.llTitle);

        //根据数据来展开收起
        if (item.isOpen()) {
            helper.setVisible(R.id.llContent, true);
            helper.setImageResource(R.id.ivTitle, R.mipmap.shangyb_yh);

        } else {
            helper.setVisible(R.id.llContent, false);
            helper.setImageResource(R.id.ivTitle, R.mipmap.xialyb_yh);
        }

        // A null or empty first_time is rendered as time 0L. Any other text must be a plain
        // decimal long, because Long.parseLong throws NumberFormatException on anything else, e.g.
        // "1.5e9".
        if (!(item.getFirst_time() == null || item.getFirst_time().isEmpty())) {
            helper.setText(R.id.tvTitle1, DateUtils.getCompleteTime(Long.parseLong(item.getFirst_time())));
        } else {
            helper.setText(R.id.tvTitle1, DateUtils.getCompleteTime(0L));
        }
        // Amounts are concatenated without checks: "100" becomes "¥100", and a null money value
        // prints as "¥null".
        helper.setText(R.id.tvTitle3, "¥" + item.getMoney());
        // This second write to tvTitle1 replaces the first-consumption time set just above. After
        // binding, the title shows the repayment time, or time 0L when repayment_time is null or
        // empty.
        if (!(item.getRepayment_time() == null || item.getRepayment_time().isEmpty())) {
            helper.setText(R.id.tvTitle1, DateUtils.getCompleteTime(Long.parseLong(item.getRepayment_time())));
        } else {
            helper.setText(R.id.tvTitle1, DateUtils.getCompleteTime(0L));
        }
        helper.setText(R.id.tvTitle2, item.getDesc());


        //第二次消费
        if (item.getSecond_order_no() == null) {
            helper.setVisible(R.id.second_ll, false);
            // The same tvText1–tvText6 views serve both layouts, so their labels are rewritten on
            // every bind: "消费…" here, and "初次消费…" in the two-consumption branch.
            helper.setText(R.id.xiaofei_orno_title, "消费单号");
            if (!(item.getFirst_order_no() == null || item.getFirst_order_no().isEmpty())) {
                helper.setText(R.id.tvText1, item.getFirst_order_no());
            } else {
                helper.setText(R.id.tvText1, "待消费");
            }
            helper.setText(R.id.xiaofei_fno_title, "消费流水号");
            if (!(item.getFirst_loanno() == null || item.getFirst_loanno().isEmpty())) {
                helper.setText(R.id.tvText2, item.getFirst_loanno());
            } else {
                helper.setText(R.id.tvText2, "待消费");
            }
            helper.setText(R.id.xiaofei_money_title, "消费金额");
            helper.setText(R.id.tvText3, "¥" + item.getFirst_money());
            helper.setText(R.id.xiaofei_fee_title, "消费手续费");
            helper.setText(R.id.tvText4, "¥" + item.getFirst_fee_money());
            helper.setText(R.id.xiaofei_time_title, "消费时间");
            if (!(item.getFirst_time() == null || item.getFirst_time().isEmpty())) {
                helper.setText(R.id.tvText5, DateUtils.getCompleteTime(Long.parseLong(item.getFirst_time())));
            } else {
                helper.setText(R.id.tvText5, DateUtils.getCompleteTime(0L));
            }
            helper.setText(R.id.xiaofei_info_title, "处理说明");
            if (!(item.getFirst_deal_info() == null || item.getFirst_deal_info().isEmpty())) {
                helper.setText(R.id.tvText6, item.getFirst_deal_info());
            } else {
                helper.setText(R.id.tvText6, "待消费");
            }

        } else {
            //两次消费
            helper.setVisible(R.id.second_ll, true);
            // In this branch the first-consumption fields get the "初次" labels and placeholders.
            // tvText7–tvText12 inside second_ll take the second consumption's order number, serial
            // number, amount, fee, time and note.
            helper.setText(R.id.xiaofei_orno_title, "初次消费单号");
            if (!(item.getFirst_order_no() == null || item.getFirst_order_no().isEmpty())) {
                helper.setText(R.id.tvText1, item.getFirst_order_no());
            } else {
                helper.setText(R.id.tvText1, "待初次消费");
            }
            helper.setText(R.id.xiaofei_fno_title, "初次消费流水号");
            if (!(item.getFirst_loanno() == null || item.getFirst_loanno().isEmpty())) {
                helper.setText(R.id.tvText2, item.getFirst_loanno());
            } else {
                helper.setText(R.id.tvText2, "待初次消费");
            }
            helper.setText(R.id.xiaofei_money_title, "初次消费金额");
            helper.setText(R.id.tvText3, "¥" + item.getFirst_money());
            helper.setText(R.id.xiaofei_fee_title, "初次消费手续费");
            helper.setText(R.id.tvText4, "¥" + item.getFirst_fee_money());
            helper.setText(R.id.xiaofei_time_title, "初次消费时间");
            if (!(item.getFirst_time() == null || item.getFirst_time().isEmpty())) {
                helper.setText(R.id.tvText5, DateUtils.getCompleteTime(Long.parseLong(item.getFirst_time())));
            } else {
                helper.setText(R.id.tvText5, DateUtils.getCompleteTime(0L));
            }
            helper.setText(R.id.xiaofei_info_title, "初次处理说明");
            if (!(item.getFirst_deal_info() == null || item.getFirst_deal_info().isEmpty())) {
                helper.setText(R.id.tvText6, item.getFirst_deal_info());
            } else {
                helper.setText(R.id.tvText6, "待初次消费");
            }
            //二次消费
            if (!(item.getSecond_order_no() == null || item.getSecond_order_no().isEmpty())) {
                helper.setText(R.id.tvText7, item.getSecond_order_no());
            } else {
                helper.setText(R.id.tvText7, "待二次消费");
            }
            if (!(item.getSecond_loanno() == null || item.getSecond_loanno().isEmpty())) {
                helper.setText(R.id.tvText8, item.getSecond_loanno());
            } else {
                helper.setText(R.id.tvText8, "待二次消费");
            }
            helper.setText(R.id.tvText9, "¥" + item.getSecond_money());
            helper.setText(R.id.tvText10, "¥" + item.getSecond_fee_money());
            if (!(item.getSecond_time() == null || item.getSecond_time().isEmpty())) {
                helper.setText(R.id.tvText11, DateUtils.getCompleteTime(Long.parseLong(item.getSecond_time())));
            } else {
                helper.setText(R.id.tvText11, DateUtils.getCompleteTime(0L));
            }
            if (!(item.getSecond_deal_info() == null || item.getSecond_deal_info().isEmpty())) {
                helper.setText(R.id.tvText12, item.getSecond_deal_info());
            } else {
                helper.setText(R.id.tvText12, "待二次消费");
            }

        }

        //第三次消费
        if (item.getThird_order_no() == null) {
            //需要隐藏
            helper.setVisible(R.id.third_ll, false);
        } else {
            //需要显示
            helper.setVisible(R.id.third_ll, true);
            // This point is reached only when third_order_no is non-null, so third_ll is hidden
            // only for null, and an empty value shows "待三次消费". third_ll's visibility is set in
            // both branches, so a reused row never keeps an earlier entry's third section.
            if (!(item.getThird_order_no() == null || item.getThird_order_no().isEmpty())) {
                helper.setText(R.id.tvText31, item.getThird_order_no());
            } else {
                helper.setText(R.id.tvText31, "待三次消费");
            }
            if (!(item.getThird_loanno() == null || item.getThird_loanno().isEmpty())) {
                helper.setText(R.id.tvText32, item.getThird_loanno());
            } else {
                helper.setText(R.id.tvText32, "待三次消费");
            }
            helper.setText(R.id.tvText33, "¥" + item.getThird_money());
            helper.setText(R.id.tvText34, "¥" + item.getThird_fee_money());
            if (!(item.getThird_time() == null || item.getThird_time().isEmpty())) {
                helper.setText(R.id.tvText35, DateUtils.getCompleteTime(Long.parseLong(item.getThird_time())));
            } else {
                helper.setText(R.id.tvText35, DateUtils.getCompleteTime(0L));
            }
            if (!(item.getThird_deal_info() == null || item.getThird_deal_info().isEmpty())) {
                helper.setText(R.id.tvText36, item.getThird_deal_info());
            } else {
                helper.setText(R.id.tvText36, "待三次消费");
            }
        }

        //还款
        if (!(item.getRepayment_order_no() == null || item.getRepayment_order_no().isEmpty())) {
            // The repayment section is filled for every entry, however many consumptions it has.
            // "待分期" is the placeholder for an empty order number, serial number or note.
            helper.setText(R.id.tvText13, item.getRepayment_order_no());
        } else {
            helper.setText(R.id.tvText13, "待分期");
        }
        if (!(item.getRepayment_loanno() == null || item.getRepayment_loanno().isEmpty())) {
            helper.setText(R.id.tvText14, item.getRepayment_loanno());
        } else {
            helper.setText(R.id.tvText14, "待分期");
        }
        // tvText15 shows getMoney(), the same value as tvTitle3, not a repayment-specific amount.
        helper.setText(R.id.tvText15, "¥" + item.getMoney());
        helper.setText(R.id.tvText16, "¥" + item.getRepayment_fee_money());
        if (!(item.getRepayment_time() == null || item.getRepayment_time().isEmpty())) {
            helper.setText(R.id.tvText17, DateUtils.getCompleteTime(Long.parseLong(item.getRepayment_time())));
        } else {
            helper.setText(R.id.tvText17, DateUtils.getCompleteTime(0L));
        }
        // This test is written the other way round from the ones above, so the placeholder branch
        // comes first: a null or empty note gives "待分期".
        if (item.getRepayment_deal_info() == null || item.getRepayment_deal_info().isEmpty()) {
            helper.setText(R.id.tvText18, "待分期");
        } else {
            helper.setText(R.id.tvText18, item.getRepayment_deal_info());
        }


    }
}
