/*
 * Location callback that copies the stored city and province into Profile1Activity through a
 * CityPickerListener. Two seconds later, on tvCity's thread, it reports them to CityPicker as a
 * successful location with the city suffix removed.
 */
package app.ui.callback;

import app.util2.LocationUtils.LocationCallback;
import app.util2.PrefUtils;
import app.util2.UiUtils;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.model.LocatedCity;
import com.zaaach.citypicker.model.LocateState;

import com.dratetia.encounter.ui.activity.Profile1Activity;
import com.dratetia.encounter.ui.activity.CityPickerListener;

public class Profile1CityCallback implements LocationCallback {

    public final CityPickerListener owner;

    public Profile1CityCallback(CityPickerListener outer) {
        this.owner = outer;
    }

    @Override
    public void onLocated() {
        final String city = PrefUtils.getString("city", "");
        final String province = PrefUtils.getString("province", "");

        owner.profileActivity.cityName = city;
        owner.profileActivity.province = province;

        // The fields are set at once, but the picker only hears after 2000 ms. It gets the values
        // captured here, not any later change to preferences.
        owner.profileActivity.tvCity.postDelayed(new Runnable() {
            @Override
            public void run() {
                CityPicker.from(owner.profileActivity)
                        .locateComplete(new LocatedCity(UiUtils.removeCitySuffix(city), province, "101280601"), LocateState.SUCCESS);
            }
        }, 2000);
    }
}
