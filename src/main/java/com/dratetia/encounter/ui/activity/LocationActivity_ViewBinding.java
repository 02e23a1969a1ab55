/*
 * Binds the location screen's views into the fields of LocationActivity and later clears them. The
 * constructor looks up each view in the source hierarchy by resource id and casts it to the
 * field's type. unbind may then be called once; after it the activity's view fields are null and
 * this binding no longer holds the activity.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class LocationActivity_ViewBinding implements Unbinder {
  /**
   * Keeps the activity so unbind can reach it; unbind sets it to null, which marks the binding as
   * already cleared.
   */
  public LocationActivity target;

  public LocationActivity_ViewBinding(LocationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with the id or the view is not of the
    // given class, and the quoted field name only labels that error, so a layout missing any of
    // these ten ids fails construction.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llHistoryRecommend = Utils.findRequiredViewAsType(source, R.id.ll_history_recommend, "field 'llHistoryRecommend'", LinearLayout.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.etSearch = null;
    target.llHistoryRecommend = null;
    target.tvHistory = null;
    target.llHistory = null;
    target.mFlowLayout = null;
    target.tvRecommend = null;
    target.rvRecommend = null;
    target.rvSearch = null;
  }
}
