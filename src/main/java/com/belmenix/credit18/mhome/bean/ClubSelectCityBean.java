/*
 * A city row in the three-level region list: it expands to county rows, and getItemType tells
 * ClubSelectCityAllListAdapter to use level 1. Values are set only through the constructor.
 */
package com.belmenix.credit18.mhome.bean;

import com.belmenix.credit18.mhome.adapter.ClubSelectCityAllListAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 加盟地区列表的一行：市（带所属省；子行为区县）
 */
public class ClubSelectCityBean extends AbstractExpandableItem<ClubSelectCountryBean> implements MultiItemEntity {

    private String province_name;
    private String province_id;
    private String city_id;
    private String city_name;
    private String province_agent_id;
    /** "1" = 已有代理 */
    private String city_agent_id;

    /**
     * Arguments go in the order province name, province id, city id, city name, province agent id,
     * city agent id; all six are Strings, so a swapped pair still compiles.
     */
    public ClubSelectCityBean(String province_name, String province_id, String city_id, String city_name,
                              String province_agent_id, String city_agent_id) {
        this.province_name = province_name;
        this.province_id = province_id;
        this.city_id = city_id;
        this.city_name = city_name;
        this.province_agent_id = province_agent_id;
        this.city_agent_id = city_agent_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCity_agent_id() {
        return city_agent_id;
    }

    @Override
    public int getItemType() {
        return ClubSelectCityAllListAdapter.TYPE_LEVEL_1;
    }
}
