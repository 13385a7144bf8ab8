// Stand-in for the ad SDK that lets the app's code run, serving a plain test ad.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
