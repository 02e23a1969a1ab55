/*
 * Handles Xiaomi MiPush callbacks for the signed-in user. onReceivePassThroughMessage records and
 * logs the message, then resolveMessage checks its extras map against the user id stored in
 * PrefUtils. Matching messages are dispatched by news type to an EventBus event, a notification
 * that opens MainActivity at a tab position, or a Realm save. Command callbacks copy successful
 * results into the public fields. A successful registration also persists the registration id and
 * sets an alias of develop or production from ConfigKeys.debugMode.
 */
package com.dratetia.encounter.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.cache.user.RealmDataHelper;
import app.util2.ConfigKeys;
import app.util2.PrefUtils;
import app.dialog.NotificationUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import cn.rongcloud.sticker.R;

import com.google.gson.Gson;
import com.dratetia.encounter.event.Event.GetInterestOperationEvent;
import com.dratetia.encounter.event.Event.GreenLightUserEvent;
import com.dratetia.encounter.event.Event.MessageEvent;
import com.dratetia.encounter.ui.activity.MainActivity;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushMessageReceiver extends PushMessageReceiver {

    public static final String TAG = "MiPushMessageReceiver";
    /**
     * Each of these string fields holds the latest value reported by a callback and is overwritten
     * by the next one; nothing here clears them.
     */
    public String mRegId;
    public String mTopic;
    public String mAlias;
    public String mMessage;
    public String mStartTime;
    public String mEndTime;
    public String mUserAccount;
    public Realm realm;
    public Gson gson;

    @SuppressLint("SimpleDateFormat")
    public static String getSimpleDate() {
        // hh is the 12-hour clock and the pattern has no AM/PM marker, so 14:05:09 prints as
        // 02:05:09.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }

    /**
     * All routing values are read from the extras map up front. Only newsType and userId gate the
     * dispatch; the others may be null.
     */
    private void resolveMessage(Context context, MiPushMessage message) {

        Map<String, String> extra = message.getExtra();
        String newsType = extra.get("newsType");
        String extraUserId = extra.get("userId");
        String extraFriendId = extra.get("friendId");
        String extraOperateState = extra.get("operateState");
        String extraInterweaveState = extra.get("interweaveState");

        String mine = PrefUtils.getString("userId", "");

        if (TextUtils.isEmpty(mine)) {
            return;
        }
        // equals returns false for a null argument, so a message without a "userId" extra is
        // dropped too.
        if (!mine.equals(extraUserId)) {
            return;
        }
        // The type is checked after the identity checks; an empty type stops here before the
        // switch.
        if (TextUtils.isEmpty(newsType)) {
            return;
        }

        switch (newsType) {

        case "101":
            // Unlike the other cases, this one reads its user id from the "lightUserId" key.
            String extraLightUserId = extra.get("lightUserId");
            GreenLightUserEvent greenLightUserEvent = new GreenLightUserEvent(extraLightUserId);
            EventBus.getDefault().post(greenLightUserEvent);
            break;

        case "103":
            MessageEvent messageEvent1 = new MessageEvent("103");
            EventBus.getDefault().post(messageEvent1);

            break;
        case "104":
            String extraContent = message.getContent();
            // The title is always the app_name string resource, not a value taken from the
            // message.
            String extraTitle = context.getString(R.string.app_name);
            Intent notificationIntent = new Intent(context.getApplicationContext(), MainActivity.class);
            notificationIntent.putExtra("position", 2);
            NotificationUtils.showNotification(context, R.mipmap.ic_launcher, extraTitle, extraContent, notificationIntent);

            break;
        case "105": {
            // Variables declared in case 104 stay in scope for the whole switch but are unassigned
            // here, so each is assigned again. Only position 0 differs from 104.
            extraContent = message.getContent();
            extraTitle = context.getString(R.string.app_name);
            notificationIntent = new Intent(context.getApplicationContext(), MainActivity.class);
            notificationIntent.putExtra("position", 0);
            NotificationUtils.showNotification(context, R.mipmap.ic_launcher, extraTitle, extraContent, notificationIntent);

        }

        break;

        case "109":

            GetInterestOperationEvent getInterestOperationEvent = new GetInterestOperationEvent(extraFriendId,
                                                                                                extraOperateState);
            EventBus.getDefault().post(getInterestOperationEvent);

            break;

        case "120":

            // The whole extras map is saved, keyed by the extras user id, which here equals the
            // stored one.
            RealmDataHelper.saveHoleMsgFromMap(extraUserId, extra);

            break;
        // Any other non-empty type, unknown ones included, becomes a generic MessageEvent with
        // that type string, the same result case 103 gives.
        default:
            MessageEvent messageEvent = new MessageEvent(newsType);
            EventBus.getDefault().post(messageEvent);
            break;
        }

    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        Log.i(TAG, mMessage);
        // 接收消息内容

        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        Log.i(TAG, message.toString());

        Map<String, String> extra = message.getExtra();
        // Null extras are logged as "extra null" rather than through toString.
        String extraStr = (extra != null) ? extra.toString() : "extra null";
        Log.i(TAG, extraStr);

        Log.i(TAG, "收到PUSH透传消息," + "消息内容为:" + message);

        MiPushMessageReceiver.this.resolveMessage(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Only records and logs the message; nothing is dispatched or shown from here.
        mMessage = message.getContent();

        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        Log.i(TAG, mMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Same bookkeeping as the click callback; the message is not passed to resolveMessage.
        mMessage = message.getContent();

        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        Log.i(TAG, mMessage);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing arguments become null, e.g. ["a"] gives cmdArg1 "a" and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // The fields are updated only when getResultCode() returns 0.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.i(TAG, "xiaomi token " + mRegId);
                // The registration id is persisted under "MiRegId" before the alias request.
                PrefUtils.putString("MiRegId", mRegId);

                String devName = ConfigKeys.debugMode ? "develop" : "production";

                // The alias is the build mode name, "develop" when debugMode is true and
                // "production" otherwise.
                MiPushClient.setAlias(context, devName, null);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            // Set and unset both store the first argument, so mAlias ends up holding the alias
            // just removed.
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mUserAccount = cmdArg1;
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mUserAccount = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Start and end come from the first two arguments; either is null if missing.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }

        Log.i(TAG, command);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.i(TAG, "xiaomi token " + mRegId);
            }
        } else {
            message.getReason();
        }
        Log.i(TAG, command);
    }
}
