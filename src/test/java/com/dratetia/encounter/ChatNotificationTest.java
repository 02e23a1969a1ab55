package com.dratetia.encounter;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.dratetia.encounter.ui.activity.LoginOptionActivity;
import com.dratetia.encounter.ui.activity.MainActivity;

import io.rong.imlib.IMServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A chat message for a logged-out member shows a notification; a tap opens the login options, or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationTest {

    @Test
    public void tapOnTheChatNotification() throws PendingIntent.CanceledException {
        String[] b = AppDriver.member("13912100052", "小米");
        String[] a = AppDriver.member("13912100051", "小麦");
        AppDriver d = new AppDriver(null, false);
        d.login("13912100051");
        d.logout();
        IMServer.get().send(b[0], Conversation.ConversationType.PRIVATE, a[0], TextMessage.obtain("在吗"));
        d.settle(500);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        PendingIntent tap = shadowOf(manager).getAllNotifications().get(0).contentIntent;
        Activity loggedOut = d.current();
        tap.send();
        d.settle(500);
        assertTrue(d.current() instanceof LoginOptionActivity);
        assertNotSame(loggedOut, d.current());
        d.login("13912100051");
        tap.send();
        d.settle(500);
        assertTrue(d.current() instanceof MainActivity);
    }
}
