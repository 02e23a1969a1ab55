// Stands in for AMap search SDK's com.amap.api.services.help.Tip: one input tip (a place whose name
// or address matches the typed text).
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiTable;

public class Tip {
    public String poiId;
    public String name;
    public String address;
    public String district;
    public String adcode;
    public String typeCode;
    public LatLonPoint point;

    public Tip(PoiTable.Row row) {
        poiId = row.id;
        name = row.name;
        address = row.address;
        // AMap gives the district with its province and city, e.g. "上海市黄浦区".
        district = row.province + (row.city.equals(row.province) ? "" : row.city) + row.district;
        adcode = row.adCode;
        typeCode = row.typeCode;
        point = new LatLonPoint(row.lat, row.lng);
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    @Override
    public String toString() {
        return name;
    }
}
