/* Stand-in for the Pangle ad SDK (not served on a registry): only the members the app calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Showing plays the video: shown at once, then after PLAY_MILLIS complete, reward and closed, all
 * on the main thread. The ad on screen is {@link #showing}; a click happens only when the user
 * calls {@link #click()}.
 */
public class TTRewardVideoAd {
    public static final long PLAY_MILLIS = 1000;
    public static TTRewardVideoAd showing;

    private final String codeId;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void showRewardVideoAd(Activity activity) {
        showing = this;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, codeId, 0, "");
                showing = null;
                listener.onAdClose();
            }
        }, PLAY_MILLIS);
    }

    /** The user taps the ad's bar while it plays. */
    public void click() {
        listener.onAdVideoBarClick();
    }
}
