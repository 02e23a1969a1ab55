package app.util2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Shows a post's place in the phone's map app (any app handling geo: links), for route planning.
 */
public class MapNavigator {

    /**
     * Coordinates come as the strings the server sends; the address labels the pin. Without
     * coordinates, or without a map app, a toast says so.
     */
    public static void navigate(Context context, String longitude, String latitude, String address) {
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            ToastUtils.showSimpleToast(context.getApplicationContext(), "没有位置信息");
            return;
        }
        String label = TextUtils.isEmpty(address) ? "" : "(" + address + ")";
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + Uri.encode(label));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showSimpleToast(context.getApplicationContext(), "未安装地图应用");
        }
    }
}
