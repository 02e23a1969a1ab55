/*
 * Fills the four view fields of Life1Fragment, the pager and three titles, from the given root by
 * id, with each lookup checking that the view exists and has the expected type. unbind clears them
 * again.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class Life1Fragment_ViewBinding implements Unbinder {
    public Life1Fragment target;

    public Life1Fragment_ViewBinding(Life1Fragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tvTitleDesc = Utils.findRequiredViewAsType(source, R.id.tv_title_desc, "field 'tvTitleDesc'", TextView.class);
        target.tvTitle0 = Utils.findRequiredViewAsType(source, R.id.tv_title_0, "field 'tvTitle0'", TextView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    }

    @Override
    public void unbind() {
        Life1Fragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind call hits the null check
        // and throws rather than touching a released fragment.
        this.target = null;

        target.viewPager = null;
        target.tvTitleDesc = null;
        target.tvTitle0 = null;
        target.tvTitle1 = null;
    }
}
