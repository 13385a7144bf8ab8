/*
 * Draws the style-18 clock widget: hours, a colon, minutes and an optional AM/PM marker, then a
 * weekday line and a "month day" date line. Each part is coloured from ClockSettings, over a
 * background image tinted with the style's background colour. Every lifecycle callback ends in
 * updateWidgets, which rebuilds the views for every placed instance of this provider, not only the
 * ids a callback names. onReceive also queues another APPWIDGET_UPDATE broadcast to this same
 * class, one minute ahead, whenever an instance exists, so each arrival queues the next.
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

public final class ClockStyle18ProviderReceiver
  extends AppWidgetProvider
{
  // Redraws every placed widget of this style with the current time and settings
  public final void updateWidgets(Context context)
  {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    // Looks up ids for this provider class only, so other styles' widgets are left alone; with
    // none placed the array is empty and the loop body never runs.
    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ClockStyle18ProviderReceiver.class));
    int i = appWidgetIds.length;
    int j = 0;
    while (j < i)
    {
      int appWidgetId = appWidgetIds[j];
      j += 1;
      // A fresh RemoteViews is built for each widget: updateAppWidget replaces that widget's whole
      // view, so every text, colour and visibility below must be set on each pass.
      RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clock_style_18);
      ClockSettings settings = ClockSettings.INSTANCE;
      // Reloads the shared ClockSettings singleton before each widget, so values saved since the
      // last tick are used.
      settings.load(context);
      String hours = ClockFormatKt.getHours(settings.getStyle18HourFormat());
      // The leading zero is optional for hours only; minutes on the next line are always padded.
      if (settings.getStyle18LeadingZero().booleanValue()) {
        hours = ClockFormatKt.padTwoDigits(hours);
      }
      String minutes = ClockFormatKt.padTwoDigits(ClockFormatKt.getMinutes().toString());
      String amPm = ClockFormatKt.getAmPm();
      String dayName = ClockFormatKt.getDayName();
      String dayOfMonth = ClockFormatKt.getDayOfMonth();
      String monthName = ClockFormatKt.getMonthName();
      ClockFormatKt.getYear();
      boolean showAmPm = false;
      // AM/PM is shown only when both the hour-format flag and the show-AM/PM flag are set; with
      // hour format off and show-AM/PM on, showAmPm stays false and the view is hidden.
      if (settings.getStyle18HourFormat().booleanValue())
      {
        if (settings.getStyle18ShowAmPm().booleanValue()) {
          showAmPm = true;
        }
      }
      ClockFormatKt.setVisible(views, R.id.widget_time_am_pm, showAmPm);
      ClockFormatKt.setText(views, R.id.widget_time_hours, hours);
      ClockFormatKt.setText(views, R.id.widget_time_delimiter, ":");
      ClockFormatKt.setText(views, R.id.widget_time_minute, minutes);
      // The marker text is written even when the view is hidden, with a leading space separating
      // it from the minutes.
      ClockFormatKt.setText(views, R.id.widget_time_am_pm, " " + amPm);
      ClockFormatKt.setText(views, R.id.widget_day, dayName);
      ClockFormatKt.setText(views, R.id.widget_date, monthName + " " + dayOfMonth);
      ClockFormatKt.setTextColor(views, R.id.widget_time_hours, settings.getStyle18HoursColor());
      // The colon takes the minutes colour, not the hours colour.
      ClockFormatKt.setTextColor(views, R.id.widget_time_delimiter, settings.getStyle18MinutesColor());
      ClockFormatKt.setTextColor(views, R.id.widget_time_minute, settings.getStyle18MinutesColor());
      ClockFormatKt.setTextColor(views, R.id.widget_time_am_pm, settings.getStyle18AmPmColor());
      ClockFormatKt.setTextColor(views, R.id.widget_day, settings.getStyle18DayColor());
      ClockFormatKt.setTextColor(views, R.id.widget_date, settings.getStyle18DateColor());
      settings.load(context);
      // Only this style tints a background image with the configured colour, while the holder
      // behind it is made transparent on the next line.
      ClockFormatKt.setImageColor(views, R.id.widget_date_time_background_color, settings.getStyle18BackgroundColor());
      ClockFormatKt.setBackgroundColor(views, R.id.widget_date_time_holder, ResourcesCompat.getColor(context.getResources(), R.color.colorTransparent, null));
      appWidgetManager.updateAppWidget(appWidgetId, views);
    }
  }
  
  @Override
  public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions)
  {
    super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    // Redraws all instances, not just appWidgetId, because updateWidgets takes no id.
    updateWidgets(context);
  }
  
  @Override
  public void onEnabled(Context context)
  {
    // Nothing is scheduled here; the minute chain starts in onReceive, which also receives the
    // enable broadcast.
    super.onEnabled(context);
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // AppWidgetProvider.onReceive dispatches standard widget broadcasts to onUpdate and the other
    // callbacks, so an update broadcast is drawn there and again at the end of this method.
    super.onReceive(context, intent);
    // An empty result means no widget of this style is placed, so no further tick is queued.
    int[] appWidgetIds = PreferenceWriter.getAppWidgetManager(context, context, "$this$widgetClockStyle18Update").getAppWidgetIds(new ComponentName(context.getApplicationContext(), ClockStyle18ProviderReceiver.class));
    if (!(appWidgetIds.length == 0))
    {
      // Asks this provider for an update broadcast while widgets are placed
      Intent updateIntent = new Intent(context.getApplicationContext(), ClockStyle18ProviderReceiver.class);
      updateIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
      // Stored under the standard ids extra, so when the broadcast returns through super.onReceive
      // these ids reach onUpdate.
      updateIntent.putExtra("appWidgetIds", appWidgetIds);
      PreferenceWriter.sendUpdateAtNextTick(context, updateIntent, DateUtils.MINUTE_IN_MILLIS);
    }
    // Runs for every broadcast, including with no widgets placed, where it finds no ids and does
    // nothing.
    updateWidgets(context);
  }
  
  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
  {
    super.onUpdate(context, appWidgetManager, appWidgetIds);
    // The ids passed in are ignored; updateWidgets fetches them itself.
    updateWidgets(context);
  }
}
