package com.dratetia.encounter.ui.activity;

import android.widget.Toast;

import app.ui.callback.Profile1CityCallback;
import app.util2.LocationUtils;
import c.x.a.h.d_2;
import c.x.a.j.a_2;

/**
 * Handles city picker callbacks for Profile1Activity and writes the choice back into its fields.
 */
public class CityPickerListener implements d_2{
    public final Profile1Activity profileActivity;

    public CityPickerListener(Profile1Activity profileActivity){
        this.profileActivity = profileActivity;
    }


    @Override
    public void a(int position, a_2 selectedCity) {
        profileActivity.cityName = selectedCity.a();
        // The name is shown in tvCity and kept alongside the code.
        profileActivity.cityCode = selectedCity.c();
        profileActivity.tvCity.setText(profileActivity.cityName);
    }

    @Override
    public void onCancel() {
        Toast.makeText(profileActivity.getApplicationContext(), "取消选择", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a() {
        // Location is requested only when all listed permissions are granted; a denial does
        // nothing.
        profileActivity.rxPermissions.c(profileActivity.locationPermissions)
                .a((e.a.q.d_2<Boolean>) granted -> {
                    if (granted) {
                        LocationUtils.requestLocation(profileActivity, new Profile1CityCallback(this));
                    }
                });
    }
}
