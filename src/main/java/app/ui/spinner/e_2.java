package app.ui.spinner;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Loading HUD: a dialog with a spinner and an optional label over a dimmed screen. It closes when
 * the interstitial shown over it is dismissed.
 */
public class e_2 implements DismissListener {
    // The dialog; its views are built when it is first shown.
    public a_2 a;
    // How much the screen behind dims, from 0 to 1.
    public float b;
    // The style's view, chosen by b(b_2).
    public View c;
    // Spinner speed factor, handed to the style's view if it is a ScaleListener.
    public float f = 1;
    // Set once the HUD is closed.
    public boolean g;

    public e_2(Context context) {
        a = new a_2(context);
    }

    public e_2 b(b_2 style) {
        if (style == b_2.SPIN_INDETERMINATE) {
            c = new SpinnerView(a.getContext());
        }
        return this;
    }

    // Closes the HUD.
    public void a() {
        g = true;
        if (a != null && a.isShowing()) {
            a.dismiss();
        }
    }

    // The interstitial shown over the HUD was closed.
    @Override
    public void onDismiss() {
        a();
    }

    public enum b_2 {
        SPIN_INDETERMINATE
    }

    public class a_2 extends Dialog {
        // The label view, null until the dialog is built.
        public TextView e;
        // The label text; no label shows while it is null.
        public String g;

        public a_2(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setDimAmount(e_2.this.b);

            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(48, 48, 48, 48);
            layout.setBackgroundColor(Color.DKGRAY);
            if (c != null) {
                if (c instanceof ScaleListener) {
                    ((ScaleListener) c).setScale(f);
                }
                layout.addView(c);
            }
            e = new TextView(getContext());
            e.setTextColor(Color.WHITE);
            if (g != null) {
                e.setText(g);
            } else {
                e.setVisibility(View.GONE);
            }
            layout.addView(e);
            setContentView(layout);
        }
    }
}
