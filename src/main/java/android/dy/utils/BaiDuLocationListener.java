/*
 * Receives either a location fix or a status message from BaiDuLocation.
 */
package android.dy.utils;

public interface BaiDuLocationListener {
    void result(String province, String city, String area, String address, String time, double longitude, double latitude);
}
