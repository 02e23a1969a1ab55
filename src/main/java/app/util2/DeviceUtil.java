package app.util2;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {

    /**
     * The id the server knows this device by (activation, push registration): the system's
     * ANDROID_ID, or a random UUID where the system has none. Callers keep it in the "deviceId" pref.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return UUID.randomUUID().toString().replace("-", "");
        }
        return androidId;
    }
}
