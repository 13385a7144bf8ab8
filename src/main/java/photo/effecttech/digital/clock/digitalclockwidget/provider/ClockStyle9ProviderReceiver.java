/*
 * Draws the style 9 home-screen clock from the clock_style_9 layout. For each placed widget of
 * this provider a new RemoteViews gets hours, leading-zero-padded minutes, an AM/PM label, the
 * weekday and a "day short-month year" date, coloured from the style 9 values of the ClockSettings
 * singleton after it is reloaded. Whenever widgets exist, onReceive passes an APPWIDGET_UPDATE
 * intent addressed to this receiver to PreferenceWriter.sendUpdateAtNextTick with a one-minute
 * interval, so each update leads to the next. Every callback ends by redrawing through
 * updateWidgets, which reads the provider's full id list itself.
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
 * Implementation of Clock Style 9 AppWidgetProvider.
 */
public final class ClockStyle9ProviderReceiver extends AppWidgetProvider {

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // All widgets of this style are redrawn on any option change; the changed widget's id and
        // newOptions are not used.
        updateWidgets(context);
    }

    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // super.onReceive calls onUpdate or onAppWidgetOptionsChanged for their actions, so those
        // broadcasts redraw once there and once again at the end of this method.
        super.onReceive(context, intent);

        // The ids are fetched on every broadcast, so the refresh chain ends by itself once no
        // widget of this style remains.
        int[] widgetIds = PreferenceWriter.getWidgetManager(context, context, "$this$widgetClockStyle9Update")
                .getAppWidgetIds(new ComponentName(context.getApplicationContext(), ClockStyle9ProviderReceiver.class));
        // Re-broadcast an update to this provider while widgets of this style exist
        if (widgetIds.length != 0) {
            Intent updateIntent = new Intent(context.getApplicationContext(), ClockStyle9ProviderReceiver.class);
            updateIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            // "appWidgetIds" is the AppWidgetManager.EXTRA_APPWIDGET_IDS key that super.onReceive
            // reads back into onUpdate's array.
            updateIntent.putExtra("appWidgetIds", widgetIds);
            // MINUTE_IN_MILLIS equals 60000 ms.
            PreferenceWriter.sendUpdateAtNextTick(context, updateIntent, DateUtils.MINUTE_IN_MILLIS);
        }

        // Runs for all actions, so a broadcast with no matching callback still refreshes the
        // widgets.
        updateWidgets(context);
    }

    @Override
    public void onUpdate(final Context context,
                         final AppWidgetManager appWidgetManager,
                         final int[] appWidgetIds) {
        PreferenceWriter.requireArgs(context, "context", appWidgetManager, "appWidgetManager", appWidgetIds, "appWidgetIds");
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // The ids given here are not passed on; updateWidgets redraws every widget of the
        // provider.
        updateWidgets(context);
    }

    /**
     * Needs only a Context; an empty id list leaves nothing to draw.
     */
    public final void updateWidgets(final Context context) {
        int[] appWidgetIds;

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ClockStyle9ProviderReceiver.class));

        for (int appWidgetId : appWidgetIds) {
            // Each widget gets a fresh RemoteViews, sent whole by updateAppWidget.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.clock_style_9);
            String hoursDigits;

            ClockSettings clockSettings = ClockSettings.INSTANCE;
            // Reloading before the style9 getters picks up settings saved since the last redraw;
            // it repeats for every widget id.
            clockSettings.load(context);

            Boolean is12Hour = clockSettings.style9TwelveHour();
            hoursDigits = app.ui.spinner.ClockFormatKt.formatHours(is12Hour);

            Boolean hasLeadingZero = clockSettings.style9LeadingZero();
            // The Boolean is unboxed in the condition, so a null setting would throw
            // NullPointerException.
            if (hasLeadingZero) {
                hoursDigits = app.ui.spinner.ClockFormatKt.addLeadingZero(hoursDigits);
            }

            // Unlike the hours, minutes are padded unconditionally, built from getMinutesValue's
            // string form.
            String minutesDigits = app.ui.spinner.ClockFormatKt.addLeadingZero(app.ui.spinner.ClockFormatKt.getMinutesValue().toString());

            String apm = app.ui.spinner.ClockFormatKt.amPm();

            String weekday = app.ui.spinner.ClockFormatKt.weekday();
            String dayOfMonth = app.ui.spinner.ClockFormatKt.dayOfMonth();
            String month = app.ui.spinner.ClockFormatKt.monthShort();
            String year = app.ui.spinner.ClockFormatKt.year();

            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_time_hours, hoursDigits);
            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_time_delimiter, ":");
            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_time_minute, minutesDigits);
            // No visibility is set for AM/PM in this style, so the label's visibility is whatever
            // the layout declares; the leading space separates it from the minutes.
            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_time_am_pm, " " + apm);
            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_day, weekday);
            // The date uses the short month between day and year, e.g. "5", "Jun", "2024" gives "5
            // Jun 2024".
            app.ui.spinner.ClockFormatKt.setTextViewText(remoteViews, R.id.widget_date, dayOfMonth + " " + month + " " + year);

            Integer hourColor = clockSettings.style9HoursColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_time_hours, hourColor);
            // The ":" delimiter shares the minutes colour.
            Integer delimiterColor = clockSettings.style9MinutesColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_time_delimiter, delimiterColor);
            Integer minuteColor = clockSettings.style9MinutesColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_time_minute, minuteColor);
            Integer ampmColor = clockSettings.style9AmPmColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_time_am_pm, ampmColor);
            Integer dayColor = clockSettings.style9DayColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_day, dayColor);
            Integer dateColor = clockSettings.style9DateColor();
            app.ui.spinner.ClockFormatKt.setTextColor(remoteViews, R.id.widget_date, dateColor);

            // The holder background is reset to the transparent colour resource on each redraw,
            // with no theme applied.
            app.ui.spinner.ClockFormatKt.setBackgroundColor(remoteViews, R.id.widget_date_time_holder, ResourcesCompat.getColor(context.getResources(), R.color.colorTransparent, null));

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
