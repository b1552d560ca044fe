/*
 * Walks the app's launch path under Robolectric: resolves the package's launch intent, starts
 * SplashScreenActivity with it, runs three simulated seconds of main-looper time, then checks that
 * MainActivity was started, the splash is finishing, and MainActivity shows its view.
 */
package com.valtatix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The manifest's launcher shows the splash screen, then hands over to the diary. */
    @Test
    public void launcherOpensTheDiary() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage("com.valtatix.mydiary");
        ActivityController<SplashScreenActivity> splash =
                Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();

        // Delayed main-looper tasks run only when simulated time advances; if the hand-off waits
        // longer than three seconds, no activity is recorded and the next step fails on null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Reusing the recorded intent gives MainActivity exactly what the splash sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.el).isShown());
    }
}
