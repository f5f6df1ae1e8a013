/*
 * One transaction row for JiaoYiMingXiAdapter: five Strings set once in the constructor and never
 * changed, since the class has no setters. getItemType returns TYPE_CONTENT, so the adapter draws
 * the row with the content layout and casts it to this class in convert and in its click handler.
 */
package com.belmenix.credit18.mzhangben.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmenix.credit18.mzhangben.JiaoYiMingXiAdapter;

/**
 * 交易明细的一笔交易
 */
public class JiaoYiMingXiBeanContent implements MultiItemEntity {

    private String id;
    private String type;
    private String time;
    private String money;
    private String bank_num;

    public JiaoYiMingXiBeanContent(String id, String type, String time, String money, String bank_num) {
        this.id = id;
        this.type = type;
        this.time = time;
        this.money = money;
        this.bank_num = bank_num;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }

    public String getBank_num() {
        return bank_num;
    }

    @Override
    public int getItemType() {
        return JiaoYiMingXiAdapter.TYPE_CONTENT;
    }
}
