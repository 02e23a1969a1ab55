package com.dratetia.encounter.widget.photopicker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions of the picker: each check returns true when the permission is held, else
 * asks the user for it (the answer arrives in onRequestPermissionsResult with the request code
 * below) and returns false.
 */
public class PermissionsUtils {

    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_READ_STORAGE = 3;

    public static boolean checkReadStoragePermission(Activity activity) {
        boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_STORAGE);
        }
        return granted;
    }

    public static boolean checkWriteStoragePermission(Fragment fragment) {
        return checkPermission(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_EXTERNAL_STORAGE);
    }

    public static boolean checkCameraPermission(Fragment fragment) {
        return checkPermission(fragment, Manifest.permission.CAMERA, REQUEST_CAMERA);
    }

    public static boolean checkPermission(Fragment fragment, String permission, int requestCode) {
        boolean granted = ContextCompat.checkSelfPermission(fragment.getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
        return granted;
    }
}
