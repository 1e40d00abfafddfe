// Stand-in for com.amap.api.location.AMapLocation of the AMap location SDK (the device's position
// finder, not served here); only the members the app calls. Written from its callers.
package com.amap.api.location;

import android.location.Location;

/**
 * One result of AMapLocationClient: a Location with the city code of the place, or, when no
 * position could be had, an error code other than 0 and its text.
 */
public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String cityCode = "";
    private String district = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /** The name of the district the position lies in; empty when the setting names none. */
    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district == null ? "" : district;
    }
}
