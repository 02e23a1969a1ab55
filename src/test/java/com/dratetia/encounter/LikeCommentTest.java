package com.dratetia.encounter;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** Liking and commenting a member's posts once the member is lit: on the member page and from the feed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class LikeCommentTest {

    @Test
    public void memberPagePopupLikesOnePostAndCommentsAnother() {
        String[] first = PostScene.otherPost("13900001122", "阿May", "广场上的鸽子");
        String second = AppDriver.call("/rest/place/2.0/postPlace", "privateToken", first[1], "operatorId", first[0],
                "longitude", "121.473701", "latitude", "31.230416", "country", "中国", "province", "上海市", "city", "上海市",
                "district", "黄浦区", "address", "人民广场", "typeCode", "110105", "postTag", "日常", "content", "又来喂鸽子")
                .getAsJsonObject("post").get("statusId").getAsString();
        AppDriver driver = new AppDriver(null, false);
        PostScene.me(driver, "13900001121");
        driver.click("rl_home");
        driver.settle(3000);
        driver.tap("layout_user_info");
        driver.slide("slideViewHaHa", true);
        driver.settle(1500);

        driver.tap("more_home_page");
        driver.click("ll_title_map_sign");
        driver.tap("more_home_page");
        driver.click("ll_title_map_invite");
        driver.type("et_intro", "我也常去人民广场");
        driver.click("tv_send");

        JsonObject liked = post(second), commented = post(first[2]);
        assertEquals("1", liked.get("isPraise").getAsString());
        assertEquals("0", liked.get("commentNum").getAsString());
        assertEquals("1", commented.get("commentNum").getAsString());
    }

    @Test
    public void feedPopupOpensTheCommentBar() {
        String[] other = PostScene.otherPost("13900001124", "阿May", "广场上的鸽子");
        AppDriver driver = new AppDriver(null, false);
        PostScene.me(driver, "13900001123");
        driver.click("rl_home");
        driver.settle(3000);
        driver.slide("v_slide", true);
        driver.settle(1500);

        driver.tap("img_pop");
        driver.click("ll_title_map_invite");
        driver.type("et_comment", "鸽子好多");
        driver.click("tv_send");

        assertEquals("1", post(other[2]).get("commentNum").getAsString());
    }

    public static JsonObject post(String statusId) {
        return PostScene.ask("/rest/post/1.0/postDetail", "operatorId", app.util2.PrefUtils.getString("userId", ""),
                "statusId", statusId).getAsJsonObject("status");
    }
}
