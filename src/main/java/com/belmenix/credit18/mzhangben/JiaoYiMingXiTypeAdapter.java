/*
 * Binds each type entry into a grid cell and highlights the cell whose adapter position equals
 * selected, changing the selected state, text colour and background together. setSelected only
 * stores the index; the highlight moves once the caller makes the adapter rebind its rows.
 */
package com.belmenix.credit18.mzhangben;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mzhangben.bean.JiaoYiMingXiTypeBean;

import java.util.List;

/**
 * 交易类型选择（网格），选中的一项高亮
 */
public class JiaoYiMingXiTypeAdapter extends BaseQuickAdapter<JiaoYiMingXiTypeBean.TypeBean, BaseViewHolder> {
    private Context context;
    /**
     * Index 0 is highlighted before any call to setSelected; an index outside the list highlights
     * no cell.
     */
    private int selected = 0;//默认选中“全部”

    public JiaoYiMingXiTypeAdapter(int layoutResId, List<JiaoYiMingXiTypeBean.TypeBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JiaoYiMingXiTypeBean.TypeBean item) {
        helper.setText(R.id.tvName, item.getName());
        TextView tvName = helper.getView(R.id.tvName);
        // Every bind sets all three looks for both states, so a recycled cell never keeps a stale
        // highlight.
        boolean isSelected = helper.getAdapterPosition() == selected;
        tvName.setSelected(isSelected);
        tvName.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.white : R.color.ledger_type_text));
        tvName.setBackgroundResource(isSelected ? R.drawable.ledger_type_selected : R.drawable.ledger_type_normal);
    }

    public void setSelected(int position) {
        this.selected = position;
    }
}
