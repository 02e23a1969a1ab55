package com.dratetia.encounter;

import android.widget.TextView;

import com.dratetia.encounter.ui.activity.ConversationActivity;
import com.dratetia.encounter.ui.activity.DetailActivityMessage;
import com.dratetia.encounter.ui.activity.DetailActivityMy;
import com.dratetia.encounter.ui.activity.HomePageActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Post details: one's own post (shown, deleted after the confirm dialog) and the two posts behind a chat card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class PostDetailTest {

    @Test
    public void ownPostOpenedFromAMemberPageIsDeletedAfterConfirming() {
        PostScene.otherPost("13900001112", "阿May", "广场上的鸽子");
        AppDriver driver = new AppDriver(null, false);
        String me = PostScene.me(driver, "13900001111");
        driver.click("rl_home");
        driver.settle(3000);
        driver.tap("layout_user_info");
        assertTrue(driver.current() instanceof HomePageActivityNew);

        driver.tap("shuaziSttaus");
        assertTrue(driver.current() instanceof DetailActivityMy);
        assertTrue(((TextView) driver.find("tv_address")).getText().toString().endsWith("在·人民广场"));
        driver.click("iv_more");
        driver.clickText("删除");
        driver.click("tv_confirm");

        assertTrue(driver.current() instanceof HomePageActivityNew);
        assertEquals(0, PostScene.ask("/rest/post/1.0/list/memCenterPosts", "operatorId", me)
                .getAsJsonArray("centerPosts").size());
    }

    @Test
    public void chatCardOfACommentOpensBothPosts() {
        String[] other = PostScene.otherPost("13900001114", "阿May", "广场上的鸽子");
        AppDriver driver = new AppDriver(null, false);
        String me = PostScene.me(driver, "13900001113");
        String mine = PostScene.ask("/rest/post/1.0/list/memCenterPosts", "operatorId", me).getAsJsonArray("centerPosts")
                .get(0).getAsJsonObject().getAsJsonObject("post").get("statusId").getAsString();
        AppDriver.call("/rest/post/1.0/commentPost", "privateToken", other[1], "operatorId", other[0], "statusId", mine,
                "content", "我也在人民广场");

        driver.click("rl_message");
        driver.tapText("他人发起的互动");
        driver.tap("tv_name");
        assertTrue(driver.current() instanceof ConversationActivity);
        driver.tap("ll_frame");

        assertTrue(driver.current() instanceof DetailActivityMessage);
        assertEquals("广场上的鸽子", ((TextView) driver.find("tv_content")).getText().toString());
    }
}
