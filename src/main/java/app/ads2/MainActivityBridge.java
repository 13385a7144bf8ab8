/*
 * InterstitialHolder callback built from a MainActivity; it keeps nothing and adds no behavior.
 */
package app.ads2;

import app.ads.InterstitialHolder;

import photo.effecttech.digital.clock.digitalclockwidget.activity.MainActivity;

public class MainActivityBridge implements InterstitialHolder.Callback {

    public MainActivityBridge(MainActivity activity) {
    }
}
