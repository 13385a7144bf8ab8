/*
 * Holds the banner ad, its context and its current view, which NativeBannerAdListener reads and
 * replaces.
 */
package app.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.NativeBannerAd;

public class NativeBannerAdHolder {
    public LinearLayout adView;
    public NativeBannerAd bannerAd;
    public Context context;
}
