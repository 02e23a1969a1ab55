/*
 * Starts the device camera so it writes a photo into a new, time-stamped JPEG in the public
 * Pictures directory. takePhoto checks that some app handles the image-capture intent, calls
 * createImageFile to set photoFile, builds a FileProvider content URI on Android N and above or a
 * plain file URI below, and launches capture directly or, on Sony ROMs, through
 * CaptureTempActivity. Every launch uses request code 1111 and goes to the fragment when one is
 * set, otherwise to the activity, so the result arrives there.
 */
package app.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.imnjh.imagepicker.activity.CaptureTempActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import android.support.v4.app.Fragment;
import app.util.RomDetector;

public class CameraCapture {
    public File photoFile;
    /**
     * Assigned after construction when a fragment hosts the capture; when non-null it wins over
     * activity for launching and for finding the package manager and context.
     */
    public Fragment fragment;
    public File pictureDir;
    private static final String STAMP = "yyyy_MM_dd_HH_mm_ss";
    public Activity activity;

    public CameraCapture(Activity activity) {
        this.activity = activity;
        pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public void startCapture(Uri uri) {
        // A null URI launches nothing, so the caller gets neither a result nor an error.
        if (uri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            if (fragment != null) {
                fragment.startActivityForResult(intent, 1111);
            } else if (activity != null) {
                activity.startActivityForResult(intent, 1111);
            }
        }
    }

    public final void createImageFile() {
        if (pictureDir != null) {
            if (!pictureDir.exists()) {
                pictureDir.mkdirs();
            }
            // The stamp has one-second resolution, so two calls within the same second give the
            // same name; the existing file is then deleted and recreated empty.
            String stamp = new SimpleDateFormat(STAMP).format(new Date());
            String fileName = stamp + ".jpg";
            photoFile = new File(pictureDir, fileName);
            if (photoFile.exists()) {
                photoFile.delete();
            }
            try {
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // A null photoFile marks the failure, and takePhoto returns without launching the
                // camera.
                photoFile = null;
            }
        } else {
            photoFile = null;
        }
    }

    public File getImageFile() {
        return photoFile;
    }

    public boolean hasCameraApp() {
        PackageManager manager;
        if (fragment != null) {
            manager = fragment.getActivity().getPackageManager();
        } else {
            manager = activity.getPackageManager();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        return manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public void takePhoto() {
        if (hasCameraApp() == false) {
            return;
        }
        createImageFile();
        if (photoFile == null) {
            return;
        }
        Context context;
        if (fragment != null) {
            context = fragment.getContext();
        } else {
            context = activity;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus .provider, which must match a FileProvider
            // declared in the manifest or this call fails.
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", photoFile);
        } else {
            uri = Uri.fromFile(photoFile);
        }
        // Sony 机型改由 CaptureTempActivity 启动拍照
        if (RomDetector.getRomType() == RomDetector.RomType.SONY) {
            Intent intent = new Intent();
            intent.setClass(context, CaptureTempActivity.class);
            intent.putExtra("capture_uri", uri);
            if (fragment != null) {
                fragment.startActivityForResult(intent, 1111);
            } else if (activity != null) {
                activity.startActivityForResult(intent, 1111);
            }
        } else {
            startCapture(uri);
        }
    }
}
