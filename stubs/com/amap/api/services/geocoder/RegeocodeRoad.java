// Stands in for AMap search SDK's com.amap.api.services.geocoder.RegeocodeRoad: a road near the
// reverse-geocoded point.
package com.amap.api.services.geocoder;

public class RegeocodeRoad {
    public String name;
    public float distance;

    public RegeocodeRoad(String name, float distance) {
        this.name = name;
        this.distance = distance;
    }

    public String getName() {
        return name;
    }
}
