package app.util2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import app.cache.user.RealmDataHelper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.dratetia.encounter.App;
import com.dratetia.encounter.data.local.model.ReGeoResult;
import com.dratetia.encounter.data.remote.entity.SuggestRecommend;
import com.dratetia.encounter.widget.photopicker.entity.Photo;
import com.dratetia.encounter.widget.photopicker.entity.PhotoDirectory;
import com.dratetia.encounter.widget.photopicker.utils.MediaStoreHelper;
import com.dratetia.encounter.widget.photopicker.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the places of the user's photos: scans the gallery, groups the photos that carry GPS data
 * by area id (AreaIdUtils) and gives each area a reverse-geocoded place (cached in Realm by
 * RealmDataHelper, else looked up with the AMap geocoder). The places become the "unused places"
 * the app reports to the server.
 */
public class PhotoLoader {

    public interface PlaceResultCallback {
        /**
         * Photos and places keyed by the same area id, on the main thread.
         */
        void onResult(LinkedHashMap<String, ArrayList<Photo>> photosByArea, LinkedHashMap<String, ReGeoResult> placesByArea);

        /**
         * No photo gave a place.
         */
        void onEmpty();
    }

    /**
     * The gallery's folders, "ALL" first (MediaStoreHelper.INDEX_ALL_PHOTOS), GIFs left out.
     */
    public static void loadPhotos(FragmentActivity activity, MediaStoreHelper.PhotosResultCallback callback) {
        Bundle args = new Bundle();
        args.putBoolean("SHOW_GIF", false);
        MediaStoreHelper.getPhotoDirs(activity, args, callback);
    }

    /**
     * Resolves the places of the photos in directories.get(directoryIndex) off the main thread
     * (EXIF reads and geocoding block). callback may be null: the places are then only cached.
     */
    public static void resolvePlaces(final List<PhotoDirectory> directories, final int directoryIndex,
                                     final PlaceResultCallback callback) {
        ThreadPools.executeCached(new Runnable() {
            @Override
            public void run() {
                final LinkedHashMap<String, ArrayList<Photo>> photosByArea = groupByArea(directories, directoryIndex);
                final LinkedHashMap<String, ReGeoResult> placesByArea = new LinkedHashMap<>();
                for (Map.Entry<String, ArrayList<Photo>> entry : photosByArea.entrySet()) {
                    ReGeoResult place = resolvePlace(entry.getKey(), entry.getValue());
                    if (place != null) {
                        placesByArea.put(entry.getKey(), place);
                    }
                }
                if (callback == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (placesByArea.isEmpty()) {
                            callback.onEmpty();
                        } else {
                            callback.onResult(photosByArea, placesByArea);
                        }
                    }
                });
            }
        });
    }

    /**
     * Photos with a valid GPS position, converted to AMap coordinates, grouped by area id in
     * gallery order.
     */
    public static LinkedHashMap<String, ArrayList<Photo>> groupByArea(List<PhotoDirectory> directories, int directoryIndex) {
        LinkedHashMap<String, ArrayList<Photo>> photosByArea = new LinkedHashMap<>();
        if (directories == null || directoryIndex < 0 || directoryIndex >= directories.size()
                || directories.get(directoryIndex).getPhotos() == null) {
            return photosByArea;
        }
        for (Photo photo : directories.get(directoryIndex).getPhotos()) {
            PhotoUtils.getExifInterface(photo);
            if (!photo.hasLatLng || !PhotoUtils.isValidLatLng(photo.gpsLatLng[0], photo.gpsLatLng[1])) {
                continue;
            }
            LocationUtils.convertCoordinates(photo.gpsLatLng, photo.latLng);
            photo.areaId = AreaIdUtils.getAreaId(photo.latLng[1], photo.latLng[0]);
            ArrayList<Photo> photos = photosByArea.get(photo.areaId);
            if (photos == null) {
                photos = new ArrayList<>();
                photosByArea.put(photo.areaId, photos);
            }
            photos.add(photo);
        }
        return photosByArea;
    }

    /**
     * The place of one area, looked up at its oldest photo (the point stays the same while newer
     * photos are added, so the cached result is found again). Null when the geocoder has no usable
     * answer.
     */
    public static ReGeoResult resolvePlace(String areaId, ArrayList<Photo> photos) {
        double[] latLng = photos.get(photos.size() - 1).latLng;
        ReGeoResult place = RealmDataHelper.findCachedGeoResult(latLng);
        if (place == null) {
            try {
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng[0], latLng[1]), 200, GeocodeSearch.AMAP);
                RegeocodeAddress address = new GeocodeSearch(App.getAppContext()).getFromLocation(query);
                if (address != null) {
                    place = RealmDataHelper.buildGeoResult(areaId, latLng, address, photos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (place != null && TextUtils.isEmpty(place.areaId)) {
            place.areaId = areaId;
        }
        return place;
    }

    /**
     * The upload form of a place (uploadUnusedPlaces "suggests"), placeCode being its area id.
     */
    public static SuggestRecommend toSuggestRecommend(ReGeoResult place) {
        if (place == null) {
            return null;
        }
        SuggestRecommend suggest = new SuggestRecommend();
        suggest.latitude = String.valueOf(place.latitude);
        suggest.longitude = String.valueOf(place.longitude);
        suggest.originalLatitude = suggest.latitude;
        suggest.originalLongitude = suggest.longitude;
        suggest.country = place.country;
        suggest.province = place.province;
        suggest.city = place.city;
        suggest.district = place.district;
        suggest.streetName = place.streetName;
        suggest.address = place.address;
        suggest.placeAddress = place.address;
        suggest.cityCode = place.cityCode;
        suggest.adCode = place.adCode;
        suggest.locationType = place.locationType;
        suggest.typeCode = place.locationType;
        suggest.matchCount = place.matchCount;
        suggest.dateTime = place.dateTime;
        suggest.placeCode = place.areaId;
        if (place.suggestRecommendInfos != null) {
            for (ReGeoResult inner : place.suggestRecommendInfos) {
                suggest.add(toSuggestRecommend(inner));
            }
        }
        return suggest;
    }
}
