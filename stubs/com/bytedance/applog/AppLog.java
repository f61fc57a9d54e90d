/* Stand-in for the AppLog analytics SDK (not served on a registry): only the members the app calls; what it would upload is written to the log under the tag "AppLog". */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";
    private static InitConfig config;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        Log.i(TAG, "init aid " + config.aid + " channel " + config.channel);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    static void onEventV3(String event, JSONObject params) {
        if (config == null) {
            Log.w(TAG, "not initialized, event dropped: " + event);
            return;
        }
        Log.i(TAG, "event " + event + " " + params);
    }
}
