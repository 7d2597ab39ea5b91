package com.lanneto.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Test helper for the login screens: the launcher's routing and the screen an activity opens next. */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /** Opens the launcher activity, lets its 1.5 s splash run and returns the screen it opens. */
    public static String launchApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(welcome.isFinishing());
        return nextScreen(welcome);
    }

    public static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
