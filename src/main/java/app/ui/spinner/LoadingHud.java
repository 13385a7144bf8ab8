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
public class LoadingHud implements DismissListener {
    // The dialog; its views are built when it is first shown.
    public HudDialog dialog;
    // How much the screen behind dims, from 0 to 1.
    public float dimAmount;
    // The style's view, chosen by setStyle.
    public View styleView;
    // Spinner speed factor, handed to the style's view if it is a ScaleListener.
    public float animationSpeed = 1;
    // Set once the HUD is closed.
    public boolean dismissed;

    public LoadingHud(Context context) {
        dialog = new HudDialog(context);
    }

    public LoadingHud setStyle(Style style) {
        if (style == Style.SPIN_INDETERMINATE) {
            styleView = new SpinnerView(dialog.getContext());
        }
        return this;
    }

    // Closes the HUD.
    public void dismiss() {
        dismissed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // The interstitial shown over the HUD was closed.
    @Override
    public void onDismiss() {
        dismiss();
    }

    public enum Style {
        SPIN_INDETERMINATE
    }

    public class HudDialog extends Dialog {
        // The label view, null until the dialog is built.
        public TextView labelView;
        // The label text; no label shows while it is null.
        public String label;

        public HudDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setDimAmount(LoadingHud.this.dimAmount);

            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(48, 48, 48, 48);
            layout.setBackgroundColor(Color.DKGRAY);
            if (styleView != null) {
                if (styleView instanceof ScaleListener) {
                    ((ScaleListener) styleView).setScale(animationSpeed);
                }
                layout.addView(styleView);
            }
            labelView = new TextView(getContext());
            labelView.setTextColor(Color.WHITE);
            if (label != null) {
                labelView.setText(label);
            } else {
                labelView.setVisibility(View.GONE);
            }
            layout.addView(labelView);
            setContentView(layout);
        }
    }
}
