package com.dratetia.encounter;

import com.dratetia.encounter.ui.activity.LoginOptionActivity;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.activity.Profile2ActivityNew;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util2.PrefUtils;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: log in with phone and code; the answer's step routes, the IM is connected; wrong input gets the app's messages. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Test
    public void registeredMemberLogsInToTheMainScreenWithImConnected() {
        String id = AppDriver.member("13800081001", "阿青")[0];
        AppDriver driver = new AppDriver(null, false);
        driver.login("13800081001");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MainActivity);
        assertEquals(id, PrefUtils.getString("userId", ""));
        assertEquals("1", PrefUtils.getString("isPerfect", ""));
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIM.getInstance().getCurrentConnectionStatus());
        assertEquals(id, RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void memberWhoStoppedAfterStepOneResumesAtStepTwo() {
        AppDriver.call("/rest/member/1.0/getValidateNum", "telephone", "13800081004");
        JsonObject login = AppDriver.call("/rest/member/1.0/login", "telephone", "13800081004",
                "valNumber", AppDriver.server().lastCode("13800081004"));
        AppDriver.call("/rest/member/1.0/addMemStep1", "privateToken", login.get("privateToken").getAsString(),
                "operatorId", login.getAsJsonObject("user").get("userId").getAsString(), "sex", "0", "year", "80后", "city", "成都");
        AppDriver driver = new AppDriver(null, false);
        driver.login("13800081004");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof Profile2ActivityNew);
    }

    @Test
    public void wrongOrEmptyInputGetsTheAppsMessages() {
        AppDriver driver = new AppDriver(null, false);
        driver.launch(LoginOptionActivity.class);
        driver.click("tv_complete");
        driver.type("et_phone", "23800081002");
        driver.click("tv_check_num");
        assertEquals("请输入正确的手机号", AppDriver.toast());

        driver.type("et_phone", "13800081002");
        driver.type("et_check_num", "1234");
        driver.click("iv_login");
        assertEquals("请输入正确的验证码", AppDriver.toast()); // no code was sent: 210

        driver.click("tv_check_num");
        String code = AppDriver.server().lastCode("13800081002");
        driver.type("et_check_num", "1000".equals(code) ? "1001" : "1000");
        driver.click("iv_login");
        assertEquals("验证码错误", AppDriver.toast());
        driver.type("et_check_num", "    ");
        driver.click("iv_login");
        assertEquals("请输入验证码！", AppDriver.toast());
        driver.type("et_phone", "");
        driver.type("et_check_num", code);
        driver.click("iv_login");
        assertEquals("请输入手机号！", AppDriver.toast());
        assertTrue(driver.current() instanceof LoginOptionActivity);
    }
}
