/*
 * Follows the About screen's help row to the intent it starts, then builds WebViewActivity from
 * that intent. It checks the help page address the WebView loaded, and that right after setup the
 * loading view shows while the no-network layout stays hidden. No server rule or login is used.
 */
package com.lanneto.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lanneto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void aboutHelpOpensTheHelpPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.help_layout).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();

        // Building from the captured intent passes on exactly the extras the About screen set for
        // the page.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webView);
        assertEquals("http://203.0.113.10:8080/app/help.html", shadowOf(webView).getLastLoadedUrl());
        // Just after setup the page is still loading, so the spinner is visible and the offline
        // layout is gone.
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.no_network_layout).getVisibility());
    }
}
