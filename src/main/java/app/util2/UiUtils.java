/*
 * Gathers stateless helpers for screen and system bar measurement, view and keyboard handling,
 * text formatting and validation, photo JSON building, and resource or manifest lookups. Each one
 * reads only its arguments and the platform, except getBrandCode, which also stores its result in
 * PrefUtils. Measurements come from display metrics or the platform's system dimension resources
 * and are in pixels.
 */
package app.util2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiUtils {

    public static int getScreenHeight(Context context) {
        // Values come from the resources' display metrics, so width and height swap when the
        // orientation changes.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;

        // The id is looked up by name in the android package at runtime because it is not part of
        // the public R class.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);

        return statusBarHeight;
    }

    public static int getNavigationBarHeight(Activity activity) {
        int result = 0;
        // Returns 0 when no bar is detected, so callers can add the result unconditionally.
        if (hasNavigationBar(activity)) {
            Resources res = activity.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean hasNavigationBar(Activity activity) {
        // From API 17 the bar is inferred from a gap between the real and usable display heights,
        // e.g. 2340 real against 2214 usable gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            Point totalPoint = new Point();
            display.getSize(point);
            display.getRealSize(totalPoint);
            //判断总屏幕和可见范围的差
            boolean hasNavigationBar = totalPoint.y != point.y;
            return hasNavigationBar;
        } else {
            // Before API 17, a device with neither a hardware menu key nor a back key is taken to
            // show on-screen keys.
            boolean hasMenuKey = ViewConfiguration.get(activity.getApplicationContext()).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !hasMenuKey && !hasBackKey;
        }
    }

    public static void setBadgeText(TextView badgeView, int count, int max) {
        if (badgeView == null) {
            return;
        }

        // Zero or a negative count hides the badge but keeps its space (INVISIBLE, not GONE); e.g.
        // count 120 with max 99 shows "99+".
        if (count <= 0) {
            badgeView.setVisibility(View.INVISIBLE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            if (count <= max) {
                badgeView.setText(count + "");
            } else {
                badgeView.setText(max + "+");
            }
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Overload with the int first; it computes dp times density plus 0.5, e.g. 3 dp at density 1.5
     * gives 4.5 + 0.5, so 5.
     */
    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((double) dp * density + 0.5);
    }

    /**
     * Returns null for empty input or for any range outside 0 <= start < end <= length; otherwise
     * each char in [start, end) becomes '*', e.g. ("abcdefgh", 2, 5) gives "ab***fgh".
     */
    public static String maskString(String rawString, int start, int end) {
        if (TextUtils.isEmpty(rawString)) {
            return null;
        }
        if (start >= end) {
            return null;
        }
        if (start < 0) {
            return null;
        }
        if (end < 1) {
            return null;
        }
        if (rawString.length() < end) {
            return null;
        }
        StringBuilder maskedString = new StringBuilder();
        maskedString.append(rawString.substring(0, start));
        String remainString = rawString.substring(end, rawString.length());

        for (int i = start; i < end; i++) {
            maskedString.append("*");
        }
        maskedString.append(remainString);

        return maskedString.toString();
    }

    public static void toggleKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // 没有焦点时用临时View获取windowToken
        imm.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus).getWindowToken(), 0);
    }

    /**
     * Light mode (true) draws dark status-bar icons, for pages with a light background under the
     * status bar; false restores the light icons. Needs API 23.
     */
    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Reads the current flags first so the other system UI flags stay set and only the
            // light-status-bar bit changes.
            int flags = decorView.getSystemUiVisibility();
            if (lightMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * 删除市小尾巴
     */
    public static String removeCitySuffix(String cityName) {
        // Strips one trailing 市 character, so a four-character name ending in it becomes three
        // characters; the input must be non-empty.
        char city = '市';
        if (city == cityName.charAt(cityName.length() - 1)) {
            return cityName.substring(0, cityName.length() - 1);
        }
        return cityName;
    }

    /**
     * 判断手机号是否合法
     */
    public static boolean isMobileNumber(String number) {
        // Accepts exactly 11 ASCII digits starting with 1, with no spaces, separators or country
        // code.
        Pattern compile = Pattern.compile("^[1][0-9]{10}$");
        Matcher matcher = compile.matcher(number);
        return matcher.matches();
    }

    /**
     * 补零
     */
    public static String addLeadingZero(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Throws NumberFormatException for non-numeric text; only 1 to 9 gain a zero, so "7"
            // becomes "07", while "0", "12" and negatives are returned unchanged.
            int i = Integer.parseInt(str);
            if (i < 10 && i > 0) {
                str = "0" + str;
            }
        }
        return str;
    }

    /**
     * 获取设备类型的厂商 0 其他设备， 1 小米， 2 华为
     */
    public static String getBrandCode() {
        // Matches the manufacturer case-insensitively and writes the code under the "model" key on
        // every call.
        String manufacturer = Build.MANUFACTURER;
        String model = "0";
        if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
            model = "1";
        } else if ("HUAWEI".equalsIgnoreCase(manufacturer)) {
            model = "2";
        }
        PrefUtils.putString("model", model);
        return model;
    }

    /**
     * 转换photo集合为json
     */
    public static String toPhotosJson(List<Photo> photos) {
        // Maps each photo to a Status.Image whose url is dateFileName, plus its size, then
        // serializes the list; a null list throws.
        List<Status.Image> images = new ArrayList<>();

        for (Photo photo : photos) {
            Status.Image image = new Status.Image();

            image.url = photo.dateFileName;
            image.width = photo.width;
            image.height = photo.height;
            images.add(image);
        }
        String json = new Gson().toJson(images);

        images.clear();

        return json;
    }

    /**
     * 转换photo集合为json，图片地址只保留"msg/"之后的部分
     */
    public static String toPhotosJsonWithUrl(List<Photo> photos) {
        List<Status.Image> images = new ArrayList<>();

        for (Photo photo : photos) {
            Status.Image image = new Status.Image();
            if (!TextUtils.isEmpty(photo.url)) {
                // Keeps what follows the first "msg/", e.g. "x/msg/a/b.jpg" gives "a/b.jpg";
                // without the marker the full url is kept, and an empty url falls back to
                // dateFileName.
                int index = photo.url.indexOf("msg/");
                image.url = index < 0 ? photo.url : photo.url.substring(index + 4);
            } else {
                image.url = photo.dateFileName;
            }

            image.width = photo.width;
            image.height = photo.height;
            images.add(image);
        }
        String json = new Gson().toJson(images);

        images.clear();
        return json;
    }

    public static int getWindowWidth(Activity mActivity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Unlike getScreenWidth, this reads metrics from the activity's default display rather
        // than from resources.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static Uri getResourceUri(Context context, int resourceId) {
        Resources res = context.getResources();

        String url = ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + res.getResourcePackageName(resourceId)
                + '/' + res.getResourceTypeName(resourceId)
                + '/' + res.getResourceEntryName(resourceId);
        return Uri.parse(url);
    }

    /**
     * 获取drawble Uri
     */
    public static String getDrawableUri(int imageId) {
        String url = "drawable://" + imageId;
        return url;
    }

    public static Activity getFragmentActivity(Fragment fragment) {
        // A child fragment reports its parent's activity; either call returns null when the
        // fragment is detached.
        if (fragment.getParentFragment() != null) {
            return fragment.getParentFragment().getActivity();
        }
        return fragment.getActivity();
    }

    public static String getMetaData(Context context, String metaDataKey){
        // Returns null for a null context, an empty key, a missing package, absent metadata or a
        // missing key; getString also yields null when the stored value is not a string.
        if(context == null || TextUtils.isEmpty(metaDataKey)){
            return null;
        }
        String value = null;
        try{
            final PackageManager packageManager = context.getPackageManager();
            if(packageManager != null){
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
                if(null != applicationInfo && applicationInfo.metaData!=null){
                    value = applicationInfo.metaData.getString(metaDataKey);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }
}
