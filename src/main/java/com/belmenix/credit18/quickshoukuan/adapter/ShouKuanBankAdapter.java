/*
 * Renders the selectable cards as a bank name plus a masked number. The masking is exposed as a
 * static helper, which the detail and record screens reuse.
 */
package com.belmenix.credit18.quickshoukuan.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.quickshoukuan.bean.ShouKuanBankBean;

import java.util.List;

/**
 * 收款时可选的信用卡
 */
public class ShouKuanBankAdapter extends BaseQuickAdapter<ShouKuanBankBean.ListBean, BaseViewHolder> {
    private Context context;

    public ShouKuanBankAdapter(int layoutResId, List<ShouKuanBankBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShouKuanBankBean.ListBean item) {
        helper.setText(R.id.tvBankName, item.getBank_name());
        helper.setText(R.id.tvBankNum, tail(item.getBank_num()));
    }

    /**
     * 只显示卡号后四位
     */
    public static String tail(String bankNum) {
        if (TextUtils.isEmpty(bankNum)) {
            return "";
        }
        // Keeps the last four characters behind a fixed mask: "6222021234" becomes "**** **** ****
        // 1234". Math.max keeps a shorter value whole, so "12" becomes "**** **** **** 12". Null
        // or empty input returns "" with no mask.
        return "**** **** **** " + bankNum.substring(Math.max(0, bankNum.length() - 4));
    }
}
