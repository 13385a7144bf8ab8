/*
 * Draws the style-19 clock widget: hours, colon, minutes from PreferenceWriter, an optional AM/PM
 * marker, a weekday and a "month day" line. Colours come from ClockSettings. The layout holder is
 * cleared to transparent. Each callback ends in updateWidgets, which rebuilds views for every
 * placed instance. Whenever any exist, onReceive queues a further APPWIDGET_UPDATE broadcast to
 * this class one minute ahead, so each arrival queues the next.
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

public final class ClockStyle19ProviderReceiver
  extends AppWidgetProvider
{
  // Redraws every placed widget of this style with the current time and settings
  public final void updateWidgets(Context context)
  {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    // Ids for this provider class alone; an empty array leaves the loop body unrun.
    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ClockStyle19ProviderReceiver.class));
    int i = appWidgetIds.length;
    int j = 0;
    while (j < i)
    {
      int appWidgetId = appWidgetIds[j];
      j += 1;
      // Rebuilt per widget because updateAppWidget replaces the full view, so nothing set on an
      // earlier pass carries over.
      RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clock_style_19);
      ClockSettings settings = ClockSettings.INSTANCE;
      // Settings are reloaded for each widget so that recent changes show up.
      settings.load(context);
      String hours = ClockFormatKt.getHours(settings.getStyle19HourFormat());
      if (settings.getStyle19LeadingZero().booleanValue()) {
        hours = ClockFormatKt.padTwoDigits(hours);
      }
      // Unlike the hours, the minutes text comes from PreferenceWriter and gets no padding in this
      // method.
      String minutes = PreferenceWriter.getMinutesText();
      String amPm = ClockFormatKt.getAmPm();
      String dayName = ClockFormatKt.getDayName();
      String dayOfMonth = ClockFormatKt.getDayOfMonth();
      String month = ClockFormatKt.getMonth();
      ClockFormatKt.getYear();
      boolean showAmPm = false;
      // Both flags must be set for the marker to show; if either is off, showAmPm stays false.
      if (settings.getStyle19HourFormat().booleanValue())
      {
        if (settings.getStyle19ShowAmPm().booleanValue()) {
          showAmPm = true;
        }
      }
      ClockFormatKt.setVisible(views, R.id.widget_time_am_pm, showAmPm);
      ClockFormatKt.setText(views, R.id.widget_time_hours, hours);
      ClockFormatKt.setText(views, R.id.widget_time_delimiter, ":");
      ClockFormatKt.setText(views, R.id.widget_time_minute, minutes);
      // Set even while hidden; the leading space parts it from the minutes.
      ClockFormatKt.setText(views, R.id.widget_time_am_pm, " " + amPm);
      ClockFormatKt.setText(views, R.id.widget_day, dayName);
      ClockFormatKt.setText(views, R.id.widget_date, month + " " + dayOfMonth);
      ClockFormatKt.setTextColor(views, R.id.widget_time_hours, settings.getStyle19HoursColor());
      // The colon shares the minutes colour.
      ClockFormatKt.setTextColor(views, R.id.widget_time_delimiter, settings.getStyle19MinutesColor());
      ClockFormatKt.setTextColor(views, R.id.widget_time_minute, settings.getStyle19MinutesColor());
      ClockFormatKt.setTextColor(views, R.id.widget_time_am_pm, settings.getStyle19AmPmColor());
      ClockFormatKt.setTextColor(views, R.id.widget_day, settings.getStyle19DayColor());
      ClockFormatKt.setTextColor(views, R.id.widget_date, settings.getStyle19DateColor());
      // The holder behind the clock is made transparent on every pass.
      ClockFormatKt.setBackgroundColor(views, R.id.widget_date_time_holder, ResourcesCompat.getColor(context.getResources(), R.color.colorTransparent, null));
      appWidgetManager.updateAppWidget(appWidgetId, views);
    }
  }
  
  @Override
  public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions)
  {
    super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    // All instances are redrawn, whatever appWidgetId was changed.
    updateWidgets(context);
  }
  
  @Override
  public void onEnabled(Context context)
  {
    // Does no scheduling; onReceive handles the enable broadcast as well.
    super.onEnabled(context);
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // super dispatches update broadcasts to onUpdate, which already redraws before this method
    // redraws again.
    super.onReceive(context, intent);
    // When no widget of this style is placed, the array is empty and the minute chain ends here.
    int[] appWidgetIds = PreferenceWriter.getAppWidgetManager(context, context, "$this$widgetClockStyle19Update").getAppWidgetIds(new ComponentName(context.getApplicationContext(), ClockStyle19ProviderReceiver.class));
    if (!(appWidgetIds.length == 0))
    {
      // Asks this provider for an update broadcast while widgets are placed
      Intent updateIntent = new Intent(context.getApplicationContext(), ClockStyle19ProviderReceiver.class);
      updateIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
      // Sent under the standard ids extra, so onUpdate gets these ids when the broadcast comes
      // back.
      updateIntent.putExtra("appWidgetIds", appWidgetIds);
      // Passes one minute in milliseconds as the delay for the next update broadcast.
      PreferenceWriter.sendUpdateAtNextTick(context, updateIntent, DateUtils.MINUTE_IN_MILLIS);
    }
    // Runs on every broadcast; with no ids it does nothing.
    updateWidgets(context);
  }
  
  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
  {
    super.onUpdate(context, appWidgetManager, appWidgetIds);
    // The given ids go unused, since updateWidgets looks them up again.
    updateWidgets(context);
  }
}
