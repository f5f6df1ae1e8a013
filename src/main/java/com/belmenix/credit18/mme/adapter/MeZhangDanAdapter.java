/*
 * Renders ledger rows by matching each row's type code against a list of label-to-code entries,
 * which picks the label, icon and sign prefix for the amount. The time string is parsed and
 * formatted separately. The entries start as codes "1" to "4" and can be replaced as a whole
 * through setList.
 */
package com.belmenix.credit18.mme.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mme.bean.MeZhangDanBean;
import com.belmenix.credit18.mzhangben.bean.JiaoYiMingXiTypeBean;
import com.belmenix.credit18.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MeZhangDanAdapter extends BaseQuickAdapter<MeZhangDanBean.ListBean, BaseViewHolder> {
    private Context context;
    private List<JiaoYiMingXiTypeBean.TypeBean> list = new ArrayList<>();

    public MeZhangDanAdapter(int layoutResId, List<MeZhangDanBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        // Only codes 1 to 4 are added here, so the branches for codes 5 and 6 in convert can match
        // only after setList supplies entries with those values.
        list.add(new JiaoYiMingXiTypeBean.TypeBean("收益", "1"));
        list.add(new JiaoYiMingXiTypeBean.TypeBean("申请提现", "2"));
        list.add(new JiaoYiMingXiTypeBean.TypeBean("提现成功", "3"));
        list.add(new JiaoYiMingXiTypeBean.TypeBean("提现失败", "4"));
    }

    @Override
    protected void convert(BaseViewHolder helper, MeZhangDanBean.ListBean item) {
        helper.setText(R.id.tvText2, DateUtils.getCompleteTime(Long.parseLong(item.getTime())));
        // Each entry whose value equals the row's type writes all three views, so with duplicate
        // values the last matching entry wins; if none matches, none of these views is set in this
        // call.
        for (JiaoYiMingXiTypeBean.TypeBean typeBean : list) {
            // The sign rule is: code 1 gets "+", codes 2, 5 and 6 get "-", and codes 3 and 4 show
            // the bare amount; for example, type "2" with money "50" displays "-50".
            if (typeBean.getValue().equals(item.getType()) && "1".equals(item.getType())) {
                helper.setText(R.id.tvText1, typeBean.getName());
                helper.setImageResource(R.id.ivStatue, R.mipmap.czhi);
                helper.setText(R.id.tvText3, "+" + item.getMoney());
            } else if (typeBean.getValue().equals(item.getType()) && "2".equals(item.getType())) {
                helper.setText(R.id.tvText1, typeBean.getName());
                helper.setImageResource(R.id.ivStatue, R.mipmap.txian);
                helper.setText(R.id.tvText3, "-" + item.getMoney());
            } else if (typeBean.getValue().equals(item.getType()) && "3".equals(item.getType())) {
                helper.setText(R.id.tvText1, typeBean.getName());
                helper.setImageResource(R.id.ivStatue, R.mipmap.djie);
                helper.setText(R.id.tvText3, item.getMoney());
            } else if (typeBean.getValue().equals(item.getType()) && "4".equals(item.getType())) {
                helper.setText(R.id.tvText1, typeBean.getName());
                helper.setImageResource(R.id.ivStatue, R.mipmap.jied);
                helper.setText(R.id.tvText3, item.getMoney());
            } else if (typeBean.getValue().equals(item.getType()) && "5".equals(item.getType())) {
                helper.setText(R.id.tvText1, typeBean.getName());
                helper.setImageResource(R.id.ivStatue, R.mipmap.kchu);
                helper.setText(R.id.tvText3, "-" + item.getMoney());
            } else if (typeBean.getValue().equals(item.getType()) && "6".equals(item.getType())) {
                helper.setText(R.id.tvText1, typeBean.getName());
                helper.setImageResource(R.id.ivStatue, R.mipmap.tuig);
                helper.setText(R.id.tvText3, "-" + item.getMoney());
            }
        }
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not seen. No refresh is triggered, so rows already bound keep their old labels until
     * they are rebound; a null argument throws after the list has been cleared.
     */
    public void setList(List<JiaoYiMingXiTypeBean.TypeBean> list) {
        this.list.clear();
        this.list.addAll(list);
    }
}
