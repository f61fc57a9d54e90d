/* Stand-in for the Sigmob ad SDK (not served on a registry): only the members the app calls. */
package com.sigmob.windad;

import android.content.Context;
import android.util.Log;

public class WindAds {
    private static final WindAds ads = new WindAds();

    public static WindAds sharedAds() {
        return ads;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        Log.i("WindAds", "start appId " + options.appId);
        return true;
    }
}
