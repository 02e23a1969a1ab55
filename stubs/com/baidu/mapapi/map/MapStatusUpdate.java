// Stands in for Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate: a change of the map's centre
// and/or zoom level, applied by BaiduMap.animateMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    public LatLng target;
    public float zoom;

    public MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
