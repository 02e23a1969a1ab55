// Stands in for AMap search SDK's com.amap.api.services.geocoder.GeocodeSearch: reverse geocoding
// answered from the POI table (PoiTable) instead of AMap's servers. The region comes from the nearest
// place within 50 km, the POIs, roads and street number from the places within the query radius
// (nearest first). getFromLocationAsyn delivers on the main looper, like the SDK's handler.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiTable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    public static final int SUCCESS = 1000;
    public static final double REGION_RADIUS = 50000;
    public static final double BUILDING_RADIUS = 50;

    public final Context context;
    public OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        RegeocodeAddress address = null;
        int code = SUCCESS;
        try {
            address = getFromLocation(query);
        } catch (AMapException e) {
            code = e.errorCode;
        }
        final RegeocodeResult result = address == null ? null : new RegeocodeResult(query, address);
        final int rCode = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, rCode);
                }
            }
        });
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.point == null || Math.abs(query.point.getLatitude()) > 90
                || Math.abs(query.point.getLongitude()) > 180 || query.radius < 0) {
            throw new AMapException(AMapException.INVALID_PARAMETER);
        }
        double lat = query.point.getLatitude();
        double lng = query.point.getLongitude();
        if (GPS.equals(query.latLonType)) {
            LatLng gcj = CoordinateConverter.wgsToGcj(lat, lng);
            lat = gcj.latitude;
            lng = gcj.longitude;
        }
        RegeocodeAddress address = new RegeocodeAddress();
        PoiTable.Row region = PoiTable.nearest(lat, lng, REGION_RADIUS, "");
        if (region == null) {
            return address;
        }
        address.country = region.country;
        address.province = region.province;
        address.city = region.city;
        address.cityCode = region.cityCode;
        address.district = region.district;
        address.adCode = region.adCode;
        address.township = region.township;
        List<PoiTable.Row> near = PoiTable.within(lat, lng, query.radius);
        Set<String> roads = new HashSet<>();
        for (PoiTable.Row row : near) {
            float distance = (float) row.distanceTo(lat, lng);
            address.pois.add(row.toPoiItem(lat, lng));
            if (!row.street.isEmpty() && roads.add(row.street)) {
                address.roads.add(new RegeocodeRoad(row.street, distance));
            }
            if (address.streetNumber == null && !row.number.isEmpty()) {
                address.streetNumber = new StreetNumber(row.street, row.number, distance);
            }
            if (address.building.isEmpty() && row.typeCode.startsWith("1202") && distance <= BUILDING_RADIUS) {
                address.building = row.name;
            }
            if (address.neighborhood.isEmpty() && row.typeCode.startsWith("1203")) {
                address.neighborhood = row.name;
            }
        }
        return address;
    }
}
