package com.dratetia.encounter;

import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.widget.rongcloud.message.PostChatMessage;

import io.rong.imlib.IMServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The IM stand-in as the app registers it (App, RongHelper): a message one member sends reaches the other. */
@RunWith(RobolectricTestRunner.class)
public class InstantMessagingTest {

    public static class Inbox {
        public List<Message> received = new ArrayList<>();

        @Subscribe
        public void onReceive(Event.ReceiveMessageEvent event) {
            received.add(event.getMessage());
        }
    }

    @Test
    public void sentMessageIsStoredAndDeliveredToTheOthersListenerAndList() {
        String[] a = AppDriver.member("13912100061", "小甲");
        String[] b = AppDriver.member("13912100062", "小乙");
        AppDriver d = new AppDriver(null, false);
        d.login("13912100062");
        Inbox inbox = new Inbox();
        EventBus.getDefault().register(inbox);
        IMServer.get().send(a[0], Conversation.ConversationType.PRIVATE, b[0],
                PostChatMessage.obtain("s1", "", "人民广场", "喂鸽子", "", "日常", b[0], "", "s2", "", "", "", "", "日常", ""));
        d.settle(200);
        EventBus.getDefault().unregister(inbox);
        assertEquals(1, inbox.received.size());
        assertEquals("s1", ((PostChatMessage) inbox.received.get(0).getContent()).getStatusId());
        assertEquals(a[0], inbox.received.get(0).getSenderUserId());
        assertEquals(1, IMServer.get().getMessages(a[0], Conversation.ConversationType.PRIVATE, b[0]).size());
        List<Conversation> list = new ArrayList<>();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                list.addAll(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        d.settle(100);
        assertEquals(a[0], list.get(0).getTargetId());
        assertEquals(1, list.get(0).getUnreadMessageCount());
        assertEquals("s1", ((PostChatMessage) list.get(0).getLatestMessage()).getStatusId());
    }
}
