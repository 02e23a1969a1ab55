package com.dratetia.encounter;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetia.encounter.ui.activity.FollowSceneActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Followed scenes: the places of the phone's photos not posted yet are suggested (grouped by city with the list's
 * header); one tap posts one, which then shows among the followed scenes, where it can be deleted again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class FollowedScenesTest {

    @Test
    public void aSuggestedPlaceIsFollowedWithOneTapAndDeletedAgain() {
        AppDriver driver = new AppDriver(null, false);
        AppDriver.photoAt("IMG_20190501_100000.jpg", 31.2292, 121.4876);
        String me = AppDriver.member("13900001304", "小吴")[0];
        driver.login("13900001304");
        driver.click("rl_home");
        driver.tap("ll_tags");
        assertTrue(driver.current() instanceof FollowSceneActivity);
        driver.settle(2000);
        driver.clickText("按城市");
        driver.settle(1500);
        assertNotNull(onScreen(driver, "上海市"));
        assertNotNull(onScreen(driver, "豫园"));

        driver.tap("layout_container");
        driver.click("iv_follow");
        assertEquals("已在旅行豫园签到", ((TextView) driver.find("tv_address")).getText().toString());
        driver.click("iv_close");
        driver.settle(500);
        assertNull(onScreen(driver, "豫园"));
        JsonObject posts = PostScene.ask("/rest/place/2.0/list/signPlaces", "operatorId", me);
        assertEquals("豫园", posts.getAsJsonArray("posts").get(0).getAsJsonObject().get("address").getAsString());

        driver.clickText("已关注");
        driver.frames(40);
        driver.settle(1500);
        assertNotNull(onScreen(driver, "豫园"));
        assertEquals("1", app.util2.PrefUtils.getString("gender", ""));
        driver.tap("iiv_arrow");
        driver.click("tv_confirm");
        driver.settle(1500);
        assertNull(onScreen(driver, "豫园"));
        assertNotNull(onScreen(driver, "你暂未关注旅行场景，快去 "));
        assertEquals(201, PostScene.ask("/rest/place/2.0/list/signPlaces", "operatorId", me).get("rescode").getAsInt());
    }

    /** The dialog is closed right after the tap, before the server answers: the place is still followed. */
    @Test
    public void aPlaceIsFollowedWhenTheDialogIsClosedBeforeTheAnswer() {
        AppDriver driver = new AppDriver(null, false);
        AppDriver.photoAt("IMG_20190501_100000.jpg", 31.2292, 121.4876);
        String me = AppDriver.member("13900001305", "小周")[0];
        driver.login("13900001305");
        driver.click("rl_home");
        driver.tap("ll_tags");
        driver.settle(2000);
        driver.tap("layout_container");
        driver.find("iv_follow").performClick();
        driver.find("iv_close").performClick();
        driver.settle(1500);
        JsonObject posts = PostScene.ask("/rest/place/2.0/list/signPlaces", "operatorId", me);
        assertEquals("豫园", posts.getAsJsonArray("posts").get(0).getAsJsonObject().get("address").getAsString());
    }

    /** The text where the user sees it (not on a page kept off screen). */
    static TextView onScreen(AppDriver driver, String text) {
        List<View> views = new ArrayList<>();
        texts(driver.current().getWindow().getDecorView(), text, views);
        for (View view : views) {
            if (view.getGlobalVisibleRect(new Rect())) {
                return (TextView) view;
            }
        }
        return null;
    }

    static void texts(View view, String text, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
