/* Stand-in for the Kuaishou ad SDK (not served on a registry): only the members the app calls. */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * A load answers on the main thread after LOAD_MILLIS: a scene without a position (id 0 or less)
 * gets onError, any other one ad.
 */
public class KsLoadManager {
    public static final long LOAD_MILLIS = 100;
    private static final int ERROR_NO_POSITION = 40003;

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scene.posId <= 0) {
                    listener.onError(ERROR_NO_POSITION, "no ad position id");
                    return;
                }
                listener.onRequestResult(1);
                listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
            }
        }, LOAD_MILLIS);
    }
}
