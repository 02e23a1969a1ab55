package com.dratetia.encounter;

import com.dratetia.encounter.ui.activity.CollectUserActivity;
import com.dratetia.encounter.ui.activity.DetailActivityMessage;
import com.dratetia.encounter.ui.activity.HomePageActivityNew;
import com.dratetia.encounter.widget.rongcloud.message.*;

import app.util2.PrefUtils;
import io.rong.imlib.IMServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The message cards another member sends into a chat: each renders; the story, member and favourites open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ChatCardsTest {

    public static String post(String[] member, String content) {
        return AppDriver.call("/rest/place/2.0/postPlace", "privateToken", member[1], "operatorId", member[0],
                "address", "人民广场", "latitude", "31.2304", "longitude", "121.4737", "postTag", "日常",
                "content", content, "city", "上海市", "country", "中国").getAsJsonObject("post").get("statusId").getAsString();
    }

    @Test
    public void everyCardRendersAndTheStoryMemberAndFavouritesOpen() {
        String[] b = AppDriver.member("13912100032", "小紫");
        String[] a = AppDriver.member("13912100031", "小橙");
        String mine = post(a, "我在人民广场"), theirs = post(b, "人民广场喂鸽子");
        AppDriver d = new AppDriver(null, false);
        d.login("13912100031");
        UserModel user = new UserModel();
        user.userId = b[0];
        user.userName = "小紫";
        user.year = "90后";
        MessageContent[] cards = {
                PostChatMessage.obtain(mine, "", "人民广场", "我在人民广场", "", "日常", a[0], "", theirs, "人民广场", "",
                        "日常", "head", "日常", ""),
                MemberCenterMessage.obtain(user, "1", "日常", "0", "", "1"),
                FriendRequestMessage.obtain("小紫", "", ""), RealNameRequestMessage.obtain("小紫", "", ""),
                InviteChatMessage.obtain("", "人民广场", theirs, b[0], "", ""), PushPrivateMessage.obtain("去看看", ""),
                ReportChatMessage.obtain("举报已处理", "内容", "", "人民广场", "2019-03-05", ""),
                RobotImgMessage.obtain("机器人说话", "0", "", ""), SysTextMessage.obtain("系统文字", ""),
                TagImageMessage.obtain("标签图", "100", "100", "0.5", "0.5", "标签", theirs, "", "", ""),
                QuestionFeedbackMessage.obtain("")};
        for (MessageContent card : cards) {
            IMServer.get().send(b[0], Conversation.ConversationType.PRIVATE, a[0], card);
        }
        d.click("rl_message");
        d.swipe("view_pager");
        d.tapText("小紫");
        for (String text : new String[]{"小紫想认识你", "对方想和你交换真实姓名", "举报已处理", "机器人说话", "系统文字", "标签",
                "有帮到你吗？", "90后"}) {
            assertNotNull(text, d.findText(d.current().getWindow().getDecorView(), text));
        }
        d.tapText("#日常");
        assertTrue(String.valueOf(d.current()), d.current() instanceof DetailActivityMessage);
        assertNotNull(d.findText(d.current().getWindow().getDecorView(), "人民广场喂鸽子"));
        d.back();
        d.tapText("收藏TA");
        assertEquals("1", AppDriver.call("/rest/relation/1.0/relationAndState", "privateToken",
                PrefUtils.getString("privateToken", ""), "operatorId", a[0], "userId", b[0]).get("isFav").getAsString());
        d.tapText("已收藏，查看收藏夹");
        assertTrue(d.current() instanceof CollectUserActivity);
        d.back();
        d.clickNth("iv_image", 0);
        assertTrue(d.current() instanceof HomePageActivityNew);
        assertEquals(b[0], d.current().getIntent().getStringExtra("userId"));
    }
}
