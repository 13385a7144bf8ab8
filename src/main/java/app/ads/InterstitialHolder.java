package app.ads;

import app.ui.spinner.DismissListener;

/**
 * Holds the listener that InterstitialEventLogger calls on dismissal or load failure. The listener
 * may be null.
 */
public class InterstitialHolder {
    public DismissListener dismissListener;

    public interface Callback {
    }
}
