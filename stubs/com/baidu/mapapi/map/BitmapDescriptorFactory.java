// Stands in for Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptorFactory: marker images from
// drawable resources.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
