/*
 * Draws the style 8 home-screen clock from the clock_style_8 layout, rebuilding a RemoteViews for
 * each placed widget of this provider on every redraw. Hours, minutes, an AM/PM label, a short
 * weekday and a "day month year" date are filled in and coloured from the style 8 values of the
 * ClockSettings singleton, which is reloaded first. The AM/PM label shows only when both the
 * twelve-hour and show-AM/PM settings are on. While widgets exist, each broadcast to onReceive
 * passes an APPWIDGET_UPDATE intent for this receiver to PreferenceWriter.sendUpdateAtNextTick
 * with a one-minute interval, keeping the clock refreshing, and all callbacks finish by calling
 * updateWidgets.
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

import app.text.PreferenceWriter;

import app.ClockSettings;

import photo.effecttech.digital.clock.digitalclockwidget.R;

/**
 * Implementation of Clock Style 8 AppWidgetProvider.
 */
public final class ClockStyle8ProviderReceiver extends AppWidgetProvider {

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // Redraws all widgets of this style, not only the one whose options changed; newOptions
        // goes unused.
        updateWidgets(context);
    }

    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The superclass routes update, options, enabled and deleted actions to their callbacks
        // first, so an update or options broadcast draws the widgets twice: once through that
        // callback and once at the end here.
        super.onReceive(context, intent);

        // An empty id list, after the last widget is removed, skips the re-broadcast, which stops
        // the minute-by-minute refresh.
        int[] widgetIds = PreferenceWriter.getWidgetManager(context, context, "$this$widgetClockStyle8Update")
                .getAppWidgetIds(new ComponentName(context.getApplicationContext(), ClockStyle8ProviderReceiver.class));
        // Re-broadcast an update to this provider while widgets of this style exist
        if (widgetIds.length != 0) {
            Intent updateIntent = new Intent(context.getApplicationContext(), ClockStyle8ProviderReceiver.class);
            updateIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            // The extra key equals AppWidgetManager.EXTRA_APPWIDGET_IDS, which super.onReceive
            // turns into onUpdate's appWidgetIds.
            updateIntent.putExtra("appWidgetIds", widgetIds);
            // The interval passed is 60000 ms.
            PreferenceWriter.sendUpdateAtNextTick(context, updateIntent, DateUtils.MINUTE_IN_MILLIS);
        }

        // Reached for every action, so even broadcasts without a matching callback refresh the
        // display.
        updateWidgets(context);
    }

    @Override
    public void onUpdate(final Context context,
                         final AppWidgetManager appWidgetManager,
                         final int[] appWidgetIds) {
        PreferenceWriter.requireArgs(context, "context", appWidgetManager, "appWidgetManager", appWidgetIds, "appWidgetIds");
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Ignores the given appWidgetIds; updateWidgets fetches every id for this provider itself.
        updateWidgets(context);
    }

    /**
     * Callable with just a Context; when no widgets are placed the loop body never runs.
     */
    public final void updateWidgets(final Context context) {
        int[] appWidgetIds;

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ClockStyle8ProviderReceiver.class));

        for (int appWidgetId : appWidgetIds) {
            // A new RemoteViews per widget, since updateAppWidget replaces the widget's whole view
            // set with it.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.clock_style_8);
            String hoursDigits;

            ClockSettings clockSettings = ClockSettings.INSTANCE;
            // Settings are reloaded before any style8 getter, and again for each widget id.
            clockSettings.load(context);

            Boolean is12Hour = clockSettings.style8TwelveHour();
            hoursDigits = app.ui.spinner.ClockFormatKt.formatHours(is12Hour);

            Boolean hasLeadingZero = clockSettings.style8LeadingZero();
            // The Boolean is unboxed, so a null setting would throw NullPointerException.
            if (hasLeadingZero) {
                hoursDigits = app.ui.spinner.ClockFormatKt.addLeadingZero(hoursDigits);
            }

            String minutesDigits = PreferenceWriter.minutes();

            String apm = app.ui.spinner.ClockFormatKt.amPm();

            String weekday = app.ui.spinner.ClockFormatKt.weekdayShort();
            String dayOfMonth = app.ui.spinner.ClockFormatKt.dayOfMonth();
            String month = app.ui.spinner.ClockFormatKt.month();
            String year = app.ui.spinner.ClockFormatKt.year();

            Boolean isTwelveHour = clockSettings.style8TwelveHour();
            // The label shows only when both settings are true; a 24-hour clock hides it whatever
            // show-AM/PM holds, and a null from either getter would throw on unboxing.
            boolean isAmPmVisible = isTwelveHour && clockSettings.style8ShowAmPm();

            // Visibility is set before the text, but the AM/PM text is still filled when hidden.
            app.ui.spinner.ClockFormatKt.setAmPmVisible(remoteViews, R.id.widget_time_am_pm, isAmPmVisible);

            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_time_hours, hoursDigits);
            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_time_delimiter, ":");
            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_time_minute, minutesDigits);
            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_time_am_pm, " " + apm);
            // The short weekday ends in ", " so it reads straight into the date view.
            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_day, weekday + ", ");
            // Date order is day, month, year: "5", "June", "2024" would show "5 June 2024".
            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_date, dayOfMonth + " " + month + " " + year);

            Integer hourColor = clockSettings.style8HoursColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_time_hours, hourColor);
            // The delimiter is coloured with the minutes colour, keeping ":" and the minutes
            // alike.
            Integer delimiterColor = clockSettings.style8MinutesColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_time_delimiter, delimiterColor);
            Integer minuteColor = clockSettings.style8MinutesColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_time_minute, minuteColor);
            Integer ampmColor = clockSettings.style8AmPmColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_time_am_pm, ampmColor);
            Integer dayColor = clockSettings.style8DayColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_day, dayColor);
            Integer dateColor = clockSettings.style8DateColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_date, dateColor);

            // The holder background is reset to the transparent colour resource on each redraw,
            // resolved with no theme.
            app.ui.spinner.ClockFormatKt.setBackgroundColor(remoteViews, R.id.widget_date_time_holder, ResourcesCompat.getColor(context.getResources(), R.color.colorTransparent, null));

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
