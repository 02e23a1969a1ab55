package com.dratetia.encounter;

import android.view.View;
import android.widget.TextView;

import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.activity.PublishActivity;
import com.dratetia.encounter.widget.photobrowse.PhotoBrowseActivity;
import com.dratetia.encounter.widget.photopicker.activity.PhotoPickerNewActivity;
import com.google.gson.JsonArray;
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
import static org.junit.Assert.assertTrue;

/**
 * Photos taken at a place are added to the post there: the picker offers the photos taken near the place, then
 * those without a position (one taken in another city is left out); the chosen ones are compressed, uploaded and
 * saved with the text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class PublishPostTest {

    @Test
    public void photosTakenAtThePlaceAreAddedToTheCheckIn() {
        AppDriver driver = new AppDriver(null, false);
        AppDriver.photoAt("IMG_20190201_101010.jpg", 39.9087, 116.3975);
        AppDriver.photo("IMG_no_position.jpg", 480, 640);
        String me = PostScene.me(driver, "13900001101");

        driver.tap("v_photo_place_holder");
        assertTrue(driver.current() instanceof PublishActivity);
        driver.tap("thumbnail");
        assertTrue(driver.current() instanceof PhotoPickerNewActivity);
        assertEquals("在人民广场附近", ((TextView) driver.find("tv_title")).getText().toString());
        assertNotNull(driver.findText(driver.current().getWindow().getDecorView(), "所有照片"));
        List<View> cells = new ArrayList<>();
        driver.collect(driver.current().getWindow().getDecorView(), R.id.fivPhoto, cells);
        assertEquals(3, cells.size());
        driver.clickNth("tvSelected", 0);
        driver.clickNth("tvSelected", 1);
        driver.click("tv_preview");
        assertTrue(driver.current() instanceof PhotoBrowseActivity);
        driver.back();
        driver.click("tv_next");
        driver.type("et_content", "周末在人民广场喂鸽子");
        driver.click("btn_sign");
        driver.settle(4000);

        assertTrue(driver.current() instanceof MainActivity);
        JsonObject post = PostScene.ask("/rest/post/1.0/list/memCenterPosts", "operatorId", me)
                .getAsJsonArray("centerPosts").get(0).getAsJsonObject().getAsJsonObject("post");
        assertEquals("周末在人民广场喂鸽子", post.get("content").getAsString());
        JsonArray images = post.getAsJsonArray("images");
        assertEquals(2, images.size());
        byte[] stored = PostScene.picture(images.get(0).getAsJsonObject().get("url").getAsString());
        assertTrue(stored.length > 2 && stored[0] == (byte) 0xFF && stored[1] == (byte) 0xD8);
    }
}
