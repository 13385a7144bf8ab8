/*
 * Listens to interstitial ad events and only writes log lines for errors, loads, clicks,
 * impressions, display and dismissal. The rewarded and activity-destroyed callbacks do nothing,
 * and the SplashActivity passed to the constructor is not kept.
 */
package app.ads2;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdExtendedListener;

import photo.effecttech.digital.clock.digitalclockwidget.activity.SplashActivity;

public class SplashInterstitialAdListener implements InterstitialAdExtendedListener {

    public SplashInterstitialAdListener(SplashActivity activity) {
    }

    @Override
    public void onRewardedAdCompleted() {

    }

    @Override
    public void onRewardedAdServerSucceeded() {

    }

    @Override
    public void onRewardedAdServerFailed() {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The message from adError is appended to the logged text.
        Log.e("msg", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("msg", "Interstitial ad is loaded and ready to be displayed!");

    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("msg", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("msg", "Interstitial ad impression logged!");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("msg", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("msg", "Interstitial ad dismissed.");
    }

    @Override
    public void onInterstitialActivityDestroyed() {

    }
}
