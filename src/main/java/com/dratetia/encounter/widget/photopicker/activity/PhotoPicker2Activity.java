/*
 * Lets the user pick photos for a given area from the device's media store, grouped by whether
 * each photo was taken in that area. initViews copies the location extras from the launching
 * intent and closes the screen at once if the area id is empty. Otherwise it sets up a four-column
 * grid and asks MediaStoreHelper for photo folders without GIFs. resolveResult then sorts the
 * first folder's photos into a nearby group (EXIF GPS mapped to the same area id) and a group
 * without valid GPS, and fills mList with section items. The Next button follows the adapter's
 * selection count, and a "publish_success" EventBus message closes the activity.
 */
package com.dratetia.encounter.widget.photopicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;
import app.util2.AreaIdUtils;
import app.util2.LocationUtils;
import app.util2.UiUtils;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.wheeldatepicker.R;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.widget.decoration.GridSpacingItemDecoration;
import com.dratetia.encounter.widget.photopicker.adapter.PhotoNewAdapter;
import com.dratetia.encounter.widget.photopicker.entity.MultipleItem;
import com.dratetia.encounter.widget.photopicker.entity.Photo;
import com.dratetia.encounter.widget.photopicker.entity.PhotoDirectory;
import com.dratetia.encounter.widget.photopicker.utils.MediaStoreHelper;
import com.dratetia.encounter.widget.photopicker.utils.PhotoUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 选择图片
 */
@Deprecated
public class PhotoPicker2Activity extends ToolbarActivity {
    public static final String TAG = PhotoPicker2Activity.class.getSimpleName();
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    public TextView toolbarTitle;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.btn_next)
    public Button btnNext;

    /**
     * Backing list handed to the adapter; resolveResult fills it once, and the span lookup reads
     * each item's span from it by position.
     */
    public ArrayList<MultipleItem> mList = new ArrayList<>();
    public PhotoNewAdapter mAdapter;

    public ArrayList<String> sceneUserIamges;
    /**
     * Defaults to true when the extra is missing; only false makes the Next button return the
     * selection as a result.
     */
    public boolean gotoPublish;


    //定位信息
    public String areaId;
    public String latitude;
    public String longitude;
    public String address;
    public String cityCode;
    public String adCode;
    public String locationType;
    /**
     * 国家信息
     */
    public String country;

    /**
     * 省信息
     */
    public String province;

    /**
     * 城市信息
     */
    public String city;
    /**
     * Built only when both coordinate strings are non-empty, otherwise it stays null.
     */
    public LatLng latLon;

    /**
     * 城区信息
     */
    public String district;

    /**
     * 街道信息
     */
    public String streetName;
    /**
     * Guards against a repeated media-store callback, so the sections are appended to mList only
     * once.
     */
    public boolean hasLoadPhoto = false;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_photo_picker_new;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void initViews() {
        Intent intent = getIntent();
        sceneUserIamges = intent.getStringArrayListExtra("sceneUserIamges");
        gotoPublish = intent.getBooleanExtra("gotoPublish", true);

        //定位信息
        areaId = intent.getStringExtra("areaId");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        country = intent.getStringExtra("country");
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        district = intent.getStringExtra("district");
        streetName = intent.getStringExtra("streetName");
        address = intent.getStringExtra("address");
        cityCode = intent.getStringExtra("cityCode");
        adCode = intent.getStringExtra("adCode");
        locationType = intent.getStringExtra("locationType");


        // Grid column count; section items use a span of 4 so they fill a whole row, and photo
        // items use 1.
        int count = 4;

        // An area id is needed to decide which photos count as nearby, so the screen closes before
        // any views or queries are set up.
        if (TextUtils.isEmpty(areaId)) {
            Log.i(TAG, "areaId is Empty");
            finish();
            return;
        } else {
            Log.i(TAG, areaId);
        }

        // Example: latitude "39.9" and longitude "116.4" give LatLng(39.9, 116.4).
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            Double lat = Double.valueOf(latitude);
            Double lng = Double.valueOf(longitude);
            latLon = new LatLng(lat, lng);
        }

        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("选择照片");
        mAdapter = new PhotoNewAdapter(mList, Glide.with(PhotoPicker2Activity.this));

        final GridLayoutManager manager = new GridLayoutManager(PhotoPicker2Activity.this, count);
        mRecyclerView.setLayoutManager(manager);
        //设置占比
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // With 4 columns, a span of 4 takes a full row and a span of 1 takes one cell, so
                // photos sit four to a row under full-width headers.
                return mList.get(position).getSpanSize();
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // 5 dp converted to pixels; includeEdge also puts the spacing along the outer edges of the
        // grid.
        int spacing = UiUtils.dpToPx(getApplicationContext(), 5.0F);
        RecyclerView.ItemDecoration mItemDecoration = GridSpacingItemDecoration.newBuilder()
                .spacing(spacing)
                .includeEdge(true)
                .build();
        mRecyclerView.addItemDecoration(mItemDecoration);
        mAdapter.setOnSelectChangeListener(new PhotoNewAdapter.OnSelectChangeListener() {
                                         @Override
                                         public void onSelect(int allSelect) {
                                             // allSelect is the adapter's current selection count,
                                             // so Next is usable only while at least one photo is
                                             // selected.
                                             btnNext.setEnabled(allSelect > 0 ? true : false);
                                         }

                                         @Override
                                         public void preview(int pos) {

                                         }
                                     }
        );
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Photo> photos = mAdapter.getAllSelectPhotos();
                // The result is returned only when gotoPublish is false.
                if (!gotoPublish) {
                    //选完照片自动返回
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("SELECTED_PHOTOS", photos);
                    PhotoPicker2Activity.this.setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
        // Starts disabled until the first selection change reports a count above zero.
        btnNext.setEnabled(false);
        Bundle mediaStoreArgs = new Bundle();
        mediaStoreArgs.putBoolean("SHOW_GIF", false);
        MediaStoreHelper.getPhotoDirs(PhotoPicker2Activity.this, mediaStoreArgs, new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoDirectory> dirs) {
                if (!hasLoadPhoto) {
                    hasLoadPhoto = true;
                    resolveResult(dirs);
                }
            }
        });
    }

    /**
     * Takes the first folder's photos and splits them in one pass. Photos with valid GPS go to the
     * nearby group only when their converted coordinates fall inside the map region and resolve to
     * the same area id as this screen. Photos without valid GPS go to the all-photos group.
     * Valid-GPS photos that fail either test end up in neither group.
     */
    private void resolveResult(List<PhotoDirectory> dirs) {
        //查询图片
        List<Photo> photos = dirs.get(0).getPhotos();
        ArrayList<Photo> nearbyPhotos = new ArrayList<>();
        ArrayList<Photo> otherPhotos = new ArrayList<>();
        for (Photo photo : photos) {
            // Called before hasLatLng and gpsLatLng are read below, so those fields reflect the
            // photo's EXIF data.
            PhotoUtils.getExifInterface(photo);
            if (photo.hasLatLng && PhotoUtils.isValidLatLng(photo.gpsLatLng[0], photo.gpsLatLng[1])) {
                LocationUtils.convertCoordinates(photo.gpsLatLng, photo.latLng);
                if (LocationUtils.isInAmapRegion(photo.latLng[0], photo.latLng[1])) {
                    // The converted pair is passed in reverse index order, element 1 first, then
                    // element 0.
                    photo.areaId = AreaIdUtils.getAreaId(photo.latLng[1], photo.latLng[0]);
                    // areaId is non-empty here, because initViews returns before the media query
                    // when it is empty.
                    if (areaId.equals(photo.areaId)) {
                        nearbyPhotos.add(photo);
                    }
                }
            } else {
                otherPhotos.add(photo);
            }
        }

        //条目类型: 0 分类标题, 1 照片, 2 空占位; 第二个参数为所占列数
        MultipleItem headerItem = new MultipleItem(0, 4, "推荐分享照片");
        mList.add(headerItem);

        if (nearbyPhotos.size() > 0) {
            for (Photo photo : nearbyPhotos) {
                MultipleItem item = new MultipleItem(1, 1, photo);
                mList.add(item);
            }
        } else {
            MultipleItem emptyItem = new MultipleItem(2, 4, "");
            mList.add(emptyItem);
        }
        // The all-photos section, header included, appears only when at least one photo lacks
        // valid GPS.
        if (otherPhotos.size() > 0) {
            MultipleItem allPhotoHeader = new MultipleItem(0, 4, "所有照片");
            mList.add(allPhotoHeader);
            for (Photo photo : otherPhotos) {
                MultipleItem item = new MultipleItem(1, 1, photo);
                mList.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Checked so that the location banner is added only once as the adapter header.
        if (mAdapter.getHeaderLayoutCount() == 0) {
            addHeaderView();
        }
    }

    private void addHeaderView() {
        View headView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_photo_liset_header, null);
        TextView tvArea = (TextView) headView.findViewById(R.id.tv_area);
        // The address from the intent is placed into the current_location_picture string format; a
        // missing extra leaves it null.
        tvArea.setText(getResources().getString(R.string.current_location_picture, address));
        mAdapter.addHeaderView(headView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final Event.MessageEvent event) {
        switch (event.message) {
            case "publish_success":
                finish();
                break;
            default:
                break;
        }
    }

}
