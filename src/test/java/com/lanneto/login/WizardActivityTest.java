/*
 * Checks the intro pager. The start button is hidden until page index 3, where it shows while the
 * page indicator hides. Clicking it opens the login screen.
 */
package com.lanneto.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanneto.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WizardActivityTest {

    @Test
    public void lastPageShowsStartButtonThatOpensLoginWithoutAccount() {
        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class).setup().get();
        View start = wizard.findViewById(R.id.btn_go);
        assertEquals(View.GONE, start.getVisibility());

        ((ViewPager) wizard.findViewById(R.id.pager)).setCurrentItem(3);
        // Idling 300 ms of main-looper time lets the work posted by the page change run before
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, wizard.findViewById(R.id.indicator).getVisibility());

        start.performClick();
        assertEquals(LoginActivity.class.getName(), ScreenTestSupport.nextScreen(wizard));
    }
}
