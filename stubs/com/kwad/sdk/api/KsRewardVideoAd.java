/* Stand-in for the Kuaishou ad SDK (not served on a registry): only the members the app calls. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Enabled until shown. Showing plays the video: start at once, then after PLAY_MILLIS end, reward
 * and page dismissed, on the main thread. The ad on screen is {@link #showing}; a click happens
 * only when the user calls {@link #click()}.
 */
public class KsRewardVideoAd {
    public static final long PLAY_MILLIS = 1000;
    public static KsRewardVideoAd showing;

    private RewardAdInteractionListener listener;
    private boolean enabled = true;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentStep);
    }

    public boolean isAdEnable() {
        return enabled;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        enabled = false;
        showing = this;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayStart();
            }
        });
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
                showing = null;
                listener.onPageDismiss();
            }
        }, PLAY_MILLIS);
    }

    /** The user taps the ad while it plays. */
    public void click() {
        listener.onAdClicked();
    }
}
