/*
 * Connects the city picker's callbacks to Profile1Activity. A pick writes the city name and
 * province into the activity's public fields and shows the name. A cancel shows a short toast. A
 * locate request asks for the activity's location permissions and, only if they are granted,
 * starts a location lookup through a Profile1CityCallback that wraps this listener.
 */
package com.dratetia.encounter.ui.activity;

import android.widget.Toast;

import app.ui.callback.Profile1CityCallback;
import app.util2.LocationUtils;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import io.reactivex.functions.Consumer;

public class CityPickerListener implements OnPickListener{
    public final Profile1Activity profileActivity;

    public CityPickerListener(Profile1Activity profileActivity){
        this.profileActivity = profileActivity;
    }


    @Override
    public void onPick(int position, City selectedCity) {
        profileActivity.cityName = selectedCity.getName();
        // The name is shown in tvCity and kept alongside the province.
        profileActivity.province = selectedCity.getProvince();
        profileActivity.tvCity.setText(profileActivity.cityName);
    }

    @Override
    public void onCancel() {
        Toast.makeText(profileActivity.getApplicationContext(), "取消选择", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLocate() {
        profileActivity.rxPermissions.request(profileActivity.locationPermissions)
                .subscribe((Consumer<Boolean>) granted -> {
                    // If the permission is refused, nothing more happens.
                    if (granted) {
                        LocationUtils.requestLocation(profileActivity, new Profile1CityCallback(this));
                    }
                });
    }
}
