// Stands in for the Weibo SDK 3.x com.sina.weibo.sdk.auth.sso.SsoHandler: Weibo sign-in without the
// Weibo app or Weibo's servers. The signed-in user is a setting: system property
// "encounter.signin.user", else a local id made once per install (SharedPreferences
// "encounter_signin"). authorize() answers on the main looper the way the SDK does: onComplete with a
// Bundle {uid (10 digits), access_token, refresh_token, expires_in}, all derived from the user (and the
// app key for the tokens), so the same user always gets the same uid and token.
// "encounter.signin.result" = "cancel" or "error" makes it call onCancel / onWeiboException instead.
// authorizeCallback reads a result handed back in an Intent (request code 32973, the Bundle as extras).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class SsoHandler {
    public static final int REQUEST_CODE_SSO_AUTH = 32973;
    public static final String USER = "encounter.signin.user";
    public static final String RESULT = "encounter.signin.result";
    public static final String EXPIRES_IN = "2592000";

    public final Activity activity;
    public final AuthInfo authInfo;
    public WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        final WeiboAuthListener l = listener;
        final String result = System.getProperty(RESULT, "ok");
        final String user = user(activity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("cancel".equals(result)) {
                    l.onCancel();
                } else if ("error".equals(result)) {
                    l.onWeiboException(new WeiboException("授权失败: " + RESULT + "=error"));
                } else {
                    l.onComplete(values(user));
                }
            }
        });
    }

    public Bundle values(String user) {
        Bundle values = new Bundle();
        values.putString("uid", new BigInteger(1, md5("weibo-uid|" + user)).mod(BigInteger.valueOf(9000000000L))
                .add(BigInteger.valueOf(1000000000L)).toString());
        values.putString("access_token", "2.00" + hex(md5("weibo-token|" + authInfo.appKey + "|" + user)));
        values.putString("refresh_token", "2.00" + hex(md5("weibo-refresh|" + authInfo.appKey + "|" + user)));
        values.putString("expires_in", EXPIRES_IN);
        return values;
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            listener.onComplete(data.getExtras());
        } else {
            listener.onCancel();
        }
    }

    public static String user(Context context) {
        String user = System.getProperty(USER);
        if (user != null && !user.trim().isEmpty()) {
            return user.trim();
        }
        SharedPreferences prefs = context.getSharedPreferences("encounter_signin", Context.MODE_PRIVATE);
        String local = prefs.getString("local_user", null);
        if (local == null) {
            local = UUID.randomUUID().toString();
            prefs.edit().putString("local_user", local).apply();
        }
        return local;
    }

    public static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
