/*
 * Parcelable location record whose coordinates and address parts are all strings defaulting to an
 * empty string, so an object from the no-arg constructor has no null fields. It is rebuilt through
 * CREATOR when passed between Android components. writeToParcel and the Parcel constructor must
 * list the fields in exactly the same order, because a Parcel is read back by position, not by
 * name.
 */
package com.dratetia.encounter.data.remote.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Location implements Parcelable {

    /**
     * The full constructor does not set this field, so it keeps its empty default there, yet it is
     * still written to and read from parcels.
     */
    public String interweaveStatusCount = "";

    public String latitude = "";

    public String longitude = "";

    public String country = "";

    public String province = "";

    public String city = "";

    public String district = "";

    public String streetName = "";

    public String address = "";

    public String cityCode = "";

    public String adCode = "";

    public String locationType = "";

    public Location() {
    }

    /**
     * Takes longitude before latitude, the reverse of the parcel order; swapping the two arguments
     * at a call site silently exchanges the coordinates.
     */
    public Location(String longitude, String latitude, String country, String province, String city, String district,
                    String streetName, String address, String cityCode, String adCode, String locationType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.streetName = streetName;
        this.address = address;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.locationType = locationType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.interweaveStatusCount);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.streetName);
        dest.writeString(this.address);
        dest.writeString(this.cityCode);
        dest.writeString(this.adCode);
        dest.writeString(this.locationType);
    }

    /**
     * Any field that was null when written comes back null here, replacing the empty-string
     * defaults.
     */
    public Location(Parcel in) {
        this.interweaveStatusCount = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.streetName = in.readString();
        this.address = in.readString();
        this.cityCode = in.readString();
        this.adCode = in.readString();
        this.locationType = in.readString();
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
