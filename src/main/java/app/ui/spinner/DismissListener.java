package app.ui.spinner;

/**
 * Called when an interstitial closes or fails to load.
 */
public interface DismissListener {
    void onDismiss();
}
