/*
 * Loads a full-screen video ad for the interstitial slot and shows it once its video is cached,
 * reporting show, click and close events to MainActivity. creator must run before loadInter, since
 * it binds the activity and ad loader that loadInter uses; later creator calls keep the first
 * activity. Each load resets a click counter that the ad's callbacks share, and at the click limit
 * from Constants the app finishes its main activity and exits the process. A failed load ends in
 * the same ChaPingClose call as a closed ad.
 */
package com.norvivik.openadsdk.csj;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norvivik.openadsdk.Constants;
import com.melvimex.MainActivity;

/**
 * Pangle interstitial (full-screen video) for the slot Constants.CSJ_ID_CP, loaded and shown on the
 * game's TTInteractionAd call.
 */
public class CSJPTInserActivty {
    private static final String TAG = "CSJPTInserActivty";

    private Activity mActivity;
    private TTAdNative mTTAdNative;
    /**
     * Counts bar clicks of the ad from the latest load only.
     */
    private int mClickCount = 0;

    /**
     * Only the first call binds the activity and creates the ad loader.
     */
    public void creator(Activity activity) {
        if (mActivity == null) {
            mActivity = activity;
            mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
        }
    }

    //加载插屏，加载完成后播放
    public void loadInter(String pageFrom) {
        final String codeId = Constants.CSJ_ID_CP;
        final String videoKey = Constants.VideoKeyPingJie(pageFrom, "CSJ", codeId, Constants.CSJ_ID_APP);
        // The user id joins the game user id, the app id and the slot id with '|'.
        String userId = Constants.USER_GAME_ID + "|" + Constants.CSJ_ID_APP + "|" + codeId;
        AdSlot adSlot = new AdSlot.Builder()
                .setUserID(userId)
                .setCodeId(codeId)
                .build();
        // Reset before the request, so a new ad starts from zero clicks even if the previous ad
        // was clicked.
        mClickCount = 0;
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "插屏加载失败 code = " + code + " message = " + message);
                // A load error is passed on as a close, the same call onAdClose makes.
                MainActivity.ChaPingClose();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Download-type ads are reported with the download video type, every other
                // interaction type as general; the value is captured once for all callbacks of
                // this ad.
                final int type = ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD
                        ? Constants.VIDEO_TYPE_DOWNLOAD_APP : Constants.VIDEO_TYPE_GENERAL;
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        MainActivity.ReqChaPingStatus(Constants.MONITOR_WATCH, videoKey, type);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        MainActivity.ReqChaPingStatus(Constants.MONITOR_CLICK, videoKey, type);
                        mClickCount++;
                        Constants.GameLog("插屏点击次数" + mClickCount);
                        // With a limit of N, the Nth click on this ad finishes MainActivity and
                        // ends the process with status 0, after the click has been reported.
                        if (mClickCount >= Constants.MAX_CLICK_CHA_PING) {
                            MainActivity.instance.finish();
                            System.exit(0);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        MainActivity.ChaPingClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        Constants.GameLog("插屏播放完成");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Constants.GameLog("插屏跳过");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // Showing happens in the cached callback rather than the load callback, so
                // playback starts only once the video is cached; it shows on the activity bound by
                // creator.
                ad.showFullScreenVideoAd(mActivity);
            }
        });
    }
}
