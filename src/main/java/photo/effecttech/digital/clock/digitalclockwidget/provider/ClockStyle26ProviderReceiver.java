/*
 * Redraws each placed style-26 clock widget with hours, minutes, AM/PM, the day name and a date
 * line that joins month, year and date text. The update, options-change and receive callbacks all
 * lead to updateClockStyle26, which finds every widget id of this provider and sends each a newly
 * built RemoteViews using ClockSettings and ClockFormatKt. onReceive keeps a one-minute update
 * broadcast chain alive while at least one widget is placed. The class keeps no fields between
 * calls.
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

public final class ClockStyle26ProviderReceiver extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }


    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int widgetId,Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, widgetId, newOptions);
        // Repaints all style-26 widgets, not just widgetId; newOptions goes only to the super
        // call.
        updateClockStyle26(context);
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The incoming ids are ignored; updateClockStyle26 fetches the complete list itself.
        updateClockStyle26(context);
    }

    /**
     * No placed widgets means an empty id array and no update sent. Every widget gets identical
     * content, drawn from the shared ClockSettings instance.
     */
    public final void updateClockStyle26(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        ComponentName componentName = new ComponentName(context, ClockStyle26ProviderReceiver.class);
        int[] widgetsCnt = appWidgetManager.getAppWidgetIds(componentName);

        for (int widgetId : widgetsCnt) {
            final RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.clock_style_26);

            ClockSettings settings = ClockSettings.INSTANCE;
            // Reloaded each pass so a change saved in the app shows at the next redraw.
            settings.load(context);

            Boolean hourMode = settings.getStyle26HourMode();
            String time = ClockFormatKt.getHours(hourMode);

            Boolean time_with_leading_zero = settings.getStyle26LeadingZero();

            // A null Boolean throws NullPointerException on unboxing. Hours are padded only with
            // this on; minutes are padded regardless.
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
            // A single leading space separates AM/PM from the minutes within its view.
            ClockFormatKt.setText(updateViews, R.id.widget_time_am_pm, " " + am_pm);
            ClockFormatKt.setText(updateViews, R.id.widget_day, day);

            // The three parts are joined by single spaces in this order, e.g. month text M, year
            // text Y and date text D give "M Y D".
            ClockFormatKt.setText(updateViews, R.id.widget_date, month + " " + year + " " + date);

            Integer f_hours =settings.getStyle26HoursColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_time_hours, f_hours);

            Integer f_delimiter =  settings.getStyle26MinutesColor();
            // The separator takes the minutes color so both change together.
            ClockFormatKt.setTextColor(updateViews, R.id.widget_time_delimiter, f_delimiter);

            Integer f_minutes =  settings.getStyle26MinutesColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_time_minute, f_minutes);

            Integer f_amPm = settings.getStyle26AmPmColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_time_am_pm, f_amPm);
            Integer f_day = settings.getStyle26DayColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_day, f_day);

            Integer f_date = settings.getStyle26DateColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_date, f_date);
            // Only the holder's background is set, to the transparent resource color; no
            // configurable background is applied in this style.
            ClockFormatKt.setBackgroundColor(updateViews, R.id.widget_date_time_holder, ResourcesCompat.getColor(context.getResources(), R.color.colorTransparent, null));

            // Replaces the entire view of this id; views not set above keep the clock_style_26
            // layout values.
            appWidgetManager.updateAppWidget(widgetId, updateViews);


        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The super call routes standard widget actions to the callbacks above, so an update
        // broadcast with ids reaches updateClockStyle26 through onUpdate as well as via the call
        // at the end.
        super.onReceive(context, intent);
        AppWidgetManager appWidgetManager = PreferenceWriter.getWidgetManager(context, context, "$this$widgetClockStyle26Update");
        ComponentName widgetTagView = new ComponentName(context.getApplicationContext(), ClockStyle26ProviderReceiver.class);

        int[] widgetsCnt = appWidgetManager.getAppWidgetIds(widgetTagView);

        // While widgets exist, send another update broadcast to this provider
        if (widgetsCnt.length != 0) {
            // The explicit class target keeps the broadcast to this provider, and the id extra
            // lets super.onReceive hand the ids to onUpdate on arrival.
            Intent broadcast = new Intent(context.getApplicationContext(), ClockStyle26ProviderReceiver.class);
            broadcast.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            broadcast.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetsCnt);
            // While any style-26 widget exists, each received broadcast sets one update for the next
            // minute in place of any still waiting, so redraws repeat each minute until none is left.
            PreferenceWriter.sendUpdateAtNextTick(context, broadcast, DateUtils.MINUTE_IN_MILLIS);
        }

        // Runs on every broadcast received, including ones the super call does not handle as
        // updates.
        updateClockStyle26(context);

    }

}
