/*
 * Assembles the launch options for PhotoPickerActivity and starts it for a result. builder()
 * returns a PhotoPickerBuilder whose setters each write one or more keys into a shared options
 * Bundle and return the builder for chaining. getIntent copies that bundle into a reused Intent
 * aimed at the picker activity. The start overloads launch it from an activity or fragment, with
 * DEFAULT_REQUEST_CODE unless a code is given, and only when PermissionsUtils reports read-storage
 * permission. The KEY_ and EXTRA_ strings name the bundle entries exchanged with the picker.
 */
package com.dratetia.encounter.widget.photopicker;

import android.support.v4.app.Fragment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratetia.encounter.widget.photopicker.activity.PhotoPickerActivity;
import com.dratetia.encounter.widget.photopicker.entity.PhotoGroup;
import com.dratetia.encounter.widget.photopicker.utils.PermissionsUtils;
import com.dratetia.wheeldatepicker.R;

import java.util.ArrayList;

/**
 * 类功能： 图片选择器控制类
 */
public class PhotoPicker {

    /**
     * Request code used by the start overloads that take no code; callers match it in
     * onActivityResult.
     */
    public static final int DEFAULT_REQUEST_CODE = 233;

    /*获取图片路径 的 key*/
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    /**
     * Extras the picker reads at launch; each is written by the matching builder setter below, and
     * a setter that is never called leaves its key absent.
     */
    public static final String KEY_SELECTED_PHOTOS_PATH = "SELECTED_PHOTOS_PATH";
    /*获取所有图片 的 key*/
    public static final String KEY_ALL_PHOTOGROUPS = "ALL_PHOTOGROUPS";
    /*获取选中图片分组 的 key*/
    public static final String KEY_SELECTED_PHOTOGROUPS = "SELECTED_PHOTOGROUPS";

    /*启动图片选择器时 需要的参数*/
    // 是否显示摄像头
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    // 是否显示GIF 图片格式图片
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    // 列数
    public static final String EXTRA_GRID_COLUMN = "COLUMN";
    // 是否支持单选 多选切换
    public static final String EXTRA_SWITCH_ENABLED = "SWITCH_ENABLED";
    // 传入 原有已选的 图片
    public static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";
    // 传入 原有已选的 图片夹（用于暂时保存）
    public static final String EXTRA_ORIGINAL_PHOTOGROUP = "ORIGINAL_PHOTOGROUP";
    // 传入所有的 图片夹（包括原有已选的，用于暂时保存）
    public static final String EXTRA_ALL_PHOTOGROUP = "ALL_PHOTOGROUP";
    // 是否支持多选
    public static final String EXTRA_BATCH_ENABLED = "BATCH_ENABLED";
    // 图片选择器预览功能
    public static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    // 图片选择器预处理功能
    public static final String EXTRA_PREPARE_ENABLE = "PREPARE_ENABLE";
    // 需要返回跳转目标 is Location or other
    public static final String EXTRA_RESULT_ENABLE = "RETURN_ENABLE";
    // 最大图片选择数量
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";

    /* 默认选择图片数量*/
    public static final int DEFAULT_MAX_COUNT = 9;
    /*默认列数*/
    public static final int DEFAULT_COLUMN_NUMBER = 4;
    /*最小宽高比*/
    public static final float MIN_ASPECT = 9.f / 16f;
    /*最大宽高比*/
    public static final float MAX_ASPECT = 16.f / 9f;
    /*最小宽高*/
    public static final int MIN_WIDTH_HEIGHT = 640;

    /**
     * Each call returns a new builder with an empty options bundle.
     */
    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        public PhotoPickerBuilder() {
        }

        /**
         * Collects every option; calling a setter twice for the same key keeps only the last
         * value.
         */
        public final Bundle mPickerOptionsBundle = new Bundle();

        /**
         * One Intent per builder, so repeated getIntent calls return the same object with the
         * options merged in again.
         */
        public final Intent mPickerIntent = new Intent();

        /**
         * 获得启动 图片选择器 Intent
         */
        public Intent getIntent(Context context) {
            // The target is set on every call, so the context passed last decides the component's
            // package.
            mPickerIntent.setClass(context, PhotoPickerActivity.class);
            // Copies the current bundle contents, so setters must be called before getIntent or
            // start to take effect.
            mPickerIntent.putExtras(mPickerOptionsBundle);
            return mPickerIntent;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            mPickerOptionsBundle.putBoolean(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        public PhotoPickerBuilder setSwitchEnable(boolean switchEnable) {
            mPickerOptionsBundle.putBoolean(EXTRA_SWITCH_ENABLED, switchEnable);
            return this;
        }

        public PhotoPickerBuilder setGridColumnCount(int columnCount) {
            mPickerOptionsBundle.putInt(EXTRA_GRID_COLUMN, columnCount);
            return this;
        }

        /**
         * The list is stored as given; null is allowed and puts a null entry under the key.
         */
        public PhotoPickerBuilder setSelected(ArrayList<String> originalPhotos) {
            mPickerOptionsBundle.putStringArrayList(EXTRA_ORIGINAL_PHOTOS, originalPhotos);
            return this;
        }

        /**
         * Requires PhotoGroup to be Parcelable, since it is stored with putParcelable.
         */
        public PhotoPickerBuilder setAllPhotoGroup(PhotoGroup allPhotoGroup) {
            mPickerOptionsBundle.putParcelable(EXTRA_ALL_PHOTOGROUP, allPhotoGroup);
            return this;
        }

        public PhotoPickerBuilder setSelectedPhotoGroup(PhotoGroup originalPhotoGroup) {
            mPickerOptionsBundle.putParcelable(EXTRA_ORIGINAL_PHOTOGROUP, originalPhotoGroup);
            return this;
        }

        public PhotoPickerBuilder setBatchEnable(boolean batchEnable) {
            mPickerOptionsBundle.putBoolean(EXTRA_BATCH_ENABLED, batchEnable);
            return this;
        }

        public PhotoPickerBuilder setPhotoCount(int maxCount) {
            mPickerOptionsBundle.putInt(EXTRA_MAX_COUNT, maxCount);
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            mPickerOptionsBundle.putBoolean(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        /**
         * Uses plain string keys rather than the EXTRA_ constants; this overload fills six of the
         * address keys, and using both overloads merges their keys, with the later call winning on
         * shared ones.
         */
        public PhotoPickerBuilder setAddress(boolean hasAddress, String latitude, String longitude, String streetName, String address, String typeCode) {
            mPickerOptionsBundle.putBoolean("hasAddress", hasAddress);
            mPickerOptionsBundle.putString("latitude", latitude);
            mPickerOptionsBundle.putString("longitude", longitude);
            mPickerOptionsBundle.putString("streetName", streetName);
            mPickerOptionsBundle.putString("address", address);
            mPickerOptionsBundle.putString("typeCode", typeCode);
            return this;
        }

        /**
         * Same keys as the short overload plus the country, region, code and location-type fields,
         * twelve values in all.
         */
        public PhotoPickerBuilder setAddress(boolean hasAddress, String latitude, String longitude, String country, String province, String city, String district, String streetName,String address, String cityCode, String adCode, String locationType) {
            mPickerOptionsBundle.putBoolean("hasAddress", hasAddress);
            mPickerOptionsBundle.putString("latitude", latitude);
            mPickerOptionsBundle.putString("longitude", longitude);
            mPickerOptionsBundle.putString("country", country);
            mPickerOptionsBundle.putString("province", province);
            mPickerOptionsBundle.putString("city", city);
            mPickerOptionsBundle.putString("district", district);
            mPickerOptionsBundle.putString("streetName", streetName);
            mPickerOptionsBundle.putString("address", address);
            mPickerOptionsBundle.putString("cityCode", cityCode);
            mPickerOptionsBundle.putString("adCode", adCode);
            mPickerOptionsBundle.putString("locationType", locationType);
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            mPickerOptionsBundle.putBoolean(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        public PhotoPickerBuilder setPrepareEnable(boolean prepareEnable) {
            mPickerOptionsBundle.putBoolean(EXTRA_PREPARE_ENABLE, prepareEnable);
            return this;
        }

        public PhotoPickerBuilder setResultEnable(boolean resultEnable) {
            mPickerOptionsBundle.putBoolean(EXTRA_RESULT_ENABLE, resultEnable);
            return this;
        }

        public void start(Activity activity) {
            start(activity, DEFAULT_REQUEST_CODE);
        }

        public void start(Fragment fragment) {
            start(fragment, DEFAULT_REQUEST_CODE);
        }

        /**
         * Without read-storage permission the call returns silently and no activity starts.
         */
        public void start(Activity activity, int requestCode) {
            boolean hasPermission = PermissionsUtils.checkReadStoragePermission(activity);
            if (hasPermission) {
                // Supplies a slide-in-from-bottom enter animation for the picker while the caller
                // stays in place.
                Bundle animationBundle = ActivityOptions
                        .makeCustomAnimation(activity, R.anim.slide_in_bottom, R.anim.slide_no_change)
                        .toBundle();
                // The application context is used only to resolve the target class; the launch
                // itself goes through the caller activity.
                activity.startActivityForResult(getIntent(activity.getApplicationContext()), requestCode, animationBundle);
            }
        }

        public void start(Fragment fragment, int requestCode) {
            // Permission is checked against the fragment's host activity.
            boolean hasPermission = PermissionsUtils.checkReadStoragePermission(fragment.getActivity());

            if (hasPermission) {
                // Unlike the activity overload, this passes no animation bundle, so the default
                // transition is used.
                fragment.startActivityForResult(getIntent(fragment.getContext().getApplicationContext()), requestCode);
            }
        }
    }
}
