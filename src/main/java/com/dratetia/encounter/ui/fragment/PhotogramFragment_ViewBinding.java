/*
 * Binds the fragment's mRecyclerView to the recyclerView view inside the given root, and clears
 * the field on unbind. Because the target is nulled on the first unbind, a second unbind throws
 * IllegalStateException.
 */
package com.dratetia.encounter.ui.fragment;

import com.dratetia.encounter.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PhotogramFragment_ViewBinding
implements Unbinder {
	public PhotogramFragment target;

	public PhotogramFragment_ViewBinding(PhotogramFragment target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		PhotogramFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
	}
}
