/*
 * Starts MainActivity under Robolectric and checks its style grid, banner ad, user guide, share,
 * style taps with the interstitial, exit dialog and rate button. SplashActivity.interstitialAd is
 * a static that the activity reads and replaces, so each test that depends on it first sets its
 * own ad. Dialogs are found through ShadowDialog.getLatestDialog, which means each check reads
 * whichever dialog was created most recently.
 */
package photo.effecttech.digital.clock.digitalclockwidget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.ui.spinner.LoadingHud;
import photo.effecttech.digital.clock.digitalclockwidget.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup takes the activity through create, start and resume, so its views and first dialogs
     * already exist.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The RecyclerView only binds holders for laid-out positions. It is scrolled first and the
     * looper idled so that findViewHolderForAdapterPosition does not return null for a far
     * position.
     */
    private View styleImage(MainActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.activity_main_widget_selection_recycler_view);
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.item_widget_clock_style_selection_iv_image);
    }

    @Test
    public void showsTheStyleGridAndTheBanner() {
        MainActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.activity_main_widget_selection_recycler_view);
        // There are 26 styles in two columns. Position p holds style p + 1, as the taps at
        // positions 4 and 25 show.
        assertEquals(26, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getItemDecorationAt(0) instanceof DividerItemDecoration);
        assertEquals(R.drawable.widget_clock_style_image_1,
                shadowOf(((ImageView) styleImage(activity, 0)).getDrawable()).getCreatedFromResId());

        ViewGroup banner = activity.findViewById(R.id.banner_container);
        // The banner holds a single child, the native ad view, whose title comes from the test ad.
        assertEquals(1, banner.getChildCount());
        assertEquals("Test advertiser", ((TextView) banner.findViewById(R.id.native_ad_title)).getText().toString());
    }

    @Test
    public void guideShowsOnFirstLaunchOnlyAndFromInfo() {
        start();
        // On the first launch the user guide is showing, and its OK button closes it.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.dialog_user_guide_tv_ok).performClick();
        assertFalse(guide.isShowing());

        MainActivity later = start();
        // A second launch shows no guide: the latest dialog is still the one closed above.
        assertSame(guide, ShadowDialog.getLatestDialog());
        later.findViewById(R.id.activity_main_iv_info).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(guide, again);
        // The info button opens a fresh guide that holds the video view.
        assertTrue(again.isShowing() && again.findViewById(R.id.dialog_user_guide_vv) != null);
    }

    @Test
    public void shareSendsTheStoreLinkToAChooser() {
        MainActivity activity = start();
        activity.findViewById(R.id.activity_main_iv_share).performClick();
        // Share starts a chooser wrapping a plain-text ACTION_SEND. Its text ends with the store
        // link built from the package name.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
    }

    @Test
    public void tapOpensTheStyleAndShowsTheLoadedAd() {
        MainActivity activity = start();
        InterstitialAd ad = new InterstitialAd(activity, "id");
        // The ad is loaded, and the looper idled until the load finishes, before it becomes the
        // shared ad.
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        SplashActivity.interstitialAd = ad;

        View image = styleImage(activity, 4);
        // A long press is consumed but starts nothing.
        assertTrue(image.performLongClick());
        assertNull(shadowOf(activity).getNextStartedActivity());
        image.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockCustomizationActivity.class.getName(), opened.getComponent().getClassName());
        // The tap at position 4 opens the customization screen for type 5, i.e. the position plus
        // one.
        assertEquals(5, opened.getIntExtra("widget_clock_type", 0));
        Dialog hud = ShadowDialog.getLatestDialog();
        // While the loaded ad is displayed, a loading HUD with this label is showing.
        assertTrue(hud instanceof LoadingHud.HudDialog && hud.isShowing());
        assertEquals("Loading AD", ((LoadingHud.HudDialog) hud).labelView.getText().toString());
        // The shared ad is not replaced yet: that happens only when the dismissal runs on the
        // looper.
        assertSame(ad, SplashActivity.interstitialAd);
        assertTrue(ShadowLog.getLogsForTag("FBLOADADS").stream()
                .anyMatch(log -> log.msg.equals("Interstitial ad displayed.")));
        // Closing the ad closes the HUD and loads a fresh shared ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hud.isShowing());
        assertNotSame(ad, SplashActivity.interstitialAd);
        assertTrue(SplashActivity.interstitialAd.isAdLoaded());
    }

    @Test
    public void tapWithoutALoadedAdClosesTheHudAndReloadsTheAd() {
        // With an ad that was never loaded, the tap still opens the style, but the HUD is created
        // already closed and the shared ad is replaced at once.
        MainActivity activity = start();
        InterstitialAd unloaded = new InterstitialAd(activity, "id");
        SplashActivity.interstitialAd = unloaded;

        styleImage(activity, 25).performClick();
        // The last position, 25, opens type 26.
        assertEquals(26, shadowOf(activity).getNextStartedActivity().getIntExtra("widget_clock_type", 0));
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud instanceof LoadingHud.HudDialog);
        assertFalse(hud.isShowing());
        assertNotSame(unloaded, SplashActivity.interstitialAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SplashActivity.interstitialAd.isAdLoaded());
    }

    @Test
    public void backOpensTheExitDialogWhereNoStaysAndYesLeaves() {
        MainActivity activity = start();
        activity.onBackPressed();
        // Idling lets the native ad load into the exit dialog's ad container.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        ViewGroup ad = exit.findViewById(R.id.facebook_native_lay);
        assertEquals("Test advertiser", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        // "No" closes the dialog and keeps the activity running.
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        // Without a network the dialog opens with no ad.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        exit = ShadowDialog.getLatestDialog();
        // With no active network the ad container stays empty.
        assertEquals(0, ((ViewGroup) exit.findViewById(R.id.facebook_native_lay)).getChildCount());
        exit.findViewById(R.id.yes).performClick();
        assertFalse(exit.isShowing());
        // "Yes" closes the dialog and finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheStorePage() {
        MainActivity activity = start();
        // checkActivities(true) makes startActivity fail for intents that no activity resolves.
        // Rate therefore opens only the address registered through handle: first the web page,
        // then the market link once it is also registered.
        shadowOf(activity.getApplication()).checkActivities(true);
        String id = "details?id=" + activity.getPackageName();
        handle(activity, "http://play.google.com/store/apps/" + id);
        activity.onBackPressed();
        // Rate is reached through the exit dialog that back opens.
        View rate = ShadowDialog.getLatestDialog().findViewById(R.id.rate);

        rate.performClick();
        assertEquals("http://play.google.com/store/apps/" + id, shadowOf(activity).getNextStartedActivity().getDataString());
        handle(activity, "market://" + id);
        rate.performClick();
        assertEquals("market://" + id, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Registers a made-up activity for ACTION_VIEW on exactly this address, so that intent
     * resolves.
     */
    private static void handle(MainActivity activity, String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.View";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }
}
