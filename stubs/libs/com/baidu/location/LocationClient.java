/*
 * 替身（stand-in）：百度定位 SDK（设备定位服务）不在任何仓库中，不重写它。
 * 这里把定位交给系统：LocationManager 最近一次的位置（gps 或 network）；需要地址时取该位置
 * extras 里的 province、city、district、address（设备给出的地址），没有则用系统 Geocoder 解析。
 * 结果在主线程回调；没有位置时不回调。
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Only sets a flag here; the real client begins locating on start() and calls the listeners
     * itself, while this class calls them only from requestLocation().
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        // Only the system's cached last fix is read, never a new one; the real SDK obtains a fresh
        // location.
        final Location last = lastKnown();
        if (last == null) {
            return 6;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation result = toBDLocation(last);
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(result);
                }
            }
        });
        return 0;
    }

    @SuppressWarnings("MissingPermission")
    private Location lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (gps == null) {
            return network;
        }
        if (network == null) {
            return gps;
        }
        return gps.getTime() >= network.getTime() ? gps : network;
    }

    private BDLocation toBDLocation(Location location) {
        BDLocation result = new BDLocation();
        // Raw system (WGS84) coordinates; coorType is ignored, whereas the real SDK returns the
        // requested type such as gcj02.
        result.longitude = location.getLongitude();
        result.latitude = location.getLatitude();
        long time = location.getTime() > 0 ? location.getTime() : System.currentTimeMillis();
        result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
        Bundle extras = location.getExtras();
        if (option.isNeedAddress && extras != null && extras.containsKey("city")) {
            result.province = extras.getString("province");
            result.city = extras.getString("city");
            result.district = extras.getString("district");
            result.addrStr = extras.getString("address");
        } else if (option.isNeedAddress) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.province = address.getAdminArea();
                    result.city = address.getLocality();
                    result.district = address.getSubLocality();
                    result.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                }
            } catch (Exception e) {
                // 没有地址服务时只给坐标
            }
        }
        return result;
    }
}
