/*
 * Reads image rows from the device's media store through the support LoaderManager and hands the
 * results to caller callbacks, either as a flat photo list or as per-folder directories. Both
 * entry points register a loader on the given activity's loader manager, and the results arrive
 * later in onLoadFinished on the callback objects. Each pass over a cursor skips rows whose size
 * is below 1 and rewinds the cursor afterwards. In the directory form, the aggregate "ALL"
 * directory is always put at position INDEX_ALL_PHOTOS, ahead of the per-bucket directories.
 */
package com.dratetia.encounter.widget.photopicker.utils;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dratetia.encounter.widget.photopicker.entity.Photo;
import com.dratetia.encounter.widget.photopicker.entity.PhotoDirectory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreHelper {
    /**
     * Position of the aggregate directory in the list that getPhotoDirs delivers. getPhotos also
     * uses this value as its loader id.
     */
    public static final int INDEX_ALL_PHOTOS = 0;

    /**
     * Builds its result in PhotoDirLoaderCallbacks; the callback receives the directory list once
     * the loader finishes, not before this call returns.
     */
    public static void getPhotoDirs(FragmentActivity activity, Bundle args, PhotosResultCallback resultCallback) {
        activity.getSupportLoaderManager().initLoader(0, args, new PhotoDirLoaderCallbacks(activity, resultCallback));
    }

    /**
     *  获取手机内所有照片
     * @param activity
     * @param resultCallback
     */
    public static void getPhotos(FragmentActivity activity, PhotosListResultCallback resultCallback){
        Bundle bundle = new Bundle();
        bundle.putBoolean("SHOW_GIF", false);

        activity.getSupportLoaderManager().initLoader(INDEX_ALL_PHOTOS, bundle, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
                // Only these columns are queried, so onLoadFinished may read only these columns;
                // getColumnIndexOrThrow would throw for any other column.
                String[] IMAGE_PROJECTION = {
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.LATITUDE,
                        MediaStore.Images.Media.LONGITUDE,
                };
                CursorLoader cursorLoader= new CursorLoader(activity.getApplicationContext());
                cursorLoader.setProjection(IMAGE_PROJECTION);
                cursorLoader.setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Newest rows come first, so the delivered list runs from the most recently added
                // photo to the oldest.
                cursorLoader.setSortOrder("date_added DESC");
                // Matches three MIME types through the three placeholders, filled in order by the
                // arguments on the next line; other image types such as GIF are not returned.
                cursorLoader.setSelection("mime_type=? or mime_type=? or mime_type=? ");
                cursorLoader.setSelectionArgs(new String[]{"image/jpeg", "image/png", "image/jpg"});
                return cursorLoader;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                if (cursor == null) {return;}

                List<Photo> photos = new ArrayList<Photo>();
                while (cursor.moveToNext()) {
                    int photoId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    String photoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    // The size column is read as an int and widened to long.
                    long photoSize = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE));
                    double lat = cursor.getDouble(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.LATITUDE));
                    double lon = cursor.getDouble(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.LONGITUDE));

                    // Rows whose size is 0 or negative are dropped here, before any Photo is
                    // built.
                    if(photoSize <1) {
                        continue;
                    }

                    Photo photo = new Photo();
                    photo.id = photoId;
                    photo.path = photoPath;
                    // Index 0 holds latitude and index 1 holds longitude; PhotoUtils does not read
                    // this array.
                    photo.gpsLatLng2[0] = lat;
                    photo.gpsLatLng2[1] = lon;

                    photos.add(photo);

                }
                if (resultCallback != null) { resultCallback.onResultCallback(photos);}
                // Rewinds to before the first row, so any later moveToNext loop over this same
                // cursor starts again from the first row instead of finding it already exhausted.
                cursor.moveToPosition(-1);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {}
        });
    }

    /**
     * Groups image rows into one PhotoDirectory per bucket, plus an aggregate directory that holds
     * every kept photo.
     */
    public static class PhotoDirLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

        /**
         * Holds the context weakly, so this callback object does not by itself keep the activity
         * from being collected.
         */
        public final WeakReference<Context> context;
        public final PhotosResultCallback resultCallback;

        public PhotoDirLoaderCallbacks(Context context, PhotosResultCallback resultCallback) {
            this.context = new WeakReference<Context>(context);
            this.resultCallback = resultCallback;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return new PhotoDirectoryLoader(context.get(), false);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (data == null) {return;}

            List<PhotoDirectory> directories = new ArrayList<PhotoDirectory>();
            PhotoDirectory photoDirectoryAll = new PhotoDirectory();
            photoDirectoryAll.setId("ALL");

            while (data.moveToNext()) {
                int imageId = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                String bucketId = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                String name = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                long size = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE));
                long dateAdd = data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                long date = data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                if(size <1) {
                    continue;
                }

                PhotoDirectory photoDirectory = new PhotoDirectory();
                photoDirectory.setId(bucketId);
                photoDirectory.setName(name);

                // contains and indexOf rely on PhotoDirectory.equals, so that method decides
                // whether a row joins an existing directory. Only the first row seen for a bucket
                // sets the directory's cover path and added date.
                if(!directories.contains(photoDirectory)) {
                    photoDirectory.setCoverPath(path);
                    photoDirectory.addPhoto(imageId, path, date);
                    photoDirectory.setDateAdded(dateAdd);
                    directories.add(photoDirectory);
                } else {
                    directories.get(directories.indexOf(photoDirectory)).addPhoto(imageId, path, date);
                }

                // Every row that passes the size check also goes into the aggregate directory. For
                // example, rows in buckets A, B, A give ALL with 3 photos, A with 2 and B with 1.
                photoDirectoryAll.addPhoto(imageId, path, date);
            }
            // The guard stops get(0) from failing when no row was kept; the aggregate directory is
            // still added, but with no cover.
            if(photoDirectoryAll.getPhotoPaths().size() > 0) {
                photoDirectoryAll.setCoverPath(photoDirectoryAll.getPhotoPaths().get(0));
            }
            // Inserting at index 0 shifts the bucket directories right, so the result is always
            // [ALL, first bucket seen, ...].
            directories.add(INDEX_ALL_PHOTOS,photoDirectoryAll);
            data.moveToPosition(-1);

            if (resultCallback != null) { resultCallback.onResultCallback(directories);}
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {}
    }

    public interface PhotosResultCallback {
        public void onResultCallback(List<PhotoDirectory> directories);
    }

    public interface PhotosListResultCallback {
        public void onResultCallback(List<Photo> photoList);
    }

}
