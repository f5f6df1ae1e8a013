/*
 * Shows consumption-plan items, one row each, with the time, a fixed "普消" label and the money
 * prefixed with "¥".
 */
package com.belmenix.credit18.mhuakuan.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mhuakuan.bean.XiaoFeiPlanBean;

import java.util.List;

public class XiaoFeiPlanAdapter extends BaseQuickAdapter<XiaoFeiPlanBean.ListBean, BaseViewHolder> {
    private Context context;

    public XiaoFeiPlanAdapter(@LayoutRes int layoutResId, @Nullable List<XiaoFeiPlanBean.ListBean> data, Context contexts) {
        super(layoutResId, data);
        context = contexts;
    }


    @Override
    protected void convert(BaseViewHolder helper, final XiaoFeiPlanBean.ListBean item) {
        helper.setText(R.id.tvText1, item.getTime());
        // Every row gets this same type label, whatever the item holds.
        helper.setText(R.id.tvText2, "普消");
        helper.setText(R.id.tvText3, "¥" + item.getMoney());


    }


}
