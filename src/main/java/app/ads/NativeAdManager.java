/*
 * Requests one native ad when the device has a network connection and, once it loads, builds its
 * on-screen unit inside the caller's NativeAdLayout. loadAd stores the context and the new ad in
 * fields before loading, and the anonymous listener reads them back when the SDK calls onAdLoaded.
 * That callback makes the layout visible, inflates the unit, fills its text views from the ad,
 * adds an options view and registers the icon, media view and button for clicks.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

import photo.effecttech.digital.clock.digitalclockwidget.R;

public class NativeAdManager {
    /**
     * The inflated ad unit, assigned only when a load succeeds.
     */
    public LinearLayout adView;
    public Context context;
    /**
     * The media view of the current unit, with a MediaViewEventLogger attached once an ad has
     * loaded.
     */
    public MediaView mediaView;
    public NativeAd nativeAd;

    // Loads a native ad only while a network connection is available.
    public void loadAd(AppCompatActivity activity, final NativeAdLayout nativeAdLayout) {
        this.context = activity;
        // The active network info is null when there is no network.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no connection nothing is requested, so the layout keeps whatever visibility it
        // already had.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            NativeAd newAd = new NativeAd(this.context, this.context.getResources().getString(R.string.NATIVE_FB_AD));
            // Stored before loading so that onAdLoaded can tell whether a callback belongs to the
            // latest request.
            this.nativeAd = newAd;
            // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media as part of the load.
            newAd.loadAd(this.nativeAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                // Errors are only logged here; the layout's visibility is left as it was.
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("error", adError.getErrorMessage() + "::");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    NativeAd nativeAd = NativeAdManager.this.nativeAd;
                    // Ignores a callback for any ad other than the one currently stored, such as
                    // one replaced by a later loadAd call.
                    if (nativeAd != null && nativeAd == ad) {
                        Log.e("load", "::");
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        // Drops any earlier view registration before the ad is registered on the
                        // new views below.
                        nativeAd.unregisterView();
                        // With attachToRoot false, inflate returns the layout's own LinearLayout
                        // root, which is why the cast works and the view is added by hand.
                        NativeAdManager.this.adView = (LinearLayout) LayoutInflater.from(NativeAdManager.this.context).inflate(R.layout.native_ad_unit, nativeAdLayout, false);
                        nativeAdLayout.addView(NativeAdManager.this.adView);
                        NativeAdManager owner = NativeAdManager.this;
                        LinearLayout adChoicesContainer = owner.adView.findViewById(R.id.ad_choices_container);
                        AdOptionsView adOptionsView = new AdOptionsView(NativeAdManager.this.context, owner.nativeAd, nativeAdLayout);
                        // Emptying the container first leaves exactly one options view, at index
                        // 0.
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);
                        NativeAd currentAd = owner.nativeAd;
                        Log.d("Name", "Aspect ratio of ad: " + currentAd.getAspectRatio());
                        MediaView iconView = owner.adView.findViewById(R.id.native_ad_icon);
                        TextView titleView = owner.adView.findViewById(R.id.native_ad_title);
                        TextView bodyView = owner.adView.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = owner.adView.findViewById(R.id.native_ad_sponsored_label);
                        TextView socialContextView = owner.adView.findViewById(R.id.native_ad_social_context);
                        Button button = owner.adView.findViewById(R.id.native_ad_call_to_action);
                        owner.mediaView = owner.adView.findViewById(R.id.native_ad_media);
                        owner.mediaView.setListener(new MediaViewEventLogger());
                        socialContextView.setText(currentAd.getAdSocialContext());
                        button.setText(currentAd.getAdCallToAction());
                        // A missing call to action keeps the button's space in the layout.
                        button.setVisibility(!currentAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);
                        titleView.setText(currentAd.getAdvertiserName());
                        bodyView.setText(currentAd.getAdBodyText());
                        sponsoredLabel.setText("sponsored");
                        // Only the icon, media view and button go in the clickable list, so the
                        // title, body and social context text are not registered as clickable.
                        ArrayList<View> arrayList = new ArrayList<>();
                        arrayList.add(iconView);
                        arrayList.add(owner.mediaView);
                        arrayList.add(button);
                        currentAd.registerViewForInteraction(nativeAdLayout, owner.mediaView, iconView, arrayList);
                        // Marks each view with the ad component it shows, so the SDK can tell the
                        // icon, title, body, social context and call to action apart.
                        NativeAdBase.NativeComponentTag.tagView(iconView, NativeAdBase.NativeComponentTag.AD_ICON);
                        NativeAdBase.NativeComponentTag.tagView(titleView, NativeAdBase.NativeComponentTag.AD_TITLE);
                        NativeAdBase.NativeComponentTag.tagView(bodyView, NativeAdBase.NativeComponentTag.AD_BODY);
                        NativeAdBase.NativeComponentTag.tagView(socialContextView, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
                        NativeAdBase.NativeComponentTag.tagView(button, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
                    }
                }
            }).build());
        }
    }
}
