/*
 * Handles Huawei HMS push callbacks for the signed-in user. onPushMsg decodes each pass-through
 * payload as UTF-8 and hands it to resolveMessage. resolveMessage parses it with Gson into
 * PushMessage and drops it unless its extras carry a news type and the user id stored in
 * PrefUtils. It then dispatches by news type to an EventBus event, a local notification that opens
 * MainActivity at a tab position, or a Realm save. onToken stores the token and tags the device;
 * onEvent cancels clicked notifications; onPushState rebroadcasts the connection state.
 */
package com.dratetia.encounter.receiver;

import com.dratetia.encounter.R;
import android.support.v4.app.NotificationCompat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.cache.user.RealmDataHelper;
import app.util2.ConfigKeys;
import app.util2.DeviceUtil;
import app.util2.HuaweiPushManager;
import app.util2.PrefUtils;
import app.dialog.NotificationUtils;

import com.google.gson.Gson;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.PushReceiver;
import com.dratetia.encounter.App;
import com.dratetia.encounter.event.Event.DeletePostFromServerEvent;
import com.dratetia.encounter.event.Event.GetInterestOperationEvent;
import com.dratetia.encounter.event.Event.GreenLightUserEvent;
import com.dratetia.encounter.event.Event.MessageEvent;
import com.dratetia.encounter.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Keeps no per-instance state, so each callback works only from its arguments, PrefUtils and the
 * shared singletons it calls.
 */
public class HuaweiPushReceiver extends PushReceiver {

    public static final String TAG = "HuaweiPushReceiver";

    /**
     * Action of the broadcast sent by onPushState, whose extras carry "type" 2 and the boolean
     * "pushState".
     */
    public static final String ACTION_UPDATEUI = "action.updateUI";

    /**
     * Guards run in order: parse result, extras, news type, extras user id, stored user id, then
     * equality, so the switch below only sees messages addressed to the stored account.
     */
    private void resolveMessage(final Context context, String msg, Bundle bundle) {

        // Gson returns null for a null or empty string, handled below; malformed JSON throws
        // instead, and onPushMsg catches that.
        PushMessage pushMessage = new Gson().fromJson(msg, PushMessage.class);
        if (pushMessage == null) {
            return;
        }
        if (pushMessage.getExtras() == null) {
            return;
        }

        if (TextUtils.isEmpty(pushMessage.getExtras().getNewsType()))
            return;
        if (TextUtils.isEmpty(pushMessage.getExtras().getUserId()))
            return;
        // With no stored user id, every message is dropped.
        String userId = PrefUtils.getString("userId", "");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // A message whose extras name another account is ignored, e.g. stored "42" against extras
        // "17".
        if (!userId.equals(pushMessage.getExtras().getUserId())) {
            return;
        }

        String extraNewsType = pushMessage.getExtras().getNewsType();

        // The isEmpty check above rules out a null news type, which a string switch would reject
        // with a NullPointerException.
        switch (extraNewsType) {

        case "101":
            String extraLightUserId = pushMessage.getExtras().getUserId();
            GreenLightUserEvent greenLightUserEvent = new GreenLightUserEvent(extraLightUserId);
            EventBus.getDefault().post(greenLightUserEvent);
            break;
        case "103":
            //消息对话
            MessageEvent messageEvent1 = new MessageEvent("103");
            EventBus.getDefault().post(messageEvent1);

            break;
        // Title and content come from the top-level message fields, not the extras; the intent
        // asks MainActivity for position 2.
        case "104": {
            String extraContent = pushMessage.getContent();
            String extraTitle = pushMessage.getTitle();
            Intent notificationIntent = new Intent(context.getApplicationContext(), MainActivity.class);
            notificationIntent.putExtra("position", 2);
            NotificationUtils.showNotification(context, R.mipmap.ic_launcher, extraTitle, extraContent, notificationIntent);
        }

        break;
        // Same as 104 except the intent asks MainActivity for position 0.
        case "105": {
            String extraContent = pushMessage.getContent();
            String extraTitle = pushMessage.getTitle();
            Intent notificationIntent = new Intent(context.getApplicationContext(), MainActivity.class);
            notificationIntent.putExtra("position", 0);
            NotificationUtils.showNotification(context, R.mipmap.ic_launcher, extraTitle, extraContent, notificationIntent);
        }

        break;
        case "109": {

            // Either value may be null if the payload omits it, and it is passed on as is.
            String friendId = pushMessage.getExtras().getFriendId();
            String operateState = pushMessage.getExtras().getOperateState();
            GetInterestOperationEvent getInterestOperationEvent = new GetInterestOperationEvent(friendId,
                                                                                                operateState);
            EventBus.getDefault().post(getInterestOperationEvent);
        }
        break;
        case "110":
            String deletePostId = pushMessage.getExtras().getPostId();
            DeletePostFromServerEvent deletePostFromServerEvent = new DeletePostFromServerEvent(deletePostId);
            EventBus.getDefault().post(deletePostFromServerEvent);

            break;
        case "120":
            // The stored user id is passed, which at this point equals the extras user id.
            RealmDataHelper.saveHoleMsgFromExtras(userId, pushMessage.getExtras());
            break;
        // Any other non-empty type, unknown ones included, is posted as a generic MessageEvent
        // carrying the type string; 103 has the same effect through its own case.
        default:
            MessageEvent messageEvent = new MessageEvent(extraNewsType);
            EventBus.getDefault().post(messageEvent);
            break;
        }

    }

    //将通知信息发送到通知栏
    private void sendNoti(Context context, String s) {
        Intent intent = new Intent(App.getAppContext(), MainActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(App.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getAppContext());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle("透传消息");
        builder.setContentText(s);
        builder.setTicker(s);
        builder.setContentIntent(pIntent);
        builder.setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) App.getAppContext()
                                                                           .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(10086, builder.build());
    }

    /**
     * A notification id of 0, the default when "pushNotifyId" is absent, is treated as no id and
     * nothing is cancelled.
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        // 判断事件类型，打开通知消息事件
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            Log.i(TAG, "收到通知栏消息点击事件,notifyId:" + notifyId);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        extras.getString("pushMsg");
        // Passes every event on to the base receiver after the local handling, whatever its type.
        super.onEvent(context, event, extras);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // Decoding and parsing share one try block, so a bad encoding, bad JSON or a failing
            // handler is only printed and the callback still returns false.
            String content = new String(msg, "UTF-8");
            Log.i(TAG, "收到PUSH透传消息,消息内容为:" + content + "bundle: " + bundle.toString());
            resolveMessage(context, content, bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // The token is saved under "Huawei_token" before tagging, so a tagging failure does not
        // lose it.
        String belongId = extras.getString("belongId");
        Log.i(TAG, "belongId为:" + belongId);
        Log.i(TAG, "Token为:" + token);
        PrefUtils.putString("Huawei_token", token);

        try {

            HuaweiApiClient client = HuaweiPushManager.getInstance()
                                                      .getClient();
            // Key and value are the same string, e.g. debugMode true gives {"develop": "develop"}.
            String tags = ConfigKeys.debugMode ? "develop" : "production";
            HashMap<String, String> tagMap = new HashMap<>();
            tagMap.put(tags, tags);

            HuaweiPush.HuaweiPushApi.setTags(client, tagMap);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        String imei = DeviceUtil.getDeviceId(context);
        Log.i(TAG, "imei为:" + imei);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.i("TAG", "Push连接状态为:" + pushState);
        // The intent has only an action, so any receiver registered for ACTION_UPDATEUI can get
        // it.
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        intent.putExtra("type", 2);
        intent.putExtra("pushState", pushState);
        context.sendBroadcast(intent);
    }

}
