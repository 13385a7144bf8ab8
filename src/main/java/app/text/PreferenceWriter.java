package app.text;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import app.ui.spinner.ClockFormatKt;
import app.util.Checks;

/**
 * Small helpers for strings, the widget manager, its updates and parameter checks. Checks names
 * the method two frames above its caller, so each public check here reaches Checks through exactly
 * one private worker and a null names the method that called this class.
 */
public final class PreferenceWriter {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    private static AppWidgetManager manager(Context receiver, Context context, String receiverName) {
        Checks.checkNotNullParameter(receiver, receiverName);
        return AppWidgetManager.getInstance(context);
    }

    public static AppWidgetManager getAppWidgetManager(Context receiver, Context context, String receiverName) {
        return manager(receiver, context, receiverName);
    }

    public static AppWidgetManager getWidgetManager(Context receiver, Context context, String receiverName) {
        return manager(receiver, context, receiverName);
    }

    // Delivers a provider's update broadcast at the clock's next whole minute or second, not at once.
    // Each send of one provider has the same pending intent, so it replaces the one still waiting.
    public static void sendUpdateAtNextTick(Context context, Intent update, long tickMillis) {
        long now = System.currentTimeMillis();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, now - now % tickMillis + tickMillis, PendingIntent.getBroadcast(context, 0, update,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    private static void check(Object first, String firstName, Object second, String secondName, Object third, String thirdName) {
        Checks.checkNotNullParameter(first, firstName);
        Checks.checkNotNullParameter(second, secondName);
        Checks.checkNotNullParameter(third, thirdName);
    }

    public static void checkParameters(Object first, String firstName, Object second, String secondName, Object third, String thirdName) {
        check(first, firstName, second, secondName, third, thirdName);
    }

    public static void requireArgs(Object first, String firstName, Object second, String secondName, Object third, String thirdName) {
        check(first, firstName, second, secondName, third, thirdName);
    }

    public static void checkArgs(Object first, String firstName, Object second, String secondName, Object third, String thirdName) {
        check(first, firstName, second, secondName, third, thirdName);
    }

    // The current minute in two digits.
    public static String getMinutes() {
        return ClockFormatKt.currentMinute();
    }

    public static String minutes() {
        return getMinutes();
    }

    public static String getMinutesText() {
        return getMinutes();
    }
}
