/*
 * Covers three settings actions: logging out, rating in the market, and clearing the image cache.
 * Logout and cache clearing ask first in an alert dialog, and confirm presses its positive button
 * and then drains the main looper so the confirmed work has run before anything is asserted.
 * Logout is checked three ways: the next screen started, the cached user, and which screen a fresh
 * launch opens.
 */
package com.lanneto.setting;

import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;
import com.lanneto.image.ImageLoader;
import com.lanneto.login.LoginHistoryActivity;
import com.lanneto.login.ScreenTestSupport;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();
    /**
     * Avatar address on the test server. ImageLoader's cache file for it is looked up by this same
     * string.
     */
    private static final String AVATAR = "http://203.0.113.1:8080/media/avatar1.png";

    /**
     * Presses "OK" on the most recent alert dialog and runs whatever that posts to the main
     * thread.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without idling, work posted by the click would still be queued when the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutSignsOutAndReturnsToLoginHistory() throws Exception {
        screenLogin("lanneto", "123456");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        setting.findViewById(R.id.logout_btn).performClick();
        confirm();
        assertEquals(LoginHistoryActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Logout must drop the cached user, not only change screens.
        assertNull(((UserManager) ParserRegistry.getInstance().getSession()).getCachedUser(setting));
        // After logout, a new launch of the app also lands on login history.
        assertEquals(LoginHistoryActivity.class.getName(), ScreenTestSupport.launchApp());
    }

    @Test
    public void ratingOpensTheAppsMarketPage() {
        // No login or server wait is needed here: the market intent is checked right after the
        // click.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rating_layout).performClick();
        Intent market = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.lanneto", market.getDataString());
    }

    @Test
    public void clearCacheConfirmedEmptiesTheImageCache() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ImageLoader.getInstance().displayUserFace(AVATAR, new ImageView(setting));
        // The avatar downloads asynchronously. Waiting for its cache file guarantees there is
        // something to clear.
        assertTrue(waitFor(() -> ImageLoader.getInstance().getCacheFile(AVATAR).exists()));
        setting.findViewById(R.id.clear_cache_layout).performClick();
        confirm();
        assertEquals(setting.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
        // Once cleared, the size label reads "0M".
        assertEquals("0M", ((TextView) setting.findViewById(R.id.cache_size_textview)).getText().toString());
        assertFalse(ImageLoader.getInstance().getCacheFile(AVATAR).exists());
    }
}
