package com.dratetia.encounter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.dratetia.encounter.ui.activity.EditNameActivity;
import com.dratetia.encounter.ui.activity.EditSignatureActivity;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.activity.SettingsActivity;
import com.dratetia.encounter.ui.fragment.MeFragmentNew;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;

import app.util2.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Settings, the profile rows (MeFragmentNew → SettingsActivity): avatar, name, signature, age range and profession
 * each go to the server and show back on Settings and on the member centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsProfileTest {

    /** A registered member logged in on this phone, on the member centre tab. */
    static AppDriver memberCentre(String phone) {
        AppDriver d = new AppDriver(null, false);
        AppDriver.member(phone, "小林");
        d.login(phone);
        d.click("rl_life");
        return d;
    }

    static AppDriver settings(String phone) {
        AppDriver d = memberCentre(phone);
        d.click("tv_settings");
        return d;
    }

    static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    static MeFragmentNew me(AppDriver d) {
        return (MeFragmentNew) ((MainActivity) d.current()).fragments.get(0);
    }

    /** The member as the server now has it (the member centre's own request). */
    static JsonObject serverUser() {
        return AppDriver.call("/rest/member/1.0/memCenterInfo", "privateToken", PrefUtils.getString("privateToken", ""),
                "operatorId", PrefUtils.getString("userId", "")).getAsJsonObject("user");
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndShown() throws Exception {
        AppDriver d = settings("13900001511");
        AppDriver.photo("h15-avatar.jpg", 900, 600);
        d.click("rl_blacklist_bg");
        d.clickItem(0);
        d.clickText("确定");
        d.settle(2000);
        assertTrue(d.current() instanceof SettingsActivity);
        String headUrl = PrefUtils.getString("headUrl", "");
        assertTrue(headUrl, headUrl.contains("/member/head/") && headUrl.contains("_" + PrefUtils.getString("userId", "") + "_"));
        assertEquals(headUrl, serverUser().get("headUrl").getAsString());
        try (InputStream in = new URL(headUrl).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(600, uploaded.getWidth());
            assertEquals(600, uploaded.getHeight());
        }
    }

    @Test
    public void nameIsShownOnSettingsAndMemberCentre() {
        AppDriver d = settings("13900001512");
        d.click("rl_name");
        d.type("et_content", "林小满");
        d.click("tv_finish");
        assertEquals("林小满", text(d, "tv_user_name"));
        assertEquals("林小满", serverUser().get("userName").getAsString());
        d.back();
        assertEquals("林小满", me(d).tvUserName.getText().toString());
    }

    @Test
    public void signatureFromMemberCentreIsShownOnSettings() {
        AppDriver d = memberCentre("13900001513");
        d.click("ll_signature");
        d.type("et_content", "周末去爬山");
        d.click("tv_finish");
        assertEquals("周末去爬山", me(d).tvSignature.getText().toString());
        d.click("tv_settings");
        assertEquals("周末去爬山", text(d, "tv_signature"));
        assertEquals("周末去爬山", serverUser().get("signature").getAsString());
    }

    @Test
    public void ageRangeFromTheDialogIsShownBack() {
        AppDriver d = settings("13900001514");
        d.click("rl_blessing");
        d.clickText("85后");
        assertEquals("85后", text(d, "tv_year"));
        assertEquals("85后", serverUser().get("year").getAsString());
        d.back();
        assertEquals("85后", me(d).tvYear.getText().toString());
    }

    @Test
    public void professionFromItsListIsShownBack() {
        AppDriver d = settings("13900001515");
        d.click("rl_profession");
        d.tapText("金融");
        assertEquals("金融", text(d, "tv_profession"));
        assertEquals("金融", serverUser().get("profession").getAsString());
        d.back();
        assertEquals("金融", me(d).tvProfession.getText().toString());
    }

    /** Empty or unchanged text sends nothing: done stays off, or the screen stays open with the old value kept. */
    @Test
    public void emptyOrUnchangedNameAndSignatureSendNothing() {
        AppDriver d = settings("13900001516");
        d.click("rl_name");
        assertFalse(d.find("tv_finish").isEnabled());
        d.type("et_content", "");
        assertFalse(d.find("tv_finish").isEnabled());
        d.type("et_content", "小林");
        d.click("tv_finish");
        assertTrue(d.current() instanceof EditNameActivity);
        d.back();
        d.click("rl_signature");
        d.type("et_content", "  ");
        d.click("tv_finish");
        assertTrue(d.current() instanceof EditSignatureActivity);
        d.type("et_content", "");
        assertFalse(d.find("tv_finish").isEnabled());
        d.back();
        assertEquals("小林", serverUser().get("userName").getAsString());
        assertEquals("", serverUser().get("signature").getAsString());
    }
}
