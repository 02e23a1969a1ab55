// Stands in for AMap search SDK's com.amap.api.services.geocoder.StreetNumber: the street and house
// number nearest the reverse-geocoded point.
package com.amap.api.services.geocoder;

public class StreetNumber {
    public String street;
    public String number;
    public float distance;

    public StreetNumber(String street, String number, float distance) {
        this.street = street;
        this.number = number;
        this.distance = distance;
    }

    public String getStreet() {
        return street;
    }
}
