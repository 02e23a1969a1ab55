package com.dratetia.encounter;

import android.view.View;

import com.dratetia.encounter.ui.activity.DetailActivity;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.activity.TypeSortActivityNew;
import com.dratetia.encounter.ui.fragment.EncounterFragment;

import app.util2.ConfigKeys;
import app.util2.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home tab: one page per channel (place tag) showing the posts of its places, channels sorted on their own screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void aChannelShowsThePostsOfItsPlacesAndChannelsFollowTheSortScreen() {
        String[] b = AppDriver.member("13900009201", "小北");
        AppDriver.call("/rest/place/2.0/postPlace", "privateToken", b[1], "operatorId", b[0], "address", "步高里",
                "latitude", "31.2115", "longitude", "121.4622", "country", "中国", "city", "上海市", "district", "黄浦区",
                "typeCode", "120302", "content", "住在这里", "images", "[{\"url\":\"b.jpg\",\"width\":\"400\",\"height\":\"300\"}]");
        AppDriver.member("13900009202", "小南");
        AppDriver driver = new AppDriver(null, false);
        driver.login("13900009202");
        driver.click("iv_arrow");
        driver.settle(1500);
        // the home tab asks to check in here, in a dialog that can't be cancelled
        driver.click("ivFollow");
        driver.settle(1000);
        EncounterFragment home = (EncounterFragment) ((MainActivity) driver.current()).fragments.get(1);
        driver.clickText("居住");
        View page = home.pagesByTag.get("居住").getView();
        driver.waitUntil(() -> driver.findText(page, "住在这里") != null);
        assertNotNull(driver.findText(page, "住在这里"));
        driver.tap("layout_hasImg");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof DetailActivity);
        driver.back();
        // the same post's photo on the 全部 page opens it too
        driver.clickText("全部");
        View all = home.pagesByTag.get("").getView();
        driver.waitUntil(() -> driver.findText(all, "住在这里") != null);
        driver.tap("layout_hasImg");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof DetailActivity);
        driver.back();

        driver.click("iv_arrow");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof TypeSortActivityNew);
        driver.click("fl_top_minus");
        driver.back();
        assertEquals("[居住, 工作, 日常, 旅行]", home.channels.toString());
        assertEquals("居住,工作,日常,旅行", PrefUtils.getString(ConfigKeys.channelSortKey, null));
        assertEquals(5, home.fragments.size());
    }
}
