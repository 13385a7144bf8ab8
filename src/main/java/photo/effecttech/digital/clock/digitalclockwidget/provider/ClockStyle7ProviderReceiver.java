/*
 * Draws the style 7 home-screen clock. Each redraw builds a fresh RemoteViews from the
 * clock_style_7 layout for every placed widget of this provider, fills in hours, minutes, AM/PM,
 * weekday and a "day month" date, and colours each part from the style 7 values of the shared
 * ClockSettings singleton. While at least one widget exists, any broadcast reaching onReceive
 * builds an APPWIDGET_UPDATE intent aimed back at this receiver and hands it to
 * PreferenceWriter.sendUpdateAtNextTick with a one-minute interval, so each delivered update
 * queues the next. Option changes, updates and every other broadcast all end in updateWidgets.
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
 * Implementation of Clock Style 7 AppWidgetProvider.
 */
public final class ClockStyle7ProviderReceiver extends AppWidgetProvider {

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // A resize or option change redraws every widget of this provider, not only appWidgetId,
        // and newOptions is never read.
        updateWidgets(context);
    }

    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(final Context context,
                          final Intent intent) {
        // AppWidgetProvider.onReceive dispatches by action to onUpdate, onAppWidgetOptionsChanged
        // and the other callbacks, so for those actions updateWidgets has already run once before
        // the redraw at the end of this method.
        super.onReceive(context, intent);

        // Ids are looked up again on each broadcast; once the last widget is removed the array is
        // empty, no new intent is handed on and the one-minute chain ends.
        int[] widgetIds = PreferenceWriter.getWidgetManager(context, context, "$this$widgetClockStyle7Update")
                .getAppWidgetIds(new ComponentName(context.getApplicationContext(), ClockStyle7ProviderReceiver.class));
        // Re-broadcast an update to this provider while widgets of this style exist
        if (widgetIds.length != 0) {
            Intent updateIntent = new Intent(context.getApplicationContext(), ClockStyle7ProviderReceiver.class);
            updateIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            // "appWidgetIds" is the AppWidgetManager.EXTRA_APPWIDGET_IDS key, which
            // super.onReceive reads to build onUpdate's id array; an empty or missing array means
            // onUpdate is not called.
            updateIntent.putExtra("appWidgetIds", widgetIds);
            // MINUTE_IN_MILLIS is 60000 ms.
            PreferenceWriter.sendUpdateAtNextTick(context, updateIntent, DateUtils.MINUTE_IN_MILLIS);
        }

        // Runs for every action, including ones this class does not override, so any broadcast to
        // this receiver redraws the widgets.
        updateWidgets(context);
    }

    @Override
    public void onUpdate(final Context context,
                         final AppWidgetManager appWidgetManager,
                         final int[] appWidgetIds) {
        PreferenceWriter.requireArgs(context, "context", appWidgetManager, "appWidgetManager", appWidgetIds, "appWidgetIds");
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // The appWidgetIds argument is not used for drawing: updateWidgets queries the full list
        // itself, so all widgets of this style are redrawn even when the broadcast named only
        // some.
        updateWidgets(context);
    }

    /**
     * Needs only a Context, so it can also be called outside a broadcast; with no placed widgets
     * the loop never runs and nothing reaches the manager.
     */
    public final void updateWidgets(final Context context) {
        int[] appWidgetIds;

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ClockStyle7ProviderReceiver.class));

        for (final int appWidgetId : appWidgetIds) {
            // Each widget gets its own RemoteViews, which updateAppWidget sends whole, replacing
            // that widget's previous views.
            final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.clock_style_7);
            String hoursDigits;

            ClockSettings clockSettings = ClockSettings.INSTANCE;
            // load must come before any style7 getter so that values saved since the last redraw
            // are seen; it is repeated for every widget id.
            clockSettings.load(context);

            Boolean is12Hour = clockSettings.style7TwelveHour();
            hoursDigits = app.ui.spinner.ClockFormatKt.formatHours(is12Hour);

            Boolean hasLeadingZero = clockSettings.style7LeadingZero();
            // hasLeadingZero is unboxed here, so a null from settings would throw
            // NullPointerException.
            if (hasLeadingZero) {
                hoursDigits = app.ui.spinner.ClockFormatKt.addLeadingZero(hoursDigits);
            }

            String minutesDigits = PreferenceWriter.minutes();

            String apm = app.ui.spinner.ClockFormatKt.amPm();

            String weekday = app.ui.spinner.ClockFormatKt.weekday();
            String dayOfMonth = app.ui.spinner.ClockFormatKt.dayOfMonth();
            String month = app.ui.spinner.ClockFormatKt.month();
            app.ui.spinner.ClockFormatKt.year();

            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_time_hours, hoursDigits);
            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_time_delimiter, ".");
            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_time_minute, minutesDigits);
            // A leading space separates AM/PM from the minutes; this style sets no visibility, so
            // the view keeps whatever the layout declares.
            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_time_am_pm, " " + apm);
            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_day, weekday);
            // Day comes before month: if dayOfMonth returns "5" and month returns "June", the view
            // shows "5 June".
            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_date, dayOfMonth + " " + month);

            Integer hourColor = clockSettings.style7HoursColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_time_hours, hourColor);
            // The delimiter uses the minutes colour, so the separator and minutes always render
            // alike.
            Integer delimiterColor = clockSettings.style7MinutesColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_time_delimiter, delimiterColor);
            Integer minuteColor = clockSettings.style7MinutesColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_time_minute, minuteColor);
            Integer ampmColor = clockSettings.style7AmPmColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_time_am_pm, ampmColor);
            Integer dayColor = clockSettings.style7DayColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_day, dayColor);
            Integer dateColor = clockSettings.style7DateColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_date, dateColor);

            // The holder background is reset to the transparent colour resource on each redraw;
            // the null theme resolves it without a theme.
            app.ui.spinner.ClockFormatKt.setBackgroundColor(remoteViews, R.id.widget_date_time_holder, ResourcesCompat.getColor(context.getResources(), R.color.colorTransparent, null));

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
