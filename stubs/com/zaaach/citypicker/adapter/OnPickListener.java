// Stand-in for CityPicker 2.0 (com.zaaach.citypicker.adapter.OnPickListener), written from the app's
// callers (CityPickerListener, Profile1ActivityNew, Profile3Activity): hears the picked city, a
// request to locate (answered with CityPicker.locateComplete) and a cancel.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();

    void onCancel();
}
