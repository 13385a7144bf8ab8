// Stand-in for the ad SDK that lets the app's code run, serving a plain test ad.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
