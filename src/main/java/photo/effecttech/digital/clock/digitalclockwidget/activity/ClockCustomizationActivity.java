/*
 * Edits one clock style's stored settings: the style number comes from the launching intent, the
 * screen is filled from ClockSettings, and save writes it back. FLAGS with FLAG_VIEWS and COLORS
 * with COLOR_VIEWS are parallel arrays matched by index, and the colour spinners' positions index
 * the palette read from resources. After saving, an update broadcast goes to the provider whose
 * class name carries the style number, then the screen closes.
 */
package photo.effecttech.digital.clock.digitalclockwidget.activity;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.ClockSettings;

import photo.effecttech.digital.clock.digitalclockwidget.R;

/**
 * Edits what ClockSettings holds for one clock style: the three flags and the six colours. Save
 * stores them and has that style's placed widgets redrawn.
 */
public final class ClockCustomizationActivity extends AppCompatActivity {
    /**
     * Index i of FLAGS goes with the checkbox at index i of FLAG_VIEWS, so a new flag needs an
     * entry in both.
     */
    public static final String[] FLAGS = {"twelve_hour", "leading_zero", "am_pm"};
    public static final int[] FLAG_VIEWS = {R.id.customize_twelve_hour, R.id.customize_leading_zero, R.id.customize_am_pm};
    /**
     * Matched by index with COLOR_VIEWS; "background" is the only entry whose stored default is
     * not white.
     */
    public static final String[] COLORS = {"hours", "minutes", "am_pm", "day", "date", "background"};
    public static final int[] COLOR_VIEWS = {R.id.customize_hours_color, R.id.customize_minutes_color,
            R.id.customize_am_pm_color, R.id.customize_day_color, R.id.customize_date_color, R.id.customize_background_color};

    public int clockType;
    /**
     * Filled in onCreate; save indexes it with a spinner position, so palette_names needs no more
     * entries than palette_colors.
     */
    public int[] palette;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_customization);
        // Type 1 when the extra is missing, like the grid's default.
        clockType = getIntent().getIntExtra("widget_clock_type", 1);
        setTitle(getString(R.string.customize_title, clockType));

        TypedArray colors = getResources().obtainTypedArray(R.array.palette_colors);
        palette = new int[colors.length()];
        for (int i = 0; i < palette.length; i++) {
            // An entry that is not a colour reads as 0.
            palette[i] = colors.getColor(i, 0);
        }
        // A TypedArray must be recycled after use.
        colors.recycle();

        ClockSettings settings = ClockSettings.instance;
        // Sets the static preferences that getFlag and getColor read.
        settings.init(this);
        for (int i = 0; i < FLAGS.length; i++) {
            ((CheckBox) findViewById(FLAG_VIEWS[i])).setChecked(settings.getFlag(clockType, FLAGS[i]));
        }
        for (int i = 0; i < COLORS.length; i++) {
            Spinner spinner = findViewById(COLOR_VIEWS[i]);
            spinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.palette_names, android.R.layout.simple_spinner_dropdown_item));
            int color = settings.getColor(clockType, COLORS[i]);
            // A colour outside the palette shows as the first entry.
            for (int j = 0; j < palette.length; j++) {
                if (palette[j] == color) {
                    // No break, so if two palette entries share a colour the later one is
                    // selected.
                    spinner.setSelection(j);
                }
            }
        }

        findViewById(R.id.customize_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    // Stores the screen's values, asks the style's provider to redraw its widgets and closes.
    public final void save() {
        ClockSettings settings = ClockSettings.instance;
        for (int i = 0; i < FLAGS.length; i++) {
            settings.putFlag(clockType, FLAGS[i], ((CheckBox) findViewById(FLAG_VIEWS[i])).isChecked());
        }
        for (int i = 0; i < COLORS.length; i++) {
            settings.putColor(clockType, COLORS[i], palette[((Spinner) findViewById(COLOR_VIEWS[i])).getSelectedItemPosition()]);
        }
        // Types without a provider (10-12) have no placed widgets, so nothing is sent for them.
        ComponentName provider = new ComponentName(this, getPackageName() + ".provider.ClockStyle" + clockType + "ProviderReceiver");
        int[] ids = AppWidgetManager.getInstance(this).getAppWidgetIds(provider);
        if (ids.length != 0) {
            // setComponent sends the update only to that one provider, with all of its placed
            // widget ids.
            Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider);
            update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            sendBroadcast(update);
        }
        // Closes right after the broadcast; the redraw happens in the provider.
        finish();
    }
}
