/*
 * Draws the style-1 clock widget: hours, colon, minutes and an AM/PM text, then an upper-case
 * weekday and a "day MONTH" date. All colours come from ClockSettings on a transparent holder. No
 * visibility is set for the AM/PM view here, so whether it shows depends on the layout. Each
 * callback calls updateWidgets for every placed instance. While any exist, onReceive queues
 * another update broadcast to this class one minute ahead, so each arrival queues the next.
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

import app.ClockSettings;

import app.text.PreferenceWriter;

import photo.effecttech.digital.clock.digitalclockwidget.R;

public final class ClockStyle1ProviderReceiver
  extends AppWidgetProvider
{
  // Redraws every placed widget of this style with the current time and settings
  public final void updateWidgets(Context context)
  {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    // Only this provider's ids are fetched; with none placed the loop is skipped.
    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ClockStyle1ProviderReceiver.class));
    int i = appWidgetIds.length;
    int j = 0;
    while (j < i)
    {
      int appWidgetId = appWidgetIds[j];
      j += 1;
      // New views per widget, since each updateAppWidget call replaces the previous view in full.
      RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clock_style_1);
      ClockSettings settings = ClockSettings.INSTANCE;
      // Reloaded per widget so every instance shows the latest saved settings.
      settings.load(context);
      String hours = ClockFormatKt.getHours(settings.getStyle1HourFormat());
      if (settings.getStyle1LeadingZero().booleanValue()) {
        hours = ClockFormatKt.padTwoDigits(hours);
      }
      // Minutes are always padded to two digits, while hours are padded only when the leading-zero
      // setting is on.
      String minutes = ClockFormatKt.padTwoDigits(ClockFormatKt.getMinutes().toString());
      String amPm = ClockFormatKt.getAmPm();
      String dayName = ClockFormatKt.getDayName();
      String dayOfMonth = ClockFormatKt.getDayOfMonth();
      String monthName = ClockFormatKt.getMonthName();
      ClockFormatKt.getYear();
      ClockFormatKt.setText(views, R.id.widget_time_hours, hours);
      ClockFormatKt.setText(views, R.id.widget_time_delimiter, ":");
      ClockFormatKt.setText(views, R.id.widget_time_minute, minutes);
      // The AM/PM text is always filled in, with a leading space.
      ClockFormatKt.setText(views, R.id.widget_time_am_pm, " " + amPm);
      // toUpperCase uses the default locale; for a dayName "Monday" the day view shows "MONDAY,"
      // followed by two spaces.
      String upperDayName = dayName.toUpperCase();
      ClockFormatKt.setText(views, R.id.widget_day, upperDayName + ",  ");
      String upperMonthName = monthName.toUpperCase();
      // The date is day first, then the upper-cased month name, e.g. "5 JUNE" for dayOfMonth "5"
      // and month "June".
      ClockFormatKt.setText(views, R.id.widget_date, dayOfMonth + " " + upperMonthName);
      ClockFormatKt.setTextColor(views, R.id.widget_time_hours, settings.getStyle1HoursColor());
      // The colon is coloured like the minutes.
      ClockFormatKt.setTextColor(views, R.id.widget_time_delimiter, settings.getStyle1MinutesColor());
      ClockFormatKt.setTextColor(views, R.id.widget_time_minute, settings.getStyle1MinutesColor());
      ClockFormatKt.setTextColor(views, R.id.widget_time_am_pm, settings.getStyle1AmPmColor());
      ClockFormatKt.setTextColor(views, R.id.widget_day, settings.getStyle1DayColor());
      ClockFormatKt.setTextColor(views, R.id.widget_date, settings.getStyle1DateColor());
      ClockFormatKt.setBackgroundColor(views, R.id.widget_date_time_holder, ResourcesCompat.getColor(context.getResources(), R.color.colorTransparent, null));
      appWidgetManager.updateAppWidget(appWidgetId, views);
    }
  }
  
  @Override
  public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions)
  {
    super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    // updateWidgets takes no id, so a size change to one widget redraws them all.
    updateWidgets(context);
  }
  
  @Override
  public void onEnabled(Context context)
  {
    // No scheduling here; onReceive covers the enable broadcast.
    super.onEnabled(context);
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // For update broadcasts super calls onUpdate, which redraws, and this method then redraws
    // again.
    super.onReceive(context, intent);
    int[] appWidgetIds = PreferenceWriter.getAppWidgetManager(context, context, "$this$widgetClockStyle1Update").getAppWidgetIds(new ComponentName(context.getApplicationContext(), ClockStyle1ProviderReceiver.class));
    // An empty array means nothing is placed and no next tick is queued.
    if (!(appWidgetIds.length == 0))
    {
      // Asks this provider for an update broadcast while widgets are placed
      Intent updateIntent = new Intent(context.getApplicationContext(), ClockStyle1ProviderReceiver.class);
      updateIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
      // The standard ids extra, so the ids reach onUpdate when the broadcast returns.
      updateIntent.putExtra("appWidgetIds", appWidgetIds);
      PreferenceWriter.sendUpdateAtNextTick(context, updateIntent, DateUtils.MINUTE_IN_MILLIS);
    }
    // Called for every broadcast; with no ids it does nothing.
    updateWidgets(context);
  }
  
  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
  {
    super.onUpdate(context, appWidgetManager, appWidgetIds);
    // Ignores the ids argument; updateWidgets looks them up itself.
    updateWidgets(context);
  }
}
