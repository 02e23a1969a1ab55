// Stand-in for the Rong IM SDK's io.rong.imkit.widget.adapter.BaseAdapter (not the vendor's code): a
// list adapter over a list of items that builds a row once (newView) and fills it (bindView).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    public Context mContext;
    public final List<T> mList = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.mContext = context;
    }

    public void removeAll() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    public abstract View newView(Context context, int position, ViewGroup group);

    public abstract void bindView(View v, int position, T t);
}
