// Stands in for AMap location SDK's com.amap.api.location.AMapLocationClient. The device position is
// a setting: system properties "encounter.lat" and "encounter.lng" (GCJ-02 degrees; default
// 31.230416,121.473701, People's Square in the POI table's city, Shanghai), read at each fix. A value
// that is not a number makes the fix fail with error code 13. With needAddress the address is
// looked up in the POI table (region of the nearest place within 50 km, street and POI name of the
// nearest place within 200 m). Fixes are delivered on the main looper, once or every interval ms
// until stopLocation().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiTable;

public class AMapLocationClient {
    public static final String LAT = "encounter.lat";
    public static final String LNG = "encounter.lng";
    public static final String DEFAULT_LAT = "31.230416";
    public static final String DEFAULT_LNG = "121.473701";

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AMapLocationClientOption option = new AMapLocationClientOption();
    public AMapLocationListener listener;
    public boolean started;

    public final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(locate(option.needAddress));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        started = true;
        handler.post(fix);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fix);
    }

    /** Stops the client and lets go of its listener; it gives no more fixes. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public static AMapLocation locate(boolean needAddress) {
        AMapLocation location = new AMapLocation();
        try {
            location.latitude = Double.parseDouble(System.getProperty(LAT, DEFAULT_LAT).trim());
            location.longitude = Double.parseDouble(System.getProperty(LNG, DEFAULT_LNG).trim());
        } catch (NumberFormatException e) {
            location.errorCode = 13;
            location.errorInfo = "定位失败: no position (" + LAT + "/" + LNG + ")";
            return location;
        }
        if (!needAddress) {
            return location;
        }
        PoiTable.Row region = PoiTable.nearest(location.latitude, location.longitude, 50000, "");
        if (region != null) {
            location.country = region.country;
            location.province = region.province;
            location.city = region.city;
            location.cityCode = region.cityCode;
            location.district = region.district;
            location.adCode = region.adCode;
        }
        PoiTable.Row near = PoiTable.nearest(location.latitude, location.longitude, 200, "");
        if (near != null) {
            location.street = near.street;
            location.poiName = near.name;
        }
        return location;
    }
}
