// Stands in for HMS SDK 2.x com.huawei.hms.support.api.push.HuaweiPush: the push service of the
// device. getToken hands the install's token (made once, kept in SharedPreferences "hms_push") to the
// app's PushReceiver.onToken, with extra "belongId"; setTags needs a connected client.
// deliver(context, json) is the server side: it hands a pass-through payload (the JSON text, as UTF-8
// bytes) to the app's PushReceiver.onPushMsg, as HMS does when the app's server pushes one.
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;

public class HuaweiPush {
    public static final Api<Object> PUSH_API = new Api<>("HuaweiPush.API");
    public static final PushApi HuaweiPushApi = new PushApi();

    public static class PushApi {
        public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            if (client == null || !client.isConnected()) {
                return new PendingResult<>(new TokenResult(-1));
            }
            Intent intent = new Intent(PushReceiver.ACTION_TOKEN);
            intent.putExtra("device_token", token(client.context).getBytes(Charset.forName("UTF-8")));
            intent.putExtra("belongId", "1");
            PushReceiver.send(client.context, intent);
            return new PendingResult<>(new TokenResult(0));
        }

        public void setTags(HuaweiApiClient client, Map<String, String> tags) {
            if (client == null || !client.isConnected()) {
                throw new IllegalStateException("HuaweiApiClient not connected");
            }
        }
    }

    public static String token(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("hms_push", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }

    public static void deliver(Context context, String json) {
        Intent intent = new Intent(PushReceiver.ACTION_PUSH_MESSAGE);
        intent.putExtra("msg_data", json.getBytes(Charset.forName("UTF-8")));
        PushReceiver.send(context, intent);
    }
}
