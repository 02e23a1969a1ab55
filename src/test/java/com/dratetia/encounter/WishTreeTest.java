package com.dratetia.encounter;

import android.view.View;
import android.widget.TextView;

import com.dratetia.encounter.ui.activity.WishActivity;
import com.dratetia.encounter.ui.activity.WishAttendActivity;
import com.dratetia.encounter.ui.activity.WishCreateActivity;
import com.dratetia.encounter.ui.activity.WishGetActivity;
import com.dratetia.encounter.ui.activity.WishGiveActivity;
import com.dratetia.encounter.ui.activity.WishMessageDetailActivity;
import com.dratetia.encounter.widget.photobrowse.PhotoBrowseActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util2.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The wish tree (no screen leads to it: each job starts at its own screen once the member is logged in): make a
 * wish, draw and help one of the relation circle, the owner's realised / unrealised wishes with their participants
 * and threads, realising (WishCompleteDialog) and removing a wish.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class WishTreeTest {

    public AppDriver driver = new AppDriver(null, false);

    public String text(String idName) {
        return ((TextView) driver.find(idName)).getText().toString();
    }

    /** owner's wish, drawn, helped and messaged by helper (who keeps the owner as a favourite): its id. */
    public static String helped(String[] owner, String[] helper) {
        TreeScene.circle(helper, owner);
        String wish = TreeScene.wish(owner, "想去看海");
        TreeScene.as(helper, "/rest/wish/1.0/findWishTree");
        TreeScene.as(helper, "/rest/wish/1.0/wishTreeHelp", "wishTreeId", wish);
        TreeScene.as(helper, "/rest/wish/1.0/attentedWishTree", "wishTreeId", wish, "message", "我陪你去");
        return wish;
    }

    @Test
    public void makeAWishWithAPicture() {
        AppDriver.member("13914300001", "许愿人");
        AppDriver.photo("star.jpg", 100, 100);
        driver.login("13914300001");
        driver.launch(WishActivity.class);
        driver.click("iv_give");
        driver.settle(1200);
        driver.click("iv_know");
        driver.type("et_content", "想去看海");
        driver.click("iv_image");
        driver.clickItem(0);
        driver.click("iv_throw");
        driver.settle(2000);

        assertTrue(driver.current() instanceof WishActivity);
        JsonObject wish = TreeScene.ask("/rest/wish/1.0/list/unrealizedWishTrees").getAsJsonArray("wishTrees")
                .get(0).getAsJsonObject();
        assertEquals("想去看海", wish.get("content").getAsString());
        assertEquals(200, TreeScene.fetch(wish.getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString()));
    }

    @Test
    public void drawAWishAfterMakingOneThenHelpMessageAndViewItsPicture() {
        String[] owner = AppDriver.member("13914300011", "许愿人");
        String[] helper = AppDriver.member("13914300012", "帮忙人");
        TreeScene.circle(helper, owner);
        String picture = TreeScene.upload("hole/", "wish-sea.jpg");
        TreeScene.as(owner, "/rest/wish/1.0/makeAWish", "content", "想去看海", "images", "[{\"url\":\"" + picture + "\"}]");
        driver.login("13914300012");
        driver.launch(WishActivity.class);

        driver.click("iv_get");
        driver.click("tvConfirm");
        assertTrue(driver.current() instanceof WishGiveActivity);
        driver.settle(1200);
        driver.click("iv_know");
        driver.type("et_content", "想学游泳");
        driver.click("iv_throw");
        driver.click("iv_get");
        driver.settle(1000);
        assertTrue(driver.current() instanceof WishGetActivity);
        assertEquals("想去看海", text("tv_content"));
        assertEquals("许愿人", text("tv_user_name"));

        driver.click("iv_watch");
        driver.click("iv_reply");
        driver.type("et_comment", "我陪你去");
        driver.click("tv_send");
        assertEquals("回应成功！", AppDriver.toast());
        driver.click("iv_image");
        assertTrue(driver.current() instanceof PhotoBrowseActivity);
        driver.back();
        driver.click("iv_inter");
        assertTrue(driver.current() instanceof WishMessageDetailActivity);
        assertEquals("帮忙人", ((TextView) driver.findIn("我陪你去", "tv_name_right")).getText());
    }

    @Test
    public void ownerAnswersAParticipantAndRealisesTheWish() {
        String[] owner = AppDriver.member("13914300021", "许愿人");
        helped(owner, AppDriver.member("13914300022", "帮忙人"));
        driver.login("13914300021");
        driver.launch(WishCreateActivity.class);
        driver.settle(1000);

        assertEquals("1条回应", text("tv_comment_count"));
        driver.clickItem(1);
        driver.click("comment_user_left");
        driver.type("et_comment", "好呀");
        driver.click("tv_send");
        driver.click("from_reference_text");
        assertEquals("你和帮忙人的互动", text("tv_title"));
        assertEquals("帮忙人", ((TextView) driver.findIn("我陪你去", "tv_username")).getText());
        assertEquals("许愿人", ((TextView) driver.findIn("好呀", "tv_name_right")).getText());
        driver.click("iv_close");

        driver.click("iv_wish_fulfill");
        driver.click("ivTiXing");
        driver.click("tvConfirm");
        assertTrue(PrefUtils.getBoolean("wish_complete_dialog_cancel", false));
        assertEquals(View.VISIBLE, driver.find("ll_wish_fulfill").getVisibility());
        driver.click("iv_close");
        driver.settle(1000);
        assertEquals(View.VISIBLE, driver.find("ll_add_success").getVisibility());
        assertEquals(201, TreeScene.ask("/rest/wish/1.0/list/unrealizedWishTrees").get("rescode").getAsInt());
    }

    @Test
    public void participantFollowsTheThreadFromJoinedWishes() {
        String[] owner = AppDriver.member("13914300031", "许愿人");
        String[] helper = AppDriver.member("13914300032", "帮忙人");
        String wish = helped(owner, helper);
        TreeScene.as(owner, "/rest/wish/1.0/attentedWishTree", "wishTreeId", wish, "userId", helper[0], "message", "好呀");
        driver.login("13914300032");
        driver.launch(WishAttendActivity.class);
        driver.settle(1000);

        assertEquals("许愿人", text("tv_username"));
        driver.clickItem(0);
        assertEquals("你和许愿人的互动", text("tv_title"));
        assertEquals("许愿人", ((TextView) driver.findIn("好呀", "tv_username")).getText());
        assertEquals("帮忙人", ((TextView) driver.findIn("我陪你去", "tv_name_right")).getText());
    }

    @Test
    public void ownerRemovesAWish() {
        String[] owner = AppDriver.member("13914300041", "许愿人");
        TreeScene.wish(owner, "不想要了");
        driver.login("13914300041");
        driver.launch(WishCreateActivity.class);
        driver.settle(1000);

        driver.clickItem(1);
        driver.click("iv_more");
        driver.clickText("删除");
        driver.settle(1000);

        assertEquals("删除成功！", AppDriver.toast());
        assertTrue(driver.current() instanceof WishCreateActivity);
        assertEquals(201, TreeScene.ask("/rest/wish/1.0/list/unrealizedWishTrees").get("rescode").getAsInt());
    }

    @Test
    public void anEmptyCircleHasNoWishesAndAFourthOpenWishWaitsUntilOneIsRealised() {
        String[] owner = AppDriver.member("13914300051", "许愿人");
        for (String content : new String[]{"一", "二", "三"}) {
            TreeScene.wish(owner, content);
        }
        driver.login("13914300051");
        driver.launch(WishActivity.class);
        driver.click("iv_get");
        driver.settle(1000);
        assertEquals("心愿树上空荡荡～", text("tv_empty_title"));

        driver.launch(WishGiveActivity.class);
        assertEquals(View.VISIBLE, driver.find("fl_empty").getVisibility());
        driver.click("tv_cancel");
        driver.settle(1000);
        assertTrue(driver.current() instanceof WishCreateActivity);
        driver.click("iv_add");
        driver.click("tvConfirm");
        driver.launch(WishGiveActivity.class);
        assertFalse(driver.shown("fl_empty"));
    }
}
