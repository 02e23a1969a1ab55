/*
 * Binds the pager, the tab indicator, the tag row container, its count text and its icon from the
 * inflated layout into MyLifeFragmentNew's fields. The constructor assigns all five fields, and
 * unbind nulls them again exactly once.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.wheeldatepicker.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyLifeFragmentNew_ViewBinding implements Unbinder {
    public MyLifeFragmentNew target;

    public MyLifeFragmentNew_ViewBinding(MyLifeFragmentNew target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup throw, and the quoted field
        // name appears in the error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
        target.tvTagNum = Utils.findRequiredViewAsType(source, R.id.tv_tag_num, "field 'tvTagNum'", TextView.class);
        target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyLifeFragmentNew target = this.target;
        // Nulling target first means any later unbind call throws here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.magicIndicator = null;
        target.llTags = null;
        target.tvTagNum = null;
        target.ivTag = null;
    }
}
