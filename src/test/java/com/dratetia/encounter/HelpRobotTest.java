package com.dratetia.encounter;

import com.dratetia.encounter.ui.activity.AboutUsActivity;
import com.dratetia.encounter.ui.activity.ConversationActivity;
import com.dratetia.encounter.ui.activity.DeletedStatusDetailActivity;
import com.dratetia.encounter.ui.activity.FeedbackActivity;
import com.dratetia.encounter.widget.rongcloud.message.ReportChatMessage;

import io.rong.imlib.IMServer;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The system conversation: a robot notice about a removed post, the help robot's questions and answers, its links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class HelpRobotTest {

    public static boolean has(AppDriver d, String text) {
        return d.findText(d.current().getWindow().getDecorView(), text) != null;
    }

    @Test
    public void noticeQuestionsAnswersAndLinks() {
        String[] a = AppDriver.member("13912100041", "小灰");
        AppDriver d = new AppDriver(null, false);
        d.login("13912100041");
        IMServer.get().send("9078207481010099001", Conversation.ConversationType.SYSTEM, a[0],
                ReportChatMessage.obtain("你的状态因被多人举报已删除", "被删的内容", "", "人民广场", "2019-03-05", ""));
        d.click("rl_message");
        d.tapText("系统消息");
        assertTrue(d.current() instanceof ConversationActivity);
        d.tapText("查看");
        assertTrue(d.current() instanceof DeletedStatusDetailActivity);
        assertTrue(has(d, "被删的内容"));
        d.back();
        d.click("tv1");
        assertTrue(has(d, "你可能想问："));
        d.clickText("点亮是什么意思？");
        d.settle(500);
        assertTrue(has(d, "在故事卡片上向右滑动就是点亮对方，对方会被收藏到你的收藏夹里，点亮后就可以和对方聊天。\n"
                + "向左滑动则会屏蔽对方，屏蔽后可以在设置的黑名单里解除。"));
        d.tapText("有");
        assertTrue(has(d, "可以帮到你，真开心呀～"));
        d.click("tv0");
        assertTrue(d.current() instanceof FeedbackActivity);
        d.back();
        d.click("tv2");
        assertTrue(d.current() instanceof AboutUsActivity);
    }
}
