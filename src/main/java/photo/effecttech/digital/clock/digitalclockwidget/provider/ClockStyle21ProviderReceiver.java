/*
 * Draws the style-21 clock widget: hours, colon, minutes from PreferenceWriter, an AM/PM text, a
 * "weekday, " line and a "month day" date. Colours come from ClockSettings on a transparent
 * holder. AM/PM visibility is left to the layout. Every callback ends in updateWidgets over all
 * placed instances of this class. While any exist, onReceive queues another update broadcast to
 * itself one minute ahead.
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

public final class ClockStyle21ProviderReceiver
  extends AppWidgetProvider
{
  // Redraws every placed widget of this style with the current time and settings
  public final void updateWidgets(Context context)
  {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    // Ids for this class only; with none placed the loop is skipped.
    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ClockStyle21ProviderReceiver.class));
    int i = appWidgetIds.length;
    int j = 0;
    while (j < i)
    {
      int appWidgetId = appWidgetIds[j];
      j += 1;
      // Views are rebuilt per widget since updateAppWidget replaces them wholesale.
      RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clock_style_21);
      ClockSettings settings = ClockSettings.INSTANCE;
      // Settings are reloaded before each widget so that changes appear.
      settings.load(context);
      String hours = ClockFormatKt.getHours(settings.getStyle21HourFormat());
      if (settings.getStyle21LeadingZero().booleanValue()) {
        hours = ClockFormatKt.padTwoDigits(hours);
      }
      // The minutes text comes from PreferenceWriter, not ClockFormatKt, and is not padded here.
      String minutes = PreferenceWriter.getMinutesText();
      String amPm = ClockFormatKt.getAmPm();
      String weekdayName = ClockFormatKt.getWeekdayName();
      String dayOfMonth = ClockFormatKt.getDayOfMonth();
      String month = ClockFormatKt.getMonth();
      ClockFormatKt.getYear();
      ClockFormatKt.setText(views, R.id.widget_time_hours, hours);
      ClockFormatKt.setText(views, R.id.widget_time_delimiter, ":");
      ClockFormatKt.setText(views, R.id.widget_time_minute, minutes);
      // Written on every pass with a leading space, whether or not the layout shows it.
      ClockFormatKt.setText(views, R.id.widget_time_am_pm, " " + amPm);
      ClockFormatKt.setText(views, R.id.widget_day, weekdayName + ", ");
      // The day view's weekday and comma come before this date text, as in "weekday, month day".
      ClockFormatKt.setText(views, R.id.widget_date, month + " " + dayOfMonth);
      ClockFormatKt.setTextColor(views, R.id.widget_time_hours, settings.getStyle21HoursColor());
      // The colon is coloured with the minutes setting.
      ClockFormatKt.setTextColor(views, R.id.widget_time_delimiter, settings.getStyle21MinutesColor());
      ClockFormatKt.setTextColor(views, R.id.widget_time_minute, settings.getStyle21MinutesColor());
      ClockFormatKt.setTextColor(views, R.id.widget_time_am_pm, settings.getStyle21AmPmColor());
      ClockFormatKt.setTextColor(views, R.id.widget_day, settings.getStyle21DayColor());
      ClockFormatKt.setTextColor(views, R.id.widget_date, settings.getStyle21DateColor());
      // The clock's holder is cleared to transparent on each redraw.
      ClockFormatKt.setBackgroundColor(views, R.id.widget_date_time_holder, ResourcesCompat.getColor(context.getResources(), R.color.colorTransparent, null));
      appWidgetManager.updateAppWidget(appWidgetId, views);
    }
  }
  
  @Override
  public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions)
  {
    super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    // A change to one widget's options redraws all of them.
    updateWidgets(context);
  }
  
  @Override
  public void onEnabled(Context context)
  {
    // No scheduling happens here; onReceive also gets the enable broadcast.
    super.onEnabled(context);
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // Update broadcasts reach onUpdate through super and are drawn once more at the end of this
    // method.
    super.onReceive(context, intent);
    int[] appWidgetIds = PreferenceWriter.getAppWidgetManager(context, context, "$this$widgetClockStyle21Update").getAppWidgetIds(new ComponentName(context.getApplicationContext(), ClockStyle21ProviderReceiver.class));
    // Scheduling continues only while at least one widget is placed.
    if (!(appWidgetIds.length == 0))
    {
      // Asks this provider for an update broadcast while widgets are placed
      Intent updateIntent = new Intent(context.getApplicationContext(), ClockStyle21ProviderReceiver.class);
      updateIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
      // The standard ids extra, so onUpdate receives these ids when the broadcast arrives.
      updateIntent.putExtra("appWidgetIds", appWidgetIds);
      // The next broadcast is requested with a one-minute delay.
      PreferenceWriter.sendUpdateAtNextTick(context, updateIntent, DateUtils.MINUTE_IN_MILLIS);
    }
    // Redraws on any broadcast; with no ids it does nothing.
    updateWidgets(context);
  }
  
  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
  {
    super.onUpdate(context, appWidgetManager, appWidgetIds);
    // The ids passed in are not used; updateWidgets re-fetches them.
    updateWidgets(context);
  }
}
