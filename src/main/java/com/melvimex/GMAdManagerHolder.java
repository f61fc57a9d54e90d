/*
 * Initializes the mediation ad SDK for the given context, with a config whose only setting is the
 * app id taken from Constants.
 */
package com.melvimex;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.norvivik.openadsdk.Constants;

public class GMAdManagerHolder {

    //GroMore初始化
    public static void init(Context context) {
        GMMediationAdSdk.initialize(context, new GMAdConfig.Builder()
                .setAppId(Constants.GM_APP_ID)
                .build());
    }
}
