package com.dratetia.encounter;

import com.dratetia.encounter.ui.activity.DetailActivity;
import com.dratetia.encounter.ui.activity.HomePageActivityNew;
import com.dratetia.encounter.ui.activity.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reporting a member's post from its detail: a reason must be chosen, the report is sent and the screen closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class ReportTest {

    @Test
    public void postIsReportedWithTheChosenReason() {
        PostScene.otherPost("13900001142", "阿May", "广场上的鸽子");
        AppDriver driver = new AppDriver(null, false);
        PostScene.me(driver, "13900001141");
        driver.click("rl_home");
        driver.settle(3000);
        driver.tap("layout_user_info");
        driver.tap("minjie_frame");
        assertTrue(driver.current() instanceof DetailActivity);
        driver.settle(500);
        driver.click("iv_more");
        driver.clickText("举报");
        assertTrue(driver.current() instanceof ReportActivity);
        assertFalse(driver.find("iv_submit").isEnabled());

        driver.clickItem(0);
        driver.click("iv_submit");
        assertEquals("举报成功！我们会尽快处理。", AppDriver.toast());
        driver.settle(3500);
        assertTrue(driver.current() instanceof DetailActivity || driver.current() instanceof HomePageActivityNew);
    }
}
