package com.dratetia.encounter;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.TextView;

import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.fragment.EncounterFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Checking in at the current place: on the first visit of the home tab the phone's position (the setting
 * encounter.lat/lng, People's Square by default) is looked up, the place offered in the bottom dialog, and a tap
 * signs it; the home tab then shows the place's scene.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class CheckInTest {

    @Test
    public void firstVisitOfTheHomeTabChecksInAtTheCurrentPlace() {
        AppDriver driver = new AppDriver(null, false);
        String me = AppDriver.member("13900001301", "小林")[0];
        driver.login("13900001301");
        driver.tap("iv_arrow");
        driver.settle(2000);
        assertEquals("人民广场", ((TextView) driver.find("address")).getText().toString());

        driver.click("ivFollow");
        driver.settle(1500);
        JsonObject post = PostScene.ask("/rest/place/2.0/list/signPlaces", "operatorId", me)
                .getAsJsonArray("posts").get(0).getAsJsonObject();
        assertEquals("人民广场", post.get("address").getAsString());
        assertEquals("旅行", post.get("postTag").getAsString());
        EncounterFragment home = (EncounterFragment) ((MainActivity) driver.current()).fragments.get(1);
        assertTrue(home.getView().getGlobalVisibleRect(new Rect()));
        assertEquals("旅行", home.currentTag());
    }

    /** The check-in of the 我的 tab is answered while the app is in the background (home button): it still lands. */
    @Test
    public void aCheckInAnsweredInTheBackgroundLands() {
        AppDriver driver = new AppDriver(null, false);
        String me = AppDriver.member("13900001306", "小吕")[0];
        driver.login("13900001306");
        driver.click("rl_life");
        driver.settle(2000);
        driver.tap("publishIv");
        driver.find("iv_follow").performClick();
        ActivityController<? extends Activity> main = driver.stack.get(driver.stack.size() - 1);
        main.pause().saveInstanceState(new Bundle()).stop();
        driver.settle(1500);
        main.start().resume();
        driver.settle(500);
        JsonObject post = PostScene.ask("/rest/place/2.0/list/signPlaces", "operatorId", me)
                .getAsJsonArray("posts").get(0).getAsJsonObject();
        assertEquals("人民广场", post.get("address").getAsString());
        assertFalse(shown(driver, "iv_follow"));
    }

    @Test
    public void noCheckInIsOfferedWhereNoPlaceIsKnown() {
        System.setProperty("encounter.lat", "0.5");
        System.setProperty("encounter.lng", "-30.2");
        try {
            AppDriver driver = new AppDriver(null, false);
            AppDriver.member("13900001303", "小海");
            driver.login("13900001303");
            driver.tap("iv_arrow");
            driver.settle(2000);
            assertFalse(shown(driver, "ivFollow"));
        } finally {
            System.clearProperty("encounter.lat");
            System.clearProperty("encounter.lng");
        }
    }

    static boolean shown(AppDriver driver, String idName) {
        try {
            driver.find(idName);
            return true;
        } catch (AssertionError none) {
            return false;
        }
    }
}
