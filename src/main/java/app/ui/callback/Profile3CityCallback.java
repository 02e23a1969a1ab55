/*
 * Location callback that copies the stored city and province into Profile3Activity and shows the
 * city, suffix removed, in tvCity; empty strings are used when nothing is stored.
 */
package app.ui.callback;

import app.util2.LocationUtils.LocationCallback;
import app.util2.PrefUtils;
import app.util2.UiUtils;

import com.dratetia.encounter.ui.activity.Profile3Activity;

public class Profile3CityCallback implements LocationCallback {

    public final Profile3Activity activity;

    public Profile3CityCallback(Profile3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated() {
        String city = PrefUtils.getString("city", "");
        String province = PrefUtils.getString("province", "");

        activity.city = city;
        activity.province = province;

        // Touches a view directly, so onLocated must run on the UI thread.
        activity.tvCity.setText(UiUtils.removeCitySuffix(city));
    }
}
