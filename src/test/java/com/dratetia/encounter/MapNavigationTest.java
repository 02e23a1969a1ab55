package com.dratetia.encounter;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Navigating to a post's place: its address line hands the place to the phone's map app; without one the app
 * says so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class MapNavigationTest {

    @Test
    public void theAddressOfMyPostOpensTheMapApp() throws Exception {
        AppDriver driver = new AppDriver(null, false);
        AppDriver.member("13900001305", "小郑");
        driver.login("13900001305");
        driver.click("rl_life");
        driver.settle(2000);
        driver.tap("publishIv");
        driver.click("iv_follow");
        driver.click("iv_close");
        driver.settle(1500);

        // a phone without a map app: starting one fails as on a device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        driver.tap("tv_address");
        assertNull(driver.outside);
        assertEquals("未安装地图应用", AppDriver.toast());

        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        packages.addIntentFilterForActivity(maps, geo);
        driver.tap("tv_address");
        assertEquals("geo:31.230416,121.473701?q=31.230416,121.473701(人民广场)", Uri.decode(driver.outside.getDataString()));
    }
}
