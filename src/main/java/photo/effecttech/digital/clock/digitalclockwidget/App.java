/*
 * Application that initializes the Audience Network ads SDK once at process start, before any
 * activity loads ads.
 */
package photo.effecttech.digital.clock.digitalclockwidget;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
