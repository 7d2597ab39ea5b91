/*
 * Drives the About screen's version check against the test server, first with the app's version
 * equal to the offered one and then with an older one, so both the "latest" toast and the update
 * dialog are reached. Each test logs in first. The test overwrites the static
 * AppConfig.versionName, and tearDown puts it back because other tests share that static. The
 * update path is followed from the dialog's button to the install intent it starts, and the file
 * that intent points at is compared byte for byte with the server's APK.
 */
package com.lanneto.setting;

import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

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

import java.io.File;
import java.nio.file.Files;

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
        // Restores "1.0.1", the version the server offers, so later tests start in the up-to-date
        // case.
        AppConfig.versionName = "1.0.1";
    }

    @Test
    public void checkUpdateSaysLatestOrUpdatesNowToTheOfferedApk() throws Exception {
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.check_new_version_layout).performClick();
        final String latest = about.getString(R.string.latest_version_toast);
        // The check is answered asynchronously, hence the polling. With versionName equal to the
        // offered 1.0.1, the answer is the latest-version toast.
        assertTrue(waitFor(() -> latest.equals(ShadowToast.getTextOfLatestToast())));

        // At 1.0.0 the offered 1.0.1 is newer, so the same click must now open an UpdateDialog
        // instead of a toast.
        AppConfig.versionName = "1.0.0";
        about.findViewById(R.id.check_new_version_layout).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(about.getString(R.string.update_dialog_title, "1.0.1"),
                ((TextView) dialog.findViewById(R.id.update_dialog_title)).getText().toString());
        assertEquals("修复了若干问题，提升了播放速度。",
                ((TextView) dialog.findViewById(R.id.update_dialog_desp)).getText().toString());

        dialog.findViewById(R.id.update_dialog_update_btn).performClick();
        // Peeking leaves the intent queued, so the next line can still take it.
        assertTrue(waitFor(() -> shadowOf(about).peekNextStartedActivity() != null));
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("lanneto.apk", install.getData().getLastPathSegment());
        // Comparing the bytes proves the whole served APK was written to the intent's path, not
        // just that a file with the right name exists.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/media/lanneto.apk").toPath()),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }
}
