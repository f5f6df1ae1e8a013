/*
 * Binds each new member row with a name, phone and join time, using a fixed placeholder label when
 * the real name is null, empty or blank.
 */
package com.belmenix.credit18.mme.adapter;

import android.support.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mme.bean.NewMemberBean;

import java.util.List;

public class NewMemberAdapter extends BaseQuickAdapter<NewMemberBean.ListBean, BaseViewHolder> {

    public NewMemberAdapter(int layoutResId, @Nullable List<NewMemberBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMemberBean.ListBean item) {
        // The time is treated as seconds, and multiplying by 1000L gives milliseconds in long
        // arithmetic; for example, 1500000000 becomes 1500000000000 before TimeUtils formats it.
        helper.setText(R.id.item_person_name, StringUtils.isTrimEmpty(item.getRealname()) ? "未实名用户" : item.getRealname())
                .setText(R.id.item_person_phone, item.getPhone())
                .setText(R.id.item_person_time, TimeUtils.millis2String(item.getTime() * 1000L));
    }
}
