/*
 * Turns the current time into the text the clock widgets show, and wraps the RemoteViews calls
 * they draw it with. Every text piece formats a fresh reading of the clock in the default locale
 * and time zone, so pieces fetched by separate calls each read the time on their own. Minutes come
 * from Calendar as an Integer and are padded to two digits, and localize can then swap ASCII
 * digits for the locale's own. The view helpers set text, colours, tints and visibility on a
 * RemoteViews by view id.
 */
package app.ui.spinner;

import android.view.View;
import android.widget.RemoteViews;

import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The current time and date as the clock widgets show them, in the default locale and time zone,
 * and the RemoteViews setters they draw with. Names that mean the same hand on to one member.
 */
public final class ClockFormatKt {

    private static String now(String pattern) {
        // A new formatter per call means no SimpleDateFormat instance is shared between callers.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    // The hour without padding: 1-12 for a 12-hour clock, else 0-23.
    public static String getHours(boolean twelveHour) {
        // At 13:05 this gives "1" for a 12-hour clock and "13" otherwise; "h" shows 12 at noon and
        // midnight, while "H" shows 0 at midnight.
        return now(twelveHour ? "h" : "H");
    }

    public static String formatHours(boolean twelveHour) {
        return getHours(twelveHour);
    }

    public static String hoursText(boolean twelveHour) {
        return getHours(twelveHour);
    }

    // A single character gets a zero in front, so "7" becomes "07".
    public static String padTwoDigits(String text) {
        // Only length 1 is padded: an empty string and longer strings come back unchanged.
        return text.length() == 1 ? "0" + text : text;
    }

    public static String addLeadingZero(String text) {
        return padTwoDigits(text);
    }

    public static String withLeadingZero(String text) {
        return padTwoDigits(text);
    }

    public static String twoDigits(String text) {
        return padTwoDigits(text);
    }

    public static Integer getMinutes() {
        // The minute of the hour, 0 to 59.
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static Integer getMinute() {
        return getMinutes();
    }

    public static Integer getMinutesValue() {
        return getMinutes();
    }

    // The minute in two digits.
    public static String currentMinute() {
        // Minute 5 becomes "5", then "05"; the padding zero is ASCII, and localize can convert it
        // afterwards.
        return padTwoDigits(getMinutes().toString());
    }

    public static Integer seconds() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    public static String getAmPm() {
        // The locale's AM/PM marker, such as "PM" in English.
        return now("a");
    }

    public static String amPm() {
        return getAmPm();
    }

    // The short day name, such as "Mon".
    public static String getDayName() {
        return now("EEE");
    }

    public static String getWeekday() {
        return getDayName();
    }

    public static String getWeekdayName() {
        return getDayName();
    }

    public static String weekday() {
        return getDayName();
    }

    public static String weekdayShort() {
        return getDayName();
    }

    public static String weekdayFull() {
        // The full day name, such as "Monday", where getDayName gives the short one.
        return now("EEEE");
    }

    public static String getDayOfMonth() {
        return now("d");
    }

    public static String dayOfMonth() {
        return getDayOfMonth();
    }

    public static String monthDay() {
        return getDayOfMonth();
    }

    public static String monthDayAlt() {
        return getDayOfMonth();
    }

    public static String getDate() {
        return getDayOfMonth();
    }

    // The full month name, such as "January".
    public static String getMonth() {
        return now("MMMM");
    }

    public static String getMonthName() {
        return getMonth();
    }

    public static String month() {
        return getMonth();
    }

    public static String monthShort() {
        // The short month name, such as "Jan".
        return now("MMM");
    }

    public static String getYear() {
        return now("yyyy");
    }

    public static String year() {
        return getYear();
    }

    // Writes the digits 0-9 in the default locale's digits.
    public static String localize(String text) {
        // The locale's zero digit; the other nine digits are taken to follow it in order.
        char zero = DecimalFormatSymbols.getInstance(Locale.getDefault()).getZeroDigit();
        StringBuilder builder = new StringBuilder(text);
        for (int i = 0; i < builder.length(); i++) {
            char c = builder.charAt(i);
            if (c >= '0' && c <= '9') {
                // With Arabic-Indic digits the zero is U+0660, so '7' becomes U+0660 + 7 = U+0667.
                builder.setCharAt(i, (char) (zero + (c - '0')));
            }
        }
        return builder.toString();
    }

    public static void setText(RemoteViews views, int id, String text) {
        views.setTextViewText(id, text);
    }

    public static void setTextViewText(RemoteViews views, int id, String text) {
        setText(views, id, text);
    }

    public static void setTextColor(RemoteViews views, int id, int color) {
        views.setTextColor(id, color);
    }

    public static void setBackgroundColor(RemoteViews views, int id, int color) {
        // setInt names a method that the view's own setBackgroundColor(int) answers when the views
        // are applied.
        views.setInt(id, "setBackgroundColor", color);
    }

    // Tints an ImageView's picture with the colour.
    public static void setImageColor(RemoteViews views, int id, int color) {
        // Runs ImageView's setColorFilter(int) on the target view.
        views.setInt(id, "setColorFilter", color);
    }

    public static void applyBackgroundColor(RemoteViews views, int id, int color) {
        // Tints the image through the colour filter rather than setting the view's background.
        setImageColor(views, id, color);
    }

    public static void setVisible(RemoteViews views, int id, boolean visible) {
        // GONE also frees the view's space in the layout, so false collapses it rather than
        // leaving a gap.
        views.setViewVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public static void setShown(RemoteViews views, int id, boolean visible) {
        setVisible(views, id, visible);
    }

    public static void setAmPmVisible(RemoteViews views, int id, boolean visible) {
        setVisible(views, id, visible);
    }

    public static void setViewVisible(RemoteViews views, int id, boolean visible) {
        setVisible(views, id, visible);
    }

    public static void setViewShown(RemoteViews views, int id, boolean visible) {
        setVisible(views, id, visible);
    }
}
