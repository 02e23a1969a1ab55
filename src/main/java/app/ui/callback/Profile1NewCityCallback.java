/*
 * Location callback that copies the stored city and province into Profile1ActivityNew. It shows
 * the city without its suffix in tvCity, then calls updateFinishButton so the button reflects the
 * new city.
 */
package app.ui.callback;

import app.util2.LocationUtils.LocationCallback;
import app.util2.PrefUtils;
import app.util2.UiUtils;

import com.dratetia.encounter.ui.activity.Profile1ActivityNew;

public class Profile1NewCityCallback implements LocationCallback {

    public final Profile1ActivityNew activity;

    public Profile1NewCityCallback(Profile1ActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated() {
        String city = PrefUtils.getString("city", "");
        String province = PrefUtils.getString("province", "");

        activity.city = city;
        activity.province = province;

        // setText on tvCity means onLocated must be called on the UI thread.
        activity.tvCity.setText(UiUtils.removeCitySuffix(city));

        activity.updateFinishButton();
    }
}
