/*
 * Draws a home-screen clock widget showing hours and minutes, an AM/PM marker, the weekday and a
 * day-month date, and keeps it ticking every minute. Every callback ends in updateWidget. For each
 * placed instance of this provider, updateWidget reads the 12-hour, leading-zero and six colour
 * settings from the shared ClockSettings singleton. It then fills a fresh clock_style_16 view set
 * and pushes it. Whenever instances exist, onReceive sends an update broadcast back to this same
 * receiver at a one-minute interval, so every delivery requests the next.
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
public final class ClockStyle16ProviderReceiver extends AppWidgetProvider
    {

    // ------------------------------------------------------------------------#
    // PUBLIC METHODS
    // ------------------------------------------------------------------------#
    public final void updateWidget(Context context)
        {
        // updateWidget redraws all instances, whatever the trigger. A null context fails here with
        // an exception.
        Intrinsics.checkNotNullParameter( context, "context" );
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance( context );
        ComponentName thisWidget = new ComponentName( context, ClockStyle16ProviderReceiver.class );
        // If no instance is placed the array is empty and nothing is drawn.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds( thisWidget );
        Intrinsics.checkNotNullExpressionValue( appWidgetIds, "appWidgetManager.getAppW\u2026etComponentName(context))" );
        for ( int appWidgetId : appWidgetIds )
            {
            // A new RemoteViews per instance means every view must be set again on each pass.
            RemoteViews views = new RemoteViews( context.getPackageName(), R.layout.clock_style_16 );

            ClockSettings mSettings = ClockSettings.INSTANCE;

            // Settings are loaded once per instance, and every getter below reads from that loaded
            // singleton.
            mSettings.loadSettings( context );
            Intrinsics.checkNotNull( mSettings );
            Boolean mTime12Hours = mSettings.twelveHour16();
            Intrinsics.checkNotNull( mTime12Hours );
            // The 12-hour setting feeds hoursText; twoDigits is applied on top only when the
            // leading-zero flag is true.
            String mTime = hoursText( mTime12Hours );

            // A null leadingZero16 fails at checkNotNull before the if unboxes it.
            Boolean mLeadingZero = mSettings.leadingZero16();
            Intrinsics.checkNotNull( mLeadingZero );
            if ( mLeadingZero )
                {
                mTime = twoDigits( mTime );
                }
            // The clock values are read inside the loop, so each instance reads the time on its
            // own.
            String mTimeMinute = currentMinute();
            String mTimeAmPm = amPm();
            String mTimeDay = weekday();
            String mDateMonth = month();
            String mDateDay = monthDay();
            year();

            setText( views, R.id.widget_time_hours, mTime );
            // The delimiter view holds a fixed colon.
            setText( views, R.id.widget_time_delimiter, ":" );
            setText( views, R.id.widget_time_minute, mTimeMinute );
            // A space goes before the marker; for example, "AM" becomes " AM".
            setText( views, R.id.widget_time_am_pm, " " + mTimeAmPm );
            setText( views, R.id.widget_day, mTimeDay );
            // The day comes before the month; for example, a day "7" and month "June" give "7
            // June".
            setText( views, R.id.widget_date, mDateDay + " " + mDateMonth );

            Integer mHoursColor16 = mSettings.hoursColor16();
            Intrinsics.checkNotNull( mHoursColor16 );
            setTextColor( views, R.id.widget_time_hours, mHoursColor16 );
            // Each boxed colour is checked, so a null setting fails at checkNotNull rather than
            // inside setTextColor.
            Integer mMinuteColor16 = mSettings.minuteColor16();
            Intrinsics.checkNotNull( mMinuteColor16 );
            // The colon and the minutes share minuteColor16.
            setTextColor( views, R.id.widget_time_delimiter, mMinuteColor16 );
            Integer mMinuteColor = mSettings.minuteColor16();
            Intrinsics.checkNotNull( mMinuteColor );
            setTextColor( views, R.id.widget_time_minute, mMinuteColor );
            Integer mAmPmColor16 = mSettings.amPmColor16();
            Intrinsics.checkNotNull( mAmPmColor16 );
            setTextColor( views, R.id.widget_time_am_pm, mAmPmColor16 );
            Integer mDayColor16 = mSettings.dayColor16();
            Intrinsics.checkNotNull( mDayColor16 );
            setTextColor( views, R.id.widget_day, mDayColor16 );
            Integer mDateColor16 = mSettings.dateColor16();
            Intrinsics.checkNotNull( mDateColor16 );
            setTextColor( views, R.id.widget_date, mDateColor16 );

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
        // an update broadcast draws there and again below.
        super.onReceive( context, intent );
        // The string argument to getWidgetManager is passed through as it stands.
        int[] mWidgetsCnt = getWidgetManager( context, context, "$this$widgetClockStyle16Update" ).getAppWidgetIds( new ComponentName( context.getApplicationContext(), ClockStyle16ProviderReceiver.class ) );
        Intrinsics.checkNotNullExpressionValue( mWidgetsCnt, "widgetsCnt" );
        // With no instance placed, no follow-up broadcast is sent and the minute chain stops.
        if ( mWidgetsCnt.length != 0 )
            {
            Intent intent1 = new Intent( context.getApplicationContext(), ClockStyle16ProviderReceiver.class );
            // The action and the "appWidgetIds" extra match the platform's standard widget update
            // broadcast and its EXTRA_APPWIDGET_IDS key.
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
        // An options change for one instance redraws all instances.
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
