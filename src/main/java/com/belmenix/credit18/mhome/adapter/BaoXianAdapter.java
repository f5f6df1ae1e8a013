/*
 * Quick-adapter for a list of BaoXianBean.ContentBean.InfoBean rows, inflating every row from the
 * layout id given to the constructor and keeping the caller's Context beside the library's own
 * mContext.
 */
package com.belmenix.credit18.mhome.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.mhome.bean.BaoXianBean;

import java.util.List;

public class BaoXianAdapter extends BaseQuickAdapter<BaoXianBean.ContentBean.InfoBean, BaseViewHolder> {

    private Context context;

    public BaoXianAdapter(int layoutResId, List<BaoXianBean.ContentBean.InfoBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BaoXianBean.ContentBean.InfoBean item) {

    }
}
