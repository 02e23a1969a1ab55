/*
 * Location callback that runs after a fix has been saved to preferences. It first copies the
 * stored coordinates and address parts into public fields of a MeFragment0 on the calling thread.
 * A cached background thread then reverse-geocodes the point and fills in a missing address or
 * place type from nearby POIs. Finally, a post to the fragment's mPtrFrame runs the completeness
 * check and, if it passes, loadRealTimePlace on that view's thread.
 */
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

public class LocationResolver implements LocationUtils.LocationCallback {
    public final MeFragment0 fragment;

    public LocationResolver(MeFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocated() {
        MeFragment0 wr = fragment;
        // Each coordinate goes into both the current field and the gps field; the worker below
        // parses only the gps copies.
        String latitude = PrefUtils.getString("latitude", "");
        wr.latitude = latitude;
        wr.gpsLatitude = latitude;
        String longitude = PrefUtils.getString("longitude", "");
        wr.longitude = longitude;
        wr.gpsLongitude = longitude;
        fragment.country = PrefUtils.getString("country", "");
        fragment.province = PrefUtils.getString("province", "");
        fragment.city = PrefUtils.getString("city", "");
        fragment.district = PrefUtils.getString("district", "");
        fragment.streetName = PrefUtils.getString("streetName", "");
        fragment.address = PrefUtils.getString("address", "");
        fragment.locationType = PrefUtils.getString("locationType", "");
        fragment.tagCode = PrefUtils.getString("adCode", "");
        fragment.tagCodeName = PrefUtils.getString("cityCode", "");

        ThreadPools.executeCached(new Runnable() {
            @Override
            public void run() {
                double latitude = Double.parseDouble(fragment.gpsLatitude);
                double longitude = Double.parseDouble(fragment.gpsLongitude);
                LatLonPoint point = new LatLonPoint(latitude, longitude);
                // 200 is the search radius passed with the point. GeocodeSearch.AMAP selects the
                // coordinate type of the point.
                RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
                GeocodeSearch coder = new GeocodeSearch(fragment.getContext());
                try {
                    // getFromLocation is a blocking network lookup, which is why this runs on the
                    // thread pool. If it throws AMapException, the catch only logs, so nothing is
                    // posted and loadRealTimePlace is not called.
                    RegeocodeAddress stopsData = coder.getFromLocation(query);
                    List<PoiItem> list = stopsData.getPois();
                    if (list != null && !list.isEmpty()) {
                        // The first POI's title fills the address only when the stored address is
                        // empty, so a saved address is never overwritten.
                        if (TextUtils.isEmpty(fragment.address)) {
                            if (!TextUtils.isEmpty(list.get(0).getTitle())) {
                                fragment.address = list.get(0).getTitle();
                            }
                        }
                        // Only for this country value, locationType is replaced by the first POI
                        // in list order that has a non-empty type description. For example, if
                        // POIs 0 and 1 have empty types and POI 2 has one, POI 2's value is used.
                        // For other countries the stored type is kept.
                        if ("中国".equals(fragment.country)) {
                            for (int i = 0; i < list.size(); i++) {
                                if (!TextUtils.isEmpty(list.get(i).getTypeDes())) {
                                    fragment.locationType = list.get(i).getTypeDes();
                                    break;
                                }
                            }
                        }
                    }

                    fragment.mPtrFrame.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(fragment.country)) {
                                // Trace of the check: an empty country stops here. Any other
                                // country skips the province and city test, while the matched
                                // country needs both to be non-empty. In every passing case,
                                // address and locationType must also be non-empty.
                                if (!"中国".equals(fragment.country) || (!TextUtils.isEmpty(fragment.province) && !TextUtils.isEmpty(fragment.city))) {
                                    if (!TextUtils.isEmpty(fragment.address) && !TextUtils.isEmpty(fragment.locationType)) {
                                        fragment.loadRealTimePlace();
                                    }
                                }
                            }
                        }
                    });
                } catch (AMapException e) {
                    Log.i("AMapException", e.getErrorMessage() + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }
}
