package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import app.imagepicker.StringRes;
import app.loader.AllImagesLoader;

/**
 * One gallery folder (MediaStore bucket) of the picker: its id, the image shown as its cover, its
 * name and its image count. The "all images" album has id ALL_ID.
 */
public class Album implements Parcelable {

    public static final String ALL_ID = String.valueOf(-1);
    public static final int ALL_NAME_RES = StringRes.general_all_pictures;

    public final String bucketId;
    public final long coverId;
    public final String displayName;
    public final long count;

    public Album(String bucketId, long coverId, String displayName, long count) {
        this.bucketId = bucketId;
        this.coverId = coverId;
        this.displayName = displayName;
        this.count = count;
    }

    public Album(Parcel in) {
        bucketId = in.readString();
        coverId = in.readLong();
        displayName = in.readString();
        count = in.readLong();
    }

    /** The album of the cursor's current row (a row of AllImagesLoader). */
    public static Album fromCursor(Cursor cursor) {
        return new Album(
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)),
                cursor.getLong(cursor.getColumnIndex(AllImagesLoader.COLUMN_COUNT)));
    }

    public String getBucketId() {
        return bucketId;
    }

    public boolean isAll() {
        return ALL_ID.equals(bucketId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bucketId);
        dest.writeLong(coverId);
        dest.writeString(displayName);
        dest.writeLong(count);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
