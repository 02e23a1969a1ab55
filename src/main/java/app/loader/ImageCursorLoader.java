/*
 * Builds MediaStore image queries for an album: each query returns the id, display name, file path
 * and date taken of external images, newest first. A null album, or one whose isAll() is true,
 * matches images in every bucket, and any other album is limited to its bucket id. Both forms keep
 * only rows whose size is above the threshold or has no size.
 */
package app.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;
import android.provider.MediaStore;

import app.model.Album;

public class ImageCursorLoader extends CursorLoader {

    /**
     * Callers reading the cursor, such as ImageItem.fromCursor, rely on these columns being
     * present.
     */
    public static final String[] PROJECTION = new String[]{MediaStore.Images.Media._ID,
                                                            MediaStore.Images.Media.DISPLAY_NAME,
                                                            MediaStore.Images.Media.DATA,
                                                            MediaStore.Images.Media.DATE_TAKEN};

    public ImageCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * @param context context
     * @return loader
     */
    public static CursorLoader createImageLoader(Context context, Album album) {
        // The threshold is 0, so rows of zero bytes are dropped but rows with no size are kept.
        return createImageLoader(context, album, 0L);
    }

    /**
     * @param context context
     * @return loader
     */
    public static CursorLoader createImageLoader(Context context, Album album, long imageSize) {
        CursorLoader loader;
        // The threshold is bound as a string argument, so "" + imageSize turns 1024L into "1024".
        if (album == null || album.isAll()) {
            loader = new ImageCursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, MediaStore.Images.ImageColumns.SIZE + " > ? or " + MediaStore.Images.ImageColumns.SIZE + " is null",
                    new String[] {"" + imageSize}, MediaStore.Images.ImageColumns.DATE_TAKEN +" DESC");

        } else {
            // The parentheses are needed because "and" binds tighter than "or"; without them,
            // images with a null size in any bucket would also match.
            loader = new ImageCursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION, MediaStore.Images.ImageColumns.BUCKET_ID+" = ? and (" + MediaStore.Images.ImageColumns.SIZE + " > ? or " + MediaStore.Images.ImageColumns.SIZE + " is null)",
                    new String[] {album.getBucketId(), "" + imageSize}, MediaStore.Images.ImageColumns.DATE_TAKEN +" DESC");
        }
        return loader;
    }
}
