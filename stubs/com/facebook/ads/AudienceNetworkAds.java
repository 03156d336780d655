// Stand-in for Facebook Audience Network's AudienceNetworkAds: no ad network here, initialising only logs.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        Log.d("AudienceNetworkAds", "No ad network on this machine: ads will not load.");
    }
}
