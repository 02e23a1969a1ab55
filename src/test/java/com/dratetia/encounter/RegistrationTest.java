package com.dratetia.encounter;

import com.dratetia.encounter.ui.activity.LoginOptionActivity;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.activity.Profile1ActivityNew;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import app.util2.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: a new phone registers: step 1 gender/age/city, step 2 a cropped avatar uploaded to the picture store, step 3 name and profession. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationTest {

    @Test
    public void newPhoneCompletesTheThreeProfileSteps() throws Exception {
        AppDriver.photo("lake.jpg", 640, 400);
        AppDriver driver = new AppDriver(null, false);
        driver.login("13800081003");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof Profile1ActivityNew);
        driver.click("iv_female");
        assertFalse(driver.find("btn_finish").isEnabled());
        driver.click("tv_year");
        driver.clickText("90后");
        driver.click("view_city_picker");
        driver.clickText("北京");
        driver.click("btn_finish");

        driver.click("iv_avatar");
        driver.clickItem(0);
        driver.clickText("确定");
        driver.settle(1000);
        driver.click("btn_finish");
        driver.settle(1500);

        driver.type("et_name", "小林");
        assertFalse(driver.find("btn_finish").isEnabled());
        driver.click("rl_profession");
        driver.clickText("金融");
        driver.click("btn_finish");
        driver.settle(1000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MainActivity);
        assertEquals("1", PrefUtils.getString("isPerfect", ""));

        JsonObject user = AppDriver.call("/rest/member/1.0/memCenterInfo", "privateToken",
                PrefUtils.getString("privateToken", ""), "operatorId", PrefUtils.getString("userId", "")).getAsJsonObject("user");
        assertEquals("1 90后 北京 小林 金融", user.get("sex").getAsString() + " " + user.get("year").getAsString() + " "
                + user.get("city").getAsString() + " " + user.get("userName").getAsString() + " " + user.get("profession").getAsString());
        BufferedImage head = ImageIO.read(new URL(user.get("headUrl").getAsString()));
        assertEquals(400, head.getWidth());
        assertEquals(400, head.getHeight());
    }
}
