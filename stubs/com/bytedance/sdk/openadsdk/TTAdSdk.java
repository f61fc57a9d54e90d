/* Stand-in for the Pangle ad SDK (not served on a registry): only the members the app calls. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager adManager;

    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init appId " + config.appId);
        adManager = new TTAdManager();
    }

    /** Null until init has run, as the SDK has no manager before it is set up. */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
