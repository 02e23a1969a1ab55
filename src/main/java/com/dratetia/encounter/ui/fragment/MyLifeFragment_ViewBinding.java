/*
 * Binds MyLifeFragment's pager and tab indicator from the inflated layout. unbind nulls both
 * fields and throws on any later call.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.wheeldatepicker.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyLifeFragment_ViewBinding implements Unbinder {
    public MyLifeFragment target;

    public MyLifeFragment_ViewBinding(MyLifeFragment target, View source) {
        this.target = target;

        // Required lookups throw when the id is missing or the view is the wrong type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
        MyLifeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.magicIndicator = null;
    }
}
