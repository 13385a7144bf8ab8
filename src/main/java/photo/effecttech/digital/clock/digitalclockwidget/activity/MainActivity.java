/*
 * Home screen that lists clock styles in a two-column grid and acts as the adapter's selection and
 * long-click listener. onCreate loads a native banner ad, initializes the shared ClockSettings,
 * copies style drawable ids from a typed array into styleResIds, and wires the adapter. It also
 * shows the user guide once, on first launch, through a stored flag. The share and info buttons
 * send a text share and reopen the guide. A back press opens an exit dialog with its own native ad
 * and rate, stay and quit actions.
 */
package photo.effecttech.digital.clock.digitalclockwidget.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ClockSettings;
import app.adapter.ClockStyleAdapter;
import app.ads.NativeAdManager;
import app.ads.NativeBannerAdHolder;
import app.ads.NativeBannerAdListener;
import app.callback.StyleLongClickListener;
import app.callback.StyleSelectionListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;

import photo.effecttech.digital.clock.digitalclockwidget.R;

public final class MainActivity extends AppCompatActivity implements StyleSelectionListener, StyleLongClickListener {
    public ClockSettings appSettings;
    public TypedArray styleImageArray;
    /**
     * Filled in onCreate, and the same list object is handed to the adapter.
     */
    public ArrayList<Integer> styleResIds = new ArrayList<>();
    public Context activityContext;
    public ClockStyleAdapter styleAdapter;
    /**
     * Replaced by a new manager on every back press.
     */
    public NativeAdManager exitAdHolder;

    public ImageView shareButton,infoButton;
    public RecyclerView styleRecyclerView;
    public GridLayoutManager gridLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activityContext = this;



        //Make call to NativeBanner Ad
        NativeBannerAdHolder allAroundNativeBannerHolder = new NativeBannerAdHolder();
        NativeAdLayout nativeAdLayout = findViewById(R.id.banner_container);
        Context applicationContext = getApplicationContext();
        allAroundNativeBannerHolder.context = applicationContext;
        // The ad and the application context are stored on the holder that is passed to the
        // listener along with the banner_container layout. Loading starts here and finishes
        // asynchronously.
        NativeBannerAd nativeBannerAd = new NativeBannerAd(applicationContext,
                applicationContext.getResources().getString(R.string.NATIVE_BANNER_FB));
        allAroundNativeBannerHolder.bannerAd = nativeBannerAd;
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .withAdListener(new NativeBannerAdListener(allAroundNativeBannerHolder, nativeAdLayout)).build());





        shareButton = findViewById(R.id.activity_main_iv_share);
        infoButton = findViewById(R.id.activity_main_iv_info);
        styleRecyclerView = findViewById(R.id.activity_main_widget_selection_recycler_view);

        ClockSettings settings = ClockSettings.instance;
        // Runs before the static ClockSettings.preferences and editor are used further down.
        settings.init(this);
        appSettings = settings;


        // Each entry resolves to its resource id, with 0 when an entry is not a resource. An empty
        // array leaves styleResIds empty. The TypedArray is recycled once copied and must not be
        // read afterwards.
        styleImageArray = getResources().obtainTypedArray(R.array.widget_clock_style_images_array);
        styleResIds.clear();
        final int total = styleImageArray.length();
        for (int i = 0; i <= total - 1; i++) {
            styleResIds.add(styleImageArray.getResourceId(i, 0));
        }
        styleImageArray.recycle();

        styleAdapter = new ClockStyleAdapter(this, styleResIds);
        // Both listeners are this activity, which matches the adapter's cast to MainActivity.
        styleAdapter.selectionListener = this;
        styleAdapter.longClickListener = this;

        // Horizontal list divider and adapter.
        DividerItemDecoration listDivider = new DividerItemDecoration(activityContext, DividerItemDecoration.VERTICAL);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_grid_view, null);
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        listDivider.setDrawable(drawable);
        styleRecyclerView.addItemDecoration(listDivider);


        // Two columns filled row by row, so positions 0 and 1 share the first row, 2 and 3 the
        // second, and so on.
        gridLayoutManager = new GridLayoutManager(this, 2);//Second value = Number of Span count

        styleRecyclerView.setLayoutManager(gridLayoutManager);
        styleRecyclerView.clearOnScrollListeners();
        styleRecyclerView.setAdapter(styleAdapter);



        SharedPreferences preferences = ClockSettings.preferences;
        // The default of true means a missing key shows the guide. The flag is then stored as
        // false, so later launches skip it. apply() writes in the background.
        if (preferences.getBoolean("pref_is_user_guide_should_show_or_not", true)){
            showUserGuide();
            SharedPreferences.Editor editor = ClockSettings.editor;
            editor.putBoolean("pref_is_user_guide_should_show_or_not", false).apply();
        }


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is the share string followed by the store listing address built
                // from the package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.clock_widget_share_1) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserGuide();
            }
        });

    }
    @Override
    public void onBackPressed() {

        // super is not called, so a back press only opens this dialog, and leaving happens through
        // the yes action. Each press builds a new dialog and ad manager.
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.namemean_popular_exit_dialog);
        dialog.setTitle("Custom Dialog");
        dialog.setCanceledOnTouchOutside(false);

        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.facebook_native_lay);
        exitAdHolder = new NativeAdManager();
        // The exit native ad is loaded into the dialog's own layout.
        exitAdHolder.loadAd(MainActivity.this, nativeAdLayout);

        RelativeLayout rate = dialog.findViewById(R.id.rate);
        RelativeLayout no = dialog.findViewById(R.id.no);
        RelativeLayout yes = dialog.findViewById(R.id.yes);

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme is tried first. If no app handles it,
                // ActivityNotFoundException triggers the web listing instead. The flags open the
                // store as a separate document that is kept out of history.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity.
                finishAffinity();
                finish();
            }
        });

        dialog.show();

    }

    //  User Guide Shown........
    public final void showUserGuide() {
        // The dialog loops a guide video from a raw resource until OK stops it. Back or an outside
        // touch also closes it.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_user_guide);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        final VideoView videoView = dialog.findViewById(R.id.dialog_user_guide_vv);
        TextView okButton = dialog.findViewById(R.id.dialog_user_guide_tv_ok);

        //gradient text on ok button
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, 120,
                ResourcesCompat.getColor(getResources(), R.color.colorYellow, null),
                ResourcesCompat.getColor(getResources(), R.color.colorPink, null), Shader.TileMode.CLAMP);
        okButton.getPaint().setShader(linearGradient);

        // Builds an android.resource URI from the package name and raw resource id.
        String path = "android.resource://" + getPackageName() + "/" + R.raw.clock_usage_guide;
        videoView.setVideoURI(Uri.parse(path));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });

        // Restarting on completion makes the video loop.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoView.stopPlayback();
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
