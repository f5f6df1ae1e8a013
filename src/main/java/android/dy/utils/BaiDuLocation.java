/*
 * Fetches the device location once through the Baidu location SDK and reports it, plus status
 * messages, to one caller-supplied listener, keeping the last fix in public fields of a shared
 * instance. location() stores the activity and listener, then on Android 6 and later either asks
 * for coarse location permission or goes on to resultInfo. When permission is requested, the
 * activity must forward its onRequestPermissionsResult here for the flow to continue. resultInfo
 * sends a progress message, then either reuses the cached fix or starts a single high-accuracy
 * gcj02 request whose callback fills the fields, notifies the listener and stops the client.
 */
package android.dy.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.text.SimpleDateFormat;
import java.util.Date;

/***
 * 功能描述：定位
 */
public class BaiDuLocation {

    /**
     * Created on the first instance() call and reused after that, so the cached fix outlives each
     * individual request.
     */
    private static BaiDuLocation location;

    private BaiDuLocation() {
    }

    public static BaiDuLocation instance() {
        if (location == null) {
            location = new BaiDuLocation();
        }
        return location;
    }

    public String province;
    public String address;
    public String city;
    public String area;
    public String time;
    public double longitude;
    public double latitude;

    /**
     * Parses the SDK's fix time for the one-hour cache check; a time string in any other format
     * throws, which resultInfo swallows, and a new fix is then requested.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LocationClient mLocationClient = null;
    private BaiDuLocationListener localListener;

    /**
     * Each call builds a fresh client and registers a fresh callback; a scan span of 0 asks for
     * one fix rather than periodic updates.
     */
    private void initLocation(Context context) {
        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        //设置定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回经纬度坐标类型：gcj02（国测局坐标）
        option.setCoorType("gcj02");
        //设置发起定位请求的间隔，0代表单次定位
        option.setScanSpan(0);
        //需要地址信息
        option.setIsNeedAddress(true);
        //使用gps
        option.setOpenGps(true);
        option.setLocationNotify(true);
        //stop的时候是否杀死定位进程
        option.setIgnoreKillProcess(true);
        option.setIgnoreKillProcess(false);
        //设置是否需要位置语义化结果
        option.setIsNeedLocationDescribe(true);
        //设置是否需要POI结果
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        //不过滤GPS仿真结果的设置，参数为false
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                //异步获取定位结果
                province = location.getProvince();
                address = location.getAddrStr();
                city = location.getCity();
                area = location.getDistrict();
                time = location.getTime();
                longitude = location.getLongitude();
                latitude = location.getLatitude();

                if (localListener != null) {
                    localListener.result(province, city,
                            area,
                            address, time,
                            longitude, latitude);
                }
                // Stopping after the first result ends the one-shot request, so later fixes do not
                // overwrite the fields or call the listener again.
                mLocationClient.stop();
            }


        });
    }

    /**
     * Kept so onRequestPermissionsResult can resume with the activity once the permission dialog
     * closes.
     */
    private Context mContext;


    private void resultInfo(Context context) {

        if (localListener != null) {
            // Status messages reuse the result signature: "1" goes in the province slot and the
            // text in the city slot, with the cached values after them.
            localListener.result("1", "获取位置...",
                    area, address,
                    time, longitude, latitude);
        }


        boolean timeLong = true;
        if (!TextUtils.isEmpty(time)) {
            try {
                Date date = sdf.parse(time);
                //一小时以内不重新定位
                long pjz = Math.abs((System.currentTimeMillis() - date.getTime()) / (1000 * 60 * 60));
                if (pjz < 1) {
                    timeLong = false;
                }
            } catch (Exception e) {
            }
        }


        // With no fix yet, longitude is still its default 0, so the check below 1 forces a
        // request.
        if (timeLong || TextUtils.isEmpty(city) || longitude < 1) {
            initLocation(context);
            // The client is started before the request is made.
            mLocationClient.start();
            mLocationClient.requestLocation();
        } else {
            if (localListener != null) {
                localListener.result(province, city, area, address, time, longitude, latitude);
            }
        }

    }


    /***
     * 功能描述：获取定位信息
     AndroidManifest.xml添加：    <uses-permission android:name="android.permission.ACCESS_COARSE_LOCATION" />
     */
    public void location(final Activity context, BaiDuLocationListener localListener) {
        this.mContext = context;
        this.localListener = localListener;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 1 must match the case handled in onRequestPermissionsResult.
            if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//判断是否有权限
                //没有权限，使用request获取权限
                context.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            } else {

                resultInfo(context);
            }

        } else {
            resultInfo(context);
        }
    }


    /**
     * Only request code 1 is handled, and only the first permission and grant are checked; an
     * empty permissions array reports nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                //使用接口回调，在用户操作之后回调给用户结果
                if (permissions != null && permissions.length > 0) {
                    if (permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户同意
                        resultInfo(mContext);
                    } else {
                        if (localListener != null) {
                            localListener.result("1", "您禁止了定位权限,请打开定位权限！",
                                    area, address,
                                    time, longitude, latitude);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }


}
