package com.belmenix.credit18.mhuakuan.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mhuakuan.bean.AddHuanKuanBean;

import java.util.List;

/**
 *@Description:日期adapter
 */

public class AddHuanKuanPlanAdapter extends BaseQuickAdapter<AddHuanKuanBean,BaseViewHolder> {
    public AddHuanKuanPlanAdapter(@LayoutRes int layoutResId, @Nullable List<AddHuanKuanBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddHuanKuanBean item) {

        // The same listener is rebound on every bind, replacing the previous one, so a recycled
        // checkbox only ever writes to the item currently shown in this row.
        helper.setText(R.id.checkBox,item.getDay());
        CheckBox check=helper.getView(R.id.checkBox);
        // The old listener is dropped before the box is set from the item, so it cannot write this
        // item's state onto the item the row showed before.
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.isCheck());
        // Checking or unchecking the box stores the new state on the bound item, which holds the
        // selection.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    item.setCheck(true);
                }else {
                    item.setCheck(false);
                }
            }
        });


    }


}
