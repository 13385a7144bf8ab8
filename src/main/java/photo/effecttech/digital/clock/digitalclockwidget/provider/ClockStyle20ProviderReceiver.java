/*
 * Draws the style-20 clock widget: hours, colon, padded minutes and an AM/PM text, then a
 * "weekday, " line and a "month day" date. Colours come from ClockSettings on a transparent
 * holder. No AM/PM visibility is set, so the layout decides whether it shows. Each callback ends
 * in updateWidgets across every placed instance. onReceive queues a further update broadcast to
 * this class one minute ahead for as long as any instance exists.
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

public final class ClockStyle20ProviderReceiver
  extends AppWidgetProvider
{
  // Redraws every placed widget of this style with the current time and settings
  public final void updateWidgets(Context context)
  {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    // Only ids for this class; none placed means no iterations.
    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ClockStyle20ProviderReceiver.class));
    int i = appWidgetIds.length;
    int j = 0;
    while (j < i)
    {
      int appWidgetId = appWidgetIds[j];
      j += 1;
      // A new RemoteViews each time, because updateAppWidget swaps in the whole view.
      RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clock_style_20);
      ClockSettings settings = ClockSettings.INSTANCE;
      // Fresh settings are read before drawing each widget.
      settings.load(context);
      String hours = ClockFormatKt.getHours(settings.getStyle20HourFormat());
      if (settings.getStyle20LeadingZero().booleanValue()) {
        hours = ClockFormatKt.padTwoDigits(hours);
      }
      // Minutes are always padded; hours only when the leading-zero setting is on.
      String minutes = ClockFormatKt.padTwoDigits(ClockFormatKt.getMinutes().toString());
      String amPm = ClockFormatKt.getAmPm();
      String weekdayName = ClockFormatKt.getWeekdayName();
      String dayOfMonth = ClockFormatKt.getDayOfMonth();
      String month = ClockFormatKt.getMonth();
      ClockFormatKt.getYear();
      ClockFormatKt.setText(views, R.id.widget_time_hours, hours);
      ClockFormatKt.setText(views, R.id.widget_time_delimiter, ":");
      ClockFormatKt.setText(views, R.id.widget_time_minute, minutes);
      // The AM/PM text is always written, with a separating space.
      ClockFormatKt.setText(views, R.id.widget_time_am_pm, " " + amPm);
      // The comma and space end the day view so the date view reads on after it.
      ClockFormatKt.setText(views, R.id.widget_day, weekdayName + ", ");
      ClockFormatKt.setText(views, R.id.widget_date, month + " " + dayOfMonth);
      ClockFormatKt.setTextColor(views, R.id.widget_time_hours, settings.getStyle20HoursColor());
      // The colon uses the minutes colour.
      ClockFormatKt.setTextColor(views, R.id.widget_time_delimiter, settings.getStyle20MinutesColor());
      ClockFormatKt.setTextColor(views, R.id.widget_time_minute, settings.getStyle20MinutesColor());
      ClockFormatKt.setTextColor(views, R.id.widget_time_am_pm, settings.getStyle20AmPmColor());
      ClockFormatKt.setTextColor(views, R.id.widget_day, settings.getStyle20DayColor());
      ClockFormatKt.setTextColor(views, R.id.widget_date, settings.getStyle20DateColor());
      ClockFormatKt.setBackgroundColor(views, R.id.widget_date_time_holder, ResourcesCompat.getColor(context.getResources(), R.color.colorTransparent, null));
      appWidgetManager.updateAppWidget(appWidgetId, views);
    }
  }
  
  @Override
  public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions)
  {
    super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    // Every instance is redrawn, whichever one changed options.
    updateWidgets(context);
  }
  
  @Override
  public void onEnabled(Context context)
  {
    // The minute chain begins in onReceive, not here.
    super.onEnabled(context);
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // super sends update broadcasts to onUpdate, so these get drawn twice.
    super.onReceive(context, intent);
    int[] appWidgetIds = PreferenceWriter.getAppWidgetManager(context, context, "$this$widgetClockStyle20Update").getAppWidgetIds(new ComponentName(context.getApplicationContext(), ClockStyle20ProviderReceiver.class));
    // Empty means no placed widget, so scheduling stops.
    if (!(appWidgetIds.length == 0))
    {
      // Asks this provider for an update broadcast while widgets are placed
      Intent updateIntent = new Intent(context.getApplicationContext(), ClockStyle20ProviderReceiver.class);
      updateIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
      // Placed under the standard ids extra, so onUpdate receives them.
      updateIntent.putExtra("appWidgetIds", appWidgetIds);
      PreferenceWriter.sendUpdateAtNextTick(context, updateIntent, DateUtils.MINUTE_IN_MILLIS);
    }
    // Runs after every broadcast and is a no-op with no ids.
    updateWidgets(context);
  }
  
  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
  {
    super.onUpdate(context, appWidgetManager, appWidgetIds);
    // The ids argument goes unused.
    updateWidgets(context);
  }
}
