package com.dratetia.encounter;

import android.view.View;
import android.widget.TextView;

import com.dratetia.encounter.data.local.model.HoleMsg;
import com.dratetia.encounter.ui.activity.HoleCreateActivity;
import com.dratetia.encounter.ui.activity.HoleGetActivity;
import com.dratetia.encounter.ui.activity.HoleGiveActivity;
import com.dratetia.encounter.ui.activity.HoleMessageDetailActivity;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.widget.photobrowse.PhotoBrowseActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The tree hole (the main screen's 树洞 tab): one member drops a hole, another fishes it from their relation circle
 * and answers, the owner answers back from 我的树洞, the fisher follows the thread from 我参与的树洞, the messages
 * pushed to each are kept on the phone (树洞消息), and the owner removes the hole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class TreeHoleTest {

    public AppDriver driver = new AppDriver(null, false);

    public void openTab(String phone) {
        driver.login(phone);
        driver.click("rl_ydys");
    }

    /** owner's hole, fished and answered by fisher (whose circle holds the owner and three more): the hole id. */
    public static String answered(String[] owner, String[] fisher, String prefix) {
        TreeScene.circle(fisher, owner);
        TreeScene.circleOf(fisher, prefix, 3);
        String hole = TreeScene.hole(owner, "今天好累", null);
        TreeScene.as(fisher, "/rest/hole/1.0/getHole");
        TreeScene.as(fisher, "/rest/hole/1.0/liuyan", "holeId", hole, "content", "抱抱你");
        return hole;
    }

    public String text(String idName) {
        return ((TextView) driver.find(idName)).getText().toString();
    }

    /** The text of the first row's view idName in the list listId (the screen may use idName above it too). */
    public String textIn(String listId, String idName) {
        View list = driver.find(listId);
        int id = list.getResources().getIdentifier(idName, "id", "com.dratetia.encounter");
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    /** The text of view idName in the row that shows text. */
    public String beside(String text, String idName) {
        return ((TextView) driver.findIn(text, idName)).getText().toString();
    }

    @Test
    public void dropAHoleWithAPicture() {
        AppDriver.member("13914100001", "洞主");
        AppDriver.photo("sea.jpg", 120, 80);
        openTab("13914100001");
        driver.click("iv_give");
        driver.settle(1200);
        driver.click("iv_existing");
        driver.type("et_content", "今天好累");
        driver.click("iv_image");
        driver.clickItem(0);
        driver.click("ivThrow");
        driver.settle(2000);

        assertTrue(driver.current() instanceof MainActivity);
        JsonObject hole = TreeScene.ask("/rest/hole/1.0/list/myHoles").getAsJsonArray("holes").get(0).getAsJsonObject();
        assertEquals("今天好累", hole.get("content").getAsString());
        assertEquals(200, TreeScene.fetch(hole.getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString()));
    }

    @Test
    public void fishAHoleAfterDroppingOneThenWatchAnswerAndViewItsPicture() {
        String[] owner = AppDriver.member("13914100011", "洞主");
        String[] fisher = AppDriver.member("13914100012", "钓鱼人");
        TreeScene.circle(fisher, owner);
        TreeScene.circleOf(fisher, "1391410002", 3);
        TreeScene.hole(owner, "今天好累", "owner-sea.jpg");
        openTab("13914100012");

        driver.click("iv_fish");
        driver.click("tvConfirm");
        assertTrue(driver.current() instanceof HoleGiveActivity);
        driver.settle(1200);
        driver.click("iv_existing");
        driver.type("et_content", "我也丢一个");
        driver.click("ivThrow");
        driver.click("iv_fish");
        driver.settle(1000);
        assertTrue(driver.current() instanceof HoleGetActivity);
        assertEquals("今天好累", text("tv_content"));

        driver.click("iv_watch");
        driver.click("iv_reply");
        driver.type("et_comment", "抱抱你");
        driver.click("tv_send");
        assertEquals("回应成功！", AppDriver.toast());
        driver.click("iv_image");
        assertTrue(driver.current() instanceof PhotoBrowseActivity);
        driver.back();
        driver.click("iv_inter");
        assertTrue(driver.current() instanceof HoleMessageDetailActivity);
        assertEquals("抱抱你", text("comment_user_text"));
    }

    @Test
    public void ownerAnswersFromMyHolesAndOpensTheThread() {
        String[] owner = AppDriver.member("13914100031", "洞主");
        answered(owner, AppDriver.member("13914100032", "钓鱼人"), "1391410004");
        openTab("13914100031");

        driver.click("tv_create");
        driver.settle(1000);
        assertEquals("1条回应", text("tv_comment_count"));
        driver.clickItem(0);
        assertEquals("抱抱你", textIn("rv", "tv_content"));
        driver.click("comment_user_left");
        driver.type("et_comment", "谢谢你");
        driver.click("tv_comment_send");
        driver.click("from_reference_text");

        assertEquals("你和钓鱼人的互动", text("tv_title"));
        assertEquals("我", beside("谢谢你", "right_nickname"));
        assertEquals("钓鱼人", beside("抱抱你", "left_nickname"));
    }

    @Test
    public void fisherFollowsTheThreadFromJoinedHoles() {
        String[] owner = AppDriver.member("13914100051", "洞主");
        String[] fisher = AppDriver.member("13914100052", "钓鱼人");
        String hole = answered(owner, fisher, "1391410006");
        TreeScene.as(owner, "/rest/hole/1.0/liuyan", "holeId", hole, "userId", fisher[0], "content", "谢谢你");
        openTab("13914100052");

        driver.click("tv_link");
        driver.settle(1000);
        driver.clickItem(0);

        assertEquals("你和楼主的互动", text("tv_title"));
        assertEquals("楼主", beside("谢谢你", "left_nickname"));
        assertEquals("钓鱼人", beside("抱抱你", "right_nickname"));
    }

    @Test
    public void pushedMessagesAreKeptAndOpenTheirThread() {
        String[] owner = AppDriver.member("13914100071", "洞主");
        answered(owner, AppDriver.member("13914100072", "钓鱼人"), "1391410008");
        openTab("13914100071");
        driver.receivePushes();

        driver.click("tv_msgs");
        assertEquals("抱抱你", text("tv_content"));
        assertEquals("1", text("tv_unread"));
        driver.clickItem(0);
        assertEquals("你和钓鱼人的互动", text("tv_title"));
        driver.back();

        assertEquals(View.INVISIBLE, driver.current().findViewById(R.id.tv_unread).getVisibility());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(HoleMsg.class).equalTo("loginUserId", owner[0]).findFirst().getUnreadCount());
        realm.close();
    }

    @Test
    public void ownerRemovesAHole() {
        String[] owner = AppDriver.member("13914100091", "洞主");
        TreeScene.hole(owner, "不想留了", null);
        openTab("13914100091");

        driver.click("tv_create");
        driver.settle(1000);
        driver.clickItem(0);
        driver.click("iv_more");
        driver.clickText("删除");
        driver.settle(1000);

        assertEquals("删除成功！", AppDriver.toast());
        assertTrue(driver.current() instanceof HoleCreateActivity);
        assertEquals(201, TreeScene.ask("/rest/hole/1.0/list/myHoles").get("rescode").getAsInt());
    }

    @Test
    public void fishingNeedsACircleOfMoreThanThreeAndStopsWhenAllAreFished() {
        String[] owner = AppDriver.member("13914100101", "洞主");
        String[] fisher = AppDriver.member("13914100102", "钓鱼人");
        TreeScene.circle(fisher, owner);
        TreeScene.hole(owner, "今天好累", null);
        TreeScene.hole(fisher, "我也丢一个", null);
        openTab("13914100102");

        driver.click("iv_fish");
        driver.settle(1000);
        assertEquals("你关系圈的人太少啦！", text("tv_empty_title"));
        driver.click("back");
        TreeScene.circleOf(fisher, "1391410011", 3);
        driver.click("iv_fish");
        driver.settle(1000);
        assertEquals("今天好累", text("tv_content"));
        driver.click("iv_fish");
        driver.settle(1000);
        assertEquals("树洞被挖空了！", text("tv_empty_title"));
    }
}
