// Stands in for AMap search SDK's com.amap.api.services.core.PoiItem: one place found by a search or
// a reverse geocode (filled from PoiTable).
package com.amap.api.services.core;

public class PoiItem {
    public String poiId;
    public LatLonPoint point;
    public String title;
    public String snippet;
    public String typeDes;
    public String typeCode;
    public String adCode;
    public int distance = -1;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public String getAdCode() {
        return adCode;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    @Override
    public String toString() {
        return title;
    }
}
