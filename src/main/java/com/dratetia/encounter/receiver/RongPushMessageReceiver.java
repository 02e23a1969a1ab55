/*
 * Handles Rong push notification callbacks. Arrivals are declined by returning false. A click
 * opens MainActivity when a user id is stored in PrefUtils, otherwise LoginOptionActivity.
 */
package com.dratetia.encounter.receiver;

import android.content.Context;
import android.content.Intent;

import app.util2.AppHelper;
import app.util2.PrefUtils;

import com.dratetia.encounter.ui.activity.LoginOptionActivity;
import com.dratetia.encounter.ui.activity.MainActivity;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 融云通知第三方推送 广播接收者
 */
public class RongPushMessageReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        String userId = PrefUtils.getString("userId", "");
        PrefUtils.getString("isIssuedStatus", "0");
        if (AppHelper.isNotEmpty(userId)) {
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK is required to start an activity from a receiver context; CLEAR_TASK clears
            // the task, so the opened screen becomes the only one in it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else {
            //没有登录成功过直接进入登录/注册界面
            Intent intent = new Intent(context, LoginOptionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // Returns true once an activity has been started on either branch.
        return true;
    }
}
