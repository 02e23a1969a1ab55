// Stands in for the QQ open SDK's com.tencent.tauth.Tencent: QQ sign-in without the QQ app or
// Tencent's servers. The signed-in user is a setting: system property "encounter.signin.user" (any
// name), else a local id made once per install (SharedPreferences "encounter_signin"). login()
// answers on the main looper the way the SDK does: onComplete with the JSON object {ret, openid,
// access_token, pay_token, expires_in, msg}, where openid and access_token are MD5 hex digests of
// app id and user (the same user always gets the same openid). "encounter.signin.result" = "cancel"
// or "error" makes it call onCancel / onError instead. onActivityResultData reads a login result
// handed back in an Intent (request code 11101, extra "key_response" holding that JSON).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.UUID;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    public static final String USER = "encounter.signin.user";
    public static final String RESULT = "encounter.signin.result";
    public static final String EXPIRES_IN = "7776000";

    public final String appId;
    public final Context context;
    public String openId;
    public String accessToken;
    public long expiresAt;

    public Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context.getApplicationContext());
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final String result = System.getProperty(RESULT, "ok");
        final String user = user(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("cancel".equals(result)) {
                    listener.onCancel();
                } else if ("error".equals(result)) {
                    listener.onError(new UiError(-1, "登录失败", RESULT + "=error"));
                } else {
                    listener.onComplete(response(user));
                }
            }
        });
        return 0;
    }

    public JSONObject response(String user) {
        JSONObject json = new JSONObject();
        try {
            json.put("ret", 0);
            json.put("openid", md5("qq-openid|" + appId + "|" + user));
            json.put("access_token", md5("qq-token|" + appId + "|" + user));
            json.put("pay_token", md5("qq-pay|" + appId + "|" + user));
            json.put("expires_in", EXPIRES_IN);
            json.put("msg", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        String response = data == null ? null : data.getStringExtra("key_response");
        if (resultCode != Activity.RESULT_OK || response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "服务器返回数据格式有误!", response));
        }
        return true;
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

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
