package com.dratetia.encounter;

import android.widget.TextView;

import com.dratetia.encounter.ui.activity.EditPhoneActivity1;
import com.dratetia.encounter.ui.activity.EditPhoneActivity3;
import com.dratetia.encounter.ui.activity.LoginOptionActivity;
import com.dratetia.encounter.ui.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util2.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Settings → phone number: the bound number is confirmed with a code (EditPhoneActivity1), then the new one
 * (EditPhoneActivity3, getValidateNum, updatePhoneNum); a member with no number goes straight to the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneChangeTest {

    static void code(AppDriver d, String phone) {
        d.type("et_phone", phone);
        d.click("tv_check_num");
        d.type("et_check_num", AppDriver.server().lastCode(phone));
    }

    @Test
    public void boundNumberIsConfirmedThenTheNewOneBound() {
        AppDriver d = SettingsProfileTest.settings("13900001521");
        d.click("rl_phone");
        assertTrue(d.current() instanceof EditPhoneActivity1);
        code(d, "13900001521");
        d.click("tv_next");
        assertTrue(d.current() instanceof EditPhoneActivity3);
        code(d, "13900001528");
        d.click("tv_finish");
        assertTrue(d.current() instanceof SettingsActivity);
        assertEquals("139****1528", ((TextView) d.find("tv_phone")).getText().toString());
        assertEquals("13900001528", SettingsProfileTest.serverUser().get("telephone").getAsString());
    }

    @Test
    public void memberWithoutNumberGoesStraightToTheNewOne() {
        System.setProperty("encounter.signin.user", "h15-qq");
        try {
            AppDriver d = new AppDriver(null, false);
            d.launch(LoginOptionActivity.class);
            d.click("tv_complete");
            d.click("iv_qq");
            // the member signed up with QQ and completed the profile steps (on another phone)
            String[] m = {PrefUtils.getString("userId", ""), PrefUtils.getString("privateToken", "")};
            AppDriver.call("/rest/member/1.0/addMemStep1", "privateToken", m[1], "operatorId", m[0], "sex", "0", "year", "90后", "city", "上海市");
            AppDriver.call("/rest/member/1.0/addMemStep2", "privateToken", m[1], "operatorId", m[0], "headUrl", "user_defaultbg_head.png");
            AppDriver.call("/rest/member/1.0/addMemStep3", "privateToken", m[1], "operatorId", m[0], "userName", "小秋");
            d.launch(LoginOptionActivity.class);
            d.click("iv_qq");
            d.click("rl_life");
            d.click("tv_settings");
            d.click("rl_phone");
            assertTrue(d.current() instanceof EditPhoneActivity3);
            code(d, "13900001527");
            d.click("tv_finish");
            assertEquals("139****1527", ((TextView) d.find("tv_phone")).getText().toString());
        } finally {
            System.clearProperty("encounter.signin.user");
        }
    }

    /** Each wrong input gets its own message and keeps the screen. */
    @Test
    public void wrongNumbersAndCodesGetTheAppsMessages() {
        AppDriver.member("13900001526", "小周");
        AppDriver d = SettingsProfileTest.settings("13900001522");
        d.click("rl_phone");
        d.type("et_phone", "13900001529");
        d.click("tv_check_num");
        assertEquals("手机号码不正确", AppDriver.toast());
        code(d, "13900001522");
        d.type("et_check_num", "0000".equals(AppDriver.server().lastCode("13900001522")) ? "1111" : "0000");
        d.click("tv_next");
        assertEquals("验证码错误", AppDriver.toast());
        d.type("et_check_num", AppDriver.server().lastCode("13900001522"));
        d.click("tv_next");
        d.type("et_phone", "13900001522");
        d.click("tv_check_num");
        assertEquals("请输入不同的手机号码", AppDriver.toast());
        d.type("et_phone", "23900001522");
        d.click("tv_check_num");
        assertEquals("输入的手机号码无效", AppDriver.toast());
        code(d, "13900001526");
        d.click("tv_finish");
        assertEquals("该手机号已被其他账号绑定", AppDriver.toast());
        assertTrue(d.current() instanceof EditPhoneActivity3);
    }
}
