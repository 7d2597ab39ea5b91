/*
 * Tests the list screen base through the favourites page. It registers and logs in a brand-new
 * user, so the list comes back empty, and fakes a disconnected network. It then checks that the
 * page shows only its no-network view, and that the retry link, once the network is back, loads
 * and ends on the screen's own empty-content text.
 */
package com.lanneto.base;

import static com.lanneto.TestSupport.login;
import static com.lanneto.TestSupport.network;
import static com.lanneto.TestSupport.request;
import static com.lanneto.TestSupport.server;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.favorite.LannetoItemHolder;
import com.lanneto.profile.MyFavoriteActivity;
import com.lanneto.util.Base64Encoder;
import com.lanneto.util.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BaseDragListActivityTest {

    /** The favourites screen as the profile opens it (page type 256). */
    static MyFavoriteActivity openFavorites() {
        // Page type 256 is the extra that selects the favourites list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFavoriteActivity.class)
                .putExtra("com.lanneto.EXTRA_PAGE_TYPE", 256);
        return Robolectric.buildActivity(MyFavoriteActivity.class, intent).setup().get();
    }

    @Test
    public void offlineOffersRetryAndAnEmptyPageShowsTheScreensOwnText() {
        // The name gets a suffix of up to eight digits from nanoTime, for example 12345678901234 %
        // 100000000 = 78901234, giving g2u78901234. The user is fresh on the shared server, so its
        // favourites are empty and reruns do not collide.
        String name = "g2u" + (System.nanoTime() % 100000000);
        // The password is sent as an upper-case MD5, as the login helper sends it.
        String password = Md5Util.md5("pass12").toUpperCase();
        server();
        request(cb -> network().register(name, password, "空空", 1, "1",
                Base64Encoder.encodeToString(Base64Encoder.encode("pass12".getBytes())), cb));
        login(name, "pass12");

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored before retrying.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        BaseDragListActivity<LannetoItemHolder> page = openFavorites();
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, the page shows the no-network view and hides the loading view.
        assertEquals(View.VISIBLE, page.noNetworkView.getVisibility());
        assertEquals(View.GONE, page.loadingView.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        TextView retry = (TextView) page.noNetworkView.findViewById(R.id.fail_desp_text);
        Spanned text = (Spanned) retry.getText();
        // Clicking the first ClickableSpan in the failure text acts as the retry link.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(retry);
        // The no-network view hides at once, and the empty-content text then arrives over the
        // network.
        assertEquals(View.GONE, page.noNetworkView.getVisibility());
        assertTrue(waitFor(() -> page.noContentView.getVisibility() == View.VISIBLE));
        assertEquals(page.getString(R.string.no_content_my_favorite),
                ((TextView) page.noContentView.findViewById(R.id.no_content_desp_text)).getText().toString());
    }
}
