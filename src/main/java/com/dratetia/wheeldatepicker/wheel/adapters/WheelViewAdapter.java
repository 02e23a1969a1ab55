package com.dratetia.wheeldatepicker.wheel.adapters;

/**
 * The items of a WheelView: how many there are and the text of each.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * Text of the item at index, or null when index is outside the items.
     */
    CharSequence getItemText(int index);
}
