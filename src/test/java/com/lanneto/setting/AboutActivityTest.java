package com.lanneto.setting;

import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;
import com.lanneto.util.AppConfig;
import com.lanneto.view.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @Before
    public void setUp() throws Exception {
        screenLogin("lanneto", "123456");
    }

    @After
    public void tearDown() {
        AppConfig.versionName = "1.0.1";
    }

    @Test
    public void checkUpdateSaysLatestOrOffersTheNewerVersion() throws Exception {
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.check_new_version_layout).performClick();
        final String latest = about.getString(R.string.latest_version_toast);
        assertTrue(waitFor(() -> latest.equals(ShadowToast.getTextOfLatestToast())));

        AppConfig.versionName = "1.0.0";
        about.findViewById(R.id.check_new_version_layout).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
