package com.dratetia.encounter;

import com.dratetia.encounter.ui.activity.LoginOptionActivity;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.activity.Profile1ActivityNew;
import com.dratetia.encounter.ui.activity.SplashActivity;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util2.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: sign in with QQ or Weibo (authLogin): a new account goes on to the profile, a complete one to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    @After
    public void clear() {
        System.clearProperty(Tencent.USER);
        System.clearProperty(Tencent.RESULT);
    }

    @Test
    public void newQqUserCompletesProfileAndWeiboUserWithProfileEntersMain() {
        System.setProperty(Tencent.USER, "qq-reader-8");
        AppDriver driver = signIn("iv_qq");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof Profile1ActivityNew);
        assertEquals("2", driver.current().getIntent().getStringExtra("regType"));
        assertEquals(PrefUtils.getString("userId", ""), driver.current().getIntent().getStringExtra("userId"));

        System.setProperty(Tencent.USER, "weibo-reader-8");
        signIn("iv_weibo");
        String id = PrefUtils.getString("userId", "");
        String token = PrefUtils.getString("privateToken", "");
        AppDriver.call("/rest/member/1.0/addMemStep1", "privateToken", token, "operatorId", id, "sex", "0", "year", "85后", "city", "杭州");
        AppDriver.call("/rest/member/1.0/addMemStep2", "privateToken", token, "operatorId", id, "headUrl", "user_defaultbg_head.png");
        AppDriver.call("/rest/member/1.0/addMemStep3", "privateToken", token, "operatorId", id, "userName", "微博读者", "profession", "教育");
        AppDriver again = signIn("iv_weibo");
        assertTrue(String.valueOf(again.current()), again.current() instanceof MainActivity);
        assertEquals(id, PrefUtils.getString("userId", ""));
        // the first open of the app shows the intro; the next goes straight to the main screen
        for (int open = 0; open < 2; open++) {
            again = new AppDriver(null, false);
            again.launch(SplashActivity.class);
            again.settle(2500);
        }
        assertTrue(String.valueOf(again.current()), again.current() instanceof MainActivity);
    }

    @Test
    public void cancelledSignInStaysWithAMessage() {
        System.setProperty(Tencent.RESULT, "cancel");
        AppDriver driver = signIn("iv_qq");
        assertTrue(driver.current() instanceof LoginOptionActivity);
        assertEquals("取消授权", AppDriver.toast());
    }

    static AppDriver signIn(String button) {
        AppDriver driver = new AppDriver(null, false);
        driver.launch(LoginOptionActivity.class);
        if (!PrefUtils.getBoolean("user_protocol_privacy_confirm", false)) {
            driver.click("tv_complete");
        }
        driver.click(button);
        driver.settle(1000);
        return driver;
    }
}
