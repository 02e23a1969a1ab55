/*
 * Posts a notification that opens the given intent's activity in a fresh task when tapped and
 * removes itself after the tap.
 */
package app.dialog;

import android.support.v4.app.NotificationCompat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationUtils {


    public static void showNotification(Context context, int smallIcon, String title, String content, Intent it) {
        // Millisecond time truncated to int. Calls in different milliseconds post separate
        // notifications, while two calls in the same millisecond share an id and the second
        // replaces the first.
        int notificationId = (int) System.currentTimeMillis();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "");
        builder.setSmallIcon(smallIcon).setTicker(content).setContentTitle(title).setContentText(content);
        builder.setDefaults(-1);
        builder.setAutoCancel(true);
        PendingIntent pi = buildPendingIntent(context, it);
        builder.setContentIntent(pi);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notificationId, builder.build());
    }

    public static PendingIntent buildPendingIntent(Context context, Intent it) {
        int flags = 0;
        flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        flags |= Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // setFlags replaces any flags already on the caller's Intent. NEW_TASK together with
        // CLEAR_TASK clears that task before the activity starts.
        it.setFlags(flags);
        // A time-based request code gives each call its own PendingIntent, so earlier
        // notifications keep their own extras.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), it,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
