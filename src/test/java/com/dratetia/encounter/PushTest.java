package com.dratetia.encounter;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dratetia.encounter.data.local.model.HoleMsg;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.util2.PrefUtils;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push payloads reach their screens: a notification opens the main screen at its tab, hole messages are kept. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** The server pushes the author of a post taken down after two reports; the notification opens the 我的 tab. */
    @Test
    public void notificationPushOpensMainScreenAtItsTab() {
        String[] a = AppDriver.member("13912100081", "小蓝");
        String post = ChatCardsTest.post(a, "要被删的");
        AppDriver driver = new AppDriver(null, false);
        driver.login("13912100081");
        HelpRobotTest.reported(a, post, "1391210008");
        driver.receivePushes();
        Application app = RuntimeEnvironment.getApplication();
        HuaweiPush.deliver(app, "{\"title\":\"t\",\"content\":\"c\",\"extras\":{\"newsType\":\"104\",\"userId\":\"someone-else\"}}");
        driver.settle(100);

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertTrue(driver.launch(open) instanceof MainActivity);
        assertEquals(0, ((ViewPager) driver.find("viewpager")).getCurrentItem());
    }

    @Test
    public void holeMessagePushIsKeptWithItsUnreadCount() {
        AppDriver driver = new AppDriver(null, false);
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.putString("userId", "push-user2");
        String push = "{\"content\":\"c\",\"extras\":{\"newsType\":\"120\",\"userId\":\"push-user2\",\"msgId\":\"m-7\"}}";
        MiPushClient.deliver(app, push);
        MiPushClient.deliver(app, push);
        MiPushClient.deliver(app, "{\"content\":\"c\",\"extras\":{\"newsType\":\"120\",\"userId\":\"other\",\"msgId\":\"m-8\"}}");
        driver.settle(100);

        Realm realm = Realm.getDefaultInstance();
        assertEquals(2, realm.where(HoleMsg.class).equalTo("msgId", "m-7").findFirst().getUnreadCount());
        assertNull(realm.where(HoleMsg.class).equalTo("msgId", "m-8").findFirst());
        realm.close();
    }
}
