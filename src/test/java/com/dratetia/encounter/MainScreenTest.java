package com.dratetia.encounter;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dratetia.encounter.ui.activity.LoginOptionActivity;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.fragment.MessageFragment;

import app.util2.PrefUtils;
import io.rong.imlib.IMServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main screen of a logged-in member: its tabs, the first-open guide, the unread badge, a forced logout. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    public static ViewPager pager(AppDriver driver) {
        return driver.current().findViewById(R.id.viewpager);
    }

    @Test
    public void firstOpenGuideOnceTabsAndUnreadBadge() {
        String[] other = AppDriver.member("13900009101", "小东");
        AppDriver.member("13900009102", "小西");
        AppDriver driver = new AppDriver(null, false);
        driver.login("13900009102");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MainActivity);
        // the very first open: the tree-hole tab under its guide, which goes on a tap and leaves the home tab
        assertEquals(2, pager(driver).getCurrentItem());
        assertNotNull(AppDriver.guideOverlay(driver.current().getWindow().getDecorView()));
        driver.click("iv_arrow");
        assertNull(AppDriver.guideOverlay(driver.current().getWindow().getDecorView()));
        assertEquals(1, pager(driver).getCurrentItem());
        assertTrue(!driver.shown("rl_follow") && !driver.shown("rl_me"));
        // the home tab then asks to check in here, in a dialog that can't be cancelled; checked in, it shows the scene
        driver.click("ivFollow");
        driver.settle(1000);
        String[] tabs = {"rl_life", "rl_message", "rl_ydys", "rl_home"};
        int[] pages = {0, 3, 2, 1};
        for (int i = 0; i < tabs.length; i++) {
            driver.click(tabs[i]);
            assertEquals(tabs[i], pages[i], pager(driver).getCurrentItem());
        }
        IMServer.get().send(other[0], Conversation.ConversationType.PRIVATE, PrefUtils.getString("userId", ""),
                TextMessage.obtain("你好"));
        driver.waitUntil(() -> driver.shown("tv_message_num"));
        assertEquals("1", ((TextView) driver.find("tv_message_num")).getText().toString());
        // the messages tab lists it among the chats the other side started
        driver.click("rl_message");
        MessageFragment messages = (MessageFragment) ((MainActivity) driver.current()).fragments.get(3);
        assertNotNull(driver.findText(messages.pages.get(1), "小东"));

        AppDriver again = new AppDriver(null, false);
        again.launch(MainActivity.class);
        assertNull(AppDriver.guideOverlay(again.current().getWindow().getDecorView()));
        assertEquals(1, pager(again).getCurrentItem());
    }

    @Test
    public void loginOnAnotherPhoneSendsThisOneBackToLoginOptions() {
        AppDriver.member("13900009103", "小南");
        AppDriver driver = new AppDriver(null, false);
        driver.login("13900009103");
        AppDriver.call("/rest/member/1.0/getValidateNum", "telephone", "13900009103");
        AppDriver.call("/rest/member/1.0/login", "telephone", "13900009103",
                "valNumber", AppDriver.server().lastCode("13900009103"));
        driver.click("rl_life");
        driver.clickText("确认");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof LoginOptionActivity);
        assertEquals("", PrefUtils.getString("userId", ""));
    }
}
