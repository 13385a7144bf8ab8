package app.ads;

import app.ui.spinner.DismissListener;
import app.ui.spinner.e_2;

/**
 * Holds the listener that InterstitialEventLogger calls on dismissal or load failure. The listener
 * may be null.
 */
public class InterstitialHolder {
    public DismissListener dismissListener;
    // The loading HUD shown while the interstitial is prepared.
    public e_2 loadingHud;

    public interface Callback {
    }
}
