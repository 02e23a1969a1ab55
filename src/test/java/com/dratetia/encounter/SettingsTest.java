package com.dratetia.encounter;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.webkit.WebView;
import android.widget.TextView;

import com.dratetia.encounter.ui.activity.FeedbackActivity;
import com.dratetia.encounter.ui.activity.LoginOptionActivity;
import com.dratetia.encounter.ui.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Scanner;

import app.api.ServerUrls;
import app.util2.PrefUtils;
import io.rong.imlib.IMServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the notification switch, clearing the cache, the about page, feedback and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void notificationSwitchFollowsTheSystemSettingToTheServer() {
        AppDriver d = SettingsProfileTest.settings("13900001531");
        assertTrue(((SwitchCompat) d.find("sc_notice")).isChecked());
        d.click("sc_notice");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, d.outside.getAction());
        // the user turns the app's notifications off in the system settings and comes back
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(false);
        d.back();
        assertFalse(((SwitchCompat) d.find("sc_notice")).isChecked());
        assertEquals("0", PrefUtils.getString("msgPush", ""));
        AppDriver.call("/rest/member/1.0/getValidateNum", "telephone", "13900001531");
        assertEquals("0", AppDriver.call("/rest/member/1.0/login", "telephone", "13900001531",
                "valNumber", AppDriver.server().lastCode("13900001531")).get("msgPush").getAsString());
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "h15-cache.bin");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(3 * 1024 * 1024);
        }
        AppDriver d = SettingsProfileTest.settings("13900001532");
        assertNotEquals("0M", ((TextView) d.find("tv_cache_size")).getText().toString());
        d.click("fl_clear_cache");
        assertEquals("缓存已清理！", AppDriver.toast());
        assertEquals("0M", ((TextView) d.find("tv_cache_size")).getText().toString());
        assertFalse(big.exists());
    }

    @Test
    public void aboutShowsTheServersPage() throws Exception {
        AppDriver d = SettingsProfileTest.settings("13900001533");
        d.click("rl_about_us");
        String url = ((WebView) d.find("web")).getUrl();
        assertEquals(ServerUrls.baseUrl + "/app/about_us.html", url);
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("关于我们"));
        }
        d.back();
        assertTrue(d.current() instanceof SettingsActivity);
    }

    @Test
    public void feedbackIsSentAndAnswered() {
        AppDriver d = SettingsProfileTest.settings("13900001534");
        d.click("rl_feedback");
        d.type("et_content", "   ");
        assertFalse(d.find("btn_submit").isEnabled());
        d.type("et_content", "希望增加夜间模式");
        d.click("btn_submit");
        assertTrue(AppDriver.toast(), AppDriver.toast().startsWith("感谢你的反馈"));
        assertTrue(d.current() instanceof SettingsActivity);
        assertTrue(d.stack.stream().noneMatch(c -> c.get() instanceof FeedbackActivity));
    }

    @Test
    public void logoutClearsTheSessionAndTheIMAndGoesToLoginOptions() {
        AppDriver d = SettingsProfileTest.settings("13900001535");
        String userId = PrefUtils.getString("userId", "");
        assertTrue(IMServer.get().online.containsKey(userId));
        d.click("bt_logout");
        d.clickText("确定");
        assertTrue(d.current() instanceof LoginOptionActivity);
        assertEquals("", PrefUtils.getString("userId", ""));
        assertEquals("", PrefUtils.getString("isPerfect", ""));
        assertEquals("", PrefUtils.getString("privateToken", ""));
        assertFalse(IMServer.get().online.containsKey(userId));
        assertTrue(d.stack.stream().allMatch(c -> c.get() == d.current() || c.get().isFinishing()));
    }
}
