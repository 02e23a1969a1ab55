// Stands in for AMap search SDK's com.amap.api.services.geocoder.RegeocodeQuery: the point, search
// radius in metres and coordinate type (GeocodeSearch.AMAP or GPS) of a reverse geocode.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    public LatLonPoint point;
    public float radius;
    public String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
