/*
 * Switches the app between signed-out and signed-in states. clearAccount wipes cached user info,
 * resets the Realm config to an empty account id, disconnects RongHelper, signs off analytics and
 * clears AppConfig.loggedIn; saveAccount binds Realm and RongHelper to the given id.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import com.dratetia.encounter.AppConfig;
import app.cache.user.RealmDataHelper;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

public class AppHelper {
    //clear user info
    public static void clearAccount() {
        CacheStore.clearUserInfo();
        RealmDataHelper.initRealmConfig("");
        RongHelper.disconnect2();
        MobclickAgent.onProfileSignOff();
        AppConfig.loggedIn = false;
    }

    public static void saveAccount(Context context, String accountId) {
        RealmDataHelper.initRealmConfig(accountId);
        RongHelper.autoConnect(context, accountId);
        Logger.i(accountId);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }
}
