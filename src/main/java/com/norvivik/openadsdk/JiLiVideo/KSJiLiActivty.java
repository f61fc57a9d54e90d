/*
 * Loads and shows one Kuaishou rewarded video through static methods that share static fields.
 * onCreate stores the activity, and loadJiLiAd clears the previous ad and requests a new one. The
 * load callback keeps the first returned ad and sets bLoadFinish. playJili shows that ad once,
 * first attaching the interaction listener through showRewardVideoAd, and clears bLoadFinish on
 * every call. Results go to MainActivity (status 1 or 2, click and watch events) and to
 * VideoLoading (load success, delayed failure, play finish).
 */
package com.norvivik.openadsdk.JiLiVideo;

import android.app.Activity;

import com.norvivik.openadsdk.Constants;
import com.melvimex.MainActivity;
import com.melvimex.VideoLoading;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class KSJiLiActivty {
    public static Activity mActivity;
    private static final String TAG = "KSRewardVideo";
    private boolean mIsShowPortrait = true;
    //当前加载结果
    public static boolean bLoadFinish;

    static String codeId = "";

    /**
     * Holds the first ad of the last successful load; it is null between the start of a load and
     * its result.
     */
    private static KsRewardVideoAd mRewardVideoAd;
    //屏幕方向
    private static int screenOrientation = 0;
    //快手广告对象
    static public KsNativeAd ad;


    public static void onCreate(Activity activity) {
        // Each call replaces the stored activity; playJili shows on whichever one was set last.
        mActivity = activity;
        Constants.GameLog("KSRewardVideomRewardVideoAd 初始化");
    }

    /**
     * 加载视频广告
     */
    public static void loadJiLiAd(final String codeId) {
        KSJiLiActivty.codeId = codeId;
        // Both are reset before the request so a stale ad cannot be played while the new load is
        // pending.
        bLoadFinish = false;
        mRewardVideoAd = null;
        // Long.valueOf throws NumberFormatException unless codeId is a decimal number, so the
        // request never starts for any other id.
        KsScene.Builder builder = new KsScene.Builder(Long.valueOf(codeId))
                .screenOrientation(screenOrientation);
        Map<String, String> extraData = new HashMap<>();
        // The id joins USER_GAME_ID, KS_ID_APP and the code id with "|", e.g. "u1", "a2" and "c9"
        // give "u1|a2|c9".
        extraData.put("thirdUserId", Constants.USER_GAME_ID+"|"+ Constants.KS_ID_APP+"|"+codeId);
        builder.rewardCallbackExtraData(extraData);
        KsAdSDK.getLoadManager().loadRewardVideoAd(builder.build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Status 2 reports the failure; loadFailure follows DELAY_TIME ms later on the
                // Timer's thread, and the task cancels its timer after that single run.
                MainActivity.ReqGangGaoStatus("KS", Constants.KS_ID_APP, KSJiLiActivty.codeId, 2);
                bLoadFinish = false;
                final Timer nTimer = new Timer();
                nTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        VideoLoading.loadFailure(Constants.KS);
                        nTimer.cancel();
                    }

                }, Constants.DELAY_TIME);
            }

            @Override
            public void onRequestResult(int adNumber) {
                Constants.GameLog("激励视频广告请求结果返回" + adNumber);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // Only the first ad is kept; a null or empty list leaves bLoadFinish false and
                // reports neither success nor failure.
                if (list != null && list.size() > 0) {
                    mRewardVideoAd = list.get(0);
                    bLoadFinish = true;
                    MainActivity.ReqGangGaoStatus("KS", Constants.KS_ID_APP, KSJiLiActivty.codeId, 1);
                    VideoLoading.VideoloadSuccess(Constants.KS);
                }
            }

        });
    }

    /**
     * 展示视频广告
     */
    private static boolean showRewardVideoAd() {
        // A missing or disabled ad clears the flag and reports failure DELAY_TIME ms later on the
        // Timer's thread.
        if (mRewardVideoAd == null || !mRewardVideoAd.isAdEnable()) {
            bLoadFinish = false;
            final Timer nTimer = new Timer();
            nTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    VideoLoading.loadFailure(Constants.KS);
                    nTimer.cancel();
                }

            }, Constants.DELAY_TIME);
            return false;
        }
        // A new listener is attached on every show, replacing any earlier one.
        mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Constants.GameLog("快手激励视频广告点击");
                MainActivity.setUserClickDownload();
                // MONITOR_CLICK reports a click; playJili reports MONITOR_WATCH for a show.
                MainActivity.onVideoActionCallback(Constants.MONITOR_CLICK, Constants.KS_ID_APP, codeId, "KS");

            }

            @Override
            public void onPageDismiss() {
                Constants.GameLog("快手视频广告关闭");
                // Closing the page is what reports play finish; the play-end and reward callbacks
                // only log.
                VideoLoading.playFinish(Constants.KS);
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                Constants.GameLog("激励视频广告播放出错");

            }

            @Override
            public void onVideoPlayEnd() {
                Constants.GameLog("激励视频广告播放完成");
            }


            @Override
            public void onVideoSkipToEnd(long playDuration) {
                Constants.GameLog("激励视频广告跳过播放完成");
            }

            @Override
            public void onVideoPlayStart() {
                Constants.GameLog("激励视频广告播放开始");
            }

            @Override
            public void onRewardVerify() {
                Constants.GameLog("激励视频广告获取激励");
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentStep) {

            }

        });
        return true;
    }

    public static void playJili() {
        // With no finished load, nothing is shown and no failure is reported.
        if (bLoadFinish) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // Called before the show so the listener is in place when playback starts; a missing or
            // disabled ad is not shown.
            if (showRewardVideoAd()) {
                mRewardVideoAd.showRewardVideoAd(mActivity, videoPlayConfig);
                MainActivity.onVideoActionCallback(Constants.MONITOR_WATCH, Constants.KS_ID_APP, codeId, "KS");
            }
        }
        // Cleared on every call, whether or not the ad was shown, so each load allows at most one
        // show attempt.
        bLoadFinish = false;
     }


    /**
     * True only after a successful load and before the next playJili call.
     */
    public static boolean Verification() {
        return bLoadFinish;
    }

}
