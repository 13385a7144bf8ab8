package app.text;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.ui.spinner.ClockFormatKt;
import app.util.Checks;

/**
 * Small helpers for strings, the widget manager and parameter checks. Checks names the method two
 * frames above its caller, so each public check here reaches Checks through exactly one private
 * worker and a null names the method that called this class.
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
