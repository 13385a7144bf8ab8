/*
 * Draws a home-screen clock widget showing hours and minutes, an AM/PM marker, the full weekday
 * name and a day-month date, and keeps it ticking every minute. Every callback ends in
 * updateWidget. For each placed instance of this provider, updateWidget reads the shared
 * ClockSettings singleton for the 12-hour, leading-zero and six colour settings. It then fills a
 * fresh clock_style_14 view set and pushes it. Whenever instances exist, onReceive sends an update
 * broadcast back to this receiver at a one-minute interval, so each delivery asks for the next
 * one.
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
public final class ClockStyle14ProviderReceiver extends AppWidgetProvider
    {

    // ------------------------------------------------------------------------#
    // PUBLIC METHODS
    // ------------------------------------------------------------------------#
    public final void updateWidget(Context context)
        {
        // updateWidget redraws all instances, whatever triggered it. A null context fails here
        // with an exception.
        Intrinsics.checkNotNullParameter( context, "context" );
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance( context );
        ComponentName thisWidget = new ComponentName( context, ClockStyle14ProviderReceiver.class );
        // This is every instance of this provider. If none is placed the array is empty and
        // nothing is drawn.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds( thisWidget );
        Intrinsics.checkNotNullExpressionValue( appWidgetIds, "appWidgetManager.getAppW\u2026etComponentName(context))" );
        for ( int appWidgetId : appWidgetIds )
            {
            // A new RemoteViews per instance means every view in the layout must be set again on
            // each pass.
            RemoteViews views = new RemoteViews( context.getPackageName(), R.layout.clock_style_14 );

            // Settings are loaded once per instance here, and every getter below reads from that
            // same loaded singleton.
            ClockSettings analogSettings = ClockSettings.INSTANCE;
            analogSettings.loadSettings( context );
            Intrinsics.checkNotNull( analogSettings );
            Boolean twelveHour14 = analogSettings.twelveHour14();
            Intrinsics.checkNotNull( twelveHour14 );
            // The 12-hour setting feeds hoursText; twoDigits is applied on top only when the
            // leading-zero flag is true.
            String mTime = hoursText( twelveHour14 );
            // A null leadingZero14 fails at checkNotNull instead of throwing on unboxing in the if
            // below.
            Boolean leadingZero14 = analogSettings.leadingZero14();
            Intrinsics.checkNotNull( leadingZero14 );
            if ( leadingZero14 )
                {
                mTime = twoDigits( mTime );
                }
            // The time and date values are read inside the loop, so each instance reads the clock
            // separately.
            String mTimeMinute = currentMinute();
            String mTimeAmPm = amPm();
            String mTimeDay = weekdayFull();
            String mDateMonth = month();
            String mDateDay = monthDay();
            year();
            setText( views, R.id.widget_time_hours, mTime );
            // Unlike the hours and minutes, the delimiter view holds a fixed colon.
            setText( views, R.id.widget_time_delimiter, ":" );
            setText( views, R.id.widget_time_minute, mTimeMinute );
            // A space goes before the marker; for example, an amPm() text of "PM" becomes " PM".
            setText( views, R.id.widget_time_am_pm, " " + mTimeAmPm );
            setText( views, R.id.widget_day, mTimeDay );
            // The day comes before the month; for example, a day "7" and month "June" give "7
            // June".
            setText( views, R.id.widget_date, mDateDay + " " + mDateMonth );

            Integer mHoursColor14 = analogSettings.hoursColor14();
            Intrinsics.checkNotNull( mHoursColor14 );
            setTextColor( views, R.id.widget_time_hours, mHoursColor14 );
            Integer mMinuteColor14 = analogSettings.minuteColor14();
            Intrinsics.checkNotNull( mMinuteColor14 );
            // The colon and the minutes share minuteColor14.
            setTextColor( views, R.id.widget_time_delimiter, mMinuteColor14 );
            Integer mMinuteColor = analogSettings.minuteColor14();
            Intrinsics.checkNotNull( mMinuteColor );
            setTextColor( views, R.id.widget_time_minute, mMinuteColor );
            // Each boxed colour is checked before use, so a null setting fails here rather than
            // inside setTextColor.
            Integer mAmPmColor14 = analogSettings.amPmColor14();
            Intrinsics.checkNotNull( mAmPmColor14 );
            setTextColor( views, R.id.widget_time_am_pm, mAmPmColor14 );
            Integer mDayColor14 = analogSettings.dayColor14();
            Intrinsics.checkNotNull( mDayColor14 );
            setTextColor( views, R.id.widget_day, mDayColor14 );
            Integer mDateColor14 = analogSettings.dateColor14();
            Intrinsics.checkNotNull( mDateColor14 );
            setTextColor( views, R.id.widget_date, mDateColor14 );

            // The holder gets the transparent colour resource, resolved with no theme.
            setBackgroundColor( views, R.id.widget_date_time_holder, ResourcesCompat.getColor( context.getResources(), R.color.colorTransparent, null ) );
            // This replaces this instance's whole view set.
            appWidgetManager.updateAppWidget( appWidgetId, views );
            }
        }

    @Override
    public void onReceive( Context context, Intent intent )
        {
        // The base class routes standard widget broadcasts to onUpdate and the other callbacks, so
        // an update broadcast draws once there and again below.
        super.onReceive( context, intent );

        // The string argument to getWidgetManager is passed through as it stands.
        int[] mWidgetsCnt = getWidgetManager( context, context, "$this$widgetClockStyle14Update" ).getAppWidgetIds( new ComponentName( context.getApplicationContext(), ClockStyle14ProviderReceiver.class ) );
        Intrinsics.checkNotNullExpressionValue( mWidgetsCnt, "widgetsCnt" );
        // With no instance placed, no follow-up broadcast is sent and the minute chain ends.
        if ( mWidgetsCnt.length != 0 )
            {
            Intent intent1 = new Intent( context.getApplicationContext(), ClockStyle14ProviderReceiver.class );
            // The action and the "appWidgetIds" extra match the platform's standard widget update
            // broadcast, so the base class handles it as onUpdate for these IDs.
            intent1.setAction( "android.appwidget.action.APPWIDGET_UPDATE" );
            intent1.putExtra( "appWidgetIds", mWidgetsCnt );
            // MINUTE_IN_MILLIS is 60 000 ms, since this style shows no seconds.
            sendUpdateAtNextTick( context, intent1, DateUtils.MINUTE_IN_MILLIS );
            }
        // This draws for every broadcast received, whatever its action.
        updateWidget( context );
        }

    @Override
    public void onAppWidgetOptionsChanged( Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions )
        {
        Intrinsics.checkNotNullParameter( context, "context" );
        Intrinsics.checkNotNullParameter( appWidgetManager, "appWidgetManager" );
        // A change of options for one instance redraws all instances.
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
        // This draws every instance, not only the IDs passed in.
        updateWidget( context );
        }
    }
