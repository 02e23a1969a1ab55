package com.dratetia.encounter.data.local.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Iterator;

/**
 * The places (ReGeoResult, by areaId) already reported to the server for one user; the screens compare
 * it with the places found by the gallery scan. One record per userId.
 */
public class UserPlace extends RealmObject {

    @PrimaryKey
    public String userId;
    public RealmList<ReGeoResult> places;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public RealmList<ReGeoResult> getPlaces() {
        return places;
    }

    /**
     * A null place (no stored ReGeoResult for the area) or an areaId already held is skipped.
     */
    public void addPlace(ReGeoResult place) {
        if (place == null) {
            return;
        }
        if (places == null) {
            places = new RealmList<>();
        }
        for (ReGeoResult p : places) {
            if (p.areaId == null ? place.areaId == null : p.areaId.equals(place.areaId)) {
                return;
            }
        }
        places.add(place);
    }

    /**
     * Drops every held place with this areaId; the ReGeoResult itself stays stored.
     */
    public void removePlace(String areaId) {
        if (places == null) {
            return;
        }
        for (Iterator<ReGeoResult> it = places.iterator(); it.hasNext(); ) {
            ReGeoResult p = it.next();
            if (p.areaId == null ? areaId == null : p.areaId.equals(areaId)) {
                it.remove();
            }
        }
    }
}
