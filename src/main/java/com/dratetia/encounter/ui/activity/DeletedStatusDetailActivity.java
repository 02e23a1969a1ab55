/*
 * Shows one deleted post read-only: initViews reads content, image, address and date from the
 * launching Intent, fills the bound views, and hooks the panorama photo to a GyroscopeObserver.
 * onResume registers that observer and onPause unregisters it, so motion tracking runs only while
 * the screen is in the foreground. Both of these dereference the observer, so they rely on
 * initViews having created it first.
 */
package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;
import app.common.util.image.ImageLoaderHolder;

import com.dratetia.encounter.widget.panoramaimageview.GyroscopeObserver;
import com.dratetia.encounter.widget.panoramaimageview.PanoramaImageView;
import com.dratetia.wheeldatepicker.R;

public class DeletedStatusDetailActivity extends ToolbarActivity {

    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.iv_more_deleted) public ImageView ivMore;
    @BindView(R.id.piv_photo) public PanoramaImageView pivPhoto;
    @BindView(R.id.tv_date) public TextView tvDate;
    @BindView(R.id.rl_address_own) public RelativeLayout rlAddressOwn;
    @BindView(R.id.tv_address_own) public TextView tvAddressOwn;
    @BindView(R.id.rl_content_own) public RelativeLayout rlContentOwn;
    @BindView(R.id.tv_content_own) public TextView tvContentOwn;

    public GyroscopeObserver gyroscopeObserver;

    @Override public int attachLayoutRes() {
        return R.layout.activity_deleted_status_detail;
    }

    @Override public void initInjector() {

    }

    @Override public void initViews() {
        initToolBar(toolbar, true);
        // A fully transparent toolbar background lets the photo show through behind it.
        toolbar.setBackgroundColor(Color.TRANSPARENT);

        // The observer drives the panorama view it holds; it is created here but only starts
        // listening in onResume.
        gyroscopeObserver = new GyroscopeObserver();
        gyroscopeObserver.addPanoramaImageView(pivPhoto);

        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        String image = intent.getStringExtra("image");
        String address = intent.getStringExtra("address");
        String date = intent.getStringExtra("date");

        // INVISIBLE rather than GONE keeps the more button's space in the toolbar layout while
        // offering no actions for a deleted post.
        ivMore.setVisibility(View.INVISIBLE);
        // TextUtils.isEmpty treats both a missing extra and an empty string as no content, which
        // collapses the whole content row.
        if (!TextUtils.isEmpty(content)) {
            rlContentOwn.setVisibility(View.VISIBLE);
            tvContentOwn.setText(content);
        } else {
            rlContentOwn.setVisibility(View.GONE);
        }
        ImageLoaderHolder.getInstance()
                .loadIntoActivity(this, R.color.mid, pivPhoto, image, false);

        // A missing address extra is joined as the text null, because Java string concatenation
        // prints null references that way.
        tvAddressOwn.setText(getString(R.string.text_deleted_status_detail) + " " + address);
        // The date extra is read, but this screen hides the date row in every case.
        tvDate.setVisibility(View.GONE);
    }

    @Override public void onPause() {
        super.onPause();
        gyroscopeObserver.unregister();
    }

    @Override public void onResume() {
        super.onResume();
        gyroscopeObserver.register(this);
    }

    @Override public void updateViews(final boolean isRefresh) {

    }
}
