/*
 * Bundles a list of photo paths under one shared date and location header and converts between
 * that form and the flat Photo list a grid shows. copyHeader takes the header fields from a Photo.
 * generatePhotoList expands the group into one header Photo followed by one Photo per path. The
 * Parcel constructor reads fields in the order writeToParcel writes them, and content is not
 * parceled.
 */
package com.dratetia.encounter.widget.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PhotoGroup implements Parcelable {

    public String date;//日期
    public float[] latLng = new float[2];//位置信息
    public String address = "";
    public String city = "";//省市信息
    public String province = "";//省市信息
    public String country = "";
    public String content = "";
    public int section = -1;

    public ArrayList<String> photos = new ArrayList<>();//图片列表

    public PhotoGroup() {

    }

    public PhotoGroup(Parcel dest) {
        photos = dest.createStringArrayList();
        date = dest.readString();
        latLng = dest.createFloatArray();
        address = dest.readString();
        city = dest.readString();
        province = dest.readString();
        country = dest.readString();
        section = dest.readInt();
    }

    /**
     * photo must be non-null, with a latLng at least as long as this group's. Each coordinate
     * narrows from double to float, which keeps about seven significant digits.
     */
    public void copyHeader(Photo photo) {
        date = photo.date;
        // double[] -> float[] needs an element-wise copy
        for (int i = 0; i < latLng.length; i++) {
            latLng[i] = (float) photo.latLng[i];
        }
        address = photo.address;
        city = photo.city;
        province = photo.province;
        country = photo.country;
        section = photo.section;
    }

    public ArrayList<Photo> generatePhotoList() {
        ArrayList<Photo> result = new ArrayList<>();
        // An empty group yields an empty list with no header. Three paths yield four entries, with
        // the header at index 0.
        if (photos.size() > 0) {
            Photo header = new Photo();
            header.isHeader = true;
            header.date = date;
            // float[] -> double[] needs an element-wise copy
            for (int i = 0; i < latLng.length; i++) {
                header.latLng[i] = latLng[i];
            }
            header.address = address;
            header.city = city;
            header.province = province;
            header.country = country;
            header.section = section;
            result.add(header);

            for (String url : photos) {
                Photo item = new Photo();
                item.path = url;
                // Items carry only path and section, so section is what ties them back to their
                // header.
                item.section = section;
                result.add(item);
            }
        }
        return result;
    }

    public static final Creator<PhotoGroup> CREATOR = new Creator<PhotoGroup>() {
        @Override
        public PhotoGroup createFromParcel(Parcel in) {
            return new PhotoGroup(in);
        }

        @Override
        public PhotoGroup[] newArray(int size) {
            return new PhotoGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(photos);
        dest.writeString(date);
        dest.writeFloatArray(latLng);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(country);
        dest.writeInt(section);
    }

    public String getLat() {
        // Concatenation turns the float into decimal text; the default 0.0 becomes "0.0".
        return latLng[0] + "";
    }

    public String getLng() {
        return latLng[1] + "";
    }
}
