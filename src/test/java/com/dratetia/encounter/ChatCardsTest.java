package com.dratetia.encounter;

import com.dratetia.encounter.ui.activity.DetailActivityMessage;
import com.dratetia.encounter.ui.activity.HomePageActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The cards the server sends into a chat when another member comments on a post (the post card, the text, the robot's
 * hint) and lights the author up (the member card): each renders; the story and the member open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ChatCardsTest {

    public static String post(String[] member, String content) {
        return AppDriver.call("/rest/place/2.0/postPlace", "privateToken", member[1], "operatorId", member[0],
                "address", "人民广场", "latitude", "31.2304", "longitude", "121.4737", "postTag", "日常",
                "content", content, "city", "上海市", "country", "中国").getAsJsonObject("post").get("statusId").getAsString();
    }

    @Test
    public void commentAndLightCardsRenderAndTheStoryAndMemberOpen() {
        String[] b = AppDriver.member("13912100032", "小紫");
        String[] a = AppDriver.member("13912100031", "小橙");
        String mine = post(a, "我在人民广场");
        post(b, "人民广场喂鸽子");
        AppDriver.call("/rest/post/1.0/commentPost", "privateToken", b[1], "operatorId", b[0], "statusId", mine,
                "content", "我也常去");
        AppDriver.call("/rest/post/1.0/lightMem", "privateToken", b[1], "operatorId", b[0], "userId", a[0],
                "operateState", "1");
        AppDriver d = new AppDriver(null, false);
        d.login("13912100031");
        d.click("rl_message");
        d.swipe("view_pager");
        d.tapText("小紫");
        for (String text : new String[]{"我也常去", "觉得ta有点意思？右滑<img>，交个朋友聊一聊。", "90后"}) {
            assertNotNull(text, d.findText(d.current().getWindow().getDecorView(), text));
        }
        d.tapText("#同好");
        assertTrue(String.valueOf(d.current()), d.current() instanceof DetailActivityMessage);
        assertNotNull(d.findText(d.current().getWindow().getDecorView(), "人民广场喂鸽子"));
        d.back();
        d.clickNth("iv_image", 0);
        assertTrue(d.current() instanceof HomePageActivityNew);
        assertEquals(b[0], d.current().getIntent().getStringExtra("userId"));
    }
}
