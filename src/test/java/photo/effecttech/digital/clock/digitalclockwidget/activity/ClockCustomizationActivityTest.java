/*
 * Drives ClockCustomizationActivity through its own views. open builds the screen, optionally with
 * a "widget_clock_type" extra. The tests then change checkboxes and spinners and save. They check
 * three things: that the values land in ClockSettings, that they come back when the screen is
 * reopened, and that they reach placed widgets through a broadcast to that style's provider.
 * ClockSettings and the application's broadcast log are shared state, so the assertions read what
 * the saves left there.
 */
package photo.effecttech.digital.clock.digitalclockwidget.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import app.ClockSettings;
import photo.effecttech.digital.clock.digitalclockwidget.R;
import photo.effecttech.digital.clock.digitalclockwidget.provider.ClockStyle18ProviderReceiver;
import photo.effecttech.digital.clock.digitalclockwidget.provider.ClockStyle2ProviderReceiver;

@RunWith(RobolectricTestRunner.class)
public class ClockCustomizationActivityTest {
    private static final int RED = 3, BLUE = 7; // positions in R.array.palette_colors

    /**
     * A null type leaves the extra out, so the activity falls back to its own default type.
     */
    private ClockCustomizationActivity open(Integer type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClockCustomizationActivity.class);
        if (type != null) {
            intent.putExtra("widget_clock_type", type);
        }
        return Robolectric.buildActivity(ClockCustomizationActivity.class, intent).setup().get();
    }

    /**
     * The current hour in 24-hour form with two digits, e.g. 9 becomes "09". It is read before and
     * after the redraw, because the hour can roll over in between.
     */
    private static String hour24() {
        return String.format("%02d", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void savedValuesRedrawThePlacedWidgets() {
        // Placing a widget starts its provider's self-sent updates, after which the looper is
        // stepped, never idled: the screens open first.
        ClockCustomizationActivity[] screens = {open(2), open(18)};
        // Both screens are opened before the widgets are placed, as the comment above requires.
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        int[] widgets = {shadowOf(manager).createWidget(ClockStyle2ProviderReceiver.class, R.layout.clock_style_2),
                shadowOf(manager).createWidget(ClockStyle18ProviderReceiver.class, R.layout.clock_style_18)};
        // Broadcasts sent while placing the widgets are dropped. What remains in the log comes
        // only from the two saves, in save order: style 2 first, then style 18.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        String before = hour24();
        for (ClockCustomizationActivity screen : screens) {
            ((CheckBox) screen.findViewById(R.id.customize_twelve_hour)).setChecked(false);
            ((CheckBox) screen.findViewById(R.id.customize_leading_zero)).setChecked(true);
            ((Spinner) screen.findViewById(R.id.customize_hours_color)).setSelection(RED);
            ((Spinner) screen.findViewById(R.id.customize_background_color)).setSelection(BLUE);
            screen.findViewById(R.id.customize_save).performClick();
            // Saving finishes the screen.
            assertTrue(screen.isFinishing());
        }
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(ClockStyle2ProviderReceiver.class.getName(), sent.get(0).getComponent().getClassName());
        // The broadcast to the style 2 provider names only the widget placed for that style.
        assertArrayEquals(new int[] {widgets[0]}, sent.get(0).getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        assertEquals(ClockStyle18ProviderReceiver.class.getName(), sent.get(1).getComponent().getClassName());
        // A fixed count of single tasks gives the sent updates time to redraw both widgets without
        // idling the looper.
        for (int step = 0; step < 50; step++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        for (int widget : widgets) {
            View view = shadowOf(manager).getViewFor(widget);
            TextView hours = view.findViewById(R.id.widget_time_hours);
            // The hour passes if it matches the hour taken before the redraw or the current hour.
            // The message shows both values.
            assertTrue(hours.getText() + " " + before, hours.getText().toString().equals(before) || hours.getText().toString().equals(hour24()));
            // RED is a palette position, so the expected color is read from the screen's palette
            // array at that position.
            assertEquals(screens[0].palette[RED], hours.getCurrentTextColor());
            // With twelve_hour cleared, the AM/PM text is hidden on both styles.
            assertEquals(View.GONE, view.findViewById(R.id.widget_time_am_pm).getVisibility());
        }
        ImageView background = shadowOf(manager).getViewFor(widgets[1]).findViewById(R.id.widget_date_time_background_color);
        // Only style 18 is checked for the background. The chosen palette color must be applied as
        // a color filter in SRC_ATOP mode.
        assertEquals(new PorterDuffColorFilter(screens[1].palette[BLUE], PorterDuff.Mode.SRC_ATOP), background.getColorFilter());
    }

    @Test
    public void reopenedScreenShowsTheSavedValues() {
        ClockCustomizationActivity screen = open(2);
        ((CheckBox) screen.findViewById(R.id.customize_twelve_hour)).setChecked(false);
        ((Spinner) screen.findViewById(R.id.customize_hours_color)).setSelection(RED);
        // save is called directly instead of by clicking. Reopening the same type must then load
        // the stored values back into the views.
        screen.save();
        ClockCustomizationActivity again = open(2);
        assertFalse(((CheckBox) again.findViewById(R.id.customize_twelve_hour)).isChecked());
        assertEquals(RED, ((Spinner) again.findViewById(R.id.customize_hours_color)).getSelectedItemPosition());
    }

    @Test
    public void missingExtraEditsStyleOneAndATypeWithoutProviderSendsNothing() {
        ClockCustomizationActivity screen = open(null);
        // Without the extra, the screen edits type 1, and its save stores am_pm under that type.
        assertEquals(1, screen.clockType);
        ((CheckBox) screen.findViewById(R.id.customize_am_pm)).setChecked(false);
        screen.save();
        assertFalse(ClockSettings.instance.getFlag(1, "am_pm"));

        // For type 10 the save still stores the color and finishes the screen, but the broadcast
        // log stays empty.
        ClockCustomizationActivity noProvider = open(10);
        ((Spinner) noProvider.findViewById(R.id.customize_day_color)).setSelection(RED);
        noProvider.save();
        assertTrue(noProvider.isFinishing());
        assertEquals((Integer) noProvider.palette[RED], ClockSettings.instance.getColor(10, "day"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }
}
