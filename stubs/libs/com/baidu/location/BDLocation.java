/*
 * 替身（stand-in）：百度定位 SDK 不在任何仓库中，这里只提供应用调用到的成员。
 * 一次定位结果：坐标、时间与地址。
 */
package com.baidu.location;

/**
 * Nothing here sets these fields, so the getters give null or 0.0, unlike the fixes the SDK fills
 * in.
 */
public class BDLocation {

    String province;
    String city;
    String district;
    String addrStr;
    String time;
    double longitude;
    double latitude;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getTime() {
        return time;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
