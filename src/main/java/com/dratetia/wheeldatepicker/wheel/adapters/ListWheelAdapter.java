package com.dratetia.wheeldatepicker.wheel.adapters;

import android.content.Context;

import java.util.List;

/**
 * Shows the items of a list, each as its toString(). The list is read live, so a caller that
 * changes it should set a new adapter to redraw the wheel.
 */
public class ListWheelAdapter<T> implements WheelViewAdapter {
    public Context context;
    public List<T> items;

    public ListWheelAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return String.valueOf(items.get(index));
    }
}
