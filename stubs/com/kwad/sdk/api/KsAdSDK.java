/* Stand-in for the Kuaishou ad SDK (not served on a registry): only the members the app calls. */
package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

public class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static boolean init(Context context, SdkConfig config) {
        Log.i("KsAdSDK", "init appId " + config.appId + " appName " + config.appName);
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
