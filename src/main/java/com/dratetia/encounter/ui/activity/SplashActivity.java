/*
 * Shows the splash screen, does launch-time setup, and after a 2000 ms delay opens one of three
 * screens. routeToNextScreen picks the screen: intro on the first launch of a version, main when a
 * user id is stored and the profile flag is "1", otherwise login options. It posts the choice as a
 * delayed message to a static handler that holds the activity only weakly. initViews also starts
 * optional push setup, moves pending area ids into AppConfig, stores the install channel, and
 * calls the activation endpoint until a success flag is saved.
 */
package com.dratetia.encounter.ui.activity;

import com.dratetia.encounter.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dratetia.encounter.AppConfig;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.ConfigKeys;
import app.util2.DeviceUtil;
import app.util2.HuaweiPushManager;
import app.util2.LocationUtils;
import app.util2.MessageUtils;
import app.util2.PrefUtils;
import app.util2.RobotQuestionManager;
import app.util2.UiUtils;
import app.util.Logger;
import com.jaeger.library.StatusBarUtil;

import com.dratetia.encounter.data.remote.entity.BaseEntity;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;

public class SplashActivity extends ToolbarActivity {

    /**
     * A single delay applies to all three routes.
     */
    public int splashDelayMs = 2000;
    public Handler handler = new SplashHandler(this);

    /**
     * The static class holds no implicit outer reference, and the WeakReference lets a finished
     * splash be collected while its message is still pending.
     */
    public static class SplashHandler extends Handler {
        public WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Activity activity = activityRef.get();
            // The activity is already gone or finishing (the user left), so the message is dropped
            // and no screen starts.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Code 0 opens intro, 1 opens login options, and 2 opens main. Each one finishes the
            // splash so Back does not return to it, and any other code does nothing.
            switch (msg.what) {
                case 0:
                    activity.startActivity(new Intent(activity.getApplicationContext(), IntroActivity.class));
                    activity.finish();
                    break;
                case 1:
                    activity.startActivity(new Intent(activity.getApplicationContext(), LoginOptionActivity.class));
                    activity.finish();
                    break;
                case 2:
                    activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    public void routeToNextScreen() {
        String versionName = null;
        boolean hasLocationPermission = MessageUtils.hasPermissions(this, "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS");
        if (hasLocationPermission) {
            LocationUtils.requestLocation(getApplicationContext(), null);
        }

        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            // If the package lookup fails, versionName stays null and the key below becomes
            // "has_open_null".
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The key is tied to the version, so version "1.2" gives "has_open_1.2". A new version
        // name produces an unseen key, and the intro shows once more.
        final String versionKey = "has_open_" + versionName;
        final boolean firstOpen = !PrefUtils.getBoolean(versionKey, false);
        if (firstOpen) {
            // The flag is written before the delayed message, so a user who leaves during the
            // splash still skips the intro next time.
            PrefUtils.putBoolean(versionKey, true);
            handler.sendEmptyMessageDelayed(0, splashDelayMs);
        } else {
            String userId = PrefUtils.getString("userId", "");
            String isPerfect = PrefUtils.getString("isPerfect", "0");

            // Both conditions must hold. A stored userId with isPerfect "0", or an empty userId,
            // routes to login options (code 1).
            if (!TextUtils.isEmpty(userId) && "1".equals(isPerfect)) {
                handler.sendEmptyMessageDelayed(2, splashDelayMs);
            } else {
                handler.sendEmptyMessageDelayed(1, splashDelayMs);
            }
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    @Override
    public void initViews() {
        String model = PrefUtils.getString("model", "0");
        // Push setup runs only when the stored "model" is "2"; init comes before
        // getInstance().connect().
        if ("2".equals(model)) {
            HuaweiPushManager.init(this);
            HuaweiPushManager.getInstance().connect();
        }
        final int width = UiUtils.getWindowWidth(this);
        RobotQuestionManager.getInstance().setWidth(width);

        // A pending id list is moved to "areaIds_old", removed from "areaIds_new", and replaces
        // AppConfig.areaIds. For example, "3,7" becomes ["3","7"]. When nothing is pending,
        // AppConfig.areaIds is left untouched.
        String areaIds2 = PrefUtils.getString("areaIds_new", "");
        if (!TextUtils.isEmpty(areaIds2)) {
            PrefUtils.putString("areaIds_old", areaIds2);
            PrefUtils.remove("areaIds_new");
            final String[] ids = areaIds2.split(",");
            AppConfig.areaIds.clear();
            AppConfig.areaIds.addAll(Arrays.asList(ids));
        }

        // Navigation is only scheduled here, so the setup below still runs before the next screen
        // opens.
        routeToNextScreen();
        final boolean debugMode = ConfigKeys.debugMode;
        final String channel = UiUtils.getMetaData(getApplicationContext(), "UMENG_CHANNEL");
        Log.d("UMENG_CHANNEL", TextUtils.isEmpty(channel) ? "" : channel);
        // The channel from the manifest meta-data is stored only when it is non-empty.
        if (!TextUtils.isEmpty(channel)) {
            PrefUtils.putString("UMENG_CHANNEL", channel);
        }
        boolean CALL_ACTIVE_MACHINE = PrefUtils.getBoolean("CALL_ACTIVE_MACHINE", false);
        // The flag turns true only in the success callback, so each launch retries activation
        // until a call succeeds. A generated device id is cached so later attempts reuse it.
        if (!CALL_ACTIVE_MACHINE) {
            String deviceId = PrefUtils.getString("deviceId", "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceUtil.getDeviceId(getApplicationContext());
                PrefUtils.putString("deviceId", deviceId);
            }
            activateMachine(deviceId, channel);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setStatusBar() {
        // Alpha 0 makes the status bar fully transparent over the splash image.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    public final void activateMachine(final String deviceId, final String channel) {
        // The request is skipped only when both the device id and the channel are empty.
        if (TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(channel)) {
            return;
        }
        final Context applicationContext = getApplicationContext();
        final HashMap<String, String> gateway = new HashMap<>();
        ApiClient.API.postFormWithContext(applicationContext, "/rest/common/1.0/activeMachine", gateway, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String error) {
                // Empty and failed results are only logged. The flag stays false, so the next
                // launch tries again.
                Logger.log("URL_ACTIVE_MACHINE, onEmpty" + error);
            }

            @Override
            public void onFailed(int statusCode, String error) {
                Logger.log("URL_ACTIVE_MACHINE, onFailed" + statusCode + error);
            }

            @Override
            public void onResult(Object result) {
                // Saving the flag stops initViews from calling activation on later launches.
                PrefUtils.putBoolean("CALL_ACTIVE_MACHINE", true);
                Logger.log("deviceId", deviceId);
            }
        });
    }

}
