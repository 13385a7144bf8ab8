/*
 * Draws a home-screen clock widget showing hours, seconds, an AM/PM marker, the weekday and a
 * month-day-year date, and keeps it ticking every second. Every callback below ends in
 * updateWidget. updateWidget finds all placed instances of this provider, builds a fresh view set
 * from the clock_style_13 layout for each, fills in text and per-field colours from the shared
 * ClockSettings singleton, and pushes the result. Whenever at least one instance exists, onReceive
 * also sends an update broadcast back to this same receiver at a one-second interval. Each
 * delivery therefore requests the next.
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

import static app.ui.spinner.ClockFormatKt.*;

import kotlin.jvm.internal.Intrinsics;

import app.ClockSettings;

import static app.text.PreferenceWriter.*;

import photo.effecttech.digital.clock.digitalclockwidget.R;

/**
 * Implementation of App Widget functionality.
 */
public final class ClockStyle13ProviderReceiver extends AppWidgetProvider
    {

    // ------------------------------------------------------------------------#
    // PUBLIC METHODS
    // ------------------------------------------------------------------------#
    public final void updateWidget(Context context)
        {
        // updateWidget redraws every instance of this provider, whatever triggered it. A null
        // context fails here with an exception, before any manager lookup.
        Intrinsics.checkNotNullParameter( context, "context" );
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance( context );
        ComponentName thisWidget = new ComponentName( context, ClockStyle13ProviderReceiver.class );
        // These are the IDs of every instance of this provider. When none is placed the array is
        // empty, the loop body never runs and nothing is pushed.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds( thisWidget );
        Intrinsics.checkNotNullExpressionValue( appWidgetIds, "appWidgetManager.getAppW\u2026etComponentName(context))" );
        for ( int appWidgetId : appWidgetIds )
            {
            // A new RemoteViews is built for each instance, so nothing from an earlier tick
            // carries over. Every view the layout shows must be set again below.
            RemoteViews views = new RemoteViews( context.getPackageName(), R.layout.clock_style_13 );

            // The clock values are read inside the loop, so with several instances each one reads
            // the time separately. hoursText gets a fixed false here, not a stored setting.
            String mTime = hoursText( false );
            // The seconds value passes through toString, then twoDigits, then localize, in that
            // order.
            String mTimeSecond = localize( twoDigits( seconds().toString() ) );
            String mTimeAmPm = amPm();
            String mTimeDay = weekday();
            String mDateMonth = month();
            String mDateDay = monthDay();
            String mDateYear = year();
            setText( views, R.id.widget_time_hours, localize( mTime ) );
            // The delimiter slot carries the seconds text rather than a separator, and the minute
            // view on the next line gets a single space.
            setText( views, R.id.widget_time_delimiter, mTimeSecond );
            setText( views, R.id.widget_time_minute, " " );
            setText( views, R.id.widget_time_am_pm, mTimeAmPm );
            setText( views, R.id.widget_day, mTimeDay );
            // Month, day and year are joined by single spaces. For example, a month text "June"
            // and a day "7" start the string as "June 7 ", followed by the year text.
            setText( views, R.id.widget_date, mDateMonth + " " + mDateDay + " " + mDateYear );

            // INSTANCE is one object shared across calls. loadSettings refreshes it from the
            // context before the colour getters read it.
            ClockSettings mSettings = ClockSettings.INSTANCE;
            mSettings.loadSettings( context );
            Intrinsics.checkNotNull( mSettings );
            // Each colour getter returns a boxed Integer, and checkNotNull stops a null from being
            // unboxed into setTextColor.
            Integer mHoursColor13 = mSettings.hoursColor13();
            Intrinsics.checkNotNull( mHoursColor13 );
            setTextColor( views, R.id.widget_time_hours, mHoursColor13 );
            mSettings.loadSettings( context );
            Intrinsics.checkNotNull( mSettings );
            Integer mMinuteColor13 = mSettings.minuteColor13();
            Intrinsics.checkNotNull( mMinuteColor13 );
            // The seconds text in the delimiter slot and the blank minute view both take
            // minuteColor13.
            setTextColor( views, R.id.widget_time_delimiter, mMinuteColor13 );
            mSettings.loadSettings( context );
            Intrinsics.checkNotNull( mSettings );
            Integer mMinuteColor = mSettings.minuteColor13();
            Intrinsics.checkNotNull( mMinuteColor );
            setTextColor( views, R.id.widget_time_minute, mMinuteColor );
            mSettings.loadSettings( context );
            Intrinsics.checkNotNull( mSettings );
            Integer mAmPmColor13 = mSettings.amPmColor13();
            Intrinsics.checkNotNull( mAmPmColor13 );
            setTextColor( views, R.id.widget_time_am_pm, mAmPmColor13 );
            mSettings.loadSettings( context );
            Intrinsics.checkNotNull( mSettings );
            Integer mDayColor13 = mSettings.dayColor13();
            Intrinsics.checkNotNull( mDayColor13 );
            setTextColor( views, R.id.widget_day, mDayColor13 );
            mSettings.loadSettings( context );
            Intrinsics.checkNotNull( mSettings );
            Integer mDateColor13 = mSettings.dateColor13();
            Intrinsics.checkNotNull( mDateColor13 );
            setTextColor( views, R.id.widget_date, mDateColor13 );

            // The holder background is resolved from the transparent colour resource; the null
            // argument means no theme is applied.
            setBackgroundColor( views, R.id.widget_date_time_holder, ResourcesCompat.getColor( context.getResources(), R.color.colorTransparent, null ) );
            // This replaces the whole view set of this one instance.
            appWidgetManager.updateAppWidget( appWidgetId, views );
            }
        }

    @Override
    public void onReceive( Context context, Intent intent )
        {
        // The base class routes standard widget broadcasts to the callbacks below. An
        // APPWIDGET_UPDATE arriving here therefore runs onUpdate, which draws, before the final
        // draw further down.
        super.onReceive( context, intent );
        // The instance count is taken for the component under the application context. The string
        // argument is passed through as it stands.
        int[] mWidgetsCnt = getWidgetManager( context, context, "$this$widgetClockStyle13Update" ).getAppWidgetIds( new ComponentName( context.getApplicationContext(), ClockStyle13ProviderReceiver.class ) );
        Intrinsics.checkNotNullExpressionValue( mWidgetsCnt, "widgetsCnt" );
        // With no instances placed, no follow-up broadcast is requested, so the self-repeating
        // chain stops until another broadcast arrives.
        if ( mWidgetsCnt.length != 0 )
            {
            Intent intent1 = new Intent( context.getApplicationContext(), ClockStyle13ProviderReceiver.class );
            // This action and the "appWidgetIds" extra match AppWidgetManager's standard update
            // action and its EXTRA_APPWIDGET_IDS key. The base class then handles the broadcast as
            // a normal update for these IDs.
            intent1.setAction( "android.appwidget.action.APPWIDGET_UPDATE" );
            intent1.putExtra( "appWidgetIds", mWidgetsCnt );
            // SECOND_IN_MILLIS is 1000 ms, which matches the seconds shown in the delimiter slot.
            sendUpdateAtNextTick( context, intent1, DateUtils.SECOND_IN_MILLIS );
            }
        // This runs for every broadcast received, including ones that carry no widget action.
        updateWidget( context );
        }

    @Override
    public void onAppWidgetOptionsChanged( Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions )
        {
        Intrinsics.checkNotNullParameter( context, "context" );
        Intrinsics.checkNotNullParameter( appWidgetManager, "appWidgetManager" );
        // A change of size or options for one instance redraws all instances, not only
        // appWidgetId.
        super.onAppWidgetOptionsChanged( context, appWidgetManager, appWidgetId, newOptions );
        updateWidget( context );
        }

    @Override
    public void onEnabled( Context context )
        {
        Intrinsics.checkNotNullParameter( context, "context" );
        // This adds only the null check to the base behaviour.
        super.onEnabled( context );
        }

    @Override
    public void onUpdate( Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds )
        {
        // checkArgs receives each argument paired with its name.
        checkArgs( context, "context", appWidgetManager, "appWidgetManager", appWidgetIds, "appWidgetIds" );
        super.onUpdate( context, appWidgetManager, appWidgetIds );
        // This draws every instance of the provider, not only the IDs passed in.
        updateWidget( context );
        }
    }
