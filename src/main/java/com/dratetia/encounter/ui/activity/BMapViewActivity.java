/*
 * Shows a single location on a Baidu map. The launching Intent supplies latitude, longitude and
 * address strings; onCreate centers and zooms the map there, places one marker, and tapping that
 * marker opens an info window holding the address as a button. The gesture setup, the marker and
 * the click listener are all created in onCreate. The other lifecycle callbacks forward to the
 * MapView so its state follows the activity. A missing coordinate closes the screen before
 * anything is drawn.
 */
package com.dratetia.encounter.ui.activity;

import com.dratetia.encounter.R;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.ToolbarActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;

public class BMapViewActivity extends ToolbarActivity {

    @BindView(R.id.bmap_view)
    public MapView mMapView;
    public BaiduMap baiduMap;
    public UiSettings uiSettings;
    /**
     * The one marker added in onCreate; the click listener compares against it by reference to
     * decide whether to show the address window.
     */
    public Marker currentMarker;

    /**
     * Icon applied to the marker when the address button inside the info window is pressed.
     */
    public BitmapDescriptor normalIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker);


    @Override
    public void initInjector() {

    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_bmap_view;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mMapView is dereferenced right after super.onCreate, so the layout and view binding must
        // be in place by the time that call returns.
        baiduMap = mMapView.getMap();
        uiSettings = baiduMap.getUiSettings();
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        // Zoom and pan stay on, while rotation and tilt (overlook) gestures are turned off so the
        // user cannot rotate or tilt the view.
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);

        Intent intent = getIntent();
        final String latitude = intent.getStringExtra("latitude");
        final String longitude = intent.getStringExtra("longitude");
        final String address = intent.getStringExtra("address");

        // Both extras must be non-empty; if either is null or has length zero, the activity
        // finishes and returns before any marker or listener is set up.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            finish();
            return;
        } else {
            double lat = Double.parseDouble(latitude);
            double lng = Double.parseDouble(longitude);

            LatLng ll = new LatLng(lat, lng);
            // Centering and zoom are two separate animated updates: first move the center to the
            // point, then change the zoom to level 14.
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
            baiduMap.animateMapStatus(msu);
            MapStatusUpdate level = MapStatusUpdateFactory.zoomTo(14);
            baiduMap.animateMapStatus(level);

            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_map_marker);
            OverlayOptions option = new MarkerOptions().position(ll)
                    .icon(bitmap);
            currentMarker = (Marker) baiduMap.addOverlay(option);

            baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(final Marker marker) {
                    // A new Button is built on every tap, so each opened window holds a fresh view
                    // with the address and its own click handler.
                    Button button = new Button(getApplicationContext());
                    button.setBackgroundResource(R.drawable.button_bmap_view);
                    // Only the marker created above gets an info window; a tap on any other marker
                    // shows nothing, though the method still returns true.
                    if (marker == currentMarker) {
                        button.setText(address);
                        button.setPadding(10, 0, 10, 0);
                        button.setTextColor(Color.BLACK);
                        button.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Pressing the address button resets the marker icon and closes
                                // the window; tapping the marker again builds a new window.
                                marker.setIcon(normalIcon);
                                baiduMap.hideInfoWindow();
                            }
                        });
                        LatLng ll = marker.getPosition();
                        InfoWindow mInfoWindow = new InfoWindow(button, ll, -47);
                        baiduMap.showInfoWindow(mInfoWindow);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback calls the superclass first and then passes the same event on to
        // mMapView.
        mMapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * The close icon finishes the activity; its click is wired up in the generated binding class.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        finish();
    }

}
