/*
 * Reaches Profile3Activity through its CityPickListener and reads city and province from
 * preferences, with empty strings as defaults. Because the delayed step is posted on tvCity, the
 * CityPicker call runs on the main thread.
 */
package app.ui.callback;

import app.util2.LocationUtils.LocationCallback;
import app.util2.PrefUtils;
import app.util2.UiUtils;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.model.LocatedCity;
import com.zaaach.citypicker.model.LocateState;

import com.dratetia.encounter.ui.activity.Profile3Activity;

/**
 * Stores city and province right away, then forwards them to CityPicker after a delay, for
 * Profile3Activity's picker.
 */
public class Profile3DelayedCityCallback implements LocationCallback {

    public final Profile3Activity.CityPickListener owner;

    public Profile3DelayedCityCallback(Profile3Activity.CityPickListener outer) {
        this.owner = outer;
    }

    @Override
    public void onLocated() {
        final String city = PrefUtils.getString("city", "");
        final String province = PrefUtils.getString("province", "");

        owner.activity.city = city;
        owner.activity.province = province;

        // The delayed call uses the values captured when onLocated ran. A preference change during
        // the 2000 ms wait is not seen, and the picker receives the city with its suffix stripped
        // while the activity keeps the full name.
        owner.activity.tvCity.postDelayed(new Runnable() {
            @Override
            public void run() {
                CityPicker.from(owner.activity)
                        .locateComplete(new LocatedCity(UiUtils.removeCitySuffix(city), province, "101280601"), LocateState.SUCCESS);
            }
        }, 2000);
    }
}
