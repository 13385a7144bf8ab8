/*
 * Launching SplashActivity as the launcher does loads the shared interstitial during setup.
 * MainActivity is opened only after simulated time passes on the main looper. Idling three seconds
 * is enough for that delayed start and for Splash to finish.
 */
package photo.effecttech.digital.clock.digitalclockwidget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void loadsTheInterstitialThenOpensMainActivityAfterAPause() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertTrue(SplashActivity.interstitialAd.isAdLoaded());
        // Nothing is started right after setup, so the next screen must be posted with a delay.
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
