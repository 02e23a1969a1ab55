/*
 * Binds the message fragment's pager, tab indicator and the view with id fake_status_bar from the
 * inflated layout into the fragment's fields. unbind later nulls those fields and can run only
 * once.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.wheeldatepicker.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MessageFragment_ViewBinding implements Unbinder {
    public MessageFragment target;

    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or has the wrong type,
        // and the quoted field name goes into that error message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // target is cleared before the fields, so a second unbind call always hits this exception
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.magicIndicator = null;
        target.mFakeStatusBar = null;
    }
}
