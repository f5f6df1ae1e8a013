/*
 * Binds each collection record: name, formatted time, amount with a currency sign, status text and
 * masked card. statusText is static so the detail screen uses the same mapping.
 */
package com.belmenix.credit18.quickshoukuan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.quickshoukuan.bean.ShouKuanRecordBean;
import com.belmenix.credit18.utils.DateUtils;

import java.util.List;

/**
 * 收款记录（由 SimpleListActivity 按类名创建）
 */
public class ShouKuanRecordAdapter extends BaseQuickAdapter<ShouKuanRecordBean.ListBean, BaseViewHolder> {
    private Context context;

    public ShouKuanRecordAdapter(int layoutResId, List<ShouKuanRecordBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShouKuanRecordBean.ListBean item) {
        helper.setText(R.id.tvName, item.getName());
        // time must be a decimal integer string, because Long.parseLong throws on anything else,
        // including null.
        helper.setText(R.id.tvTime, DateUtils.getCompleteTime(Long.parseLong(item.getTime())));
        helper.setText(R.id.tvMoney, "¥" + item.getMoney());
        helper.setText(R.id.tvStatus, statusText(item.getStatus()));
        helper.setText(R.id.tvBank, item.getBank_name() + " " + ShouKuanBankAdapter.tail(item.getBank_num()));
    }

    /**
     * 0 待支付，1 收款成功，其余为失败
     */
    public static String statusText(String status) {
        // Comparing the constant to the argument lets a null status fall through without throwing.
        // For example, both "2" and null give 收款失败.
        if ("0".equals(status)) {
            return "待支付";
        } else if ("1".equals(status)) {
            return "收款成功";
        }
        return "收款失败";
    }
}
