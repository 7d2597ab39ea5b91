/*
 * Boots the app the way a launcher would, inside a single Robolectric test method. It starts the
 * shared backend through TestSupport.server, builds the welcome activity, then moves the paused
 * main looper's clock forward so the welcome screen's delayed routing runs. It builds whichever
 * activity that routing started, reusing the started intent, and interleaves real sleeps with
 * looper idles so network replies are delivered. Finally the recursive print helper dumps the
 * visible view tree, and the decor view is rendered at a fixed 480 by 800 into a PNG.
 */
package com.lanneto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.login.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): boots the app under Robolectric as Android does (the Application from the
 * manifest, then the launcher activity), with the stand-in server running, lets the splash route, prints
 * what the screen then shows and saves it as target/screen.png. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // idleFor advances the looper clock by 1.5 s, so runnables posted with a delay up to that
        // long run now; a plain idle would leave a delayed route pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // When the welcome screen started nothing, it is the screen reported; otherwise the
        // started class is loaded by name and built with the same intent, so its extras reach it.
        Activity screen = next == null ? welcome
                : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
        // Thirty rounds of a 100 ms real sleep give server threads about 3 s to reply, and each
        // idle runs the callbacks they posted to the main looper.
        for (int i = 0; i < 30; i++) { // lets the first requests come back
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        print(root, "  ");
        // Measure and layout must come before draw so every view has a size; the EXACTLY specs
        // match the 480 by 800 bitmap drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; try-with-resources closes the stream even
        // if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    /**
     * Skips an invisible or gone view together with its whole subtree. A TextView with text prints
     * its class and text, another leaf prints only its class, and a group prints nothing itself
     * but recurses. The indent is passed on unchanged, so the listing is flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (!(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
