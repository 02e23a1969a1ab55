// Stands in for Baidu map SDK's com.baidu.mapapi.map.MapView: a plain view (no map tiles, no network)
// that draws its BaiduMap's markers where they fall on screen, places the info window above its
// position, pans on drag, zooms in on double tap and reports a tap on a marker to the map's
// OnMarkerClickListener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public final BaiduMap map;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final GestureDetector gestures;
    public boolean resumed;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        map = new BaiduMap(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Marker marker = markerAt(e.getX(), e.getY());
                return marker != null && map.markerClickListener != null && map.markerClickListener.onMarkerClick(marker);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (map.uiSettings.scrollGestures) {
                    map.scrollBy(dx, dy);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (map.uiSettings.zoomGestures) {
                    map.animateMapStatus(MapStatusUpdateFactory.zoomTo(map.zoom + 1));
                }
                return true;
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        map.hideInfoWindow();
        map.overlays.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("mapview.latitude", map.center.latitude);
        outState.putDouble("mapview.longitude", map.center.longitude);
        outState.putFloat("mapview.zoom", map.zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** The topmost marker whose image covers the point, or null. */
    public Marker markerAt(float x, float y) {
        for (int i = map.overlays.size() - 1; i >= 0; i--) {
            if (map.overlays.get(i) instanceof Marker) {
                Marker marker = (Marker) map.overlays.get(i);
                float[] p = map.toScreen(marker.position);
                Bitmap b = marker.icon == null ? null : marker.icon.getBitmap(getContext());
                float w = b == null ? 24 : b.getWidth();
                float h = b == null ? 24 : b.getHeight();
                if (x >= p[0] - w / 2 && x <= p[0] + w / 2 && y >= p[1] - h && y <= p[1]) {
                    return marker;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(245, 243, 240));
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                float[] p = map.toScreen(marker.position);
                Bitmap b = marker.icon == null ? null : marker.icon.getBitmap(getContext());
                if (b != null) {
                    canvas.drawBitmap(b, p[0] - b.getWidth() / 2f, p[1] - b.getHeight(), paint);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(p[0], p[1] - 12, 12, paint);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window != null && window.view.getParent() == this) {
            View v = window.view;
            float[] p = map.toScreen(window.position);
            int x = Math.round(p[0] - v.getMeasuredWidth() / 2f);
            int y = Math.round(p[1] + window.yOffset - v.getMeasuredHeight());
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        }
    }
}
