/*
 * Checks where the launcher routes across launches. The order is wizard on first launch, login
 * next, main once signed in, the wizard again after the installed version code changes, then main.
 * Each launch depends on the state the earlier ones left, so their order matters.
 */
package com.lanneto.login;

import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.login.ScreenTestSupport.launchApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lanneto.MainActiivity;
import com.lanneto.TestSupport.FreshServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @Test
    public void routesToWizardOnFirstRunAndAfterAnUpdateThenToLoginAndOnceSignedInToMain() throws Exception {
        assertEquals(WizardActivity.class.getName(), launchApp());
        assertEquals(LoginActivity.class.getName(), launchApp());

        // Signing in through the screens is expected to land on the main activity, and the next
        // launch should route there too.
        assertEquals(MainActiivity.class.getName(), screenLogin("lanneto", "123456").getComponent().getClassName());
        assertEquals(MainActiivity.class.getName(), launchApp());

        // Changing the package's version code through the shadow package manager makes the next
        // launch show the wizard again, and the launch after it goes back to main.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.lanneto").versionCode = 1000002;
        assertEquals(WizardActivity.class.getName(), launchApp());
        assertEquals(MainActiivity.class.getName(), launchApp());
    }
}
