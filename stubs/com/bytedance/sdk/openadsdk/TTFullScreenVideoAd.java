/* Stand-in for the Pangle ad SDK (not served on a registry): only the members the app calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Showing plays the video: shown at once, then after PLAY_MILLIS complete and closed, on the main
 * thread. The ad on screen is {@link #showing}; a click happens only when the user calls
 * {@link #click()}.
 */
public class TTFullScreenVideoAd {
    public static final long PLAY_MILLIS = 1000;
    public static TTFullScreenVideoAd showing;

    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    /** The stand-in serves no app-download ads. */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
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
                showing = null;
                listener.onAdClose();
            }
        }, PLAY_MILLIS);
    }

    /** The user taps the ad while it plays. */
    public void click() {
        listener.onAdVideoBarClick();
    }
}
