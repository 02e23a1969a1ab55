/*
 * Requests the device location through the AMap location SDK, stores the result in PrefUtils and
 * converts GPS coordinates to the AMap coordinate system. requestLocation sets up a high-accuracy
 * client with address lookup for one fix or for repeated fixes. On a fix it writes the coordinates
 * and address parts as strings before calling back. LocationCallback carries no data, so the fix
 * is reachable only through the stored strings. convertCoordinates wraps convertGpsToAmap for
 * callers that use arrays.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;

import com.orhanobut.logger.Logger;

public class LocationUtils {
    public static void requestLocation(Context context, final LocationCallback callback) {
        // An interval of 0 selects a single fix.
        requestLocation(context, 0, callback);
    }

    /**
     * @param interval 大于0时，将会持续定位，间隔为interval
     */
    public static void requestLocation(Context context, final long interval,
                                       final LocationCallback callback) {
        // Each call creates its own client. The listener stops and destroys it after the first
        // successful fix, and a single-fix client after an error too.
        final AMapLocationClient mlocationClient = new AMapLocationClient(context);

        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 设置为true，会返回逆地址信息
        mLocationOption.setNeedAddress(true);
        // 设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        // 不允许模拟位置
        mLocationOption.setMockEnable(false);

        // Any non-positive value, including a negative one, means a single fix.
        if (interval > 0) {
            mLocationOption.setOnceLocation(false);
            mLocationOption.setInterval(interval);
        } else {
            //单次定位
            mLocationOption.setOnceLocation(true);
        }
        mlocationClient.setLocationOption(mLocationOption);
        // The listener captures this call's client, interval and callback, so each request is
        // handled on its own.
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // Only error code 0 counts as a fix. Otherwise the error is logged and the
                    // callback is skipped; a continuous client keeps running. A null location is
                    // ignored.
                    if (amapLocation.getErrorCode() == 0) {
                        //获取纬度
                        double latitude = amapLocation.getLatitude();
                        //获取经度
                        double longitude = amapLocation.getLongitude();
                        String country = amapLocation.getCountry();//国家信息
                        String province = amapLocation.getProvince();//省信息
                        String city = amapLocation.getCity();//城市信息
                        String district = amapLocation.getDistrict();//城区信息

                        String address = amapLocation.getPoiName();

                        // Coordinates are stored as decimal strings, e.g. 116.397 becomes
                        // "116.397", and readers must parse them back.
                        PrefUtils.putString("longitude", String.valueOf(longitude));
                        PrefUtils.putString("latitude", String.valueOf(latitude));

                        PrefUtils.putString("country", country);
                        PrefUtils.putString("province", province);
                        PrefUtils.putString("city", city);
                        PrefUtils.putString("district", amapLocation.getDistrict());
                        PrefUtils.putString("streetName", amapLocation.getStreet());
                        PrefUtils.putString("address", address);

                        PrefUtils.putString("cityCode", amapLocation.getCityCode());
                        PrefUtils.putString("adCode", amapLocation.getAdCode());

                        //停止定位
                        if (mlocationClient != null) {
                            mlocationClient.stopLocation();
                            mlocationClient.onDestroy();
                        }

                        if (callback != null) {
                            callback.onLocated();
                        }

                        TextUtils.isEmpty(PrefUtils.getString("userId", ""));
                    } else {
                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                        Logger.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                        if (interval <= 0) {
                            mlocationClient.stopLocation();
                            mlocationClient.onDestroy();
                        }
                    }
                }
            }
        });

        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * Builds a new converter on every call; the input is read as GPS coordinates and the result is
     * in the AMap system.
     */
    public static LatLng convertGpsToAmap(LatLng from) {
        //初始化坐标转化
        CoordinateConverter converter = new CoordinateConverter();
        //设置需要转换的源
        converter.from(CoordinateConverter.CoordType.GPS);
        //设置需要转换的经纬度
        converter.coord(from);
        // 执行转换操作
        LatLng to = converter.convert();
        return to;
    }

    /**
     * 将gps坐标系转成高德坐标系
     */
    public static void convertCoordinates(float[] source, double[] dest) {
        // Arrays shorter than two leave dest untouched, as does a caught index error; index 0 is
        // latitude and index 1 is longitude in both arrays.
        if (source.length >= 2 && dest.length >= 2) {
            try {
                // The float inputs widen to double, so precision is limited to that of the float
                // source.
                LatLng amap = convertGpsToAmap(new LatLng(source[0], source[1]));
                dest[0] = amap.latitude;
                dest[1] = amap.longitude;
            } catch (ArrayIndexOutOfBoundsException e) {
                // Only ArrayIndexOutOfBoundsException from the converter is caught and logged with
                // the inputs; other exceptions propagate.
                Log.i("CoordinateConverter", e.getMessage());
                Log.i("CoordinateConverter", "source[0]: " + source[0]);
                Log.i("CoordinateConverter", "source[1]: " + source[1]);
            }
        }
    }

    /**
     * Signals only that a fix was stored; it carries no location data.
     */
    public interface LocationCallback {
        void onLocated();
    }

    /**
     * 判断坐标处是否有高德地图数据
     */
    public static boolean isInAmapRegion(double latitude, double longitude) {
        // Uses the location SDK's CoordinateConverter, not the maps one imported above, hence the
        // full name.
        return com.amap.api.location.CoordinateConverter.isAMapDataAvailable(latitude, longitude);
    }
}
