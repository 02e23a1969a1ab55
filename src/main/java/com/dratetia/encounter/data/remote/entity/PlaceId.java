/*
 * Pair of string fields: a place id and its active value.
 */
package com.dratetia.encounter.data.remote.entity;

public class PlaceId {
    public String placeId;
    public String active;
}
