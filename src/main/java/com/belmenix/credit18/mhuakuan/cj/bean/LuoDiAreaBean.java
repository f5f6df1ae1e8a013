/*
 * Holds an area response: a status string, a province list and one flat city list. Cities are not
 * nested under provinces. A caller rebuilds each province's cities by comparing
 * CityListBean.parentId with ProvinceListBean.id as strings, as Ld2AddPlanActivity does when a
 * province is confirmed.
 */
package com.belmenix.credit18.mhuakuan.cj.bean;

import java.util.List;

/**
 * 落地通道的省市（城市按 parentId 归属省份）
 */
public class LuoDiAreaBean {

    private String status;
    private List<ProvinceListBean> provinceList;
    /**
     * Flat list of the cities of every province, in response order.
     */
    private List<CityListBean> cityList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ProvinceListBean> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<ProvinceListBean> provinceList) {
        this.provinceList = provinceList;
    }

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    public static class ProvinceListBean {

        /**
         * id is the key that city parentId values refer to; value is the display name.
         */
        private String id;
        private String value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class CityListBean {

        private String id;
        private String value;
        /**
         * parentId is compared with equals, so it must match the province id text exactly,
         * including any spacing or leading zeros.
         */
        private String parentId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }
    }
}
