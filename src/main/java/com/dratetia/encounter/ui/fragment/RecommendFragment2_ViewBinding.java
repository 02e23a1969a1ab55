/*
 * Connects twenty-six view fields of a RecommendFragment2 to the views with matching ids inside a
 * root view, and nulls each of those fields on unbind. The constructor looks up each id once.
 * unbind clears the same fields in the same order and may run only once per binding. After that
 * the fragment must not use those fields.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RecommendFragment2_ViewBinding implements Unbinder {
  public RecommendFragment2 target;

  /**
   * Each lookup is required. If an id is missing from source, or the view found is not of the
   * stated class, the lookup throws, using the description string to name the field. The layout
   * and these fields must therefore be changed together.
   */
  public RecommendFragment2_ViewBinding(RecommendFragment2 target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.flRefresh = Utils.findRequiredViewAsType(source, R.id.fl_refresh, "field 'flRefresh'", FrameLayout.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.flResidence = Utils.findRequiredViewAsType(source, R.id.fl_residence, "field 'flResidence'", FrameLayout.class);
    target.flWork = Utils.findRequiredViewAsType(source, R.id.fl_work, "field 'flWork'", FrameLayout.class);
    target.flPurlieu = Utils.findRequiredViewAsType(source, R.id.fl_purlieu, "field 'flPurlieu'", FrameLayout.class);
    target.flTrip = Utils.findRequiredViewAsType(source, R.id.fl_trip, "field 'flTrip'", FrameLayout.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.ivEmptyPublish = Utils.findRequiredViewAsType(source, R.id.iv_empty_publish, "field 'ivEmptyPublish'", ImageView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.ivEmptyBg = Utils.findRequiredViewAsType(source, R.id.iv_empty_bg, "field 'ivEmptyBg'", ImageView.class);
    target.ivDelResidence = Utils.findRequiredViewAsType(source, R.id.iv_del_residence, "field 'ivDelResidence'", ImageView.class);
    target.cvResidence = Utils.findRequiredViewAsType(source, R.id.cv_residence, "field 'cvResidence'", RelativeLayout.class);
    target.ivBgResidence = Utils.findRequiredViewAsType(source, R.id.iv_bg_residence, "field 'ivBgResidence'", ImageView.class);
    target.ivBgWorkplace = Utils.findRequiredViewAsType(source, R.id.iv_bg_workplace, "field 'ivBgWorkplace'", ImageView.class);
    target.ivDelWork = Utils.findRequiredViewAsType(source, R.id.iv_del_work, "field 'ivDelWork'", ImageView.class);
    target.cvWorkplace = Utils.findRequiredViewAsType(source, R.id.cv_workplace, "field 'cvWorkplace'", RelativeLayout.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    // vDivider is bound as a plain View with no type check, so any view class may carry the
    // v_divider id.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.headerView1Root = Utils.findRequiredViewAsType(source, R.id.headerView1Root, "field 'headerView1Root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied into a local and the field is nulled before any view is cleared. A
    // repeated unbind then hits the exception, while the local still reaches the fragment for the
    // clearing below.
    RecommendFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing these references means the fragment no longer holds any bound view after unbind.
    // Fields added to the constructor must also be nulled here, or they keep their views.
    target.toolbar = null;
    target.mPtrFrame = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.mRecyclerView = null;
    target.llLoading = null;
    target.ivLoading = null;
    target.flRefresh = null;
    target.ivRefresh = null;
    target.flResidence = null;
    target.flWork = null;
    target.flPurlieu = null;
    target.flTrip = null;
    target.llType = null;
    target.ivEmptyPublish = null;
    target.rlEmpty = null;
    target.ivEmptyBg = null;
    target.ivDelResidence = null;
    target.cvResidence = null;
    target.ivBgResidence = null;
    target.ivBgWorkplace = null;
    target.ivDelWork = null;
    target.cvWorkplace = null;
    target.llSign = null;
    target.vDivider = null;
    target.headerView1Root = null;
  }
}
