/*
 * Checks how the interstitial event logger reacts to an ad error and to a dismissal. Both events
 * call the holder's dismiss listener, but only a dismissal replaces the shared
 * SplashActivity.interstitialAd with a new ad. That new ad loads only once the main looper runs.
 * The static field is shared with the app, so the test sets it to a known ad before it builds the
 * logger.
 */
package photo.effecttech.digital.clock.digitalclockwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.InterstitialEventLogger;
import app.ads.InterstitialHolder;
import app.ads2.MainActivityBridge;
import photo.effecttech.digital.clock.digitalclockwidget.activity.MainActivity;
import photo.effecttech.digital.clock.digitalclockwidget.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class InterstitialEventLoggerTest {
    @Test
    public void errorAndDismissalCallTheListenerAndOnlyDismissalRenewsTheAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterstitialAd shown = new InterstitialAd(activity, "id");
        SplashActivity.interstitialAd = shown;
        InterstitialHolder holder = new InterstitialHolder();
        // A one-slot array lets the lambda count calls, since a captured local int can't be
        // changed from inside it.
        int[] dismissals = {0};
        holder.dismissListener = () -> dismissals[0]++;
        InterstitialEventLogger logger = new InterstitialEventLogger(holder, new MainActivityBridge(activity), activity);

        logger.onError(shown, new AdError(1001, "No fill"));
        assertEquals(1, dismissals[0]);
        // An error leaves the shared ad in place: the same instance must still be there.
        assertSame(shown, SplashActivity.interstitialAd);

        logger.onInterstitialDismissed(shown);
        assertEquals(2, dismissals[0]);
        // A dismissal swaps the shared ad at once, so the old instance is gone before any looper
        // task runs.
        assertNotSame(shown, SplashActivity.interstitialAd);
        // The new ad finishes loading only in a main looper task, so the looper is idled before
        // isAdLoaded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SplashActivity.interstitialAd.isAdLoaded());
    }
}
