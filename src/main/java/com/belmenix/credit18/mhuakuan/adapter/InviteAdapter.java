/*
 * Lists invited users, one row each, with the phone number, the real name and the time each was
 * added.
 */
package com.belmenix.credit18.mhuakuan.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mme.bean.MeInviteBean;
import com.belmenix.credit18.utils.DateUtils;

import java.util.List;

public class InviteAdapter extends BaseQuickAdapter<MeInviteBean.ListBean, BaseViewHolder> {
    private Context context;


    public InviteAdapter(@LayoutRes int layoutResId, @Nullable List<MeInviteBean.ListBean> data, Context contexts) {
        super(layoutResId, data);

        context = contexts;

    }

    @Override
    protected void convert(BaseViewHolder helper, final MeInviteBean.ListBean item) {
        helper.setText(R.id.tvText1, item.getPhone());
        // A null or empty real name shows "未实名" instead, so a reused row never keeps the previous
        // user's name.
        if (item.getRealname() != null && !item.getRealname().isEmpty()) {

            helper.setText(R.id.tvText2, item.getRealname());
        } else {
            helper.setText(R.id.tvText2, "未实名");
        }

        // add_time must be numeric text. It is parsed to a long and formatted by
        // DateUtils.getCompleteTime2.
        helper.setText(R.id.tvText3, DateUtils.getCompleteTime2(Long.parseLong(item.getAdd_time())));

    }
    @Override
    public int getItemCount() {
        return  super.getItemCount();
    }

}
