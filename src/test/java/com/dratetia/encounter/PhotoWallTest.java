package com.dratetia.encounter;

import android.widget.TextView;

import com.dratetia.encounter.ui.activity.PhotoGramBrowseActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My photo wall: gallery photos are uploaded to it, browsed one by one, and one is deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class PhotoWallTest {

    @Test
    public void galleryPhotosAreAddedBrowsedAndDeleted() {
        AppDriver driver = new AppDriver(null, false);
        String me = AppDriver.member("13900001131", "小林")[0];
        AppDriver.photo("IMG_20190301_090000.jpg", 640, 480);
        AppDriver.photo("IMG_20190302_090000.jpg", 480, 640);
        driver.login("13900001131");
        driver.click("rl_life");
        driver.tapText("照片");

        driver.tap("iv_photo");
        driver.clickItem(0);
        driver.clickItem(1);
        driver.clickText("照片(2/9)");
        driver.settle(3000);
        JsonArray photos = PostScene.ask("/rest/post/1.0/list/memberPhotos", "operatorId", me).getAsJsonArray("memPhotos");
        assertEquals(2, photos.size());
        byte[] stored = PostScene.picture(photos.get(0).getAsJsonObject().get("url").getAsString());
        assertTrue(stored.length > 2 && stored[0] == (byte) 0xFF && stored[1] == (byte) 0xD8);

        driver.tap("iv_photo", 2);
        assertTrue(driver.current() instanceof PhotoGramBrowseActivity);
        assertEquals("2/2", ((TextView) driver.find("tv_title")).getText().toString());
        driver.click("iv_more");
        driver.clickText("删除");
        driver.click("tv_confirm");
        assertEquals("1/1", ((TextView) driver.find("tv_title")).getText().toString());
        assertEquals(1, PostScene.ask("/rest/post/1.0/list/memberPhotos", "operatorId", me).getAsJsonArray("memPhotos").size());
    }
}
