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

/**
 * Read-only detail screen for a status, filled only from intent extras, with the photo panned by
 * device tilt.
 */
public class DeletedStatusDetailActivity extends ToolbarActivity {

    @BindView(2131297361) public Toolbar toolbar;
    @BindView(2131296714) public ImageView ivMore;
    @BindView(2131296940) public PanoramaImageView pivPhoto;
    @BindView(2131297434) public TextView tvDate;
    @BindView(2131297212) public RelativeLayout rlAddressOwn;
    @BindView(2131297394) public TextView tvAddressOwn;
    @BindView(2131297217) public RelativeLayout rlContentOwn;
    @BindView(2131297428) public TextView tvContentOwn;

    public GyroscopeObserver gyroscopeObserver;

    @Override public int attachLayoutRes() {
        return 2131492907;
    }

    @Override public void initInjector() {

    }

    @Override public void initViews() {
        initToolBar(toolbar, true);
        // A fully transparent toolbar background lets the photo show through behind it.
        toolbar.setBackgroundColor(Color.TRANSPARENT);

        // onResume and onPause both dereference this observer, so it has to be created before
        // either of them runs.
        gyroscopeObserver = new GyroscopeObserver();
        gyroscopeObserver.addPanoramaImageView(pivPhoto);

        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        String image = intent.getStringExtra("image");
        String address = intent.getStringExtra("address");
        String date = intent.getStringExtra("date");

        // INVISIBLE rather than GONE keeps the button's space in the toolbar layout while hiding
        // it.
        ivMore.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(content)) {
            rlContentOwn.setVisibility(View.VISIBLE);
            tvContentOwn.setText(content);
        } else {
            rlContentOwn.setVisibility(View.GONE);
        }
        ImageLoaderHolder.getInstance()
                .loadIntoActivity(this, R.color.mid, pivPhoto, image, false);

        // String concatenation turns a missing address extra into the text "null".
        tvAddressOwn.setText(getString(2131689548) + " " + address);
        tvDate.setVisibility(View.GONE);
    }

    /**
     * Sensor updates run only while the screen is visible: they start in onResume and stop here.
     */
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
