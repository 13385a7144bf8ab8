/*
 * Checks the clock widget providers through Robolectric's AppWidgetManager shadow. Widgets are
 * placed, or sent update broadcasts straight to onReceive, and their drawn views are read back.
 * Values written to ClockSettings.INSTANCE by style number must show on the next draw: colors
 * keyed by part name, and the flags twelve_hour, leading_zero and am_pm. A second test checks the
 * single alarm each update leaves for the next tick. A third sets the local hour through the
 * default time zone, which is restored after each test.
 */
package photo.effecttech.digital.clock.digitalclockwidget.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.ClockSettings;
import photo.effecttech.digital.clock.digitalclockwidget.R;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetsTest {
    private static final int RED = 0xFFF44336, GREEN = 0xFF4CAF50, BLUE = 0xFF2196F3, YELLOW = 0xFFFFEB3B, PINK = 0xFFE91E63;
    /**
     * Same order as the colors array in the first test: hours, delimiter, minutes, AM/PM, day,
     * date. The delimiter is expected to take the minutes color.
     */
    private static final int[] TEXTS = {R.id.widget_time_hours, R.id.widget_time_delimiter, R.id.widget_time_minute,
            R.id.widget_time_am_pm, R.id.widget_day, R.id.widget_date};

    /**
     * Captured when the test object is built, so restoreZone can undo setLocalHour.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Context context;
    private AppWidgetManager manager;
    private ClockSettings settings;
    private Date start;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(context);
        settings = ClockSettings.INSTANCE;
        // Settings are initialised with the application before any value is written.
        settings.init(context);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    // The text shows the time as the pattern formats it, at the start of the draw or now.
    private void assertNow(View widget, int id, String pattern) {
        String text = ((TextView) widget.findViewById(id)).getText().toString();
        // Either match is accepted, so a minute or day rolling over during the draw does not fail
        // the check.
        assertTrue(pattern + " / " + text, text.equals(new SimpleDateFormat(pattern, Locale.getDefault()).format(start))
                || text.equals(new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date())));
    }

    // An update broadcast as the provider receives it.
    private View update(Class<? extends AppWidgetProvider> provider, int id) throws Exception {
        // start is reset just before the draw, so assertNow compares against this draw's moment.
        start = new Date();
        // A new provider instance receives an update intent naming only this widget, then the
        // redrawn views are read from the shadow.
        provider.getDeclaredConstructor().newInstance().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        return shadowOf(manager).getViewFor(id);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void placedWidgetsShowTheTimeInTheirFormatAndTheStoredSettings() throws Exception {
        // For a widget drawn at 09:05, "h" gives "9" and "HH" gives "09"; the day and date columns
        // are the patterns each style should draw.
        Object[][] styles = {
                // style, provider, layout, hours by default and in 24-hour mode with a leading zero, day, date
                {2, ClockStyle2ProviderReceiver.class, R.layout.clock_style_2, "h", "HH", "EEE,", "MMMM d yyyy"},
                {7, ClockStyle7ProviderReceiver.class, R.layout.clock_style_7, "h", "HH", "EEE", "d MMMM"},
                {14, ClockStyle14ProviderReceiver.class, R.layout.clock_style_14, "h", "HH", "EEEE", "d MMMM"},
                {15, ClockStyle15ProviderReceiver.class, R.layout.clock_style_15, "h", "HH", "EEE", "d MMMM"},
                {17, ClockStyle17ProviderReceiver.class, R.layout.clock_style_17, "h", "HH", "EEE, ", "d MMMM"},
                {18, ClockStyle18ProviderReceiver.class, R.layout.clock_style_18, "h", "HH", "EEE", "MMMM d"},
                {21, ClockStyle21ProviderReceiver.class, R.layout.clock_style_21, "h", "HH", "EEE, ", "MMMM d"},
                {22, ClockStyle22ProviderReceiver.class, R.layout.clock_style_22, "h", "HH", "EEE", "MMMM yyyy"},
        };
        for (Object[] s : styles) {
            int style = (Integer) s[0];
            Class<? extends AppWidgetProvider> provider = (Class<? extends AppWidgetProvider>) s[1];
            // Colors are stored before the widget is placed, so its first draw must already use
            // them.
            settings.putColor(style, "hours", RED);
            settings.putColor(style, "minutes", GREEN);
            settings.putColor(style, "am_pm", BLUE);
            settings.putColor(style, "day", YELLOW);
            settings.putColor(style, "date", PINK);
            start = new Date();
            int id = shadowOf(manager).createWidget(provider, (Integer) s[2]);
            View widget = shadowOf(manager).getViewFor(id);
            assertNow(widget, R.id.widget_time_hours, (String) s[3]);
            assertNow(widget, R.id.widget_time_minute, "mm");
            assertNow(widget, R.id.widget_day, (String) s[5]);
            assertNow(widget, R.id.widget_date, (String) s[6]);
            // Aligned with TEXTS: the delimiter shares the minutes color.
            int[] colors = {RED, GREEN, GREEN, BLUE, YELLOW, PINK};
            for (int i = 0; i < TEXTS.length; i++) {
                assertEquals("style " + style, colors[i], ((TextView) widget.findViewById(TEXTS[i])).getCurrentTextColor());
            }
            // By default the AM/PM text is visible.
            assertEquals("style " + style, View.VISIBLE, widget.findViewById(R.id.widget_time_am_pm).getVisibility());

            // After these changes, one update must redraw the hours in 24-hour form with a leading
            // zero and in the new color.
            settings.putFlag(style, "twelve_hour", false);
            settings.putFlag(style, "leading_zero", true);
            settings.putColor(style, "hours", BLUE);
            widget = update(provider, id);
            assertNow(widget, R.id.widget_time_hours, (String) s[4]);
            assertEquals(BLUE, ((TextView) widget.findViewById(R.id.widget_time_hours)).getCurrentTextColor());
        }
    }

    // Each update sets one more for the clock's next second for style 13, which shows the seconds,
    // else for its next minute, in place of one still waiting, and none goes out at once.
    @Test
    public void anUpdateSetsTheNextForTheNextTick() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        Object[][] styles = {{ClockStyle13ProviderReceiver.class, R.layout.clock_style_13, 1000L},
                {ClockStyle7ProviderReceiver.class, R.layout.clock_style_7, 60000L}};
        for (Object[] s : styles) {
            @SuppressWarnings("unchecked")
            Class<? extends AppWidgetProvider> provider = (Class<? extends AppWidgetProvider>) s[0];
            int id = shadowOf(manager).createWidget(provider, (Integer) s[1]);
            // Two updates in a row must leave one alarm, not two: the second replaces the first.
            update(provider, id);
            update(provider, id);
            // One second for style 13 and one minute for style 7, in milliseconds.
            long tick = (Long) s[2], now = System.currentTimeMillis();
            // Taking the next alarm removes it, so the empty list checked below proves that only
            // one alarm was set.
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            assertEquals(provider.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            // The trigger time must be a whole multiple of the tick and within one tick of now.
            // For example, with now = 125400 and a tick of 1000, a trigger at 126000 passes.
            assertTrue(alarm.triggerAtTime % tick == 0 && alarm.triggerAtTime > now - tick && alarm.triggerAtTime <= now + tick);
            assertTrue(alarms.getScheduledAlarms().isEmpty());
            // Nothing is broadcast right away; the next redraw comes only through the alarm.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        }
    }

    // Moves the default time zone so that the local hour is the given one.
    private static void setLocalHour(int hour) {
        // The offset is the wanted hour minus the current UTC hour, wrapped into 0..23. For
        // example, for hour 13 at UTC hour 20: (13 - 20 + 24) % 24 = 17, so GMT+17:00, and 20 + 17
        // = 37 gives local hour 13.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT+%02d:00", (hour - utc + 24) % 24)));
    }

    @Test
    public void hoursAmPmAndBackgroundFollowTheSettings() throws Exception {
        int id = shadowOf(manager).createWidget(ClockStyle18ProviderReceiver.class, R.layout.clock_style_18);
        // Midnight shows "12" in 12-hour mode. 13:00 in 12-hour mode with a leading zero shows
        // "01". The AM/PM text is always set with a leading space, but it is shown only when
        // twelve_hour and am_pm are both set.
        Object[][] cases = {
                // local hour, 12-hour, leading zero, AM/PM flag, background, hours, AM/PM text, AM/PM shown
                {0, true, false, true, RED, "12", " AM", View.VISIBLE},
                {0, false, true, true, GREEN, "00", " AM", View.GONE},
                {13, true, true, false, BLUE, "01", " PM", View.GONE},
                {13, false, false, true, PINK, "13", " PM", View.GONE},
        };
        for (Object[] c : cases) {
            setLocalHour((Integer) c[0]);
            settings.putFlag(18, "twelve_hour", (Boolean) c[1]);
            settings.putFlag(18, "leading_zero", (Boolean) c[2]);
            settings.putFlag(18, "am_pm", (Boolean) c[3]);
            settings.putColor(18, "background", (Integer) c[4]);
            // The case's time zone and flags are in place before this update, so the draw reflects
            // them.
            View widget = update(ClockStyle18ProviderReceiver.class, id);
            TextView amPm = widget.findViewById(R.id.widget_time_am_pm);
            String label = Arrays.toString(c);
            assertEquals(label, c[5], ((TextView) widget.findViewById(R.id.widget_time_hours)).getText().toString());
            assertEquals(label, c[6], amPm.getText().toString());
            assertEquals(label, c[7], amPm.getVisibility());
            ImageView background = widget.findViewById(R.id.widget_date_time_background_color);
            // The background color is applied as a SRC_ATOP color filter on the background image.
            assertEquals(label, new PorterDuffColorFilter((Integer) c[4], PorterDuff.Mode.SRC_ATOP), background.getColorFilter());
        }
    }
}
