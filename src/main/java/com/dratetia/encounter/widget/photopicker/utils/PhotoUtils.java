/*
 * Works on Photo objects after loading: fills their date and GPS fields from EXIF, converts the
 * coordinates, drops photos that have no location, and groups photos by date or by nearness. Both
 * grouping passes work on the latLng field and consume the list they are given.
 * getCheckLocationString then turns the first photo of each group into a text record.
 * getExifOrientation maps the EXIF orientation tag to a rotation in degrees.
 */
package com.dratetia.encounter.widget.photopicker.utils;

import android.media.ExifInterface;
import android.text.TextUtils;

import app.util2.LocationUtils;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public class PhotoUtils {


    /**
     * 获取照片的经纬度和拍摄日期
     * @param photos
     */
    @Deprecated
    public static void getDateAndLocationForPhotoList(ArrayList<Photo> photos) {
        for (int i=0;i<photos.size();i++) {
            Photo photo = photos.get(i);
            // 1 获取照片的exif信息
            getExifInterface(photo);

            // 2 转换坐标
            if (photo.hasLatLng && isValidLatLng(photo.gpsLatLng[0], photo.gpsLatLng[1]) ) {
                try {
                    LocationUtils.convertCoordinates(photo.gpsLatLng, photo.latLng);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取照片的exif信息
     * @param photo
     */
    public static void getExifInterface(Photo photo) {
        try {
            // Opening or reading the file can throw. When it does, the fields not yet set stay as
            // they were, and the exception is printed, not passed on.
            ExifInterface exifInterface = new ExifInterface(photo.path);
            String dateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(dateTime)) {
                // EXIF date-time has the form "YYYY:MM:DD hh:mm:ss"; the date part becomes
                // "YYYY-MM-DD".
                String[] dateAndTime = dateTime.split(" ");
                photo.date = dateAndTime[0].replace(":", "-");
            }
            // getLatLong fills gpsLatLng with latitude then longitude, and returns false when the
            // file has no GPS tags.
            photo.hasLatLng = exifInterface.getLatLong(photo.gpsLatLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取照片的exif信息
     * @param photo
     */
    public static void getExifInterface2(Photo photo) {
        try {
            ExifInterface exifInterface = new ExifInterface(photo.path);
            photo.hasLatLng = exifInterface.getLatLong(photo.gpsLatLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCheckLocationString(ArrayList<ArrayList<Photo>> lists) {
        StringBuilder locations = new StringBuilder();
        for (ArrayList<Photo> photos: lists
                ) {
            // Empty groups and groups whose first photo has no location are skipped. Only the
            // first photo of a group is written out, standing for the whole group.
            if (photos.size() > 0 && photos.get(0).hasLatLng) {
                Photo photo = photos.get(0);
                String city;
                // An empty city falls back to the district, and an empty province then falls back
                // to that city. A null field is appended by StringBuilder as the text "null".
                if (!TextUtils.isEmpty(photo.city)) {
                    city = photo.city;
                } else {
                    city = photo.district;
                }

                String province;
                if(!TextUtils.isEmpty(photo.province)) {
                    province = photo.province;
                } else {
                    province = city;
                }

                // Longitude (index 1) is written before latitude (index 0). Each record ends with
                // ";", and records are joined this way.
                locations.append(photo.latLng[1]);
                locations.append(",");

                locations.append(photo.latLng[0]);
                locations.append(",");

                locations.append(photo.country);
                locations.append(",");

                locations.append(province);
                locations.append(",");

                locations.append(city);
                locations.append(",");

                locations.append(photo.district);
                locations.append(",");

                locations.append(photo.streetName);
                locations.append(",");

                locations.append(photo.address);
                locations.append(";");
            }


        }
        // Removes the trailing ";" of the last record. If no group qualified, the result is an
        // empty string.
        if (locations.length() > 0) {
            //删除最后一个分号
            locations.deleteCharAt(locations.length()-1);
        }

        return locations.toString();
    }

    /**
     * 排除没有gps信息的照片
     * @param photos
     */
    public static void removeNoLocationPhotos(ArrayList<Photo> photos) {
        for (int i=0;i<photos.size();i++) {
            Photo photo = photos.get(i);
            if (!photo.hasLatLng) {
                // remove(Object) deletes the first element that equals this photo. The i-- makes
                // the loop check again the index that the next element has just moved into. For
                // example, with [A without location, B], A is removed, i returns to 0, and B is
                // checked.
                photos.remove(photo);
                i--;
            }
        }
    }

    /**
     * 排除没有gps信息的照片
     * @param photos
     */
    public static void removeNoLocationPhotos(ArrayList<Photo> photos, ArrayList<Photo> photos2) {
        for (int i=0;i<photos.size();i++) {
            Photo photo = photos.get(i);
            if (!photo.hasLatLng) {
                // Photos without location move to photos2 in their original order.
                photos2.add(photo);
                photos.remove(photo);
                i--;
            }
        }
    }

    public static ArrayList<ArrayList<Photo>> sortByDate(List<Photo> photos) {
        Photo photo;
        ArrayList<ArrayList<Photo>> lists =new ArrayList<>();
        for (int i=0;i<photos.size();i++) {
            photo = photos.get(i);

            // Compares each photo with the one before it, not with every earlier group. Equal
            // dates therefore share a group only when they are next to each other: dates d1, d1,
            // d2, d1 give groups of 2, 1 and 1.
            if (i != 0 && photos.get(i-1).date.equals(photo.date)) {
                lists.get(lists.size() -1).add(photo);
            } else {
                ArrayList<Photo> nph = new ArrayList<>();
                nph.add(photo);
                lists.add(nph);
            }
        }
        return lists;
    }

    /**
     * 用递归来排序
     * @param lists
     * @param photos
     */
    public static void sortByLatLngForListSortedByDate(ArrayList<ArrayList<Photo>> lists,List<Photo> photos) {
        // The first remaining photo becomes the anchor. Each remaining photo within 1000 metres of
        // the anchor joins its group, and each new group is added by one recursive call. Distance
        // is measured to the anchor only: if A–B and B–C are 800 m apart but A–C is 1600 m,
        // starting from A gives [A, B] and then [C].
        if(photos.size() > 0) {
            ArrayList<Photo> nph = new ArrayList<>();
            Photo photo1 = photos.get(0);
            nph.add(photo1);
            // The input list is emptied as groups are formed, so callers must pass a copy if they
            // still need the original.
            photos.remove(photo1);

            for (int i=0;i<photos.size();i++) {
                Photo photo2 = photos.get(i);
                if (1000 >= AMapUtils.calculateLineDistance(new LatLng(photo1.latLng[0], photo1.latLng[1]), new LatLng(photo2.latLng[0], photo2.latLng[1]))) {
                    nph.add(photo2);
                    photos.remove(photo2);
                    i--;
                }
            }
            lists.add(nph);
            sortByLatLngForListSortedByDate(lists, photos);
        }

    }

    /**
     * Does the same grouping as sortByLatLngForListSortedByDate, with the two parameters in the
     * opposite order.
     */
    public static void sortByLatLon(List<Photo> photos, ArrayList<ArrayList<Photo>> lists) {
        if(photos.size() > 0) {
            ArrayList<Photo> nph = new ArrayList<>();
            Photo photo1 = photos.get(0);
            nph.add(photo1);
            photos.remove(photo1);

            for (int i=0;i<photos.size();i++) {
                Photo photo2 = photos.get(i);
                if (1000 >= AMapUtils.calculateLineDistance(new LatLng(photo1.latLng[0], photo1.latLng[1]), new LatLng(photo2.latLng[0], photo2.latLng[1]))) {
                    nph.add(photo2);
                    photos.remove(photo2);
                    i--;
                }
            }
            lists.add(nph);
            sortByLatLon(photos, lists);
        }

    }

    public static boolean isValidLatLng(double lat, double lon) {
        // Both bounds are inclusive: a latitude of 90 is valid, and 90.1 is not.
        if (lat < -90.0 || lat > 90.0 || lon < -180.0 || lon > 180.0) {
            return false;
        } else {
            return true;
        }
    }

    public static int getExifOrientation(ExifInterface exifInterface) {
        int orientation = 0;
        if (exifInterface != null) {
            int orientationTag = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            // A missing tag, a normal orientation, mirrored orientations and a null interface all
            // give 0; only the three rotation tags map to a non-zero angle.
            if (orientationTag != -1) {
                switch (orientationTag) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;
                }
            }
        }
        return orientation;
    }
}
