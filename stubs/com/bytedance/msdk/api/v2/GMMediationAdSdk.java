/* Stand-in for the GroMore mediation SDK (not served on a registry): only the members the app calls. */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.util.Log;

public class GMMediationAdSdk {

    public static void initialize(Context context, GMAdConfig config) {
        Log.i("GMMediationAdSdk", "initialize appId " + config.appId);
    }
}
