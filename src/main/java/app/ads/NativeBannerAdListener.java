/*
 * Handles the load result of the native banner ad kept in a NativeBannerAdHolder and shows it in a
 * NativeAdLayout. An error hides the layout. A successful load of the holder's current ad swaps
 * the previous banner view for a fresh one, fills in the advertiser name, social context,
 * call-to-action text and options view, and registers the ad with only the button as clickable.
 * The holder's bannerAd and context must be set before the load completes, since onAdLoaded reads
 * both.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

import photo.effecttech.digital.clock.digitalclockwidget.R;

public class NativeBannerAdListener implements NativeAdListener {
    public final NativeAdLayout container;
    public final NativeBannerAdHolder holder;

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    public NativeBannerAdListener(NativeBannerAdHolder nativeBannerAdHolder, NativeAdLayout nativeAdLayout) {
        this.holder = nativeBannerAdHolder;
        this.container = nativeAdLayout;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed ad takes up no space in the layout.
        this.container.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeBannerAdHolder nativeBannerAdHolder = this.holder;
        NativeAdBase nativeBannerAd = nativeBannerAdHolder.bannerAd;
        // Does nothing when no ad is stored or when the result is for an ad other than the
        // holder's current one.
        if (nativeBannerAd != null && nativeBannerAd == ad) {
            NativeAdLayout nativeAdLayout = this.container;
            // Clears the ad's earlier registration so that it can be registered on the new view
            // below.
            nativeBannerAd.unregisterView();
            // The banner of an earlier load is removed, so the container holds only this one.
            nativeAdLayout.removeView(nativeBannerAdHolder.adView);
            // attachToRoot is false, so inflate returns the banner's LinearLayout root, which is
            // then added to the container by hand.
            nativeBannerAdHolder.adView = (LinearLayout) LayoutInflater.from(nativeBannerAdHolder.context).inflate(R.layout.native_banner_ad, nativeAdLayout, false);
            nativeAdLayout.addView(nativeBannerAdHolder.adView);
            RelativeLayout adChoicesContainer = nativeBannerAdHolder.adView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(nativeBannerAdHolder.context, nativeBannerAd, nativeAdLayout);
            // Emptying the container first keeps a single options view, at index 0.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            TextView titleView = nativeBannerAdHolder.adView.findViewById(R.id.native_ad_title);
            TextView socialContextView = nativeBannerAdHolder.adView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = nativeBannerAdHolder.adView.findViewById(R.id.native_ad_sponsored_label);
            Button button = nativeBannerAdHolder.adView.findViewById(R.id.native_ad_call_to_action);
            button.setText(nativeBannerAdHolder.bannerAd.getAdCallToAction());
            // A missing call to action keeps the button's space in the layout.
            button.setVisibility(nativeBannerAdHolder.bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            titleView.setText(nativeBannerAdHolder.bannerAd.getAdvertiserName());
            socialContextView.setText(nativeBannerAdHolder.bannerAd.getAdSocialContext());
            ArrayList<View> arrayList = new ArrayList<>();
            arrayList.add(button);
            MediaView iconView = nativeBannerAdHolder.adView.findViewById(R.id.native_icon_view);
            ImageView iconImageView = nativeBannerAdHolder.adView.findViewById(R.id.image_view_icon_view);
            // The icon is shown in the MediaView passed to registerViewForInteraction below, and
            // the plain ImageView is hidden.
            iconView.setVisibility(View.VISIBLE);
            iconImageView.setVisibility(View.GONE);
            nativeBannerAdHolder.bannerAd.registerViewForInteraction(nativeAdLayout, iconView, arrayList);
            sponsoredLabel.setText("sponsored");
        }
    }
}
