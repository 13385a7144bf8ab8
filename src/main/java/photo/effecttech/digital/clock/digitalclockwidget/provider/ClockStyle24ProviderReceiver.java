/*
 * Redraws each placed style-24 clock widget with hours, minutes, an optional AM/PM label, the
 * uppercased weekday and a year-then-month line, over a background color chosen in settings.
 * Update, options-change and receive callbacks all call updateClockStyle24, which collects every
 * widget id of this provider and pushes each a fresh RemoteViews. The AM/PM label appears only
 * when the 12-hour style setting and its own visibility setting are both true. onReceive keeps a
 * one-minute broadcast going while any widget is placed.
 */
package photo.effecttech.digital.clock.digitalclockwidget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import androidx.core.content.res.ResourcesCompat;

import app.ui.spinner.ClockFormatKt;

import app.text.PreferenceWriter;

import app.ClockSettings;

import photo.effecttech.digital.clock.digitalclockwidget.R;

public final class ClockStyle24ProviderReceiver extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }


    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int widgetId,Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, widgetId, newOptions);
        // All style-24 widgets are repainted here, not only widgetId; newOptions is passed only to
        // the super call.
        updateClockStyle24(context);
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The ids passed in are not read; updateClockStyle24 fetches all of them itself.
        updateClockStyle24(context);
    }

    /**
     * If no widget is placed the id array is empty and nothing is sent. Each widget gets the same
     * content from the shared ClockSettings instance.
     */
    public final void updateClockStyle24(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        ComponentName componentName = new ComponentName(context, ClockStyle24ProviderReceiver.class);
        int[] widgetsCnt = appWidgetManager.getAppWidgetIds(componentName);

        for (int widgetId : widgetsCnt) {
            final RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.clock_style_24);

            ClockSettings settings = ClockSettings.INSTANCE;
            // Reloaded each pass so settings saved in the app show at the next redraw.
            settings.load(context);

            Boolean hourMode = settings.getStyle24HourMode();
            String time = ClockFormatKt.getHours(hourMode);

            Boolean time_with_leading_zero = settings.getStyle24LeadingZero();

            // Unboxing throws NullPointerException if the getter returns null. Hours are padded
            // only when this is on; minutes are padded regardless.
            if (time_with_leading_zero) {
                time = ClockFormatKt.withLeadingZero(time);
            }

            String minute = ClockFormatKt.withLeadingZero(ClockFormatKt.getMinutes().toString());

            String am_pm = ClockFormatKt.getAmPm();
            String day = ClockFormatKt.getWeekdayName();
            String month = ClockFormatKt.getMonth();
            String year = ClockFormatKt.getYear();

            String date = ClockFormatKt.getDate();

            final Boolean is_am_pm = settings.getStyle24HourMode();
            // The visibility setting is read only when hour mode is true; with hour mode false the
            // label is hidden without consulting it. A null is_am_pm would throw when unboxed for
            // the condition.
            final boolean fIsAmPm = is_am_pm ? settings.getStyle24AmPmVisible() : false;
            ClockFormatKt.setViewVisible(updateViews, R.id.widget_time_am_pm, fIsAmPm);

            ClockFormatKt.setText(updateViews, R.id.widget_time_hours, time);
            ClockFormatKt.setText(updateViews, R.id.widget_time_delimiter, ":");
            ClockFormatKt.setText(updateViews, R.id.widget_time_minute, minute);
            // Two trailing spaces follow the AM/PM text inside its view.
            ClockFormatKt.setText(updateViews, R.id.widget_time_am_pm, am_pm + "  ");

            // Uses the default locale, e.g. a weekday text "Tue" shows as "TUE".
            final String DD = day.toUpperCase();
            ClockFormatKt.setText(updateViews, R.id.widget_day, DD);
            // Year comes first here, e.g. year text Y and month text M give "Y M".
            ClockFormatKt.setText(updateViews, R.id.widget_date, year + " " + month);

            Integer f_hours =settings.getStyle24HoursColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_time_hours, f_hours);

            Integer f_delimiter =  settings.getStyle24MinutesColor();
            // The separator shares the minutes color so both change together.
            ClockFormatKt.setTextColor(updateViews, R.id.widget_time_delimiter, f_delimiter);

            Integer f_minutes =  settings.getStyle24MinutesColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_time_minute, f_minutes);

            Integer f_amPm = settings.getStyle24AmPmColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_time_am_pm, f_amPm);
            Integer f_day = settings.getStyle24DayColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_day, f_day);

            Integer f_date = settings.getStyle24DateColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_date, f_date);
            Integer f_background = settings.getStyle24BackgroundColor();
            // The chosen color goes on the dedicated background view, while the holder gets the
            // transparent resource color so it adds none of its own.
            ClockFormatKt.applyBackgroundColor(updateViews, R.id.widget_date_time_background_color, f_background);
            ClockFormatKt.setBackgroundColor(updateViews, R.id.widget_date_time_holder, ResourcesCompat.getColor(context.getResources(), R.color.colorTransparent, null));

            // Replaces the whole view of this id; views not set above keep the clock_style_24
            // layout values.
            appWidgetManager.updateAppWidget(widgetId, updateViews);


        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The super call sends standard widget actions to the callbacks above, so an update
        // broadcast with ids reaches updateClockStyle24 via onUpdate and again at the end here.
        super.onReceive(context, intent);
        AppWidgetManager appWidgetManager = PreferenceWriter.getWidgetManager(context, context, "$this$widgetClockStyle24Update");
        ComponentName widgetTagView = new ComponentName(context.getApplicationContext(), ClockStyle24ProviderReceiver.class);

        int[] widgetsCnt = appWidgetManager.getAppWidgetIds(widgetTagView);

        // While widgets exist, send another update broadcast to this provider
        if (widgetsCnt.length != 0) {
            // The explicit class target limits delivery to this provider, and the id extra lets
            // super.onReceive pass the ids to onUpdate on arrival.
            Intent broadcast = new Intent(context.getApplicationContext(), ClockStyle24ProviderReceiver.class);
            broadcast.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            broadcast.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetsCnt);
            // While any style-24 widget exists, each received broadcast sets one update for the next
            // minute in place of any still waiting, so redraws repeat each minute until none is left.
            PreferenceWriter.sendUpdateAtNextTick(context, broadcast, DateUtils.MINUTE_IN_MILLIS);
        }

        // Runs on every broadcast received, including ones the super call does not treat as
        // updates.
        updateClockStyle24(context);

    }

}
