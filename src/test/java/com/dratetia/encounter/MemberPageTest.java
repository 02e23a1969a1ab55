package com.dratetia.encounter;

import android.widget.TextView;

import com.dratetia.encounter.ui.activity.BlackListActivityNew;
import com.dratetia.encounter.ui.activity.CollectUserActivity;
import com.dratetia.encounter.ui.activity.ConversationActivity;
import com.dratetia.encounter.ui.activity.HomePageActivityNew;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.activity.OurStoryActivity;
import com.google.gson.JsonObject;

import app.util2.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.rong.imlib.IMServer;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Another member's page and what one member does to another from it: light up, our story, favourite with a note,
 * the favourites list, the blacklist. Member B has posted where member A has, A logs in on this phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MemberPageTest {

    public String[] a, b;
    public String nameB;
    public AppDriver d = new AppDriver(null, false);

    /** B and A post at a home of their own (n keeps each test's members and place apart); A logs in. */
    public void members(int n, String... extraPostsOfB) {
        nameB = "小北" + n;
        b = AppDriver.member("139100010" + n + "2", nameB);
        a = AppDriver.member("139100010" + n + "1", "小安" + n);
        post(b, n, "住在" + n + "号楼");
        for (String content : extraPostsOfB) {
            post(b, n, content);
        }
        post(a, n, "我也住" + n + "号楼");
        d.login("139100010" + n + "1");
        assertTrue(String.valueOf(d.current()), d.current() instanceof MainActivity);
    }

    public static void post(String[] m, int n, String content) {
        AppDriver.call("/rest/place/2.0/postPlace", "privateToken", m[1], "operatorId", m[0], "address", n + "号楼",
                "latitude", String.valueOf(30 + n * 0.5), "longitude", "121.47", "city", "上海市", "district", "区" + n,
                "country", "中国", "typeCode", "120302", "content", content, "images", "[]");
    }

    /** The home feed's card of B, its header opens B's page. */
    public void openPageOfB() {
        d.click("rl_home");
        d.clickIn(nameB, "layout_user_info");
        assertTrue(String.valueOf(d.current()), d.current() instanceof HomePageActivityNew);
    }

    /** What B's server answers about A (B's side of the relation). */
    public JsonObject asB(String path) {
        return AppDriver.call(path, "privateToken", b[1], "operatorId", b[0], "userId", a[0]);
    }

    public String text(String idName) {
        return ((TextView) d.find(idName)).getText().toString();
    }

    @Test
    public void memberPageShowsPostsAndPhotosAndSliderLightsUp() {
        members(1);
        AppDriver.call("/rest/post/1.0/addPhotogram", "privateToken", b[1], "operatorId", b[0],
                "images", "[{\"url\":\"b1.jpg\",\"width\":\"300\",\"height\":\"300\"}]");
        openPageOfB();
        assertEquals(nameB, text("tv_user_name"));
        assertEquals("是邻居", text("tv_story_label"));
        assertNotNull(d.findText(d.current().getWindow().getDecorView(), "住在1号楼"));

        d.clickText("照片");
        d.click("iv_photo");
        assertEquals("PhotoGramBrowseActivity", d.current().getClass().getSimpleName());
        d.back();

        d.slide("slideViewHaHa", true);
        assertTrue(d.find("iv_chat").isShown());
        assertEquals("小安1", asB("/rest/relation/1.0/list/beCollectedMembers")
                .getAsJsonArray("userList").get(0).getAsJsonObject().get("userName").getAsString());
    }

    @Test
    public void ourStoryShowsCardsTakesPraiseAndCommentAndOpensChat() {
        members(2, "楼下的早餐店");
        openPageOfB();
        d.click("fl_story");
        assertTrue(String.valueOf(d.current()), d.current() instanceof OurStoryActivity);
        assertTrue(text("tv_same"), text("tv_same").startsWith("我们是邻居"));

        d.slide("slide_view_haha", true);
        d.clickIn("楼下的早餐店", "iv_status_act");
        d.click("ll_title_map_invite");
        d.type("et_comment", "我们是邻居呀");
        d.click("tv_send");
        assertTrue(d.findIn("楼下的早餐店", "iv_chat").isShown());
        assertEquals("1", AppDriver.call("/rest/post/1.0/list/memCenterPosts", "privateToken", b[1], "operatorId", b[0])
                .getAsJsonArray("centerPosts").get(0).getAsJsonObject().getAsJsonObject("post").get("commentNum").getAsString());
        d.scroll("recycler_view");
        d.clickIn("住在2号楼", "iv_status_act");
        d.click("ll_title_map_sign");
        assertTrue(d.findIn("住在2号楼", "iv_praised").isShown());

        d.click("iv_chat");
        assertTrue(String.valueOf(d.current()), d.current() instanceof ConversationActivity);
    }

    /** A's note on B, as A's own server answers it. */
    public String favNote() {
        return AppDriver.call("/rest/relation/1.0/list/favMembers", "privateToken", PrefUtils.getString("privateToken", ""),
                "operatorId", a[0]).getAsJsonArray("userList").get(0).getAsJsonObject().get("favNote").getAsString();
    }

    @Test
    public void favouriteNoteIsEditedOnThePageAndInTheChatThenCancelled() {
        members(3);
        openPageOfB();
        d.slide("slideViewHaHa", true);
        assertEquals("邻居", favNote());
        d.click("iv_fav_note");
        d.clickText("同事");
        assertEquals("同事", favNote());
        d.click("iv_chat");
        d.click("iv_fav_note");
        d.clickText("旅伴");
        assertEquals("旅伴", favNote());

        d.back();
        d.click("iv_more");
        d.clickText("取消收藏");
        assertTrue(d.find("slideViewHaHa").isShown());
        assertEquals(201, asB("/rest/relation/1.0/list/beCollectedMembers").get("rescode").getAsInt());
    }

    @Test
    public void favouritesListFromAMemberCard() {
        members(4);
        AppDriver.call("/rest/post/1.0/lightMem", "privateToken", b[1], "operatorId", b[0], "userId", a[0],
                "operateState", "1");
        d.click("rl_message");
        d.clickText(nameB);
        d.click("tv_not_save_check");
        d.click("fl_save_rc");
        assertTrue(String.valueOf(d.current()), d.current() instanceof CollectUserActivity);
        d.clickText(nameB);
        assertTrue(String.valueOf(d.current()), d.current() instanceof HomePageActivityNew);
    }

    @Test
    public void blacklistFromMemberPageAndUnblockFromSettings() {
        members(5);
        openPageOfB();
        d.click("iv_more");
        d.clickText("拉黑");
        d.click("tv_confirm");
        assertEquals("已拉黑", AppDriver.toast());
        assertEquals("2", asB("/rest/relation/1.0/checkBlacklist").get("black").getAsString());

        d.back();
        d.click("rl_life");
        d.click("tv_settings");
        d.click("rl_black_list");
        assertTrue(String.valueOf(d.current()), d.current() instanceof BlackListActivityNew);
        d.clickText(nameB);
        d.click("iv_more");
        d.clickText("取消拉黑");
        assertEquals("已取消拉黑", AppDriver.toast());
        d.back();
        assertTrue(String.valueOf(d.current()), d.current() instanceof BlackListActivityNew);
        assertEquals(null, d.findText(d.current().getWindow().getDecorView(), nameB));
        assertEquals("0", asB("/rest/relation/1.0/checkBlacklist").get("black").getAsString());
    }

    /** Sliding to "ignore" blocks the member: the page closes and they are on the blacklist. */
    @Test
    public void ignoringAMemberBlacklistsThem() {
        members(6);
        openPageOfB();
        d.slide("slideViewHaHa", false);
        assertTrue(String.valueOf(d.current()), d.current() instanceof MainActivity);
        assertEquals("2", asB("/rest/relation/1.0/checkBlacklist").get("black").getAsString());
    }
}
