// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): the served 9.3.8 jar's classes (version 51)
// carry no stack map frames and fail verification (VerifyError), and analytics has nothing to do here. Plain
// no-op calls.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignIn(String provider, String userId) {
    }

    public static void onProfileSignOff() {
    }
}
