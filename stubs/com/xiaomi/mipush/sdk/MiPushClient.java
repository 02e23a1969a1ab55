// Stands in for the Mi push SDK's com.xiaomi.mipush.sdk.MiPushClient: the push service of the device.
// setAlias reports "set-alias" with the alias. deliver(context, json) is the server side: it
// hands the app's PushMessageReceiver a pass-through message whose content is the JSON's "content"
// (else the whole text), whose title is its "title" and whose extra map holds the string values of
// its "extra" (or "extras") object, e.g.
// {"content":"hi","extras":{"newsType":"103","userId":"7"}} (without either object: the top-level
// fields), as Mi push does when the app's server pushes one. The same JSON suits HuaweiPush.deliver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Iterator;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";

    public static int messages;

    public static void setAlias(Context context, String alias, String category) {
        command(context, COMMAND_SET_ALIAS, alias);
    }

    public static void command(Context context, String command, String argument) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_COMMAND_RESULT);
        intent.putExtra("message", new MiPushCommandMessage(command, Collections.singletonList(argument), 0, null));
        PushMessageReceiver.send(context, intent);
    }

    public static void deliver(Context context, String json) {
        JSONObject payload;
        try {
            payload = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON object: " + json, e);
        }
        JSONObject extra = payload.has("extra") ? payload.optJSONObject("extra") : payload.optJSONObject("extras");
        MiPushMessage message = new MiPushMessage();
        message.messageId = "m" + (++messages);
        message.content = payload.optString("content", json);
        message.passThrough = 1;
        message.title = payload.optString("title", null);
        message.description = payload.optString("description", null);
        message.alias = payload.optString("alias", null);
        message.topic = payload.optString("topic", null);
        message.userAccount = payload.optString("userAccount", null);
        JSONObject values = extra != null ? extra : payload;
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            message.extra.put(key, values.optString(key));
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.putExtra("message", message);
        PushMessageReceiver.send(context, intent);
    }
}
