/* Stand-in for the GroMore mediation SDK (not served on a registry): only the members the app calls. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.Collections;
import java.util.List;

/**
 * loadAd answers on the main thread after LOAD_MILLIS: an empty ad unit id gets the load failure,
 * any other the loaded and cached callbacks. The stand-in mediates no other networks, so it has no
 * bidding or cache-pool details. showRewardAd plays the video: shown at once, then after
 * PLAY_MILLIS complete, reward and closed. The ad on screen is {@link #showing}; a click happens
 * only when the user calls {@link #click()}.
 */
public class GMRewardAd {
    public static final long LOAD_MILLIS = 100;
    public static final long PLAY_MILLIS = 1000;
    public static GMRewardAd showing;
    private static final int ERROR_NO_AD_UNIT = 40006;

    private final String adUnitId;
    private GMRewardedAdListener listener;
    private boolean ready = false;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    callback.onRewardVideoLoadFail(new AdError(ERROR_NO_AD_UNIT, "no ad unit id"));
                    return;
                }
                callback.onRewardVideoAdLoad();
                ready = true;
                callback.onRewardVideoCached();
            }
        }, LOAD_MILLIS);
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return null;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return null;
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return null;
    }

    public List<String> getAdLoadInfoList() {
        return Collections.emptyList();
    }

    public boolean isReady() {
        return ready;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (!ready) {
            listener.onRewardedAdShowFail(new AdError(ERROR_NO_AD_UNIT, "ad not ready"));
            return;
        }
        ready = false;
        showing = this;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedAdShow();
            }
        });
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onRewardVerify(new RewardItem(null));
                showing = null;
                listener.onRewardedAdClosed();
            }
        }, PLAY_MILLIS);
    }

    /** The user taps the ad while it plays. */
    public void click() {
        listener.onRewardClick();
    }
}
