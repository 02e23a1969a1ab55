package com.dratetia.encounter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dratetia.encounter.ui.activity.LocationActivity;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.fragment.EncounterFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Choosing the place by hand: the location row of 我的 opens the place picker (places within 1 km, nearest first,
 * and input tips); a place farther than 1 km is refused, a near one goes back to the row, and the one-tap post
 * there shows the sign-in note, whose button opens the home tab at the place's scene.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class LocationChoiceTest {

    @Test
    public void aPlaceChosenNearbyIsCheckedInFromMyPage() {
        AppDriver driver = new AppDriver(null, false);
        String me = AppDriver.member("13900001302", "小周")[0];
        driver.login("13900001302");
        driver.click("rl_life");
        driver.settle(2000);
        driver.tap("locationLl");
        assertTrue(driver.current() instanceof LocationActivity);
        RecyclerView nearby = (RecyclerView) driver.find("rv_recommend");
        assertEquals("人民广场", ((TextView) nearby.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        driver.type("et_search", "外滩");
        firstTip(driver);
        assertEquals("已超出微调范围", AppDriver.toast());
        driver.type("et_search", "上海博物");
        firstTip(driver);
        assertTrue(driver.current() instanceof MainActivity);
        driver.settle(1000);
        assertEquals("上海博物馆", ((TextView) driver.find("locationNameTv")).getText().toString());

        driver.tap("publishIv");
        driver.click("iv_follow");
        assertEquals("已在日常上海博物馆签到", ((TextView) driver.find("tv_address")).getText().toString());
        driver.click("ok");
        driver.settle(1000);
        JsonObject post = PostScene.ask("/rest/place/2.0/list/signPlaces", "operatorId", me)
                .getAsJsonArray("posts").get(0).getAsJsonObject();
        assertEquals("上海博物馆", post.get("address").getAsString());
        assertEquals("日常", post.get("postTag").getAsString());
        assertEquals("日常", ((EncounterFragment) ((MainActivity) driver.current()).fragments.get(1)).currentTag());
    }

    /** Taps the first input tip. */
    static void firstTip(AppDriver driver) {
        driver.settle(500);
        ((RecyclerView) driver.find("rv_search")).getChildAt(0).performClick();
        driver.settle(500);
    }
}
