// Stands in for Baidu map SDK's com.baidu.mapapi.map.UiSettings: which gestures the MapView accepts
// (here: dragging pans the map when scroll gestures are on; double tap zooms in when zoom gestures
// are on).
package com.baidu.mapapi.map;

public class UiSettings {
    public boolean zoomGestures = true;
    public boolean scrollGestures = true;
    public boolean rotateGestures = true;
    public boolean overlookingGestures = true;

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }
}
