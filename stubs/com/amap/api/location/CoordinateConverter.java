// Stands in for AMap location SDK's com.amap.api.location.CoordinateConverter: whether AMap has map
// data at a point (inside China's bounding region, the same test its GCJ-02 conversion uses).
package com.amap.api.location;

public class CoordinateConverter {
    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return !com.amap.api.maps2d.CoordinateConverter.outOfChina(latitude, longitude);
    }
}
