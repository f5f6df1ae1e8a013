/*
 * Top row of the region list, reported as level 0; its expandable children are city rows, added by
 * whoever builds the list. Values are set only through the constructor.
 */
package com.belmenix.credit18.mhome.bean;

import com.belmenix.credit18.mhome.adapter.ClubSelectCityAllListAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 加盟地区列表的一行：省（子行为市）
 */
public class ClubSelectProvinceBean extends AbstractExpandableItem<ClubSelectCityBean> implements MultiItemEntity {

    private String id;
    private String name;
    /** "1" = 已有代理 */
    private String agent_id;

    public ClubSelectProvinceBean(String id, String name, String agent_id) {
        this.id = id;
        this.name = name;
        this.agent_id = agent_id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAgent_id() {
        return agent_id;
    }

    @Override
    public int getItemType() {
        return ClubSelectCityAllListAdapter.TYPE_LEVEL_0;
    }
}
