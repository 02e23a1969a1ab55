// Stands in for Baidu map SDK's com.baidu.mapapi.map.BaiduMap: the state of one MapView (centre,
// zoom level 3-21 on a Web Mercator plane of 256 * 2^zoom pixels, overlays, the info window, the
// marker click listener). Starts centred on Beijing at level 12, as Baidu's map does.
package com.baidu.mapapi.map;

import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public final MapView view;
    public final UiSettings uiSettings = new UiSettings();
    public final List<Overlay> overlays = new ArrayList<>();
    public LatLng center = new LatLng(39.915, 116.404);
    public float zoom = 12;
    public InfoWindow infoWindow;
    public OnMarkerClickListener markerClickListener;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            center = update.target;
        }
        if (update.zoom > 0) {
            zoom = Math.max(3, Math.min(21, update.zoom));
        }
        view.requestLayout();
        view.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.addView(window.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public double worldSize() {
        return 256 * Math.pow(2, zoom);
    }

    /** World pixel x, y of a position at the current zoom. */
    public double[] toWorld(LatLng p) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, p.latitude));
        double sin = Math.sin(Math.toRadians(lat));
        double x = (p.longitude + 180) / 360 * worldSize();
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
        return new double[]{x, y};
    }

    public LatLng fromWorld(double x, double y) {
        double lng = x / worldSize() * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / worldSize();
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    /** Screen pixel x, y of a position in the view. */
    public float[] toScreen(LatLng p) {
        double[] c = toWorld(center);
        double[] w = toWorld(p);
        return new float[]{(float) (view.getWidth() / 2.0 + w[0] - c[0]), (float) (view.getHeight() / 2.0 + w[1] - c[1])};
    }

    /** Moves the centre by a drag of dx, dy screen pixels. */
    public void scrollBy(float dx, float dy) {
        double[] c = toWorld(center);
        center = fromWorld(c[0] + dx, c[1] + dy);
        view.requestLayout();
        view.invalidate();
    }
}
