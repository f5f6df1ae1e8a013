/*
 * A month row for JiaoYiMingXiAdapter that keeps its month String and reports TYPE_TITLE, which
 * makes the adapter use the title layout and cast the item to this class; its children are typed
 * as JiaoYiMingXiBeanContent.
 */
package com.belmenix.credit18.mzhangben.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmenix.credit18.mzhangben.JiaoYiMingXiAdapter;

/**
 * 交易明细的月份行，展开后下面是这个月的交易
 */
public class JiaoYiMingXiBeanTitle extends AbstractExpandableItem<JiaoYiMingXiBeanContent> implements MultiItemEntity {

    private String month;

    public JiaoYiMingXiBeanTitle(String month) {
        this.month = month;
    }

    public String getMonth() {
        return month;
    }

    @Override
    public int getItemType() {
        return JiaoYiMingXiAdapter.TYPE_TITLE;
    }
}
