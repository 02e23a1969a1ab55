package com.dratetia.encounter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The phone's media store (authority "media") for the host, which has none: the image table lists the pictures
 * under the external Pictures/ and DCIM/ folders as the media scanner would (path, folder, size, dates, mime type,
 * EXIF position), filtered by the mime types asked for, newest first. AppDriver registers it.
 */
public class DeviceGallery extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> mimes = selection != null && selection.contains("mime_type") && selectionArgs != null
                ? Arrays.asList(selectionArgs) : null;
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : files) {
            String mime = file.getName().toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg";
            if (mimes != null && !mimes.contains(mime)) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = column(projection[i], file, mime);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    public static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                collect(child, files);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                files.add(child);
            }
        }
    }

    public static Object column(String name, File file, String mime) {
        switch (name) {
            case "_id": return Math.abs(file.getAbsolutePath().hashCode());
            case "_data": return file.getAbsolutePath();
            case "bucket_id": return String.valueOf(file.getParentFile().getAbsolutePath().hashCode());
            case "bucket_display_name": return file.getParentFile().getName();
            case "_size": return file.length();
            case "mime_type": return mime;
            case "date_added": return file.lastModified() / 1000;
            case "datetaken": return dateTaken(file);
            case "latitude": return latLng(file)[0];
            case "longitude": return latLng(file)[1];
            default: return null;
        }
    }

    /** The EXIF time the picture was taken (ms), else the file's time. */
    public static long dateTaken(File file) {
        try {
            String value = new ExifInterface(file.getAbsolutePath()).getAttribute(ExifInterface.TAG_DATETIME);
            if (value != null) {
                return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.ROOT).parse(value).getTime();
            }
        } catch (Exception e) {
            // no readable EXIF time
        }
        return file.lastModified();
    }

    public static double[] latLng(File file) {
        float[] latLng = new float[2];
        try {
            new ExifInterface(file.getAbsolutePath()).getLatLong(latLng);
        } catch (Exception e) {
            // no position
        }
        return new double[]{latLng[0], latLng[1]};
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
