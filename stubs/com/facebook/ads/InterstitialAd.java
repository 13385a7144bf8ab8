// Stand-in for the ad SDK that lets the app's code run, serving a plain test ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

/**
 * Fakes an interstitial with no network request: loadAd reports success on the main thread unless
 * destroy ran first, never an error, and show fires displayed and then dismissed.
 */
public class InterstitialAd implements Ad {
    // Set by loadAd from the config it is given.
    private InterstitialAdExtendedListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        // Nothing is shown here, so the user closes the ad at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public class InterstitialAdLoadConfigBuilder {
        private InterstitialAdExtendedListener adListener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdExtendedListener adListener) {
            this.adListener = adListener;
            return this;
        }

        /**
         * The flags are ignored here, whereas the real SDK uses them to decide what it caches.
         */
        public InterstitialAdLoadConfigBuilder withCacheFlags(EnumSet<CacheFlag> cacheFlags) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            InterstitialLoadAdConfig config = new InterstitialLoadAdConfig();
            config.listener = adListener;
            return config;
        }
    }

    public static class InterstitialLoadAdConfig {
        private InterstitialAdExtendedListener listener;
    }
}
