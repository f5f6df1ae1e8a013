/*
 * Fills each invitation row with the invitee's phone, their real name, and a formatted time. When
 * the name is null or empty, a fixed placeholder label is shown instead, and the time is parsed
 * from the add_time string.
 */
package com.belmenix.credit18.mme.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mme.bean.MeInviteListBean;
import com.belmenix.credit18.utils.DateUtils;

import java.util.List;

public class InviteListAdapter extends BaseQuickAdapter<MeInviteListBean.ListBean, BaseViewHolder> {
    private Context context;

    public InviteListAdapter(int layoutResId, List<MeInviteListBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeInviteListBean.ListBean item) {
        helper.setText(R.id.tvText1, item.getPhone());
        // Null and empty names both fall to the placeholder, so every bind overwrites the reused
        // text view.
        if(item.getRealname()!=null && !item.getRealname().isEmpty()){
            helper.setText(R.id.tvText2, item.getRealname());
        }else{
            helper.setText(R.id.tvText2, "未实名");
        }
        // add_time must hold a decimal integer; Long.parseLong throws NumberFormatException on
        // null, blank or non-numeric text.
        helper.setText(R.id.tvText3, DateUtils.getCompleteTime2(Long.parseLong(item.getAdd_time())));
    }
}
