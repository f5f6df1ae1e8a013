/*
 * A county row, the lowest level of the region list: it does not expand, and getItemType reports
 * level 2.
 */
package com.belmenix.credit18.mhome.bean;

import com.belmenix.credit18.mhome.adapter.ClubSelectCityAllListAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 加盟地区列表的一行：区县。parent_* 为所属的市，city_* 为这一行（区县）自身
 */
public class ClubSelectCountryBean implements MultiItemEntity {

    private String parent_id;
    private String parent_name;
    private String city_id;
    private String city_name;
    /** "1" = 已有代理 */
    private String agent_id;

    /**
     * Order is parent id, parent name, own id, own name, agent id; all are Strings, so the
     * compiler cannot catch a swap.
     */
    public ClubSelectCountryBean(String parent_id, String parent_name, String city_id, String city_name, String agent_id) {
        this.parent_id = parent_id;
        this.parent_name = parent_name;
        this.city_id = city_id;
        this.city_name = city_name;
        this.agent_id = agent_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getAgent_id() {
        return agent_id;
    }

    @Override
    public int getItemType() {
        return ClubSelectCityAllListAdapter.TYPE_LEVEL_2;
    }
}
