package com.lanneto.login;

import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.login.ScreenTestSupport.launchApp;
import static org.junit.Assert.assertEquals;

import com.lanneto.MainActiivity;
import com.lanneto.TestSupport.FreshServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @Test
    public void routesToWizardOnFirstRunThenToLoginAndOnceSignedInToMain() throws Exception {
        assertEquals(WizardActivity.class.getName(), launchApp());
        assertEquals(LoginActivity.class.getName(), launchApp());

        assertEquals(MainActiivity.class.getName(), screenLogin("lanneto", "123456").getComponent().getClassName());
        assertEquals(MainActiivity.class.getName(), launchApp());
    }
}
