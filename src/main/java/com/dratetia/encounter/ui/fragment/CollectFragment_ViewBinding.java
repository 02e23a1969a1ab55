/*
 * Binds a CollectFragment's view pager and indicator to views looked up by id in the given root,
 * throwing if either is missing or of the wrong type. unbind nulls both fields and refuses a
 * second call.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollectFragment_ViewBinding implements Unbinder {
    public CollectFragment fragment;

    public CollectFragment_ViewBinding(CollectFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        fragment.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);

    }

    @Override
    public void unbind() {
        CollectFragment fragment = this.fragment;
        // A null fragment field means unbind already ran; the fragment is cleared before its views
        // so a repeat call fails fast.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.mViewPager = null;
        fragment.magicIndicator = null;

    }
}
