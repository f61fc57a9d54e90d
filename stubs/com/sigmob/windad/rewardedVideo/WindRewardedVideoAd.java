/* Stand-in for the Sigmob ad SDK (not served on a registry): only the members the app calls. */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;

/**
 * loadAd answers on the main thread after LOAD_MILLIS: an empty placement id gets the load error,
 * any other the preload and load successes. show plays the video: start at once, then after
 * PLAY_MILLIS end and closed with a complete reward. Clicks never happen by themselves.
 */
public class WindRewardedVideoAd {
    public static final long LOAD_MILLIS = 100;
    public static final long PLAY_MILLIS = 1000;
    private static final int ERROR_NO_PLACEMENT = 600100;

    private final WindRewardAdRequest request;
    private WindRewardedVideoAdListener listener;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String id = request.placementId;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (id == null || id.isEmpty()) {
                    listener.onVideoAdLoadError(new WindAdError(ERROR_NO_PLACEMENT, "no placement id"), id);
                    return;
                }
                listener.onVideoAdPreLoadSuccess(id);
                listener.onVideoAdLoadSuccess(id);
            }
        }, LOAD_MILLIS);
    }

    public void show(Activity activity, HashMap<String, String> options) {
        final String id = request.placementId;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdPlayStart(id);
            }
        });
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdPlayEnd(id);
                listener.onVideoAdClosed(new WindRewardInfo(true), id);
            }
        }, PLAY_MILLIS);
    }
}
