/*
 * Photo entry for an album grid that also serves as the trailing "add" tile, with itemViewType
 * telling the adapter which view to use. It is Parcelable so photo lists can be passed between
 * screens. writeToParcel and the Parcel constructor keep the same field order, six strings
 * followed by itemViewType as an int, and must be changed together.
 */
package com.dratetia.encounter.data.remote.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MemPhoto implements MultiItemEntity, Parcelable {
    /**
     * 图片id
     */
    public String photoId;

    /**
     * 图片url
     */
    public String url;

    /**
     * 图片缩略图url
     */
    public String thumbUrl;

    /**
     * 图片宽度
     */
    public String width;

    /**
     * 图片高度
     */
    public String height;

    /**
     * 图片所属的status id
     */
    public String statusId;

    /**
     * 自定义的MultiItem类型，当图片满了的时候，还应显示一个“添加”图标，因此该字段用于区分该item是显示图片还是显示“添加”图标
     */
    public int itemViewType = 0;

    /**
     * Sets only the view type, leaving every photo field null until assigned, which is all an
     * "add" tile needs.
     */
    public MemPhoto(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    @Override
    public int getItemType() {
        return itemViewType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.photoId);
        dest.writeString(this.url);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeString(this.statusId);
        // Written as an int after the six strings; the reader must call readInt at the same
        // position or every value read after it shifts.
        dest.writeInt(this.itemViewType);
    }

    public MemPhoto(Parcel in) {
        this.photoId = in.readString();
        this.url = in.readString();
        this.thumbUrl = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        this.statusId = in.readString();
        this.itemViewType = in.readInt();
    }

    public static final Creator<MemPhoto> CREATOR = new Creator<MemPhoto>() {
        @Override
        public MemPhoto createFromParcel(Parcel source) {
            return new MemPhoto(source);
        }

        @Override
        public MemPhoto[] newArray(int size) {
            return new MemPhoto[size];
        }
    };
}
