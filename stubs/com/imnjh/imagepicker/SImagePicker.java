// Stand-in for SImagePicker (com.imnjh.imagepicker.SImagePicker), written from the app's callers
// (EditAvatarActivity, Profile1/2Activity, PerfectProfileActivity, SettingsActivity, MeFragment1,
// HoleGiveActivity, WishGiveActivity): builds the picker request and starts PhotoPickerActivity for
// a result; the chosen file paths come back in the "EXTRA_RESULT_SELECTION" string list.
package com.imnjh.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.imnjh.imagepicker.activity.PhotoPickerActivity;

public class SImagePicker {
    public static final int MODE_IMAGE = 1;
    /** One picture, cropped to a square on the picker's crop page before it is returned. */
    public static final int MODE_AVATAR = 2;

    private final Activity activity;
    private final Fragment fragment;
    private int maxCount = 1;
    private int rowCount = 4;
    private boolean showCamera;
    private int pickTextRes;
    private int pickMode = MODE_IMAGE;

    private SImagePicker(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static SImagePicker from(Activity activity) {
        return new SImagePicker(activity, null);
    }

    public static SImagePicker from(Fragment fragment) {
        return new SImagePicker(null, fragment);
    }

    public SImagePicker maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public SImagePicker rowCount(int rowCount) {
        this.rowCount = rowCount;
        return this;
    }

    public SImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** The picker has no preview page: a tapped picture is chosen at once, which is what false asks for. */
    public SImagePicker setPreviewEnabled(boolean previewEnabled) {
        return this;
    }

    /** The string resource shown on the confirm button. */
    public SImagePicker pickText(int pickTextRes) {
        this.pickTextRes = pickTextRes;
        return this;
    }

    public SImagePicker pickMode(int pickMode) {
        this.pickMode = pickMode;
        return this;
    }

    public void forResult(int requestCode) {
        Context context = activity != null ? activity : fragment.getContext();
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.PARAM_MAX_COUNT, maxCount);
        intent.putExtra(PhotoPickerActivity.PARAM_ROW_COUNT, rowCount);
        intent.putExtra(PhotoPickerActivity.PARAM_SHOW_CAMERA, showCamera);
        intent.putExtra(PhotoPickerActivity.PARAM_CUSTOM_PICK_TEXT_RES, pickTextRes);
        intent.putExtra(PhotoPickerActivity.PARAM_MODE, pickMode);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
