/*
 * Shows the device's photos in a grid and lets the user pick some, then either opens the publish
 * screen or returns the picked photos to the caller. The grid has two sections: photos whose
 * location maps to the launching areaId, and a second list under its own heading. initViews reads
 * the location and post fields from the launch intent and finishes at once when areaId is empty.
 * It then wires the adapter and buttons and fills mList, either from AppConfig's cached photo
 * lists or by loading the media store and reading EXIF off the main thread. resolvePhotos turns
 * the two lists into the typed items that mList, the span lookup and preview all index by
 * position, and an EventBus subscription closes the screen after a successful publish.
 */
package com.dratetia.encounter.widget.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;
import app.util2.ThreadPools;
import app.util2.CollectionUtils;
import app.util2.LocationUtils;
import app.util2.AreaIdUtils;
import app.util2.PhotoLoader;
import app.util2.UiUtils;
import app.cache.user.RealmDataHelper;
import com.dratetia.encounter.AppConfig;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.local.model.ReGeoResult;
import com.dratetia.encounter.data.remote.entity.ActiveTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.PublishActivity;
import com.dratetia.encounter.widget.decoration.GridSpacingItemDecoration;
import com.dratetia.encounter.widget.photobrowse.PhotoBrowseActivity;
import com.dratetia.encounter.widget.photopicker.adapter.PhotoNewAdapter;
import com.dratetia.encounter.widget.photopicker.entity.MultipleItem;
import com.dratetia.encounter.widget.photopicker.entity.Photo;
import com.dratetia.encounter.widget.photopicker.entity.PhotoDirectory;
import com.dratetia.encounter.widget.photopicker.utils.MediaStoreHelper;
import com.dratetia.encounter.widget.photopicker.utils.PhotoUtils;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class PhotoPickerNewActivity extends ToolbarActivity {

    public final static String TAG = PhotoPickerNewActivity.class.getSimpleName();

    /**
     * Number of grid columns; section headers and the placeholder span all SPAN_COUNT columns so
     * each fills a full row, while photo items take one column.
     */
    public static int SPAN_COUNT = 3;


    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.tv_skip)
    public TextView tvSkip;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    public PhotoNewAdapter mAdapter;

    @BindView(R.id.tv_next)
    public TextView tvNext;
    @BindView(R.id.tv_preview)
    public TextView tvPreview;

    /**
     * Backing list shared by the adapter, the span-size lookup and the preview callback, all
     * indexing it by the same position; resolvePhotos only appends to it and nothing in this class
     * clears it.
     */
    public ArrayList<MultipleItem> mList = new ArrayList<>();


    public String areaId;
    public String latitude;
    public String longitude;

    public String country;
    public String province;
    public String city;
    public String district;
    public String streetName;
    public String address;
    public String cityCode;
    public String adCode;

    public String postTag;
    public String tagCode;
    public String locationType;

    /**
     * Set only when both latitude and longitude extras are non-empty; otherwise it stays null.
     */
    public LatLng latLon;

    public boolean gotoPublish;

    /**
     * Makes the loader callback build the list at most once, so a repeated callback cannot scan
     * EXIF again or append a second copy of the sections to mList.
     */
    public boolean hasLoadPhoto = false;


    @Override
    public int attachLayoutRes() {
        return R.layout.activity_photo_picker_new;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // maxCount is both the adapter's selection limit and the denominator in the next-button
        // text.
        int maxCount = intent.getIntExtra("MAX_COUNT", 9);
        int mColumnNumber = intent.getIntExtra("COLUMN", 4);

        gotoPublish = intent.getBooleanExtra("gotoPublish", true);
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

        String statusId = intent.getStringExtra("statusId");
        String content = intent.getStringExtra("content");
        postTag = intent.getStringExtra("postTag");
        tagCode = intent.getStringExtra("tagCode");
        String tagRealName = intent.getStringExtra("tagCodeName");
        String meetTag = intent.getStringExtra("meetTag");
        String splashTag = intent.getStringExtra("name0");

        boolean displaySkip = intent.getBooleanExtra("displaySkip", false);

        // Photos are filtered by areaId, so without one there is nothing to show; the activity
        // finishes before any view is set up.
        if (TextUtils.isEmpty(areaId)) {
            Log.i(TAG, "areaId is Empty");
            finish();
            return;
        } else {
            Log.i(TAG, areaId);
        }
        // Both strings must be present before parsing; Double.valueOf throws NumberFormatException
        // if either is not a number.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            Double lat = Double.valueOf(latitude);
            Double lon = Double.valueOf(longitude);
            latLon = new LatLng(lat, lon);
        }

        initToolBar(toolbar, true);


        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("选择照片");


        tvSkip.setVisibility(View.GONE);

        mAdapter = new PhotoNewAdapter(mList, Glide.with(this), maxCount);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // Maps each adapter position straight to mList. For example, a header followed by four
        // photos with SPAN_COUNT 3 lays out as a full header row, a row of three photos, then a
        // row with one photo.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return mList.get(position).getSpanSize();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);

        // 1.5dp converted to pixels for the current density; includeEdge false puts this gap only
        // between cells, not along the outer edges.
        int spacingInPixels = UiUtils.dpToPx(getApplicationContext(), 1.5f);

        GridSpacingItemDecoration mSpaceDecoration = GridSpacingItemDecoration.newBuilder()
                .spacing(spacingInPixels)
                .includeEdge(false)
                .build();
        mRecyclerView.addItemDecoration(mSpaceDecoration);

        mAdapter.setOnSelectChangeListener(new PhotoNewAdapter.OnSelectChangeListener() {
            @Override
            public void onSelect(int selectCount) {
                // Next is enabled only while at least one photo is selected; with 2 selected and
                // maxCount 9 the text is formatted from select_photo_next with 2 and 9.
                if (selectCount > 0) {
                    tvNext.setEnabled(true);
                    tvNext.setText(getString(R.string.select_photo_next, selectCount, maxCount));
                } else {
                    tvNext.setEnabled(false);
                    tvNext.setText(getString(R.string.select_photo_next_simple));
                }
            }

            @Override
            public void preview(int position) {
                // Collects the paths of every photo item in grid order and finds the tapped one
                // among them. With mList = [header, A, B, header, C], tapping C at position 4
                // gives [A, B, C] and index 2. If the same path appears in both sections, the last
                // match sets index.
                MultipleItem multipleItem = mList.get(position);
                if (multipleItem != null) {
                    Photo photo = multipleItem.photo;
                    if (photo != null && !TextUtils.isEmpty(photo.path)) {
                        String clickPath = mList.get(position).photo.path;
                        ArrayList<String> photos = new ArrayList<>();
                        int index = 0;
                        for (int i = 0; i < mList.size(); i++) {
                            MultipleItem item = mList.get(i);
                            int type = item.getItemType();
                            // type 1 is a photo item
                            if (type == 1) {
                                photos.add(item.photo.path);
                                if (clickPath.equals(item.photo.path)) {
                                    index = photos.size() - 1;
                                }
                            }
                        }
                        PhotoBrowseActivity.startPicturePreview(PhotoPickerNewActivity.this, photos, index);
                    }
                }
            }
        });

        tvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previews only the selected photos, starting at the first; the tap does nothing
                // when none are selected.
                ArrayList<Photo> photos = mAdapter.getAllSelectPhotos();
                if (!CollectionUtils.isEmpty(photos)) {
                    ArrayList<String> imagePaths = new ArrayList<>();
                    for (int i = 0; i < photos.size(); i++) {
                        imagePaths.add(photos.get(i).path);
                    }
                    PhotoBrowseActivity.startPicturePreview(PhotoPickerNewActivity.this, imagePaths, 0);
                }
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Photo> photos = mAdapter.getAllSelectPhotos();
                // gotoPublish defaults to true, forwarding the selection and every location and
                // post field to PublishActivity. Otherwise the selection goes back to the caller
                // under "SELECTED_PHOTOS" with RESULT_OK. Both paths finish this screen.
                if (gotoPublish) {
                    String areaId = PhotoPickerNewActivity.this.areaId;
                    PublishActivity.startPublish(PhotoPickerNewActivity.this, photos, areaId, PhotoPickerNewActivity.this.latitude,
                            PhotoPickerNewActivity.this.longitude, PhotoPickerNewActivity.this.country, PhotoPickerNewActivity.this.province,
                            PhotoPickerNewActivity.this.city, PhotoPickerNewActivity.this.district, PhotoPickerNewActivity.this.streetName,
                            PhotoPickerNewActivity.this.address, PhotoPickerNewActivity.this.cityCode, PhotoPickerNewActivity.this.adCode,
                            PhotoPickerNewActivity.this.locationType, statusId, content, PhotoPickerNewActivity.this.postTag, PhotoPickerNewActivity.this.tagCode,
                            tagRealName, meetTag, splashTag);

                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("SELECTED_PHOTOS", photos);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Starts disabled because onSelect has not yet fired for an empty selection.
        tvNext.setEnabled(false);

        ArrayList<Photo> nearList = new ArrayList<>();
        ArrayList<Photo> noLatLonList = new ArrayList<>();
        // The cached path needs a non-empty cachedPhotos and a non-null cachedNoLatLonPhotos. It
        // then skips EXIF reads, keeping cached photos whose areaId matches and taking the whole
        // cached second list. If either condition fails, photos load from the media store instead.
        ArrayList<Photo> cachedPhotos = AppConfig.cachedPhotos;
        if (cachedPhotos != null && cachedPhotos.size() > 0 && AppConfig.cachedNoLatLonPhotos != null) {
            for (Photo photo : AppConfig.cachedPhotos) {
                if (areaId.equals(photo.areaId)) {
                    nearList.add(photo);
                }
            }
            noLatLonList.addAll(AppConfig.cachedNoLatLonPhotos);
            resolvePhotos(nearList, noLatLonList);
            mAdapter.notifyDataSetChanged();
        } else {
            // Only the first directory's photos are used; an empty result returns early and leaves
            // the grid empty.
            PhotoLoader.loadPhotos(PhotoPickerNewActivity.this, new MediaStoreHelper.PhotosResultCallback() {
                @Override
                public void onResultCallback(List<PhotoDirectory> directories) {
                    if (directories.isEmpty()) return;

                    final ArrayList<Photo> photos = directories.get(0).getPhotos();
                    if (!hasLoadPhoto) {
                        hasLoadPhoto = true;
                        // EXIF reads run off the main thread. The grid's list is then built and the
                        // adapter notified through tvNext.post, on the UI thread.
                        ThreadPools.executeCached(new Runnable() {
                            @Override
                            public void run() {
                                // A photo with no GPS data, or with coordinates that fail
                                // isValidLatLng, goes to the second list. Otherwise its
                                // coordinates are converted into photo.latLng, and the areaId
                                // computed from latLng[1] and latLng[0], in that order, decides
                                // whether it joins nearList. Photos with valid coordinates in
                                // another area land in neither list.
                                for (Photo photo : photos) {
                                    PhotoUtils.getExifInterface(photo);
                                    if (!photo.hasLatLng
                                            || !PhotoUtils.isValidLatLng(photo.gpsLatLng[0], photo.gpsLatLng[1])) {
                                        noLatLonList.add(photo);
                                    } else {
                                        LocationUtils.convertCoordinates(photo.gpsLatLng, photo.latLng);
                                        photo.areaId = AreaIdUtils.getAreaId(photo.latLng[1], photo.latLng[0]);
                                        if (areaId.equals(photo.areaId)) {
                                            nearList.add(photo);
                                        }
                                    }
                                }

                                // Posting through a view runs the list build and notify on the UI
                                // thread, where the adapter and mList are read.
                                tvNext.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        resolvePhotos(nearList, noLatLonList);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    @Override
    public void initInjector() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy so events stop once the activity is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Only "publish_success" is handled, closing the picker once the
     * publish flow it started has finished; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        String msg = event.message;
        switch (msg) {
            case "publish_success":// 发布信息成功
                finish();
                break;
        }
    }

    /**
     * Inflates a header whose address text is the fmt_publish string filled with postTag and
     * address, and adds it above the adapter's items.
     */
    private void addHeaderView() {
        View headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.header_photo_picker, null);
        ((TextView) headerView.findViewById(R.id.tv_address)).setText(getResources().getString(R.string.fmt_publish, postTag, address));
        mAdapter.addHeaderView(headerView);
    }

    // item types: 0 section header, 1 photo, 2 empty placeholder
    public void resolvePhotos(ArrayList<Photo> nearList, ArrayList<Photo> noLatLonList) {
        String dateStr = getString(R.string.near_to) + address + "附近";
        MultipleItem item1 = new MultipleItem(0, SPAN_COUNT, dateStr);
        mList.add(item1);
        if (nearList.size() > 0) {
            for (Photo im : nearList) {
                MultipleItem item2 = new MultipleItem(1, 1, im);
                mList.add(item2);
            }
        } else {
            MultipleItem item2 = new MultipleItem(2, SPAN_COUNT, "");
            mList.add(item2);
        }
        if (noLatLonList.size() > 0) {
            String otherStr = "所有照片";
            item1 = new MultipleItem(0, SPAN_COUNT, otherStr);
            mList.add(item1);
            for (Photo im : noLatLonList) {
                MultipleItem item2 = new MultipleItem(1, 1, im);
                mList.add(item2);
            }
        }
    }

    /**
     * Runs synchronously on the calling thread and decides nearness differently. A located photo
     * counts as near only if the cached geo result for areaId lists its path among its
     * identifiers. The Realm instance is opened here and closed after the loop, before mList is
     * built the same way resolvePhotos builds it.
     */
    @Deprecated
    private void resolveResult(List<PhotoDirectory> directories) {
        ArrayList<Photo> photos = directories.get(0).getPhotos();
        ArrayList<Photo> nearList = new ArrayList<>();
        ArrayList<Photo> noLatLonList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        for (Photo photo : photos) {
            PhotoUtils.getExifInterface2(photo);
            if (!photo.hasLatLng
                    || !PhotoUtils.isValidLatLng(photo.gpsLatLng[0],
                    photo.gpsLatLng[1])) {
                noLatLonList.add(photo);
            } else {
                // The same areaId is looked up again for every located photo, since the result
                // does not depend on the photo.
                ReGeoResult geoResult = RealmDataHelper.getGeoResultByArea(realm, areaId);
                if (geoResult != null && geoResult.getPhIdentifiers() != null
                        && geoResult.getPhIdentifiers().contains(photo.path)) {
                    nearList.add(photo);
                }
            }
        }
        realm.close();
        String dateStr = getString(R.string.near_to) + address + "附近";
        MultipleItem item1 = new MultipleItem(0, SPAN_COUNT, dateStr);
        mList.add(item1);
        if (nearList.size() > 0) {
            for (Photo im : nearList) {
                MultipleItem item2 = new MultipleItem(1, 1, im);
                mList.add(item2);
            }
        } else {
            MultipleItem item2 = new MultipleItem(2, SPAN_COUNT, "");
            mList.add(item2);
        }
        if (noLatLonList.size() > 0) {
            String otherStr = "所有照片";
            item1 = new MultipleItem(0, SPAN_COUNT, otherStr);
            mList.add(item1);
            for (Photo im : noLatLonList) {
                MultipleItem item2 = new MultipleItem(1, 1, im);
                mList.add(item2);
            }
        }
    }

    private void resolveResult2(List<Photo> photos) {
    }

    /**
     * Changes the width only when the view already has layout params; otherwise the call does
     * nothing.
     */
    private void setWidth(TextView tv, int width) {
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            tv.setLayoutParams(lp);
        }
    }

    /**
     * Collects activeTags by type; a later tag of the same type overwrites an earlier one. The
     * type "0" name becomes splashTag, and the type "2" name is passed as the meetTag argument,
     * while status.postTag fills postTag. placeCode is used when non-empty, else centerAreaId;
     * original coordinates are used when non-empty, else the plain ones.
     */
    public static void selectPhotoAndEdit(Context context, Status status) {
        String postTag = null;
        String splashTag = null;
        if (!CollectionUtils.isEmpty(status.activeTags)) {
            HashMap<String, String> map = new HashMap<>();
            for (ActiveTag tag : status.activeTags) {
                map.put(tag.type, tag.name);
            }

            splashTag = map.get("0");
            postTag = map.get("2");
        }
        selectPhotoAndEdit(context, !TextUtils.isEmpty(status.placeCode) ? status.placeCode : status.centerAreaId,
                !TextUtils.isEmpty(status.originalLatitude) ? status.originalLatitude : status.latitude,
                !TextUtils.isEmpty(status.originalLongitude) ? status.originalLongitude : status.longitude,
                status.country, status.province, status.city, status.district, status.streetName, status.address,
                status.cityCode, status.adCode, status.typeCode, status.statusId, status.content,
                status.postTag, status.tagCode, status.tagCodeName, postTag, splashTag);
    }

    public static void selectPhotoAndEdit(Context context, String areaId, String latitude, String longitude,
                                          String country, String province, String city, String district,
                                          String streetName, String address, String cityCode, String adCode,
                                          String locationType, String statusId, String content, String postTag,
                                          String tagCode, String tagCodeName, String meetTag, String splashTag) {
        // Each extra key here matches the one initViews reads; an empty areaId makes the started
        // screen finish at once.
        Intent intent = new Intent(context.getApplicationContext(), PhotoPickerNewActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("country", country);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        intent.putExtra("streetName", streetName);
        intent.putExtra("address", address);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("adCode", adCode);
        intent.putExtra("locationType", locationType);
        intent.putExtra("areaId", areaId);
        intent.putExtra("statusId", statusId);
        intent.putExtra("content", content);
        intent.putExtra("postTag", postTag);
        intent.putExtra("tagCode", tagCode);
        intent.putExtra("tagCodeName", tagCodeName);
        intent.putExtra("meetTag", meetTag);
        intent.putExtra("name0", splashTag);

        // Always true for launches through this method.
        intent.putExtra("displaySkip", true);
        context.startActivity(intent);
    }

}
