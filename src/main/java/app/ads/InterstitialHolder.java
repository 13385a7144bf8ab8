package app.ads;

import app.ui.spinner.DismissListener;
import app.ui.spinner.LoadingHud;

/**
 * Holds the listener that InterstitialEventLogger calls on dismissal or load failure. The listener
 * may be null.
 */
public class InterstitialHolder {
    public DismissListener dismissListener;
    // The loading HUD shown while the interstitial is prepared.
    public LoadingHud loadingHud;

    public interface Callback {
    }
}
