/*
 * Binds each collection channel row: name, rate text, description and the computed credited
 * amount. It also registers the pay button, so its clicks reach the adapter's child click
 * listener.
 */
package com.belmenix.credit18.quickshoukuan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.quickshoukuan.bean.ShouKuanPipeBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 收款通道：名称、费率（万分之几加每笔固定手续费）、说明、按输入金额算出的到账金额
 */
public class ShouKuanPipeAdapter extends BaseQuickAdapter<ShouKuanPipeBean.InfoBean.ListBean, BaseViewHolder> {
    private Context context;

    public ShouKuanPipeAdapter(int layoutResId, List<ShouKuanPipeBean.InfoBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShouKuanPipeBean.InfoBean.ListBean item) {
        helper.setText(R.id.tvName, item.getName());
        //费率为万分之几，显示成百分比，如 60 显示 0.60%
        helper.setText(R.id.tvRate, "费率" + new BigDecimal(item.getCollection_points_rate()).movePointLeft(2).toPlainString()
                + "%+" + item.getCollection_cash_money() + "元/笔");
        helper.setText(R.id.tvDesc, item.getDesc());
        // Shows "0.00" until a credited amount has been set on the item.
        helper.setText(R.id.tvGetMoney, item.getGetMoney() == null ? "0.00" : item.getGetMoney());
        helper.addOnClickListener(R.id.pay_now_tv);
    }
}
