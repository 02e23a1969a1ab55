/*
 * Holds one picked photo, or a date/location header row when isHeader is set, and passes it
 * between Android components as a Parcelable. Every constructor first resets the location strings,
 * sizes and codes to empty, latLng to a new two-slot array and section to -1. The Parcel and
 * header constructors then overlay their own values. The Parcel constructor must read fields in
 * the same order that writeToParcel writes them, because a Parcel carries no field names.
 */
package com.dratetia.encounter.widget.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dratetia.encounter.data.remote.entity.Location;

/**
 * 照片实体类
 */
public class Photo implements Parcelable {
    /**
     * Sole key for equals and hashCode, so two Photo objects with the same id but different paths
     * count as one photo in sets and maps.
     */
    public int id;
    public String path;
    public boolean hasLatLng;
    /**
     * hasLatLng2, gpsLatLng2, url, areaId, compressPath and dateFileName are not written to the
     * Parcel, so a Photo rebuilt from one holds constructor defaults for them.
     */
    public boolean hasLatLng2;
    public float[] gpsLatLng = new float[2];
    /**
     * Copied slot for slot into PhotoGroup.latLng, whose getLat and getLng read index 0 and index
     * 1.
     */
    public double[] latLng = new double[2];
    public double[] gpsLatLng2;
    public String url;
    public String areaId;
    public String compressPath;
    public int degree;
    public String date;
    public String dateFileName;
    public long dateAdded;
    public long dateTaken;
    public String country = "\u4e2d\u56fd";
    public String province;
    public String city;
    public String district;
    public String streetName;
    public String address;
    public String width;
    public String height;
    public String cityCode;
    public String adCode;
    public String locationType;
    public boolean isHeader;
    public int section = -1;

    public Photo(int id, String path) {
        this.province = "";
        this.city = "";
        this.district = "";
        this.streetName = "";
        this.address = "";
        this.latLng = new double[2];
        this.areaId = "";
        this.degree = 0;
        this.country = "\u4e2d\u56fd";
        this.province = "";
        this.city = "";
        this.district = "";
        this.streetName = "";
        this.address = "";
        this.width = "";
        this.height = "";
        this.cityCode = "";
        this.adCode = "";
        this.locationType = "";
        this.section = -1;
        this.width = "";
        this.height = "";
        this.gpsLatLng2 = new double[]{100.0, 200.0};
        this.id = id;
        this.path = path;
    }

    public Photo() {
        this.province = "";
        this.city = "";
        this.district = "";
        this.streetName = "";
        this.address = "";
        this.latLng = new double[2];
        this.areaId = "";
        this.degree = 0;
        this.country = "\u4e2d\u56fd";
        this.province = "";
        this.city = "";
        this.district = "";
        this.streetName = "";
        this.address = "";
        this.width = "";
        this.height = "";
        this.cityCode = "";
        this.adCode = "";
        this.locationType = "";
        this.section = -1;
        this.width = "";
        this.height = "";
        this.gpsLatLng2 = new double[]{100.0, 200.0};
    }

    /**
     * True only when both arguments are non-null, the photo's province, city, district and
     * streetName are all non-empty, and each equals the matching Location field. A photo with an
     * empty streetName never matches, even a Location whose streetName is also empty.
     */
    public static boolean hasSameLocation(Photo photo, Location location) {
        return (photo != null && location != null) && (!TextUtils.isEmpty(photo.province) && !TextUtils.isEmpty(photo.city) && !TextUtils.isEmpty(photo.district) && !TextUtils.isEmpty(photo.streetName) && photo.province.equals(location.province) && photo.city.equals(location.city)
                && photo.district.equals(location.district) && photo.streetName.equals(location.streetName));
    }

    public Photo(Parcel in) {
        this.province = "";
        this.city = "";
        this.district = "";
        this.streetName = "";
        this.address = "";
        this.latLng = new double[2];
        this.areaId = "";
        this.degree = 0;
        this.country = "\u4e2d\u56fd";
        this.province = "";
        this.city = "";
        this.district = "";
        this.streetName = "";
        this.address = "";
        this.width = "";
        this.height = "";
        this.cityCode = "";
        this.adCode = "";
        this.locationType = "";
        this.section = -1;
        this.width = "";
        this.height = "";
        this.gpsLatLng2 = new double[]{100.0, 200.0};
        // Reads id, path, date, both timestamps, hasLatLng, both coordinate arrays, degree, the
        // address strings, the codes, isHeader, section, width and height in writeToParcel's
        // order. Reordering either side shifts every later value.
        this.id = in.readInt();
        this.path = in.readString();
        this.date = in.readString();
        this.dateAdded = in.readLong();
        this.dateTaken = in.readLong();
        this.hasLatLng = in.readByte() != 0;
        // createFloatArray returns what was written, so a null gpsLatLng comes back null rather
        // than as a two-slot array.
        this.gpsLatLng = in.createFloatArray();
        this.latLng = in.createDoubleArray();
        this.degree = in.readInt();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.streetName = in.readString();
        this.address = in.readString();
        this.cityCode = in.readString();
        this.adCode = in.readString();
        this.locationType = in.readString();
        this.isHeader = in.readByte() != 0;
        this.section = in.readInt();
        this.width = in.readString();
        this.height = in.readString();
    }

    /**
     * Builds a header row from photo by taking only date, both timestamps, address, latLng and
     * section; province, city and the other location strings stay empty. photo must be non-null,
     * with a latLng of at least two slots.
     */
    public Photo(boolean isHeader, Photo photo) {
        this.province = "";
        this.city = "";
        this.district = "";
        this.streetName = "";
        this.address = "";
        this.latLng = new double[2];
        this.areaId = "";
        this.degree = 0;
        this.country = "\u4e2d\u56fd";
        this.province = "";
        this.city = "";
        this.district = "";
        this.streetName = "";
        this.address = "";
        this.width = "";
        this.height = "";
        this.cityCode = "";
        this.adCode = "";
        this.locationType = "";
        this.section = -1;
        this.width = "";
        this.height = "";
        this.gpsLatLng2 = new double[]{100.0, 200.0};
        this.isHeader = isHeader;
        this.date = photo.date;
        this.dateAdded = photo.dateAdded;
        this.dateTaken = photo.dateTaken;
        this.address = photo.address;
        // Values go into this object's own array, so later edits to photo.latLng do not show in
        // the header.
        this.latLng[0] = photo.latLng[0];
        this.latLng[1] = photo.latLng[1];
        this.section = photo.section;
    }

    /**
     * Android rebuilds single Photo objects through the Parcel constructor and arrays through
     * newArray.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public int getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Photo))
            return false;

        Photo other = (Photo) o;
        return id == other.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * This order defines the Parcel layout that Photo(Parcel) reads back, so a new field must go
     * in at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.path);
        dest.writeString(this.date);
        dest.writeLong(this.dateAdded);
        dest.writeLong(this.dateTaken);
        dest.writeByte((byte) (this.hasLatLng ? 1 : 0));
        dest.writeFloatArray(this.gpsLatLng);
        dest.writeDoubleArray(this.latLng);
        dest.writeInt(this.degree);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.streetName);
        dest.writeString(this.address);
        dest.writeString(this.cityCode);
        dest.writeString(this.adCode);
        dest.writeString(this.locationType);
        dest.writeByte((byte) (this.isHeader ? 1 : 0));
        dest.writeInt(this.section);
        dest.writeString(this.width);
        dest.writeString(this.height);
    }
}
