package com.lanneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.lanneto.download2.DownloadManager;
import com.lanneto.download2.TaskPool;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.ResponseParser;
import com.lanneto.network.UserManager;
import com.lanneto.timeline.emoticon.EmoticonManager;
import com.lanneto.util.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LannetoApplicationTest {

    @Test
    public void startSetsUpRegistryImagesPreloadAndDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The download manager outlives one test's Application under Robolectric: start this one anew.
        for (Class<?> c : new Class<?>[] {DownloadManager.class, TaskPool.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app.onCreate();
        assertTrue(app instanceof LannetoApplication);
        assertEquals(app, LannetoApplication.getContext());
        assertTrue(ParserRegistry.getInstance().getPayload() instanceof NetworkManager);
        assertTrue(ParserRegistry.getInstance().getSession() instanceof UserManager);
        assertTrue(ParserRegistry.getInstance().getRequest() instanceof ResponseParser);
        assertTrue(ImageLoader.getInstance().isInited());

        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof PreloadThread) {
                t.join();
            }
        }
        AppConfig.deviceId = null;
        EmoticonManager.emoticonsByKey.clear();
        new PreloadThread((LannetoApplication) app).run();
        assertEquals("1.0.1", AppConfig.versionName);
        assertTrue(AppConfig.deviceId != null);
        assertFalse(EmoticonManager.emoticonsByKey.isEmpty());

        boolean watchesNetwork = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            watchesNetwork |= w.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        assertTrue(watchesNetwork);
    }
}
