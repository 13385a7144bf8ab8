/*
 * Runs the app inside Robolectric and prints what a user would see. The "style" system property
 * picks the path: if it is empty, startApp runs; otherwise its value is parsed as a style number
 * for placeWidget. startApp builds SplashActivity with a launcher intent and lets simulated time
 * pass. It then rebuilds the activity Splash started from that same intent and prints the screen's
 * texts, the grid size and any open dialog. placeWidget finds a style's provider and layout by
 * naming convention and prints the placed widget's texts. Both paths share printTexts, a recursive
 * view walk.
 */
package photo.effecttech.digital.clock.digitalclockwidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import photo.effecttech.digital.clock.digitalclockwidget.activity.MainActivity;
import photo.effecttech.digital.clock.digitalclockwidget.activity.SplashActivity;

/**
 * The README's start command, not a test: plays the host's part. With no style number it launches
 * SplashActivity as the launcher would, follows it into MainActivity and prints the screen; with
 * -Dstyle=N it places style N's widget as a home screen would and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The default is an empty string, so no property means the app path. A value that is not a
        // number makes parseInt throw, and the run fails.
        String style = System.getProperty("style", "");
        if (style.isEmpty()) {
            startApp();
        } else {
            placeWidget(Integer.parseInt(style));
        }
    }

    private void startApp() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());
        // idleFor runs every main-looper task due within ten seconds of simulated time. The next
        // line relies on Splash having started its next activity by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("It opened " + next.getComponent().getShortClassName()
                + (splash.isFinishing() ? " and finished" : ""));
        // The intent Splash sent is reused, so MainActivity sees the same component and extras it
        // would get on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling lets posted work, such as layout and ad callbacks, finish before anything is
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + main.getTitle());
        printTexts(main.getWindow().getDecorView(), "  ");
        RecyclerView grid = main.findViewById(R.id.activity_main_widget_selection_recycler_view);
        System.out.println("Style images in the grid: " + grid.getAdapter().getItemCount());
        // getLatestDialog gives null when no dialog was ever shown, and it can return one that is
        // already closed; both cases are filtered out.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog open:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private void placeWidget(int style) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The provider class comes from the style number, e.g. style 7 gives
        // "<package>.provider.ClockStyle7ProviderReceiver". If no such class exists, Class.forName
        // throws and the run fails.
        String name = context.getPackageName() + ".provider.ClockStyle" + style + "ProviderReceiver";
        @SuppressWarnings("unchecked")
        Class<? extends AppWidgetProvider> provider = (Class<? extends AppWidgetProvider>) Class.forName(name);
        // The layout is found by name, e.g. "clock_style_7". getIdentifier returns 0 when no such
        // layout exists.
        int layout = context.getResources().getIdentifier("clock_style_" + style, "layout", context.getPackageName());
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // createWidget has the provider draw the widget, so getViewFor then returns the drawn
        // views.
        int id = shadowOf(manager).createWidget(provider, layout);
        System.out.println("Placed the widget of style " + style + ":");
        printTexts(shadowOf(manager).getViewFor(id), "  ");
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped together with its
     * children. Each TextView prints its id's entry name (when it has one), its text and its
     * current color in hex; an opaque color prints as eight digits. The indent is passed on
     * unchanged, so the output stays flat.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            System.out.println(indent + id + "\"" + text.getText() + "\" #" + Integer.toHexString(text.getCurrentTextColor()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
