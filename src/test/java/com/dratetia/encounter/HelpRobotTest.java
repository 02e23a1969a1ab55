package com.dratetia.encounter;

import com.dratetia.encounter.ui.activity.AboutUsActivity;
import com.dratetia.encounter.ui.activity.ConversationActivity;
import com.dratetia.encounter.ui.activity.DeletedStatusDetailActivity;
import com.dratetia.encounter.ui.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The system conversation: the notice of a post taken down after two members reported it, the help robot's questions
 * and answers, its links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class HelpRobotTest {

    public static boolean has(AppDriver d, String text) {
        return d.findText(d.current().getWindow().getDecorView(), text) != null;
    }

    /** Members of phones prefix + 2 and prefix + 3 report member's post from their phones. */
    public static void reported(String[] member, String post, String prefix) {
        for (int i = 2; i <= 3; i++) {
            String[] m = AppDriver.member(prefix + i, "路人" + i);
            AppDriver.call("/rest/common/1.0/inform", "privateToken", m[1], "operatorId", m[0], "userId", member[0],
                    "informMsg", "广告", "informStatusId", post);
        }
    }

    @Test
    public void noticeQuestionsAnswersAndLinks() {
        String[] a = AppDriver.member("13912100041", "小灰");
        reported(a, ChatCardsTest.post(a, "被删的内容"), "1391210004");
        AppDriver d = new AppDriver(null, false);
        d.login("13912100041");
        d.click("rl_message");
        d.tapText("系统消息");
        assertTrue(d.current() instanceof ConversationActivity);
        assertTrue(has(d, "你的状态因被多人举报已删除"));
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
