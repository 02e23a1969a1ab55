package com.dratetia.wheeldatepicker.wheel.adapters;

import android.content.Context;

/**
 * Shows the items of an array, each as its toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    public Context context;
    public T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= items.length) {
            return null;
        }
        return String.valueOf(items[index]);
    }
}
