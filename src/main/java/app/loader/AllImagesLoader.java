package app.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;

import app.imagepicker.StringRes;
import app.model.Album;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the picker's album list: one row per gallery folder (bucket id, newest image as cover,
 * name, image count), after a first "all images" row, newest folders first. Rows are read with
 * Album.fromCursor.
 */
public class AllImagesLoader extends CursorLoader {

    public static final String COLUMN_COUNT = "count";
    public static final String[] COLUMNS = {MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, COLUMN_COUNT};

    public AllImagesLoader(Context context) {
        super(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME},
                MediaStore.Images.ImageColumns.SIZE + " > 0 or " + MediaStore.Images.ImageColumns.SIZE + " is null",
                null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
    }

    public static CursorLoader createAllImagesLoader(Context context) {
        return new AllImagesLoader(context);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor images = super.loadInBackground();
        MatrixCursor albums = new MatrixCursor(COLUMNS);
        if (images == null) {
            return albums;
        }
        // bucket id -> {cover id, name, count}, in the order the newest image of each appears
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        long allCover = -1;
        int total = 0;
        try {
            while (images.moveToNext()) {
                long id = images.getLong(0);
                String bucketId = images.getString(1);
                if (allCover == -1) {
                    allCover = id;
                }
                total++;
                Object[] bucket = buckets.get(bucketId);
                if (bucket == null) {
                    buckets.put(bucketId, new Object[]{id, images.getString(2), 1L});
                } else {
                    bucket[2] = (Long) bucket[2] + 1;
                }
            }
        } finally {
            images.close();
        }
        albums.addRow(new Object[]{Album.ALL_ID, allCover, getContext().getString(StringRes.general_all_pictures), (long) total});
        for (Map.Entry<String, Object[]> entry : buckets.entrySet()) {
            Object[] bucket = entry.getValue();
            albums.addRow(new Object[]{entry.getKey(), bucket[0], bucket[1], bucket[2]});
        }
        return albums;
    }
}
