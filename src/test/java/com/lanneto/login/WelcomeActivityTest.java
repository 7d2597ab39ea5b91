package com.lanneto.login;

import static com.lanneto.login.ScreenTestSupport.launchApp;
import static com.lanneto.login.ScreenTestSupport.logIn;
import static org.junit.Assert.assertEquals;

import com.lanneto.MainActiivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void routesToWizardOnFirstRunThenToLoginAndOnceSignedInToMain() throws Exception {
        assertEquals(WizardActivity.class.getName(), launchApp());
        assertEquals(LoginActivity.class.getName(), launchApp());

        assertEquals(MainActiivity.class.getName(), logIn("lanneto", "123456").getComponent().getClassName());
        assertEquals(MainActiivity.class.getName(), launchApp());
    }
}
