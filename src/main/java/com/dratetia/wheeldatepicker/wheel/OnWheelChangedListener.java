package com.dratetia.wheeldatepicker.wheel;

/**
 * Told each time the item in the middle of a WheelView changes, while the wheel is dragged or
 * flung as well as after setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
