/*
 * Binds Life0Fragment's pager, description text and two title text fields to views looked up in
 * the source view, and nulls all of them in unbind. Each lookup fails on a missing view or a wrong
 * view type. unbind may run only once, because the target reference is cleared and checked.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class Life0Fragment_ViewBinding implements Unbinder {
  public Life0Fragment target;

  public Life0Fragment_ViewBinding(Life0Fragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_checkins, "field 'viewPager'", ViewPager.class);
    target.tvTitleDesc = Utils.findRequiredViewAsType(source, R.id.tv_title_desc, "field 'tvTitleDesc'", TextView.class);
    target.tvTitle0 = Utils.findRequiredViewAsType(source, R.id.tv_title0, "field 'tvTitle0'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
  }

  @Override
  public void unbind() {
    Life0Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target here makes a repeated unbind throw above.
    this.target = null;

    target.viewPager = null;
    target.tvTitleDesc = null;
    target.tvTitle0 = null;
    target.tvTitle1 = null;
  }
}
