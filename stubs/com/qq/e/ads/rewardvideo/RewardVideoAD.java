/* Stand-in for the GDT (Tencent) ad SDK (not served on a registry): only the members the app calls. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.Collections;
import java.util.UUID;

/**
 * loadAD answers on the main thread after LOAD_MILLIS: an empty position id gets onError, any other
 * onADLoad and onVideoCached. showAD plays the video: shown and exposed at once, then after
 * PLAY_MILLIS complete, reward (with the server-side user id's transaction) and closed. The ad on
 * screen is {@link #showing}; a click happens only when the user calls {@link #click()}.
 */
public class RewardVideoAD {
    public static final long LOAD_MILLIS = 100;
    public static final long PLAY_MILLIS = 1000;
    public static RewardVideoAD showing;
    private static final int ERROR_NO_POSITION = 4001;

    private final String posId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;
    private VideoAdValidity validity = VideoAdValidity.NONE_CACHE;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onError(new AdError(ERROR_NO_POSITION, "no ad position id"));
                    return;
                }
                validity = VideoAdValidity.VALID;
                listener.onADLoad();
                listener.onVideoCached();
            }
        }, LOAD_MILLIS);
    }

    public void showAD(Activity activity) {
        validity = VideoAdValidity.SHOWED;
        showing = this;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
            }
        });
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                String user = options == null ? "" : options.userId;
                listener.onReward(Collections.<String, Object>singletonMap("transId", user + "|" + UUID.randomUUID()));
                showing = null;
                listener.onADClose();
            }
        }, PLAY_MILLIS);
    }

    /** The user taps the ad while it plays. */
    public void click() {
        listener.onADClick();
    }

    /** Only app-download ads carry an info url; the stand-in serves none. */
    public String getApkInfoUrl() {
        return null;
    }

    public boolean isValid() {
        return validity == VideoAdValidity.VALID;
    }

    public VideoAdValidity checkValidity() {
        return validity;
    }
}
