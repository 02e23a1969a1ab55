package com.dratetia.encounter;

import android.os.Looper;

import com.dratetia.encounter.data.local.model.ReGeoResult;
import com.dratetia.encounter.widget.photopicker.entity.Photo;
import com.dratetia.encounter.widget.photopicker.entity.PhotoDirectory;

import app.cache.user.RealmDataHelper;
import app.util2.PhotoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The local store's part of the gallery scan: a resolved place keeps its photos and is found again by position. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RealmPlaceStoreTest {

    public static LinkedHashMap<String, ReGeoResult> resolve(List<PhotoDirectory> directories) throws InterruptedException {
        final List<LinkedHashMap<String, ReGeoResult>> result = new ArrayList<>();
        PhotoLoader.resolvePlaces(directories, 0, new PhotoLoader.PlaceResultCallback() {
            @Override
            public void onResult(LinkedHashMap<String, ArrayList<Photo>> photosByArea, LinkedHashMap<String, ReGeoResult> placesByArea) {
                result.add(placesByArea);
            }

            @Override
            public void onEmpty() {
                result.add(new LinkedHashMap<String, ReGeoResult>());
            }
        });
        for (int i = 0; i < 100 && result.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get(0);
    }

    @Test
    public void placePhotosAreStoredAndReadBack() throws Exception {
        // by the Oriental Pearl Tower, GPS (WGS-84) as the camera writes it
        File photo = new File(AppDriver.photoAt("tower.jpg", 31.2416, 121.4953));
        PhotoDirectory all = new PhotoDirectory();
        all.addPhoto(1, photo.getAbsolutePath(), 1556676000000L);
        ReGeoResult place = resolve(Collections.singletonList(all)).values().iterator().next();
        assertEquals("东方明珠广播电视塔", place.realmGet$address());
        assertEquals("1556676000000", place.dateTime);

        double[] position = {place.realmGet$latitude(), place.realmGet$longitude()};
        ReGeoResult cached = RealmDataHelper.findCachedGeoResult(position);
        assertEquals(place.realmGet$areaId(), cached.realmGet$areaId());
        assertEquals("东方明珠广播电视塔", cached.realmGet$address());
        HashMap<String, ArrayList<Photo>> photos = RealmDataHelper.loadPhotosByArea();
        assertEquals(photo.getAbsolutePath(), photos.get(place.realmGet$areaId()).get(0).path);
    }
}
