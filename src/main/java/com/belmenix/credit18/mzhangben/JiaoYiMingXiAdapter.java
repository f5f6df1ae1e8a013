/*
 * Shows one flat list that mixes month rows and transaction rows, choosing each row's layout from
 * the item's getItemType: 0 for JiaoYiMingXiBeanTitle and 1 for JiaoYiMingXiBeanContent. convert
 * fills each row; a transaction row gets its label from the type list given to setList, a sign
 * from getSign and a shortened card number. A tap on a transaction row sends its id to the
 * TJCallBack in an Intent under the key id, the same key JiaoYiMingXiInfoActivity reads from its
 * own Intent.
 */
package com.belmenix.credit18.mzhangben;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmenix.credit18.R;
import com.belmenix.credit18.interfaces.TJCallBack;
import com.belmenix.credit18.mzhangben.bean.JiaoYiMingXiBeanContent;
import com.belmenix.credit18.mzhangben.bean.JiaoYiMingXiBeanTitle;
import com.belmenix.credit18.mzhangben.bean.JiaoYiMingXiTypeBean;
import com.belmenix.credit18.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易明细：月份行与交易行。交易行的名称取自类型列表，点击交易行把 id 交给回调
 */
public class JiaoYiMingXiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;

    /**
     * A private copy filled by setList; until setList is called, every type name shows as empty.
     */
    private List<JiaoYiMingXiTypeBean.TypeBean> list = new ArrayList<>();//类型

    public JiaoYiMingXiAdapter(List<MultiItemEntity> data, final TJCallBack callBack) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.item_jiaoyimingxi_title);
        addItemType(TYPE_CONTENT, R.layout.item_jiaoyimingxi_content);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                // Month rows and a null callback are ignored, so only transaction rows react to
                // taps.
                if (item instanceof JiaoYiMingXiBeanContent && callBack != null) {
                    Intent intent = new Intent();
                    intent.putExtra("id", ((JiaoYiMingXiBeanContent) item).getId());
                    callBack.callBack(intent);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_TITLE:
                helper.setText(R.id.tvMonth, ((JiaoYiMingXiBeanTitle) item).getMonth());
                break;
            case TYPE_CONTENT:
                JiaoYiMingXiBeanContent content = (JiaoYiMingXiBeanContent) item;
                helper.setText(R.id.tvType, getTypeName(content.getType()));
                // time must be numeric text, because Long.parseLong throws on null or on any other
                // text.
                helper.setText(R.id.tvTime, DateUtils.getCompleteTime(Long.parseLong(content.getTime())));
                helper.setText(R.id.tvMoney, getSign(content.getType()) + content.getMoney());
                String bankNum = content.getBank_num();
                if (TextUtils.isEmpty(bankNum)) {
                    helper.setText(R.id.tvBankNum, "");
                } else {
                    //只显示卡号后四位
                    helper.setText(R.id.tvBankNum, "尾号" + bankNum.substring(Math.max(0, bankNum.length() - 4)));
                }
                break;
        }
    }

    //类型名称
    private String getTypeName(String type) {
        // Linear scan; the first entry whose value equals type wins, so later duplicates are never
        // used.
        for (JiaoYiMingXiTypeBean.TypeBean typeBean : list) {
            if (typeBean.getValue() != null && typeBean.getValue().equals(type)) {
                return typeBean.getName();
            }
        }
        return "";
    }

    //收益、收款为 +；提现申请、扣除、推广为 -；提现成功与失败不带符号
    private String getSign(String type) {
        // The literal comes first in each comparison, so a null type falls through to an empty
        // sign; type 2 with money 100.00 shows as -100.00.
        if ("1".equals(type) || "7".equals(type)) {
            return "+";
        } else if ("2".equals(type) || "5".equals(type) || "6".equals(type)) {
            return "-";
        }
        return "";
    }

    /**
     * 设置类型列表（名称）
     */
    public void setList(List<JiaoYiMingXiTypeBean.TypeBean> list) {
        // Copies the entries into the adapter's own list and redraws every row so the names
        // update; a null argument makes addAll throw.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
