// Stand-in for the Rong IM SDK's io.rong.push.notification.PushMessageReceiver (not the vendor's
// code): a BroadcastReceiver base. The in-process IM client broadcasts ACTION_ARRIVED when a message
// reaches the member while it is offline with pushes on; unless the subclass handles it (returns true) the kit
// shows a notification. ACTION_CLICKED is a tap on that notification and, unless the subclass handles it
// (returns true), opens the conversation.
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String EXTRA_MESSAGE = "message";

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
        if (message == null) {
            return;
        }
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            if (!onNotificationMessageArrived(context, message)) {
                showNotification(context, message);
            }
        } else if (ACTION_CLICKED.equals(intent.getAction()) && !onNotificationMessageClicked(context, message)) {
            Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                    .appendPath(message.getConversationType()).appendQueryParameter("targetId", message.getTargetId())
                    .build();
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The kit's own notification for an arrived message the app did not handle (one per conversation); a tap on
     * it broadcasts ACTION_CLICKED with the message to the app's receiver.
     */
    public void showNotification(Context context, PushNotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("rong_push", "消息", NotificationManager.IMPORTANCE_DEFAULT));
        Intent click = new Intent(ACTION_CLICKED).setPackage(context.getPackageName()).putExtra(EXTRA_MESSAGE, message);
        int id = (message.getConversationType() + ":" + message.getTargetId()).hashCode();
        PendingIntent tap = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String text = message.getPushContent() == null || message.getPushContent().isEmpty() ? "你收到一条新消息"
                : message.getPushContent();
        manager.notify(id, new Notification.Builder(context, "rong_push").setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager())).setContentText(text)
                .setContentIntent(tap).setAutoCancel(true).build());
    }
}
