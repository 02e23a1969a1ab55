// Stands in for Baidu map SDK's com.baidu.mapapi.search.core.PoiInfo: a place's name, address, city,
// postcode and position.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public String postCode;
    public LatLng location;
}
