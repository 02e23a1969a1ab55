// Stands in for AMap location SDK's com.amap.api.location.AMapLocation: one fix (GCJ-02 position,
// error code 0 on success) with the address AMapLocationClient looked up for it.
package com.amap.api.location;

public class AMapLocation {
    public double latitude;
    public double longitude;
    public int errorCode;
    public String errorInfo = "success";
    public String country = "";
    public String province = "";
    public String city = "";
    public String cityCode = "";
    public String district = "";
    public String adCode = "";
    public String street = "";
    public String poiName = "";

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getStreet() {
        return street;
    }

    public String getPoiName() {
        return poiName;
    }

    @Override
    public String toString() {
        return "AMapLocation{" + latitude + "," + longitude + " errorCode=" + errorCode + " " + country + province
                + city + district + street + " " + poiName + "}";
    }
}
