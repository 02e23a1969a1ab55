/*
 * Runs after a location fix. It reads the saved location fields from preferences and copies the
 * address and location type into MainActivity. A cached-pool task then reverse geocodes the
 * coordinates through AMap to fill a missing address and the POI type. Finally it posts back to
 * the UI thread, where loadRealTimePlace is called only when the country, region and both activity
 * fields are present.
 */
package app.ui.callback;

import android.text.TextUtils;
import android.util.Log;

import app.util2.LocationUtils.LocationCallback;
import app.util2.PrefUtils;
import app.util2.ThreadPools;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.dratetia.encounter.ui.activity.MainActivity;

import java.util.List;

public class LocationPrefsCallback implements LocationCallback {

    public final MainActivity activity;

    public LocationPrefsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated() {
        // Every value defaults to an empty string when nothing is stored, and is read here on the
        // calling thread before the background work starts.
        final String latitude = PrefUtils.getString("latitude", "");
        final String longitude = PrefUtils.getString("longitude", "");
        final String country = PrefUtils.getString("country", "");
        final String province = PrefUtils.getString("province", "");
        final String city = PrefUtils.getString("city", "");
        final String district = PrefUtils.getString("district", "");

        String address = PrefUtils.getString("address", "");
        // These two activity fields are set before the task runs, and the task may overwrite them
        // from the geocoding result.
        activity.address = address;
        String locationType = PrefUtils.getString("locationType", "");
        activity.typeCode = locationType;

        final String adCode = PrefUtils.getString("adCode", "");
        final String cityCode = PrefUtils.getString("cityCode", "");

        // The reverse geocode call blocks on the network, so it is run on a cached thread pool
        // rather than the calling thread.
        ThreadPools.executeCached(new ReverseGeocodeTask(this, latitude, longitude, country, province, city, district, adCode, cityCode));
    }

    // Fills in a missing address and the POI type by reverse geocoding, then loads the place on the UI thread
    public class ReverseGeocodeTask implements Runnable {
        public final LocationPrefsCallback outer;
        public final String latitude;
        public final String longitude;
        public final String country;
        public final String province;
        public final String city;
        public final String district;
        public final String adCode;
        public final String cityCode;

        public ReverseGeocodeTask(LocationPrefsCallback outer, String latitude, String longitude, String country, String province, String city, String district, String adCode, String cityCode) {
            this.outer = outer;
            this.latitude = latitude;
            this.longitude = longitude;
            this.country = country;
            this.province = province;
            this.city = city;
            this.district = district;
            this.adCode = adCode;
            this.cityCode = cityCode;
        }

        @Override
        public void run() {
            // An empty stored latitude or longitude makes parseDouble throw NumberFormatException,
            // which the AMapException catch below does not handle.
            double lat = Double.parseDouble(latitude);
            double lng = Double.parseDouble(longitude);
            LatLonPoint point = new LatLonPoint(lat, lng);
            // A radius of 200 around the point, with coordinates given in the AMAP system.
            RegeocodeQuery query = new RegeocodeQuery(point, 200.0f, GeocodeSearch.AMAP);
            GeocodeSearch geocodeSearch = new GeocodeSearch(outer.activity.getApplicationContext());
            try {
                // Synchronous lookup; a failure lands in the catch below, which skips the UI
                // update entirely.
                List<PoiItem> pois = geocodeSearch.getFromLocation(query).getPois();

                if (pois != null && pois.size() != 0) {
                    // The first POI title is used only when the stored address was empty, so a
                    // saved address is kept.
                    if (TextUtils.isEmpty(outer.activity.address) && !TextUtils.isEmpty(pois.get(0).getTitle())) {
                        outer.activity.address = pois.get(0).getTitle();
                    }
                    // China
                    if ("\u4e2d\u56fd".equals(country)) {
                        // The first POI with a non-empty type description wins and replaces the
                        // stored location type; outside the China check the stored type is kept.
                        for (int i = 0; i < pois.size(); i++) {
                            if (!TextUtils.isEmpty(pois.get(i).getTypeDes())) {
                                outer.activity.typeCode = pois.get(i).getTypeDes();
                                break;
                            }
                        }
                    }
                }

                // flRoot.post moves the final check onto the UI thread; it runs even when no POIs
                // came back.
                outer.activity.flRoot.post(new ReverseGeocodeUpdateTask(this));

            } catch (AMapException e) {
                // Errors are only logged, so the activity keeps whatever address and type it had
                // and no place is loaded.
                Log.i("AMapException", e.getErrorMessage() + e.getMessage());
                e.printStackTrace();
            }

        }

        /**
         * Runs on the UI thread and decides whether the located place is complete enough to load.
         */
        public class ReverseGeocodeUpdateTask implements Runnable {
            public final ReverseGeocodeTask task;

            public ReverseGeocodeUpdateTask(ReverseGeocodeTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                // For example, a non-China country passes with empty province and city, while the
                // China case needs both filled; an empty country never loads.
                if (!TextUtils.isEmpty(task.country)) {
                    // Inside China the province and city are required as well
                    if (!"\u4e2d\u56fd".equals(task.country) || (!TextUtils.isEmpty(task.province) && !TextUtils.isEmpty(task.city))) {
                        // Address and type are read from the activity at this moment, so values
                        // filled in by the geocoding step count here.
                        if (!TextUtils.isEmpty(task.outer.activity.address) && !TextUtils.isEmpty(task.outer.activity.typeCode)) {
                            task.outer.activity.loadRealTimePlace(task.latitude, task.longitude, task.country, task.province, task.city, task.district, task.adCode, task.cityCode);
                        }
                    }
                }
            }
        }
    }
}
