/*
 * Redraws every placed instance of the third clock widget style and keeps the redraws going.
 * onReceive lets the base class dispatch each broadcast, then, while instances exist, hands
 * PreferenceWriter a new update intent for this receiver with a one-minute interval, and finally
 * calls updateWidgets. updateWidgets reloads the ClockSettings singleton, reads only its
 * ClockStyle3 entries, fills a clock_style_3 RemoteViews per id and pushes it to AppWidgetManager.
 * This style shows weekday, month and day but no year, and its am/pm text has no leading space.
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

import app.ui.spinner.ClockFormatKt;

import kotlin.jvm.internal.Intrinsics;

import app.ClockSettings;

import photo.effecttech.digital.clock.digitalclockwidget.R;

public final class ClockStyle3ProviderReceiver extends AppWidgetProvider {

    /**
     * Loops over every id registered for this class and builds a new RemoteViews for each, so the
     * views never keep values from an earlier pass. With no ids, nothing is pushed.
     */
    public final void updateWidgets(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // The component name limits the lookup to this style's instances.
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, ClockStyle3ProviderReceiver.class));
        Intrinsics.checkNotNullExpressionValue(ids, "appWidgetManager.getAppW…etComponentName(context))");

        for (int appWidgetId : ids) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.clock_style_3);
            ClockSettings clockSettings = ClockSettings.INSTANCE;
            // Reloading before the getters makes the latest saved values apply; because no getter
            // takes the widget id, all instances share one look.
            clockSettings.load(context);
            Intrinsics.checkNotNull(clockSettings);
            // hours
            Boolean hourFormat = clockSettings.isClockStyle3TwelveHour();
            Intrinsics.checkNotNull(hourFormat);
            String hours = ClockFormatKt.getHours(hourFormat);
            Boolean hourPad = clockSettings.isClockStyle3LeadingZero();
            Intrinsics.checkNotNull(hourPad);
            // Padding runs after the hour form is chosen, so it applies in either mode.
            if (hourPad) {
                hours = ClockFormatKt.addLeadingZero(hours);
            }


            // time
            String minutes = PreferenceWriter.getMinutes();
            String amPm = ClockFormatKt.getAmPm();
            // date
            String week = ClockFormatKt.getWeekday();
            String month = ClockFormatKt.getMonth();
            String day = ClockFormatKt.getDayOfMonth();

            // apply time text
            Boolean twelveHour = clockSettings.isClockStyle3TwelveHour();
            Intrinsics.checkNotNull(twelveHour);
            // Trace: twelve-hour true and am/pm shown true gives a visible marker; any other
            // combination, including twelve-hour false with am/pm true, hides it.
            boolean showAmPm = false;
            if (twelveHour) {
                Boolean amPmShown = clockSettings.isClockStyle3AmPmShown();
                Intrinsics.checkNotNull(amPmShown);
                if (amPmShown) {
                    showAmPm = true;
                }
            }
            ClockFormatKt.setVisible(remoteViews, R.id.widget_time_am_pm, showAmPm);

            ClockFormatKt.setText(remoteViews, R.id.widget_time_hours, hours);
            ClockFormatKt.setText(remoteViews, R.id.widget_time_delimiter, ":");
            ClockFormatKt.setText(remoteViews, R.id.widget_time_minute, minutes);
            // No space is prepended here, unlike the minutes-to-marker spacing in the other
            // styles.
            ClockFormatKt.setText(remoteViews, R.id.widget_time_am_pm, amPm);
            ClockFormatKt.setText(remoteViews, R.id.widget_day, week + ",");
            // With weekday W, month M and day D, the views read "W," and "M D"; no year is read or
            // shown.
            ClockFormatKt.setText(remoteViews, R.id.widget_date, month + " " + day);
            // apply colors
            Integer num = clockSettings.getClockStyle3HoursColor();
            Intrinsics.checkNotNull(num);
            ClockFormatKt.setTextColor(remoteViews, R.id.widget_time_hours, num);
            // The colon shares the minutes color setting, so changing the hours color leaves it
            // alone.
            Integer num2 = clockSettings.getClockStyle3MinutesColor();
            Intrinsics.checkNotNull(num2);
            ClockFormatKt.setTextColor(remoteViews, R.id.widget_time_delimiter, num2);
            Integer num3 = clockSettings.getClockStyle3MinutesColor();
            Intrinsics.checkNotNull(num3);
            ClockFormatKt.setTextColor(remoteViews, R.id.widget_time_minute, num3);
            Integer num4 = clockSettings.getClockStyle3AmPmColor();
            Intrinsics.checkNotNull(num4);
            ClockFormatKt.setTextColor(remoteViews, R.id.widget_time_am_pm, num4);
            Integer num5 = clockSettings.getClockStyle3DayColor();
            Intrinsics.checkNotNull(num5);
            ClockFormatKt.setTextColor(remoteViews, R.id.widget_day, num5);
            Integer num6 = clockSettings.getClockStyle3DateColor();
            Intrinsics.checkNotNull(num6);
            ClockFormatKt.setTextColor(remoteViews, R.id.widget_date, num6);

            // The holder is reset to the transparent color resource on each pass; the theme
            // argument is null, so no theme attributes apply.
            ClockFormatKt.setBackgroundColor(remoteViews, R.id.widget_date_time_holder, ResourcesCompat.getColor(context.getResources(), R.color.colorTransparent, null));

            // Pushes this id's views; each id is updated separately.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }

    }

    /**
     * Every broadcast for this receiver comes through here, including the self-sent update
     * intents.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Base dispatch routes update, options and enable actions to the overrides below. An
        // update broadcast is therefore drawn once through onUpdate and again by the updateWidgets
        // call at the end.
        super.onReceive(context, intent);
        AppWidgetManager widgetManager = PreferenceWriter.getAppWidgetManager(context, context, "$this$widgetClockStyle3Update");
        int[] widgetsCnt = widgetManager.getAppWidgetIds(
                new ComponentName(context.getApplicationContext(), ClockStyle3ProviderReceiver.class));
        Intrinsics.checkNotNullExpressionValue(widgetsCnt, "widgetsCnt");
        // Scheduling happens only while instances exist; removing the last one stops the chain,
        // because nothing new is sent.
        if (widgetsCnt.length != 0) {

            // The explicit intent carries the standard widget update action and the current ids
            // under "appWidgetIds". Its arrival re-enters onReceive and schedules the next one.
            // MINUTE_IN_MILLIS is 60000.
            Intent newIntent = new Intent(context.getApplicationContext(), ClockStyle3ProviderReceiver.class);
            newIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            newIntent.putExtra("appWidgetIds", widgetsCnt);
            PreferenceWriter.sendUpdateAtNextTick(context, newIntent, DateUtils.MINUTE_IN_MILLIS);
        }
        // Runs even with no instances; updateWidgets then has an empty loop.
        updateWidgets(context);
    }

    /**
     * Option changes such as resizing redraw every instance of this style; appWidgetId and
     * newOptions only reach the base call.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        updateWidgets(context);
    }

    /**
     * Adds nothing beyond the null check; refreshing begins in onReceive, which also receives this
     * broadcast.
     */
    @Override
    public void onEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onEnabled(context);
    }

    /**
     * The given ids are checked, but updateWidgets redraws from its own full lookup.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        PreferenceWriter.checkParameters(context, "context", appWidgetManager, "appWidgetManager", appWidgetIds, "appWidgetIds");
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        updateWidgets(context);
    }
}
