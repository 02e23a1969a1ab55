package com.dratetia.encounter;

import com.dratetia.encounter.data.local.model.ReGeoResult;
import com.dratetia.encounter.data.local.model.UserPlace;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.google.gson.JsonElement;

import app.util2.PrefUtils;
import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;

/** The gallery scan: the places of the member's photos are reported to the server and kept in the local store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryScanTest {

    public static Set<String> serverPlaces() {
        Set<String> places = new TreeSet<>();
        for (JsonElement e : AppDriver.call("/rest/place/1.0/list/unusedPlaces", "privateToken",
                PrefUtils.getString("privateToken", ""), "operatorId", PrefUtils.getString("userId", ""))
                .getAsJsonArray("unusedPlaces")) {
            places.add(e.getAsJsonObject().getAsJsonObject("place").get("address").getAsString() + " "
                    + e.getAsJsonObject().getAsJsonObject("place").get("postTag").getAsString());
        }
        return places;
    }

    public static Set<String> storedPlaces() {
        Set<String> places = new TreeSet<>();
        Realm realm = Realm.getDefaultInstance();
        UserPlace userPlace = realm.where(UserPlace.class).equalTo("userId", PrefUtils.getString("userId", "")).findFirst();
        for (ReGeoResult place : userPlace == null ? new java.util.ArrayList<ReGeoResult>() : userPlace.getPlaces()) {
            places.add(place.realmGet$address());
        }
        realm.close();
        return places;
    }

    @Test
    public void photoPlacesAreReportedAndAPlaceGoneFromTheGalleryIsWithdrawn() throws Exception {
        // GPS positions as a phone writes them (WGS-84), by the Bund and by Yu Garden
        AppDriver.photoAt("bund.jpg", 31.2419, 121.4860);
        File garden = new File(AppDriver.photoAt("garden.jpg", 31.2291, 121.4876));
        AppDriver.member("13900009301", "小图");
        AppDriver driver = new AppDriver(null, false);
        driver.login("13900009301");
        driver.waitUntil(() -> serverPlaces().size() == 2 && storedPlaces().size() == 2);
        assertEquals("[外滩 旅行, 豫园 旅行]", serverPlaces().toString());
        assertEquals("[外滩, 豫园]", storedPlaces().toString());

        garden.delete();
        AppDriver again = new AppDriver(null, false);
        again.launch(MainActivity.class);
        again.waitUntil(() -> serverPlaces().size() == 1 && storedPlaces().size() == 1);
        assertEquals("[外滩 旅行]", serverPlaces().toString());
        assertEquals("[外滩]", storedPlaces().toString());
    }
}
