/*
 * Connects BMapViewActivity to its inflated layout. The constructor looks up the required map view
 * and close icon, stores the map in the activity's field, and routes close-icon clicks to
 * onViewClicked. unbind detaches both and may run only once; a second call throws
 * IllegalStateException.
 */
package com.dratetia.encounter.ui.activity;

import com.dratetia.encounter.R;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;

public class BMapViewActivity_ViewBinding implements Unbinder {
  public BMapViewActivity target;

  public View closeView;

  public BMapViewActivity_ViewBinding(final BMapViewActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmap_view, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    // DebouncingOnClickListener filters repeated rapid clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BMapViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
