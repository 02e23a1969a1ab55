package com.dratetia.encounter;

import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.fragment.MeFragmentNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The member centre tab: the member's card from the server over the pages of the member's posts and photos. */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {

    @Test
    public void theMeTabShowsTheMembersCardAndPosts() {
        String[] me = AppDriver.member("13900009501", "小中");
        AppDriver.call("/rest/place/2.0/postPlace", "privateToken", me[1], "operatorId", me[0], "address", "外滩",
                "latitude", "31.2400", "longitude", "121.4905", "country", "中国", "city", "上海市", "district", "黄浦区",
                "typeCode", "110202", "content", "看江景", "images", "[]");
        AppDriver driver = new AppDriver(null, false);
        driver.login("13900009501");
        driver.click("rl_life");
        MeFragmentNew centre = (MeFragmentNew) ((MainActivity) driver.current()).fragments.get(0);
        driver.waitUntil(() -> centre.tvTagNum.isShown());
        assertEquals("小中", centre.tvUserName.getText().toString());
        assertEquals("90后", centre.tvYear.getText().toString());
        assertEquals("上海市", centre.tvCity.getText().toString());
        assertEquals("1个标签", centre.tvTagNum.getText().toString());
        // the posts page opens on the scene of the member's post
        driver.waitUntil(() -> driver.findText(centre.fragments.get(0).getView(), "旅行场景") != null);
        assertNotNull(driver.findText(centre.fragments.get(0).getView(), "旅行场景"));
    }
}
