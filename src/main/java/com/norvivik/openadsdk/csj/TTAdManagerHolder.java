/*
 * Starts the ad SDK with the app id from Constants and hands out the SDK's ad manager, from which
 * CSJPTInserActivty creates its ad loader.
 */
package com.norvivik.openadsdk.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.norvivik.openadsdk.Constants;

public class TTAdManagerHolder {

    /**
     * Each call asks the SDK for its manager; nothing is cached here.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    //穿山甲初始化
    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(Constants.CSJ_ID_APP)
                .build());
    }
}
