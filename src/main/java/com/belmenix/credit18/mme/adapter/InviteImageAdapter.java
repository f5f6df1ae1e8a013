/*
 * Binds each InviteImageBean into a list row, putting its image into the row's image view and its
 * name into the text view.
 */
package com.belmenix.credit18.mme.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mme.bean.InviteImageBean;

import java.util.List;

public class InviteImageAdapter extends BaseQuickAdapter<InviteImageBean, BaseViewHolder> {
    private Context context;

    public InviteImageAdapter(int layoutResId, List<InviteImageBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteImageBean item) {
        // getImage must yield a drawable resource id, because setImageResource resolves it from
        // the app's resources rather than loading a URL.
        helper.setImageResource(R.id.ivImage, item.getImage());
        helper.setText(R.id.tvText, item.getName());
    }
}
