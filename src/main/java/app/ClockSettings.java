/*
 * Keeps each clock style's flags and colours in one private preferences file shared by the whole
 * app, with the style number and setting name making up each key. init has to run before any read
 * or write, because the static preferences and editor fields are set only there and a read before
 * that dereferences null; load and loadSettings simply call it. Every read goes to storage through
 * getFlag or getColor, which fill in defaults for keys never written, and every write goes through
 * putFlag or putColor on the one shared editor. The per-style getters only fix a style number and
 * a setting name.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The clock settings of every style, kept in the app's default SharedPreferences under keys
 * "clock_style_N_name" for flags and "clock_style_N_name_color" for colours ("am_pm" names both).
 * The named getters the providers call all hand on to getFlag and getColor.
 */
public final class ClockSettings {
    /**
     * The single object the rest of the app uses; its state lives in the static fields below, so
     * every reference sees the same stored values.
     */
    public static final ClockSettings INSTANCE = new ClockSettings();
    /**
     * Another name for the same object as INSTANCE, not a second copy.
     */
    public static final ClockSettings instance = INSTANCE;
    /**
     * Null until init runs; any getter called before that throws a NullPointerException.
     */
    public static SharedPreferences preferences;
    /**
     * One editor made in init and reused by every put, so all writes go through the same editor.
     */
    public static SharedPreferences.Editor editor;

    // Android hands back the same cached preferences object for the same name on every call.
    public void init(Context context) {
        // Packagename plus "_preferences" is the name Android gives an app's default preferences
        // file, so these values are the same ones the default preferences hold.
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // The editor is taken once here rather than on each write; calling init again replaces it
        // with one made from the same preferences object.
        editor = preferences.edit();
    }

    public void load(Context context) {
        init(context);
    }

    public void loadSettings(Context context) {
        init(context);
    }

    /**
     * For example key(3, "hours") gives "clock_style_3_hours". The style number is not
     * range-checked, so any int yields a key of its own.
     */
    private static String key(int style, String name) {
        return "clock_style_" + style + "_" + name;
    }

    // name: "twelve_hour", "leading_zero" or "am_pm". Only the leading zero starts off.
    public Boolean getFlag(int style, String name) {
        // A key that was never written gives true for every name except "leading_zero". For
        // example, style 2's "am_pm" flag reads true and its "leading_zero" flag reads false until
        // saved. A null name throws at equals.
        return preferences.getBoolean(key(style, name), !name.equals("leading_zero"));
    }

    // name: "hours", "minutes", "am_pm", "day", "date" or "background". Text starts white, the
    // background half-transparent black.
    public Integer getColor(int style, String name) {
        // getColor(18, "background") reads "clock_style_18_background_color" and, if absent,
        // returns 0x80000000: alpha 0x80 (128 of 255) over black. Any other name falls back to
        // 0xFFFFFFFF, opaque white, which is -1 as an int.
        return preferences.getInt(key(style, name + "_color"), name.equals("background") ? 0x80000000 : 0xFFFFFFFF);
    }

    public void putFlag(int style, String name, boolean value) {
        // apply updates the in-memory values at once, so a getFlag straight after sees the new
        // value, and writes to disk in the background. Each flag is applied on its own.
        editor.putBoolean(key(style, name), value).apply();
    }

    public void putColor(int style, String name, int color) {
        // The "_color" suffix matches getColor's, so a colour written here is the one read back
        // there for the same style and name.
        editor.putInt(key(style, name + "_color"), color).apply();
    }

    /**
     * HourFormat reads the "twelve_hour" flag, so a style 1 that was never saved reports true.
     */
    public Boolean getStyle1HourFormat() { return getFlag(1, "twelve_hour"); }
    public Boolean getStyle1LeadingZero() { return getFlag(1, "leading_zero"); }
    public Integer getStyle1HoursColor() { return getColor(1, "hours"); }
    public Integer getStyle1MinutesColor() { return getColor(1, "minutes"); }
    public Integer getStyle1AmPmColor() { return getColor(1, "am_pm"); }
    public Integer getStyle1DayColor() { return getColor(1, "day"); }
    public Integer getStyle1DateColor() { return getColor(1, "date"); }

    /**
     * None of these getters cache anything: each call reads preferences, so a value saved on the
     * customisation screen shows on the next call with no reload.
     */
    public Boolean isClockStyle2TwelveHour() { return getFlag(2, "twelve_hour"); }
    public Boolean isClockStyle2LeadingZero() { return getFlag(2, "leading_zero"); }
    public Boolean isClockStyle2AmPmShown() { return getFlag(2, "am_pm"); }
    public Integer getClockStyle2HoursColor() { return getColor(2, "hours"); }
    public Integer getClockStyle2MinutesColor() { return getColor(2, "minutes"); }
    public Integer getClockStyle2AmPmColor() { return getColor(2, "am_pm"); }
    public Integer getClockStyle2DayColor() { return getColor(2, "day"); }
    public Integer getClockStyle2DateColor() { return getColor(2, "date"); }

    /**
     * Only the style number in each call sets these apart from style 2's, so a copied line with
     * the wrong number would read another style's keys.
     */
    public Boolean isClockStyle3TwelveHour() { return getFlag(3, "twelve_hour"); }
    public Boolean isClockStyle3LeadingZero() { return getFlag(3, "leading_zero"); }
    public Boolean isClockStyle3AmPmShown() { return getFlag(3, "am_pm"); }
    public Integer getClockStyle3HoursColor() { return getColor(3, "hours"); }
    public Integer getClockStyle3MinutesColor() { return getColor(3, "minutes"); }
    public Integer getClockStyle3AmPmColor() { return getColor(3, "am_pm"); }
    public Integer getClockStyle3DayColor() { return getColor(3, "day"); }
    public Integer getClockStyle3DateColor() { return getColor(3, "date"); }

    public Boolean isClockStyle4TwelveHour() { return getFlag(4, "twelve_hour"); }
    public Boolean isClockStyle4LeadingZero() { return getFlag(4, "leading_zero"); }
    public Boolean isClockStyle4AmPmShown() { return getFlag(4, "am_pm"); }
    public Integer getClockStyle4HoursColor() { return getColor(4, "hours"); }
    public Integer getClockStyle4MinutesColor() { return getColor(4, "minutes"); }
    public Integer getClockStyle4AmPmColor() { return getColor(4, "am_pm"); }
    public Integer getClockStyle4DayColor() { return getColor(4, "day"); }
    public Integer getClockStyle4DateColor() { return getColor(4, "date"); }

    /**
     * Style 5 has no getter for the "am_pm" flag; getFlag(5, "am_pm") still reads that key, true
     * by default.
     */
    public Boolean isClockStyle5TwelveHour() { return getFlag(5, "twelve_hour"); }
    public Boolean isClockStyle5LeadingZero() { return getFlag(5, "leading_zero"); }
    public Integer getClockStyle5HoursColor() { return getColor(5, "hours"); }
    public Integer getClockStyle5MinutesColor() { return getColor(5, "minutes"); }
    public Integer getClockStyle5AmPmColor() { return getColor(5, "am_pm"); }
    public Integer getClockStyle5DayColor() { return getColor(5, "day"); }
    public Integer getClockStyle5DateColor() { return getColor(5, "date"); }

    public Boolean isClockStyle6TwelveHour() { return getFlag(6, "twelve_hour"); }
    public Boolean isClockStyle6LeadingZero() { return getFlag(6, "leading_zero"); }
    public Boolean isClockStyle6AmPmShown() { return getFlag(6, "am_pm"); }
    public Integer getClockStyle6HoursColor() { return getColor(6, "hours"); }
    public Integer getClockStyle6MinutesColor() { return getColor(6, "minutes"); }
    public Integer getClockStyle6AmPmColor() { return getColor(6, "am_pm"); }
    public Integer getClockStyle6DayColor() { return getColor(6, "day"); }
    public Integer getClockStyle6DateColor() { return getColor(6, "date"); }

    /**
     * These getters drop the get or is prefix but work the same way, reading style 7's keys
     * through getFlag and getColor.
     */
    public Boolean style7TwelveHour() { return getFlag(7, "twelve_hour"); }
    public Boolean style7LeadingZero() { return getFlag(7, "leading_zero"); }
    public Integer style7HoursColor() { return getColor(7, "hours"); }
    public Integer style7MinutesColor() { return getColor(7, "minutes"); }
    public Integer style7AmPmColor() { return getColor(7, "am_pm"); }
    public Integer style7DayColor() { return getColor(7, "day"); }
    public Integer style7DateColor() { return getColor(7, "date"); }

    public Boolean style8TwelveHour() { return getFlag(8, "twelve_hour"); }
    public Boolean style8LeadingZero() { return getFlag(8, "leading_zero"); }
    /**
     * ShowAmPm reads the same "am_pm" key name that style 8's AmPmColor uses, but the colour read
     * adds "_color", so the two keys stay apart.
     */
    public Boolean style8ShowAmPm() { return getFlag(8, "am_pm"); }
    public Integer style8HoursColor() { return getColor(8, "hours"); }
    public Integer style8MinutesColor() { return getColor(8, "minutes"); }
    public Integer style8AmPmColor() { return getColor(8, "am_pm"); }
    public Integer style8DayColor() { return getColor(8, "day"); }
    public Integer style8DateColor() { return getColor(8, "date"); }

    public Boolean style9TwelveHour() { return getFlag(9, "twelve_hour"); }
    public Boolean style9LeadingZero() { return getFlag(9, "leading_zero"); }
    public Integer style9HoursColor() { return getColor(9, "hours"); }
    public Integer style9MinutesColor() { return getColor(9, "minutes"); }
    public Integer style9AmPmColor() { return getColor(9, "am_pm"); }
    public Integer style9DayColor() { return getColor(9, "day"); }
    public Integer style9DateColor() { return getColor(9, "date"); }

    /**
     * Style 13 has colour getters only; its flags can still be read with getFlag(13, ...), with
     * the usual defaults.
     */
    public Integer hoursColor13() { return getColor(13, "hours"); }
    public Integer minuteColor13() { return getColor(13, "minutes"); }
    public Integer amPmColor13() { return getColor(13, "am_pm"); }
    public Integer dayColor13() { return getColor(13, "day"); }
    public Integer dateColor13() { return getColor(13, "date"); }

    /**
     * Number-suffixed names from here on still just pass the style number from their suffix.
     */
    public Boolean twelveHour14() { return getFlag(14, "twelve_hour"); }
    public Boolean leadingZero14() { return getFlag(14, "leading_zero"); }
    public Integer hoursColor14() { return getColor(14, "hours"); }
    public Integer minuteColor14() { return getColor(14, "minutes"); }
    public Integer amPmColor14() { return getColor(14, "am_pm"); }
    public Integer dayColor14() { return getColor(14, "day"); }
    public Integer dateColor14() { return getColor(14, "date"); }

    public Boolean twelveHour15() { return getFlag(15, "twelve_hour"); }
    public Boolean leadingZero15() { return getFlag(15, "leading_zero"); }
    public Boolean showAmPm15() { return getFlag(15, "am_pm"); }
    public Integer hoursColor15() { return getColor(15, "hours"); }
    public Integer minuteColor15() { return getColor(15, "minutes"); }
    public Integer amPmColor15() { return getColor(15, "am_pm"); }
    public Integer dayColor15() { return getColor(15, "day"); }
    public Integer dateColor15() { return getColor(15, "date"); }

    public Boolean twelveHour16() { return getFlag(16, "twelve_hour"); }
    public Boolean leadingZero16() { return getFlag(16, "leading_zero"); }
    public Integer hoursColor16() { return getColor(16, "hours"); }
    public Integer minuteColor16() { return getColor(16, "minutes"); }
    public Integer amPmColor16() { return getColor(16, "am_pm"); }
    public Integer dayColor16() { return getColor(16, "day"); }
    public Integer dateColor16() { return getColor(16, "date"); }

    public Boolean twelveHour17() { return getFlag(17, "twelve_hour"); }
    public Boolean leadingZero17() { return getFlag(17, "leading_zero"); }
    public Integer hoursColor17() { return getColor(17, "hours"); }
    public Integer minuteColor17() { return getColor(17, "minutes"); }
    public Integer amPmColor17() { return getColor(17, "am_pm"); }
    public Integer dayColor17() { return getColor(17, "day"); }
    public Integer dateColor17() { return getColor(17, "date"); }

    /**
     * HourFormat is the "twelve_hour" flag here too, so true means a 12-hour clock by default.
     */
    public Boolean getStyle18HourFormat() { return getFlag(18, "twelve_hour"); }
    public Boolean getStyle18LeadingZero() { return getFlag(18, "leading_zero"); }
    public Boolean getStyle18ShowAmPm() { return getFlag(18, "am_pm"); }
    public Integer getStyle18HoursColor() { return getColor(18, "hours"); }
    public Integer getStyle18MinutesColor() { return getColor(18, "minutes"); }
    public Integer getStyle18AmPmColor() { return getColor(18, "am_pm"); }
    public Integer getStyle18DayColor() { return getColor(18, "day"); }
    public Integer getStyle18DateColor() { return getColor(18, "date"); }
    /**
     * The background colour is the one entry here whose default is 0x80000000 rather than white.
     */
    public Integer getStyle18BackgroundColor() { return getColor(18, "background"); }

    public Boolean getStyle19HourFormat() { return getFlag(19, "twelve_hour"); }
    public Boolean getStyle19LeadingZero() { return getFlag(19, "leading_zero"); }
    public Boolean getStyle19ShowAmPm() { return getFlag(19, "am_pm"); }
    public Integer getStyle19HoursColor() { return getColor(19, "hours"); }
    public Integer getStyle19MinutesColor() { return getColor(19, "minutes"); }
    public Integer getStyle19AmPmColor() { return getColor(19, "am_pm"); }
    public Integer getStyle19DayColor() { return getColor(19, "day"); }
    public Integer getStyle19DateColor() { return getColor(19, "date"); }

    public Boolean getStyle20HourFormat() { return getFlag(20, "twelve_hour"); }
    public Boolean getStyle20LeadingZero() { return getFlag(20, "leading_zero"); }
    public Integer getStyle20HoursColor() { return getColor(20, "hours"); }
    public Integer getStyle20MinutesColor() { return getColor(20, "minutes"); }
    public Integer getStyle20AmPmColor() { return getColor(20, "am_pm"); }
    public Integer getStyle20DayColor() { return getColor(20, "day"); }
    public Integer getStyle20DateColor() { return getColor(20, "date"); }

    public Boolean getStyle21HourFormat() { return getFlag(21, "twelve_hour"); }
    public Boolean getStyle21LeadingZero() { return getFlag(21, "leading_zero"); }
    public Integer getStyle21HoursColor() { return getColor(21, "hours"); }
    public Integer getStyle21MinutesColor() { return getColor(21, "minutes"); }
    public Integer getStyle21AmPmColor() { return getColor(21, "am_pm"); }
    public Integer getStyle21DayColor() { return getColor(21, "day"); }
    public Integer getStyle21DateColor() { return getColor(21, "date"); }

    /**
     * HourMode reads the same "twelve_hour" key as the other styles' HourFormat and TwelveHour
     * getters.
     */
    public Boolean getStyle22HourMode() { return getFlag(22, "twelve_hour"); }
    public Boolean getStyle22LeadingZero() { return getFlag(22, "leading_zero"); }
    public Integer getStyle22HoursColor() { return getColor(22, "hours"); }
    public Integer getStyle22MinutesColor() { return getColor(22, "minutes"); }
    public Integer getStyle22AmPmColor() { return getColor(22, "am_pm"); }
    public Integer getStyle22DayColor() { return getColor(22, "day"); }
    public Integer getStyle22DateColor() { return getColor(22, "date"); }
    /**
     * Falls back to half-transparent black like style 18's background, and read from
     * "clock_style_22_background_color".
     */
    public Integer getStyle22BackgroundColor() { return getColor(22, "background"); }

    public Boolean getStyle23HourMode() { return getFlag(23, "twelve_hour"); }
    public Boolean getStyle23LeadingZero() { return getFlag(23, "leading_zero"); }
    public Integer getStyle23HoursColor() { return getColor(23, "hours"); }
    public Integer getStyle23MinutesColor() { return getColor(23, "minutes"); }
    public Integer getStyle23AmPmColor() { return getColor(23, "am_pm"); }
    public Integer getStyle23DayColor() { return getColor(23, "day"); }
    public Integer getStyle23DateColor() { return getColor(23, "date"); }

    public Boolean getStyle24HourMode() { return getFlag(24, "twelve_hour"); }
    public Boolean getStyle24LeadingZero() { return getFlag(24, "leading_zero"); }
    /**
     * AmPmVisible is the "am_pm" flag, true until saved otherwise.
     */
    public Boolean getStyle24AmPmVisible() { return getFlag(24, "am_pm"); }
    public Integer getStyle24HoursColor() { return getColor(24, "hours"); }
    public Integer getStyle24MinutesColor() { return getColor(24, "minutes"); }
    public Integer getStyle24AmPmColor() { return getColor(24, "am_pm"); }
    public Integer getStyle24DayColor() { return getColor(24, "day"); }
    public Integer getStyle24DateColor() { return getColor(24, "date"); }
    /**
     * Style 24 is one of the three styles here with a background colour getter, alongside 18 and
     * 22.
     */
    public Integer getStyle24BackgroundColor() { return getColor(24, "background"); }

    public Boolean getStyle25HourMode() { return getFlag(25, "twelve_hour"); }
    public Boolean getStyle25LeadingZero() { return getFlag(25, "leading_zero"); }
    public Boolean getStyle25AmPmVisible() { return getFlag(25, "am_pm"); }
    public Integer getStyle25HoursColor() { return getColor(25, "hours"); }
    public Integer getStyle25MinutesColor() { return getColor(25, "minutes"); }
    public Integer getStyle25AmPmColor() { return getColor(25, "am_pm"); }
    public Integer getStyle25DayColor() { return getColor(25, "day"); }
    public Integer getStyle25DateColor() { return getColor(25, "date"); }

    /**
     * The last style with getters, reading keys with the number 26.
     */
    public Boolean getStyle26HourMode() { return getFlag(26, "twelve_hour"); }
    public Boolean getStyle26LeadingZero() { return getFlag(26, "leading_zero"); }
    public Integer getStyle26HoursColor() { return getColor(26, "hours"); }
    public Integer getStyle26MinutesColor() { return getColor(26, "minutes"); }
    public Integer getStyle26AmPmColor() { return getColor(26, "am_pm"); }
    public Integer getStyle26DayColor() { return getColor(26, "day"); }
    public Integer getStyle26DateColor() { return getColor(26, "date"); }
}
