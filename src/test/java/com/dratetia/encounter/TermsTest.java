package com.dratetia.encounter;

import com.dratetia.encounter.ui.activity.LoginOptionActivity;
import com.dratetia.encounter.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

import app.api.ServerUrls;
import app.util2.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the terms on first start; their links open the server's pages; accepting is remembered, rejecting closes. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    @Test
    public void linksOpenTheServersPagesAndAcceptingIsRemembered() throws Exception {
        AppDriver driver = new AppDriver(null, false);
        driver.launch(LoginOptionActivity.class);
        assertPage(driver, "tv_content", 0, ServerUrls.behaviorUrl, "<title>用户协议</title>");
        assertPage(driver, "tv_content", 1, ServerUrls.privacyUrl, "<title>隐私政策</title>");
        driver.click("tv_complete");
        assertTrue(PrefUtils.getBoolean("user_protocol_privacy_confirm", false));
        assertPage(driver, "tv_protocol", 0, ServerUrls.behaviorUrl, "<title>用户协议</title>");

        AppDriver later = new AppDriver(null, false);
        later.launch(LoginOptionActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rejectingClosesTheApp() {
        AppDriver driver = new AppDriver(null, false);
        driver.launch(LoginOptionActivity.class);
        driver.click("tv_cancel");
        assertTrue(driver.stack.isEmpty());
        assertFalse(PrefUtils.getBoolean("user_protocol_privacy_confirm", false));
    }

    static void assertPage(AppDriver driver, String text, int link, String url, String title) throws Exception {
        driver.clickLink(text, link);
        WebViewActivity web = (WebViewActivity) driver.current();
        assertEquals(url, shadowOf(web.web).getLastLoadedUrl());
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains(title));
        }
        driver.back();
    }
}
