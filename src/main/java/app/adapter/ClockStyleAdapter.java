/*
 * Shows clock style previews in a RecyclerView and turns a tap into a launch of
 * ClockCustomizationActivity, with a clock type taken from the tapped position. Each bound item
 * shows the drawable id at its index in styleResIds. On a tap, the view holder reads the adapter's
 * selectionListener, which must be a MainActivity, and starts the customization screen. It then
 * shows a loading dialog and tries the interstitial stored in SplashActivity.interstitialAd; if
 * that ad is not loaded, it is destroyed and a fresh one is created and loaded for a later tap.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialEventLogger;
import app.ads.InterstitialHolder;
import app.ads2.MainActivityBridge;
import app.callback.StyleLongClickListener;
import app.callback.StyleSelectionListener;

import app.ui.spinner.LoadingHud;

import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Objects;

import photo.effecttech.digital.clock.digitalclockwidget.R;
import photo.effecttech.digital.clock.digitalclockwidget.activity.ClockCustomizationActivity;
import photo.effecttech.digital.clock.digitalclockwidget.activity.MainActivity;
import photo.effecttech.digital.clock.digitalclockwidget.activity.SplashActivity;

public final class ClockStyleAdapter extends RecyclerView.Adapter<ClockStyleAdapter.ClockStyleViewHolder> {

    /**
     * Drawable resource ids, one per item in display order. The caller's list is kept by
     * reference, not copied, so item count and images follow any later change to it.
     */
    public ArrayList<Integer> styleResIds;

    /**
     * When null, taps do nothing; when set, it is cast to MainActivity on each tap.
     */
    @Nullable
    public StyleSelectionListener selectionListener;

    /**
     * When null, a long press is still consumed but nothing else happens.
     */
    @Nullable
    public StyleLongClickListener longClickListener;

    @NonNull
    @Override
    public ClockStyleAdapter.ClockStyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clock_style_selection, parent, false);

        return new ClockStyleAdapter.ClockStyleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClockStyleAdapter.ClockStyleViewHolder holder, int position) {
        // Position n shows styleResIds.get(n), so position 0 shows the first id read from the
        // style array.
        holder.imageView.setImageResource(styleResIds.get(position));
    }

    @Override
    public int getItemCount() {
        return styleResIds.size();
    }

    public ClockStyleAdapter(Activity activity, @NonNull ArrayList<Integer> styleResIds) {
        this.styleResIds = styleResIds;
    }

    public final class ClockStyleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        public final ImageView imageView;

        public ClockStyleViewHolder(View view) {
            super(view);

            // Both listeners go on the image view rather than the row root, so only touches on the
            // image react.
            imageView = view.findViewById(R.id.item_widget_clock_style_selection_iv_image);

            imageView.setOnClickListener(this);
            imageView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            StyleSelectionListener listener = ClockStyleAdapter.this.selectionListener;
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the item has no
                // current position; the switch below then sees 0 and picks type 1.
                int position = getAdapterPosition();
                // The cast throws ClassCastException if the listener is any StyleSelectionListener
                // other than MainActivity.
                MainActivity activity = (MainActivity) listener;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, ClockCustomizationActivity.class);

                // Clock types 2..26 follow the position, anything else falls back to type 1.
                int clockType;
                // position + 1 gives a 1-based type. Position 4 becomes 5 and position 25 becomes
                // 26, while position 0, positions 26 and above, and NO_POSITION all reach the
                // default of 1.
                switch (position + 1) {
                    case 2: clockType = 2; break;
                    case 3: clockType = 3; break;
                    case 4: clockType = 4; break;
                    case 5: clockType = 5; break;
                    case 6: clockType = 6; break;
                    case 7: clockType = 7; break;
                    case 8: clockType = 8; break;
                    case 9: clockType = 9; break;
                    case 10: clockType = 10; break;
                    case 11: clockType = 11; break;
                    case 12: clockType = 12; break;
                    case 13: clockType = 13; break;
                    case 14: clockType = 14; break;
                    case 15: clockType = 15; break;
                    case 16: clockType = 16; break;
                    case 17: clockType = 17; break;
                    case 18: clockType = 18; break;
                    case 19: clockType = 19; break;
                    case 20: clockType = 20; break;
                    case 21: clockType = 21; break;
                    case 22: clockType = 22; break;
                    case 23: clockType = 23; break;
                    case 24: clockType = 24; break;
                    case 25: clockType = 25; break;
                    case 26: clockType = 26; break;
                    default: clockType = 1; break;
                }
                // The chosen type reaches the customization screen as the int extra
                // widget_clock_type.
                intent.putExtra("widget_clock_type", clockType);

                InterstitialHolder interstitialHolder = new InterstitialHolder();
                MainActivityBridge bridge = new MainActivityBridge(activity);

                // Loading indicator shown while the interstitial is prepared.
                LoadingHud hud = new LoadingHud(activity);
                hud.setStyle(LoadingHud.Style.SPIN_INDETERMINATE);
                hud.dialog.label = "Loading AD";
                if (hud.dialog.labelView != null) {
                    hud.dialog.labelView.setText("Loading AD");
                    hud.dialog.labelView.setVisibility(View.VISIBLE);
                }
                // The dialog is cancelable with no cancel listener, so a back press closes it
                // without further action.
                hud.dialog.setCancelable(true);
                hud.dialog.setOnCancelListener(null);
                hud.animationSpeed = 2;
                hud.dimAmount = 0.5F;
                if (hud.dialog == null || !hud.dialog.isShowing()) {
                    hud.dismissed = false;
                    hud.dialog.show();
                }
                // Kept on the holder so the failure paths below, and the ad's dismissal, can close it.
                interstitialHolder.loadingHud = hud;
                interstitialHolder.dismissListener = hud;

                // The screen is launched before the ad attempt, so it opens whether the ad is
                // shown, the fallback runs, or an exception is caught.
                activity.startActivity(intent);
                try {
                    // The interstitial is a static field shared with SplashActivity; if it is
                    // null, this call throws and the catch below closes the HUD.
                    if (SplashActivity.interstitialAd.isAdLoaded()) {
                        // The listener receives the holder, bridge and activity, and the load is
                        // configured to cache video content.
                        SplashActivity.interstitialAd.loadAd(SplashActivity.interstitialAd.buildLoadAdConfig()
                                .withAdListener(new InterstitialEventLogger(interstitialHolder, bridge, activity))
                                .withCacheFlags(EnumSet.of(CacheFlag.VIDEO)).build());
                        SplashActivity.interstitialAd.show();
                    } else {
                        Log.e("msg", "Interstitial ad failed to load!");
                        LoadingHud loadingHud = interstitialHolder.loadingHud;
                        if (loadingHud != null) {
                            loadingHud.dismiss();
                        }
                        // The unloaded ad is destroyed and replaced by a new instance built from
                        // the interstitial id string. Its load runs in the background, so a later
                        // tap may find it ready.
                        InterstitialAd oldAd = SplashActivity.interstitialAd;
                        if (oldAd != null) {
                            oldAd.destroy();
                        }
                        (SplashActivity.interstitialAd = new InterstitialAd(activity,
                                activity.getString(R.string.INTRESTITIAL_FB_AD))).loadAd();
                    }
                } catch (Exception exception) {
                    // Any exception from the ad calls only closes the HUD and logs; the
                    // customization screen has already been started.
                    LoadingHud loadingHud = interstitialHolder.loadingHud;
                    if (loadingHud != null) {
                        loadingHud.dismiss();
                    }
                    Log.e("msg", "Interstitial ad failed to load!");
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The listener must be a MainActivity or the cast throws; the position that is read is
            // discarded.
            if (ClockStyleAdapter.this.longClickListener != null) {
                getAdapterPosition();
                Objects.requireNonNull((MainActivity) ClockStyleAdapter.this.longClickListener);
            }

            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
