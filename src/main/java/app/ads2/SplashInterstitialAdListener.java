package app.ads2;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;

import photo.effecttech.digital.clock.digitalclockwidget.activity.SplashActivity;

/**
 * Listener for SplashActivity.interstitialAd that only logs events under tag "msg". The
 * rewarded-ad and activity-destroyed callbacks exist only because the extended interface requires
 * them, and they do nothing here.
 */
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
    public void onError(Ad ad_folder, AdError adError) {
        InterstitialAd interstitialAd = SplashActivity.interstitialAd;
        Log.e("msg", "Interstitial ad_folder failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad_folder) {
        InterstitialAd interstitialAd = SplashActivity.interstitialAd;
        Log.d("msg", "Interstitial ad_folder is loaded and ready to be displayed!");

    }

    @Override
    public void onAdClicked(Ad ad_folder) {
        InterstitialAd interstitialAd = SplashActivity.interstitialAd;
        Log.d("msg", "Interstitial ad_folder clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad_folder) {
        InterstitialAd interstitialAd = SplashActivity.interstitialAd;
        Log.d("msg", "Interstitial ad_folder impression logged!");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad_folder) {
        InterstitialAd interstitialAd = SplashActivity.interstitialAd;
        Log.e("msg", "Interstitial ad_folder displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad_folder) {
        InterstitialAd interstitialAd = SplashActivity.interstitialAd;
        Log.e("msg", "Interstitial ad_folder dismissed.");
    }

    @Override
    public void onInterstitialActivityDestroyed() {

    }
}
