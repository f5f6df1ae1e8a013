/*
 * Holds no data itself; its nested ProvinceBean and CityBean hold the province and city levels,
 * each with an id, name and agent_id.
 */
package com.belmenix.credit18.mhome.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 加盟地区的省、市两级（界面重建列表时用来保存已展开的市）
 */
public class JiaMengList {

    public static class ProvinceBean {

        private String id;
        private String name;
        private String agent_id;
        /** 该省已加载的市 */
        private List<CityBean> list = new ArrayList<>();

        public ProvinceBean(String id, String name, String agent_id) {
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

        public List<CityBean> getList() {
            return list;
        }

        public static class CityBean {

            private String id;
            private String name;
            private String agent_id;

            public CityBean(String id, String name, String agent_id) {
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
        }
    }
}
