/*
 * Holds one image as its MediaStore id, display name and file path, built from a cursor row or
 * rebuilt from a Parcel. writeToParcel and the Parcel constructor must read and write the fields
 * in the same order (long, string, string), or the fields come back shifted.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public class ImageItem implements Parcelable {

    public final long id;
    public final String name;
    public final String path;

    public ImageItem(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay the same as the reads in ImageItem(Parcel).
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
    }

    public ImageItem(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
    }


    /**
     * Columns are looked up by name, so the cursor must be on a row and must include _ID,
     * DISPLAY_NAME and DATA, as ImageCursorLoader.PROJECTION does.
     */
    public static ImageItem fromCursor(Cursor cursor) {
        return new ImageItem(
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
    }

    /**
     * Parcelable requires this field to rebuild items and arrays from a Parcel.
     */
    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
