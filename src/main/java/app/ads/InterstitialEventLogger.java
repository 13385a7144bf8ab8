/*
 * Receives the lifecycle events of an interstitial ad and logs most of them under the tags
 * "FBLOADADS" and "msg". Only a dismissal or an error changes state: each one calls the owning
 * InterstitialHolder's dismissListener when it is set, so code waiting on the ad can go on whether
 * the ad closed or never loaded. A dismissal also destroys the interstitial kept in the static
 * SplashActivity.interstitialAd and starts loading a new one in its place, built with the activity
 * given to the constructor.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;

import app.text.PreferenceWriter;
import app.ui.spinner.DismissListener;
import photo.effecttech.digital.clock.digitalclockwidget.R;
import photo.effecttech.digital.clock.digitalclockwidget.activity.SplashActivity;

public class InterstitialEventLogger implements InterstitialAdExtendedListener {
    public final Activity activity;
    public final InterstitialHolder.Callback callback;
    /**
     * The holder is read again on each dismissal or error, so a dismissListener set on it after
     * this logger is built is still called.
     */
    public final InterstitialHolder owner;

    @Override
    public void onInterstitialActivityDestroyed() {
    }

    @Override
    public void onRewardedAdCompleted() {
    }

    @Override
    public void onRewardedAdServerFailed() {
    }

    @Override
    public void onRewardedAdServerSucceeded() {
    }

    public InterstitialEventLogger(InterstitialHolder interstitialHolder, InterstitialHolder.Callback callback, Activity activity) {
        this.owner = interstitialHolder;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.w("msg", "Interstitial ad displayed.");
        Log.e("FBLOADADS", "Interstitial ad displayed.");
    }

    // Notifies the listener, then replaces the shared interstitial with a freshly loading one.
    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("FBLOADADS", "Interstitial ad dismissed.");
        DismissListener dismissListener = this.owner.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        Log.w("msg", "Interstitial ad dismissed.");
        // The old ad is destroyed before the static field is overwritten, because after the
        // assignment this code holds no reference to it.
        InterstitialAd interstitialAd = SplashActivity.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The new ad uses the stored activity as its context and a placement id from a string
        // resource, and it starts loading at once.
        SplashActivity.interstitialAd = new InterstitialAd(this.activity, this.activity.getString(R.string.INTRESTITIAL_FB_AD));
        SplashActivity.interstitialAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("FBLOADADS", PreferenceWriter.newBuilder("Interstitial ad failed to load: ").append(adError.getErrorMessage()).toString());
        int errorCode = adError.getErrorCode();
        Log.e("msg", "Interstitial ad failed to load: " + errorCode);
        DismissListener dismissListener = this.owner.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.w("msg", "Interstitial ad displayed.");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("FBLOADADS", "Interstitial ad clicked!");
        Log.w("msg", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("FBLOADADS", "Interstitial ad impression logged!");
        Log.w("msg", "Interstitial ad impression logged!");
    }
}
