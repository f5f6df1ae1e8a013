/*
 * 替身（stand-in）：百度定位 SDK 不在任何仓库中，这里只提供应用调用到的成员。
 * 定位结果的回调接口。
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
