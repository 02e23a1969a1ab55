package app.ui.listener;

import android.text.TextUtils;
import android.util.Log;

import app.util2.LocationUtils;
import app.util2.PrefUtils;
import app.util2.ThreadPools;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.dratetia.encounter.ui.fragment.MeFragment0;

import java.util.List;

/**
 * Copies the cached location from preferences into the fragment. It then reverse-geocodes off the
 * UI thread to fill in address and location type, and loads the real-time place on the UI thread.
 */
public class LocationResolver implements LocationUtils.LocationCallback {
    public final MeFragment0 fragment;

    public LocationResolver(MeFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocated() {
        MeFragment0 wr = fragment;
        // Latitude and longitude are stored both as the current and the GPS values. The background
        // step reads the GPS copies.
        String latitude = PrefUtils.getString("latitude", "");
        MeFragment0.setLatitude(wr, latitude);
        MeFragment0.setGpsLatitude(wr, latitude);
        String longitude = PrefUtils.getString("longitude", "");
        MeFragment0.setLongitude(wr, longitude);
        MeFragment0.setGpsLongitude(wr, longitude);
        MeFragment0.setCountry(fragment,PrefUtils.getString("country", ""));
        MeFragment0.setProvince(fragment, PrefUtils.getString("province", ""));
        MeFragment0.setCity(fragment, PrefUtils.getString("city", ""));
        MeFragment0.setDistrict(fragment, PrefUtils.getString("district", ""));
        MeFragment0.setStreetName(fragment, PrefUtils.getString("streetName", ""));
        MeFragment0.setAddress(fragment, PrefUtils.getString("address", ""));
        MeFragment0.setLocationType(fragment, PrefUtils.getString("locationType", ""));
        MeFragment0.setTagCode(fragment, PrefUtils.getString("adCode", ""));
        MeFragment0.setTagCodeName(fragment, PrefUtils.getString("cityCode", ""));

        ThreadPools.executeCached(new Runnable() {
            @Override
            public void run() {
                double latitude = Double.parseDouble(MeFragment0.getGpsLatitude(fragment));
                double longitude = Double.parseDouble(MeFragment0.getGpsLongitude(fragment));
                LatLonPoint point = new LatLonPoint(latitude, longitude);
                // Searches within 200 metres of the point, using AMap coordinates.
                RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
                GeocodeSearch coder = new GeocodeSearch(fragment.getContext());
                try {
                    // This is a blocking network call, which is why it runs on the cached thread
                    // pool.
                    RegeocodeAddress stopsData = coder.getFromLocation(query);
                    List<PoiItem> list = stopsData.getPois();
                    if (list != null && !list.isEmpty()) {
                        // A cached address is kept. The first POI's title fills the address only
                        // when it is empty.
                        if (TextUtils.isEmpty(MeFragment0.getAddress(fragment))) {
                            if (!TextUtils.isEmpty(list.get(0).getTitle())) {
                                MeFragment0.setAddress(fragment, list.get(0).getTitle());
                            }
                        }
                        // Location type is taken from POIs only when the country is 中国. The first
                        // non-empty type description in list order wins.
                        if ("中国".equals(MeFragment0.getCountry(fragment))) {
                            for (int i = 0; i < list.size(); i++) {
                                if (!TextUtils.isEmpty(list.get(i).getTypeDes())) {
                                    MeFragment0.setLocationType(fragment, list.get(i).getTypeDes());
                                    break;
                                }
                            }
                        }
                    }

                    // Posting to the view runs the place load on the main thread.
                    fragment.mPtrFrame.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(MeFragment0.getCountry(fragment))) {
                                // Requires a non-empty country. For 中国, province and city must
                                // also be present. Address and location type are needed in every
                                // case.
                                if (!"中国".equals(MeFragment0.getCountry(fragment)) || (!TextUtils.isEmpty(MeFragment0.getProvince(fragment)) && !TextUtils.isEmpty(MeFragment0.getCity(fragment)))) {
                                    if (!TextUtils.isEmpty(MeFragment0.getAddress(fragment)) && !TextUtils.isEmpty(MeFragment0.getLocationType(fragment))) {
                                        MeFragment0.loadRealTimePlaceFor(fragment);
                                    }
                                }
                            }
                        }
                    });
                } catch (AMapException e) {
                    // When geocoding fails, the error is logged and no place is loaded.
                    Log.i("AMapException", e.getErrorMessage() + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }
}
