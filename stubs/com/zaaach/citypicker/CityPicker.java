// Stand-in for CityPicker 2.0 (com.zaaach.citypicker.CityPicker), written from the app's callers
// (Profile1Activity, Profile1ActivityNew, Profile3Activity and their location callbacks): shows the
// full-screen city picker dialog; locateComplete hands a location result to the dialog on screen.
package com.zaaach.citypicker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.lang.ref.WeakReference;
import java.util.List;

public class CityPicker {
    private static final String TAG = "CityPicker";

    private final WeakReference<FragmentManager> mFragmentManager;
    private LocatedCity mLocation;
    private List<HotCity> mHotCities;
    private OnPickListener mOnPickListener;

    private CityPicker(FragmentManager fragmentManager) {
        mFragmentManager = new WeakReference<>(fragmentManager);
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity.getSupportFragmentManager());
    }

    /** null shows "locating" and asks the listener to locate. */
    public CityPicker setLocatedCity(LocatedCity location) {
        mLocation = location;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> data) {
        mHotCities = data;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    public void show() {
        FragmentManager manager = mFragmentManager.get();
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment previous = manager.findFragmentByTag(TAG);
        if (previous != null) {
            transaction.remove(previous);
        }
        CityPickerDialogFragment dialog = new CityPickerDialogFragment();
        dialog.setLocatedCity(mLocation);
        dialog.setHotCities(mHotCities);
        dialog.setOnPickListener(mOnPickListener);
        dialog.show(transaction, TAG);
    }

    /** Shows the location result (state: LocateState.SUCCESS or FAILURE) in the open picker. */
    public void locateComplete(LocatedCity location, int state) {
        FragmentManager manager = mFragmentManager.get();
        if (manager == null) {
            return;
        }
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment instanceof CityPickerDialogFragment) {
            ((CityPickerDialogFragment) fragment).locationChanged(location, state);
        }
    }
}
