package com.dratetia.encounter;

import com.dratetia.encounter.ui.activity.IntroActivity;
import com.dratetia.encounter.ui.activity.LoginOptionActivity;
import com.dratetia.encounter.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The start: the splash leads to the intro on a first open, and straight to login options on a later one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstOpenShowsIntroAndLaterOpenGoesToLoginOptions() {
        AppDriver first = new AppDriver(null, false);
        first.launch(SplashActivity.class);
        first.settle(2500);
        assertTrue(String.valueOf(first.current()), first.current() instanceof IntroActivity);

        AppDriver later = new AppDriver(null, false);
        later.launch(SplashActivity.class);
        later.settle(2500);
        assertTrue(String.valueOf(later.current()), later.current() instanceof LoginOptionActivity);
    }
}
