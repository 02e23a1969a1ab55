// Stands in for AMap search SDK's com.amap.api.services.geocoder.RegeocodeAddress: the address of a
// point, computed by GeocodeSearch from the POI table.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    public String country = "";
    public String province = "";
    public String city = "";
    public String cityCode = "";
    public String district = "";
    public String adCode = "";
    public String township = "";
    public String neighborhood = "";
    public String building = "";
    public StreetNumber streetNumber;
    public List<RegeocodeRoad> roads = new ArrayList<>();
    public List<PoiItem> pois = new ArrayList<>();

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

    public String getTownship() {
        return township;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getBuilding() {
        return building;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<RegeocodeRoad> getRoads() {
        return roads;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
