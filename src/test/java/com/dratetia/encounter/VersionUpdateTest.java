package com.dratetia.encounter;

import android.widget.TextView;

import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.version.CustomVersionDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The version check when the main screen opens: nothing while the app is current, else the update dialog and the download. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    @Test
    public void aNewerVersionIsOfferedAndDownloadedTheCurrentOneIsNot() throws Exception {
        AppDriver.member("13900009401", "小新");
        AppDriver driver = new AppDriver(null, false);
        driver.login("13900009401");
        driver.settle(1000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MainActivity);

        byte[] apk = "encounter 1.8".getBytes("UTF-8");
        AppDriver.server().publishVersion(18, "1.8", "修复了一些问题", false, apk);
        try {
            AppDriver again = new AppDriver(null, false);
            again.launch(MainActivity.class);
            assertTrue(String.valueOf(again.current()), again.current() instanceof CustomVersionDialogActivity);
            assertEquals("检测到新版本 1.8", ((TextView) again.find("tv_title")).getText().toString());
            assertEquals("修复了一些问题", ((TextView) again.find("tv_update_content")).getText().toString());
            again.click("btn_confirm");
            again.waitUntil(() -> again.outside != null);
            File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "versionCheckLib/app-1.8.apk");
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            assertEquals("application/vnd.android.package-archive", again.outside.getType());
        } finally {
            AppDriver.server().withdrawVersion(18);
        }
    }
}
