/*
 * Redraws each placed style-23 clock widget with hours, minutes, AM/PM and the weekday name, the
 * weekday shown twice: once as returned and once uppercased in the date view. Update,
 * options-change and receive callbacks all lead to updateClockStyle23, which finds every widget id
 * of this provider and sends each a new RemoteViews built from ClockSettings and ClockFormatKt.
 * onReceive keeps a one-minute broadcast chain going while any widget exists. Nothing is stored in
 * the class between calls.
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

public final class ClockStyle23ProviderReceiver extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }


    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int widgetId,Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, widgetId, newOptions);
        // The redraw covers all style-23 widgets, not only widgetId; newOptions goes only to the
        // super call.
        updateClockStyle23(context);
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The given ids are ignored in favour of the full list fetched inside updateClockStyle23.
        updateClockStyle23(context);
    }

    /**
     * An empty id list leaves the loop unrun and nothing is pushed. All widgets receive identical
     * text and colors, as every value comes from the shared ClockSettings instance.
     */
    public final void updateClockStyle23(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        ComponentName componentName = new ComponentName(context, ClockStyle23ProviderReceiver.class);
        int[] widgetsCnt = appWidgetManager.getAppWidgetIds(componentName);

        for (int widgetId : widgetsCnt) {
            final RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.clock_style_23);

            ClockSettings settings = ClockSettings.INSTANCE;
            // Loaded again on every pass so edits saved in the app reach the next redraw.
            settings.load(context);

                Boolean hourMode = settings.getStyle23HourMode();
                String time = ClockFormatKt.getHours(hourMode);

                Boolean time_with_leading_zero = settings.getStyle23LeadingZero();

                // A null Boolean here would throw on unboxing. The hour is padded only with this
                // setting on; minutes are padded in every case.
                if (time_with_leading_zero) {
                    time = ClockFormatKt.withLeadingZero(time);
                }

                String minute = ClockFormatKt.withLeadingZero(ClockFormatKt.getMinutes().toString());

                String am_pm = ClockFormatKt.getAmPm();
                String day = ClockFormatKt.getWeekdayName();
                String month = ClockFormatKt.getMonth();
                String year = ClockFormatKt.getYear();

                String date = ClockFormatKt.getDate();

            ClockFormatKt.setText(updateViews, R.id.widget_time_hours, time);
            ClockFormatKt.setText(updateViews, R.id.widget_time_delimiter, ":");
            ClockFormatKt.setText(updateViews, R.id.widget_time_minute, minute);
            // A single leading space separates the AM/PM text from the minutes inside its view.
            ClockFormatKt.setText(updateViews, R.id.widget_time_am_pm, " " + am_pm);
            ClockFormatKt.setText(updateViews, R.id.widget_day, day);

            // toUpperCase without a Locale uses the device default, e.g. a weekday text "Mon"
            // becomes "MON" in the date view.
            final String DD = day.toUpperCase();
            ClockFormatKt.setText(updateViews, R.id.widget_date, DD);

            Integer f_hours =settings.getStyle23HoursColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_time_hours, f_hours);

            Integer f_delimiter =  settings.getStyle23MinutesColor();
            // The colon uses the minutes color, keeping separator and minutes matched.
            ClockFormatKt.setTextColor(updateViews, R.id.widget_time_delimiter, f_delimiter);

            Integer f_minutes =  settings.getStyle23MinutesColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_time_minute, f_minutes);

            Integer f_amPm = settings.getStyle23AmPmColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_time_am_pm, f_amPm);
            Integer f_day = settings.getStyle23DayColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_day, f_day);

            Integer f_date = settings.getStyle23DateColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_date, f_date);
            // Only the holder's background is set, to the transparent resource color; no
            // configurable background color is applied in this style.
            ClockFormatKt.setBackgroundColor(updateViews, R.id.widget_date_time_holder, ResourcesCompat.getColor(context.getResources(), R.color.colorTransparent, null));

            // Sends the full view for this id, so any view not touched above keeps the
            // clock_style_23 layout values.
            appWidgetManager.updateAppWidget(widgetId, updateViews);


        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The super call routes standard widget actions to the callbacks above, so an update
        // broadcast with ids runs updateClockStyle23 via onUpdate and again at the end of this
        // method.
        super.onReceive(context, intent);
        AppWidgetManager appWidgetManager = PreferenceWriter.getWidgetManager(context, context, "$this$widgetClockStyle23Update");
        ComponentName widgetTagView = new ComponentName(context.getApplicationContext(), ClockStyle23ProviderReceiver.class);

        int[] widgetsCnt = appWidgetManager.getAppWidgetIds(widgetTagView);

        // While widgets exist, send another update broadcast to this provider
        if (widgetsCnt.length != 0) {
            // Targets this class directly so no other provider receives it, and attaches the
            // current ids for super.onReceive to hand to onUpdate.
            Intent broadcast = new Intent(context.getApplicationContext(), ClockStyle23ProviderReceiver.class);
            broadcast.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            broadcast.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetsCnt);
            // While any style-23 widget exists, each received broadcast sets one update for the next
            // minute in place of any still waiting, so redraws repeat each minute until none is left.
            PreferenceWriter.sendUpdateAtNextTick(context, broadcast, DateUtils.MINUTE_IN_MILLIS);
        }

        // Repaints on any broadcast this receiver gets, whether or not the super call handled it
        // as an update.
        updateClockStyle23(context);

    }

}
