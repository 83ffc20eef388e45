// Stand-in for the Baidu location SDK: one location fix, as LocationClient reports it.
package com.baidu.location;

public class BDLocation {

    public static final int TypeNetWorkLocation = 161;
    /** No fix could be made: there is no position to report. */
    static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String addrStr;
    private final String city;
    private final String cityCode;

    /**
     * Fields are fixed when built here; Baidu's BDLocation also has public setters for them.
     */
    BDLocation(int locType, double latitude, double longitude, float radius, String addrStr,
               String city, String cityCode) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.addrStr = addrStr;
        this.city = city;
        this.cityCode = cityCode;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
