/*
 * Keeps every home-screen widget of the style-22 clock showing the current hour, minutes, AM/PM,
 * day and month-year line, using hour options and colors from the shared ClockSettings singleton.
 * The update, options-change and receive callbacks all end in updateClockStyle22, which looks up
 * every widget id of this provider and pushes one newly built RemoteViews to each. onReceive also
 * queues the next update broadcast a minute ahead while any widget is placed, which is what keeps
 * the clock advancing. The class holds no fields; each pass reads settings and time afresh.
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

public final class ClockStyle22ProviderReceiver extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }


    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int widgetId,Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, widgetId, newOptions);
        // Repaints every style-22 widget, not just widgetId, because updateClockStyle22 fetches
        // the full id list itself; newOptions is not read.
        updateClockStyle22(context);
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // appWidgetIds is not used; the redraw covers all placed widgets of this provider.
        updateClockStyle22(context);
    }

    /**
     * With no placed widgets the id array is empty and nothing is sent. Every widget gets the same
     * content, since text and colors come from the single ClockSettings instance and not from
     * per-widget data.
     */
    public final void updateClockStyle22(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        ComponentName componentName = new ComponentName(context, ClockStyle22ProviderReceiver.class);
        int[] widgetsCnt = appWidgetManager.getAppWidgetIds(componentName);

        for (int widgetId : widgetsCnt) {
            final RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.clock_style_22);

            ClockSettings settings = ClockSettings.INSTANCE;
            // Reloading on each pass lets a format or color change made in the app appear at the
            // next redraw.
            settings.load(context);

                Boolean hourMode = settings.getStyle22HourMode();
                String time = ClockFormatKt.getHours(hourMode);

                Boolean time_with_leading_zero = settings.getStyle22LeadingZero();

                // Unboxing a null from getStyle22LeadingZero would throw NullPointerException
                // here. Hours are padded only when this setting is on, while minutes below go
                // through withLeadingZero whatever the settings say.
                if (time_with_leading_zero) {
                    time = ClockFormatKt.withLeadingZero(time);
                }

                String minute = ClockFormatKt.withLeadingZero(ClockFormatKt.getMinutes().toString());

                String am_pm = ClockFormatKt.getAmPm();
                String day = ClockFormatKt.getDayName();
                String month = ClockFormatKt.getMonth();
                String year = ClockFormatKt.getYear();

                String date = ClockFormatKt.getDate();


            ClockFormatKt.setText(updateViews, R.id.widget_time_hours, time);
            ClockFormatKt.setText(updateViews, R.id.widget_time_delimiter, ":");
            ClockFormatKt.setText(updateViews, R.id.widget_time_minute, minute);
            ClockFormatKt.setText(updateViews, R.id.widget_time_am_pm, am_pm);
            ClockFormatKt.setText(updateViews, R.id.widget_day, day);
            // Month and year share one view joined by a single space, e.g. month text M and year
            // text Y give "M Y".
            ClockFormatKt.setText(updateViews, R.id.widget_date, month + " " + year);

            Integer f_hours =settings.getStyle22HoursColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_time_hours, f_hours);

            Integer f_delimiter = settings.getStyle22MinutesColor();
                    // The ':' separator is colored with the minutes color, so it changes together
                    // with the minutes.
                    ClockFormatKt.setTextColor(updateViews, R.id.widget_time_delimiter, f_delimiter);

            Integer f_minutes = settings.getStyle22MinutesColor();
                    ClockFormatKt.setTextColor(updateViews, R.id.widget_time_minute, f_minutes);

            Integer f_amPm = settings.getStyle22AmPmColor();
                    ClockFormatKt.setTextColor(updateViews, R.id.widget_time_am_pm, f_amPm);
            Integer f_day = settings.getStyle22DayColor();
                    ClockFormatKt.setTextColor(updateViews, R.id.widget_day, f_day);

            Integer f_date = settings.getStyle22DateColor();
                    ClockFormatKt.setTextColor(updateViews, R.id.widget_date, f_date);
            settings.load(context);

            Integer f_background = settings.getStyle22BackgroundColor();
                    // The chosen background color goes on its own view, while the holder is given
                    // the transparent resource color so it adds no color of its own.
                    ClockFormatKt.applyBackgroundColor(updateViews, R.id.widget_date_time_background_color, f_background);

            ClockFormatKt.setBackgroundColor(updateViews, R.id.widget_date_time_holder, ResourcesCompat.getColor(context.getResources(), R.color.colorTransparent, null));

            // Replaces this widget's whole view with updateViews; anything not set above stays as
            // the clock_style_22 layout defines it.
            appWidgetManager.updateAppWidget(widgetId, updateViews);


        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The super call dispatches standard widget actions to the callbacks above, so an update
        // broadcast carrying ids reaches updateClockStyle22 through onUpdate as well as through
        // the call at the end.
        super.onReceive(context, intent);
        AppWidgetManager appWidgetManager = PreferenceWriter.getWidgetManager(context, context, "$this$widgetClockStyle22Update");
        ComponentName widgetTagView = new ComponentName(context.getApplicationContext(), ClockStyle22ProviderReceiver.class);

        int[] widgetsCnt = appWidgetManager.getAppWidgetIds(widgetTagView);

        // While widgets exist, send another update broadcast to this provider
        if (widgetsCnt.length != 0) {
            // The explicit class target means only this provider gets the broadcast, and the id
            // extra lets super.onReceive pass them to onUpdate when it arrives.
            Intent broadcast = new Intent(context.getApplicationContext(), ClockStyle22ProviderReceiver.class);
            broadcast.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            broadcast.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetsCnt);
            // While any style-22 widget exists, each received broadcast sets one update for the next
            // minute in place of any still waiting, so redraws repeat each minute until none is left.
            PreferenceWriter.sendUpdateAtNextTick(context, broadcast, DateUtils.MINUTE_IN_MILLIS);
        }

        // Runs for every broadcast this receiver gets, including ones the super call does not
        // treat as updates.
        updateClockStyle22(context);

    }

}
