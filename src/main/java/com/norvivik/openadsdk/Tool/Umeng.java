/*
 * Sends analytics events through MobclickAgent and reads the app's channel name from its manifest
 * meta-data. getChannel stores the UMENG_CHANNEL value in the static CHANNEL and copies it to
 * Constants.GAME_SOURCE. reqUmeng prefixes every event id with CHANNEL, so getChannel has to run
 * first.
 */
package com.norvivik.openadsdk.Tool;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.norvivik.openadsdk.Constants;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class Umeng {
    final private static String TAG = "Umeng";

    /**
     * Stays null until getChannel finds the meta-data entry.
     */
    private static String CHANNEL;
    public static void reqUmeng(String title, Activity tv) {
        // With CHANNEL "abc" and title "Open" the event id is "abcOpen"; before getChannel
        // succeeds the same call sends "nullOpen".
        String str = CHANNEL + title;

            Constants.GameLog(TAG + "reqUmeng - str" +str);
        MobclickAgent.onEvent(tv,str);
    }

    public static void reqUmengValue(String title, int value, Activity tv) {
        Map<String,String> umValue = new HashMap<>();
        // Every value event carries the same fixed attribute Video=Reward whatever the title;
        // value is the numeric amount.
        umValue.put("Video","Reward");
        MobclickAgent.onEventValue(tv, title, umValue, value);
    }

    public static String getChannel(Application app) {
        try {
            PackageManager pm = app.getPackageManager();
            if (pm != null) {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        CHANNEL = applicationInfo.metaData.getString("UMENG_CHANNEL");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // When the meta-data or the package lookup is missing, GAME_SOURCE receives the previous
        // CHANNEL value, which is null on the first call.
        Constants.GAME_SOURCE = CHANNEL;
        return CHANNEL;
    }


}
