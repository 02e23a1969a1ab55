package com.dratetia.encounter;

import android.content.Intent;
import android.widget.TextView;

import com.dratetia.encounter.ui.activity.ConversationActivity;
import com.dratetia.encounter.ui.activity.ConversationSettingActivity;
import com.dratetia.encounter.ui.activity.HomePageActivityNew;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.activity.ReportActivity;

import app.util2.PrefUtils;
import io.rong.imlib.IMServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Private chat between two members: from the member page, the conversation list and its counts, the chat screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** Member a (logged in on this phone) opens b's page, lights b up and opens the chat with b. */
    public static AppDriver chatWith(String[] b, String phone) {
        AppDriver d = new AppDriver(null, false);
        d.login(phone);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), HomePageActivityNew.class).putExtra("userId", b[0]);
        d.launch(page);
        d.slide("slideViewHaHa", true);
        d.click("iv_chat");
        assertTrue(String.valueOf(d.current()), d.current() instanceof ConversationActivity);
        return d;
    }

    public static String last(String owner, String target) {
        List<Message> messages = IMServer.get().getMessages(owner, Conversation.ConversationType.PRIVATE, target);
        return ((TextMessage) messages.get(messages.size() - 1).getContent()).getContent();
    }

    @Test
    public void oneSendsTheOtherSeesTheCountAndReplies() {
        String[] b = AppDriver.member("13912100002", "小蓝");
        String[] a = AppDriver.member("13912100001", "小红");
        AppDriver d = chatWith(b, "13912100001");
        d.type("rc_edit_text", "你好，我是小红");
        d.click("rc_send_toggle");
        assertNotNull(d.findText(d.current().getWindow().getDecorView(), "你好，我是小红"));
        d.back();
        d.back();
        d.logout();
        d.login("13912100002");
        // the card of the member who lit b up, and the text
        assertEquals("2", ((TextView) d.find("tv_message_num")).getText().toString());
        // the home tab asks to check in here first, in a dialog that can't be cancelled
        d.click("ivFollow");
        d.settle(1000);
        d.click("rl_message");
        d.swipe("view_pager");
        assertEquals("2", ((TextView) d.find("tv_unread_tip")).getText().toString());
        d.tapText("小红");
        assertTrue(d.current() instanceof ConversationActivity);
        d.type("rc_edit_text", "你好小红");
        d.click("rc_send_toggle");
        d.back();
        assertFalse(d.shown("tv_message_num"));
        assertEquals("你好小红", last(a[0], b[0]));
        assertNotNull(d.findText(d.current().getWindow().getDecorView(), "你好小红"));
    }

    @Test
    public void favouriteNoteAndThePortraitOpeningTheMemberPage() {
        String[] b = AppDriver.member("13912100012", "小青");
        String[] a = AppDriver.member("13912100011", "小黄");
        AppDriver d = chatWith(b, "13912100011");
        IMServer.get().send(b[0], Conversation.ConversationType.PRIVATE, a[0], TextMessage.obtain("嗨"));
        d.settle(500);
        d.click("iv_fav_note");
        d.click("tv_fav_tag_work");
        assertEquals("同学", AppDriver.call("/rest/relation/1.0/relationAndState", "privateToken", PrefUtils.getString("privateToken", ""),
                "operatorId", a[0], "userId", b[0]).get("favNote").getAsString());
        d.click("rc_left");
        assertTrue(d.current() instanceof HomePageActivityNew);
        assertEquals(b[0], d.current().getIntent().getStringExtra("userId"));
    }

    @Test
    public void settingsMuteClearAndReport() {
        String[] b = AppDriver.member("13912100022", "小白");
        String[] a = AppDriver.member("13912100021", "小黑");
        AppDriver d = chatWith(b, "13912100021");
        d.type("rc_edit_text", "在吗");
        d.click("rc_send_toggle");
        d.click("iv_settings");
        assertTrue(d.current() instanceof ConversationSettingActivity);
        d.click("sw_not_disturb");
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                IMServer.get().getNotificationStatus(a[0], Conversation.ConversationType.PRIVATE, b[0]));
        d.click("fl_clear_chat_history");
        d.clickText("清空聊天记录");
        assertTrue(IMServer.get().getMessages(a[0], Conversation.ConversationType.PRIVATE, b[0]).isEmpty());
        d.click("fl_report");
        assertTrue(d.current() instanceof ReportActivity);
        assertEquals(b[0], d.current().getIntent().getStringExtra("userId"));
    }

    @Test
    public void aChatWithSomeoneWhoBlockedMeDoesNotOpen() {
        String[] b = AppDriver.member("13912100072", "小褐");
        String[] a = AppDriver.member("13912100071", "小银");
        AppDriver d = new AppDriver(null, false);
        d.login("13912100071");
        IMServer.get().send(b[0], Conversation.ConversationType.PRIVATE, a[0], TextMessage.obtain("你好"));
        AppDriver.call("/rest/relation/1.0/operateBlacklist", "privateToken", b[1], "operatorId", b[0], "userId", a[0],
                "operateState", "1");
        d.click("rl_message");
        d.swipe("view_pager");
        d.tapText("小褐");
        assertEquals("由于对方设置，您没有权限操作", AppDriver.toast());
        assertTrue(d.current() instanceof MainActivity);
    }
}
