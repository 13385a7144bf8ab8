/*
 * Redraws each placed style-25 clock widget with hours, minutes, an AM/PM label shown only when
 * both the hour-mode and AM/PM-visible settings are true, the uppercased weekday and a
 * year-then-month line. Update, options-change and receive callbacks all go to updateClockStyle25,
 * which gathers every widget id of this provider and pushes each a new RemoteViews built from
 * ClockSettings and ClockFormatKt. onReceive schedules the next update broadcast one minute ahead
 * while any widget remains. No state is kept in the class between calls.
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

public final class ClockStyle25ProviderReceiver extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }


    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int widgetId,Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, widgetId, newOptions);
        // Repaints every style-25 widget, not only widgetId; newOptions reaches only the super
        // call.
        updateClockStyle25(context);
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // appWidgetIds is unused; the full id list is fetched inside updateClockStyle25.
        updateClockStyle25(context);
    }

    /**
     * With no placed widgets the loop does not run and nothing is pushed. All widgets show the
     * same text and colors, since each value comes from the one ClockSettings instance.
     */
    public final void updateClockStyle25(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        ComponentName componentName = new ComponentName(context, ClockStyle25ProviderReceiver.class);
        int[] widgetsCnt = appWidgetManager.getAppWidgetIds(componentName);

        for (int widgetId : widgetsCnt) {
            final RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.clock_style_25);

            ClockSettings settings = ClockSettings.INSTANCE;
            // Read again each pass so app-side changes show at the next redraw.
            settings.load(context);

            Boolean hourMode = settings.getStyle25HourMode();
            String time = ClockFormatKt.getHours(hourMode);

            Boolean time_with_leading_zero = settings.getStyle25LeadingZero();

            // A null from the getter throws on unboxing. Only hours depend on this setting;
            // minutes are padded in every case.
            if (time_with_leading_zero) {
                time = ClockFormatKt.withLeadingZero(time);
            }

            String minute = ClockFormatKt.withLeadingZero(ClockFormatKt.getMinutes().toString());

            String am_pm = ClockFormatKt.getAmPm();
            String day = ClockFormatKt.getWeekdayName();
            String month = ClockFormatKt.getMonth();
            String year = ClockFormatKt.getYear();

            String date = ClockFormatKt.getDate();

            final Boolean is_am_pm = settings.getStyle25HourMode();
            // With hour mode false the AM/PM visibility setting is never read and false is used;
            // both getters must return non-null to be unboxed.
            final boolean fIsAmPm = is_am_pm ? settings.getStyle25AmPmVisible() : false;
            ClockFormatKt.setViewShown(updateViews, R.id.widget_time_am_pm, fIsAmPm);

            ClockFormatKt.setText(updateViews, R.id.widget_time_hours, time);
            ClockFormatKt.setText(updateViews, R.id.widget_time_delimiter, ":");
            ClockFormatKt.setText(updateViews, R.id.widget_time_minute, minute);
            // The AM/PM text is followed by two spaces inside its view.
            ClockFormatKt.setText(updateViews, R.id.widget_time_am_pm, am_pm + "  ");

            // Uppercased with the default locale, e.g. "Wed" becomes "WED".
            final String DD = day.toUpperCase();
            ClockFormatKt.setText(updateViews, R.id.widget_day, DD);
            // Year precedes month, joined by one space: year text Y and month text M give "Y M".
            ClockFormatKt.setText(updateViews, R.id.widget_date, year + " " + month);

            Integer f_hours =settings.getStyle25HoursColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_time_hours, f_hours);

            Integer f_delimiter =  settings.getStyle25MinutesColor();
            // The colon is drawn in the minutes color so separator and minutes stay matched.
            ClockFormatKt.setTextColor(updateViews, R.id.widget_time_delimiter, f_delimiter);

            Integer f_minutes =  settings.getStyle25MinutesColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_time_minute, f_minutes);

            Integer f_amPm = settings.getStyle25AmPmColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_time_am_pm, f_amPm);
            Integer f_day = settings.getStyle25DayColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_day, f_day);

            Integer f_date = settings.getStyle25DateColor();
            ClockFormatKt.setTextColor(updateViews, R.id.widget_date, f_date);
            // Only the holder's background is set, to the transparent resource color; no
            // background color setting is applied in this style.
            ClockFormatKt.setBackgroundColor(updateViews, R.id.widget_date_time_holder, ResourcesCompat.getColor(context.getResources(), R.color.colorTransparent, null));

            // Sends the complete view for this id; anything not set above keeps the clock_style_25
            // layout values.
            appWidgetManager.updateAppWidget(widgetId, updateViews);


        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The super call dispatches standard widget actions to the callbacks above, so an update
        // broadcast with ids runs updateClockStyle25 through onUpdate and again at the end of this
        // method.
        super.onReceive(context, intent);
        AppWidgetManager appWidgetManager = PreferenceWriter.getWidgetManager(context, context, "$this$widgetClockStyle25Update");
        ComponentName widgetTagView = new ComponentName(context.getApplicationContext(), ClockStyle25ProviderReceiver.class);

        int[] widgetsCnt = appWidgetManager.getAppWidgetIds(widgetTagView);

        // While widgets exist, send another update broadcast to this provider
        if (widgetsCnt.length != 0) {
            // Naming this class directly keeps other providers from receiving it, and the attached
            // ids let super.onReceive call onUpdate when it arrives.
            Intent broadcast = new Intent(context.getApplicationContext(), ClockStyle25ProviderReceiver.class);
            broadcast.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            broadcast.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetsCnt);
            // While any style-25 widget exists, each received broadcast sets one update for the next
            // minute in place of any still waiting, so redraws repeat each minute until none is left.
            PreferenceWriter.sendUpdateAtNextTick(context, broadcast, DateUtils.MINUTE_IN_MILLIS);
        }

        // Repaints on any broadcast this receiver gets, whether or not the super call handled it.
        updateClockStyle25(context);

    }

}
