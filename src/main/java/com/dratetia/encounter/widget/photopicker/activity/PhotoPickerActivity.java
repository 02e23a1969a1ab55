/*
 * Hosts a photo-picking fragment in R.id.container and returns the chosen photos with optional
 * location data. onCreate reads the picker options and location extras from the intent, adds the
 * fragment unless one is already restored, and starts a media-store query. The query's folder list
 * goes to every callback registered through setPhotoResult. The Next button returns the selected
 * photos and paths only when RETURN_ENABLE was set. The close button and a "publish_success"
 * EventBus message both finish, with finish playing a slide-out-bottom animation.
 */
package com.dratetia.encounter.widget.photopicker.activity;

import android.support.v4.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.ui.base.BaseActivity;
import app.util2.ToastUtils;

import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.widget.photopicker.entity.Photo;
import com.dratetia.encounter.widget.photopicker.entity.PhotoDirectory;
import com.dratetia.encounter.widget.photopicker.event.OnItemCheckListener;
import com.dratetia.encounter.widget.photopicker.fragment.PhotoPickerFragment;
import com.dratetia.encounter.widget.photopicker.utils.MediaStoreHelper;
import com.dratetia.wheeldatepicker.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 选择照片
 */
public class PhotoPickerActivity extends BaseActivity implements View.OnClickListener {

    public PhotoPickerFragment photoPickerFragment;
    public Button btnNext;
    /**
     * From RETURN_ENABLE, default false; without it Next builds the result intent but neither sets
     * it nor closes the screen.
     */
    public boolean resultEnable;
    public ArrayList<String> originalPhotos;
    public boolean switchEnable;
    /**
     * Created on the first setPhotoResult call; while null, the media-store result is not passed
     * on.
     */
    public List<MediaStoreHelper.PhotosResultCallback> listener;


    //定位&相册批量添加
    public boolean isBatch;


    //定位信息
    public String mLatitude;
    public String mLongitude;
    public String mCountry;
    public String mProvince;
    public String mCity;
    public String mDistrict;
    public String mStreetName;
    public String mAddress;
    public String mCityCode;
    public String mADCode;
    public String mLocationType;
    /**
     * Gates both reading the location extras in onCreate and copying them back into the result in
     * onClick.
     */
    public boolean hasAddress;


    /**
     * Looks up views in the inflated layout, so it has to run after setContentView.
     */
    private void init() {
        findViewById(R.id.ibClose).setOnClickListener(this);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

    /**
     * Every exit path goes through here, so each close uses the same stay_on / slide_out_bottom
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay_on, R.anim.slide_out_bottom);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_next) {
            ArrayList<Photo> photos = photoPickerFragment.getPhotoGridAdapter().getSelectedPhotos();
            // With an empty or null selection the user gets a toast and the screen stays open.
            if (photos == null || photos.size() == 0) {
                ToastUtils.showSimpleToast(getApplicationContext(), "请选择一张照片！");
            } else {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("SELECTED_PHOTOS_PATH", photoPickerFragment.getPhotoGridAdapter().getSelectedPhotosPath());
                intent.putParcelableArrayListExtra("SELECTED_PHOTOS", photos);


                //封装定位参数
                intent.putExtra("hasAddress", hasAddress);
                // When hasAddress is false only the flag itself is written, and the receiver gets
                // no location fields.
                if (hasAddress) {
                    intent.putExtra("latitude", mLatitude);
                    intent.putExtra("longitude", mLongitude);
                    intent.putExtra("country", mCountry);
                    intent.putExtra("province", mProvince);
                    intent.putExtra("city", mCity);
                    intent.putExtra("district", mDistrict);
                    intent.putExtra("streetName", mStreetName);
                    intent.putExtra("address", mAddress);
                    intent.putExtra("cityCode", mCityCode);
                    intent.putExtra("adCode", mADCode);
                    intent.putExtra("locationType", mLocationType);
                }
                if (resultEnable) {
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } else if (i == R.id.ibClose) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);

        Intent intent = getIntent();
        boolean showCamera = intent.getBooleanExtra("SHOW_CAMERA", false);
        boolean showGif = intent.getBooleanExtra("SHOW_GIF", false);
        boolean previewEnable = intent.getBooleanExtra("PREVIEW_ENABLED", true);
        // Defaults: at most 9 photos in a 4-column grid.
        int maxCount = intent.getIntExtra("MAX_COUNT", 9);
        int columnNumber = intent.getIntExtra("COLUMN", 4);
        originalPhotos = intent.getStringArrayListExtra("ORIGINAL_PHOTOS");
        resultEnable = intent.getBooleanExtra("RETURN_ENABLE", false);
        //定位信息
        hasAddress = intent.getBooleanExtra("hasAddress", false);
        if (hasAddress) {
            mLongitude = intent.getStringExtra("longitude");
            mLatitude = intent.getStringExtra("latitude");
            mCountry = intent.getStringExtra("country");
            mProvince = intent.getStringExtra("province");
            mCity = intent.getStringExtra("city");
            mDistrict = intent.getStringExtra("district");
            mStreetName = intent.getStringExtra("streetName");
            mAddress = intent.getStringExtra("address");
            mCityCode = intent.getStringExtra("cityCode");
            mADCode = intent.getStringExtra("adCode");
            mLocationType = intent.getStringExtra("locationType");
        }

        // After recreation the fragment manager restores the fragment in the container, so a new
        // one is created and added only when none is found.
        photoPickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (photoPickerFragment == null) {
            photoPickerFragment = PhotoPickerFragment.newInstance(showCamera, previewEnable, resultEnable, columnNumber, maxCount, originalPhotos);
            //开启事务并把照片列表放入容器
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, photoPickerFragment);
            transaction.commit();
        }

        // Runs the pending add at once, so the fragment is attached before its grid adapter is
        // used below.
        getSupportFragmentManager().executePendingTransactions();
        Bundle mediaStoreArgs = new Bundle();
        mediaStoreArgs.putBoolean("SHOW_GIF", showGif);
        MediaStoreHelper.getPhotoDirs(this, mediaStoreArgs, new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoDirectory> dirs) {
                // Fans one query result out to all registered callbacks in the order they were
                // added.
                if (listener != null) {
                    Iterator iter = listener.iterator();
                    while (iter.hasNext()) {
                        MediaStoreHelper.PhotosResultCallback l = (MediaStoreHelper.PhotosResultCallback) iter.next();
                        l.onResultCallback(dirs);
                    }
                }
            }
        });
        if (photoPickerFragment != null) {
            photoPickerFragment.getPhotoGridAdapter().setOnItemCheckListener(new OnItemCheckListener() {
                @Override
                public boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount) {
                    return false;
                }
            });
        }
        // Runs after setContentView above, so the close and Next buttons can be found.
        init();


        //注册EventBus
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);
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

    /**
     * Each call appends, so registering the same callback twice makes it run twice per result.
     */
    public void setPhotoResult(MediaStoreHelper.PhotosResultCallback listener) {
        if (this.listener == null) {
            this.listener = new ArrayList<MediaStoreHelper.PhotosResultCallback>();
        }
        this.listener.add(listener);
    }

    /**
     * When isBatch is false, it adds the picker fragment if it is not yet attached and shows it.
     * When isBatch is true, it commits a transaction with only the transition set. In both cases
     * the flag is stored after the commit.
     */
    public void switchFragment(boolean isBatch) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        //4099: 打开页面的过渡效果
        transaction.setTransition(4099);
        if (!isBatch) {
            if (!photoPickerFragment.isAdded()) {
                transaction.add(R.id.container, photoPickerFragment);
            }
            transaction.show(photoPickerFragment);
        }
        transaction.commit();
        this.isBatch = isBatch;
    }

}
