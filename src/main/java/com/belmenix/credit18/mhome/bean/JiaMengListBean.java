/*
 * Region response: a status and a list of entries, each with an id, name and agent_id plus its
 * county entries, which carry the same three fields.
 */
package com.belmenix.credit18.mhome.bean;

import java.util.List;

/**
 * 加盟 地区（省、市及其区县）
 */
public class JiaMengListBean {

    private String status;
    /**
     * Exposed through getList, which SimpleListFragment's default lookup picks first when no
     * method name is given.
     */
    private List<ListBean> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String id;
        private String name;
        private String agent_id;
        /**
         * Null until set, as is list above, so check both before iterating.
         */
        private List<CountyBean> county;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }

        public List<CountyBean> getCounty() {
            return county;
        }

        public void setCounty(List<CountyBean> county) {
            this.county = county;
        }

        public static class CountyBean {

            private String id;
            private String name;
            private String agent_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAgent_id() {
                return agent_id;
            }

            public void setAgent_id(String agent_id) {
                this.agent_id = agent_id;
            }
        }
    }
}
