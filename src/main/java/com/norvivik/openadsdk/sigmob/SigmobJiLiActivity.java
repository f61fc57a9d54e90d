/*
 * Wraps the Sigmob rewarded-video ad for the rotation in VideoManage. loadJiLiAd stores the
 * placement, builds a new ad with a listener and starts loading. A successful load sets
 * bLoadFinish and reports status 1. A load error reports status 2 and tells VideoManage to try the
 * next network. playJili shows the ad only when bLoadFinish is set, then clears it, and closing
 * the ad forwards a completion event to MainActivity.
 */
package com.norvivik.openadsdk.sigmob;

import android.app.Activity;

import com.norvivik.openadsdk.Constants;
import com.melvimex.MainActivity;
import com.melvimex.VideoManage;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.HashMap;

public class SigmobJiLiActivity {

    public static Activity mActivity = null;

    /**
     * Keeps only the first activity passed and ignores later calls. It must run before loadJiLiAd,
     * because the ad is built with mActivity.
     */
    public static void creator(Activity activity) {
        if (mActivity == null) {
            mActivity = activity;
        }
    }

    public static String codeId = "";

    /**
     * Set by the load-success callback and cleared only by playJili, so Verification tells whether
     * a loaded ad is waiting to be shown.
     */
    private static boolean bLoadFinish = false;

    private static WindRewardedVideoAd windRewardedVideoAd;

    public static void creatorJiLi() {
        Constants.GameLog("Sigmob 视频加载 = " + codeId);
        HashMap<String, Object> options = new HashMap<>();
        // Request id made by joining the user game id, the Sigmob app id and the placement with
        // '|'.
        String ID = Constants.USER_GAME_ID + "|" + Constants.SIGMOB_ID_APP + "|" + codeId;
        windRewardedVideoAd = null;
        windRewardedVideoAd = new WindRewardedVideoAd(mActivity, new WindRewardAdRequest(codeId, ID, options));
        windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String s) {
                bLoadFinish = true;
                Constants.GameLog("Sigmob 视频加载成功");
                // Status 1 reports a successful load; the load-error callback reports 2 for the
                // same placement.
                MainActivity.ReqGangGaoStatus("SB", Constants.SIGMOB_ID_APP, codeId, 1);
            }

            @Override
            public void onVideoAdPreLoadSuccess(String s) {
                Constants.GameLog("激励视频广告数据返回成功");
            }

            @Override
            public void onVideoAdPreLoadFail(String s) {
                Constants.GameLog("Sigmob 视频加载失败" + s);

            }

            @Override
            public void onVideoAdPlayStart(String s) {
                Constants.GameLog("激励视频广告播放开始");
            }

            @Override
            public void onVideoAdPlayEnd(String s) {
                Constants.GameLog("激励视频广告播放结束");
            }

            @Override
            public void onVideoAdClicked(String s) {
                Constants.GameLog("激励视频广告CTA点击事件监听");
                MainActivity.setUserClickDownload();
                MainActivity.onVideoActionCallback(Constants.MONITOR_CLICK, Constants.SIGMOB_ID_APP, codeId, "SB");
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {
                // Completion changes only the log message; the close is forwarded as
                // onVideoComplete either way.
                if (windRewardInfo.isComplete()) {
                    Constants.GameLog("激励视频广告完整播放，给予奖励");
                } else {
                    Constants.GameLog("激励视频广告关闭");
                }

                MainActivity.jsEventByRewardVideoAd("onVideoComplete");
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String s) {
                Constants.GameLog("激励视频广告加载错误");
                MainActivity.ReqGangGaoStatus("SB", Constants.SIGMOB_ID_APP, codeId, 2);
                // Moves VideoManage on to the next configured network.
                VideoManage.loadJiliShiping(0);
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String s) {
                Constants.GameLog("激励视频广告播放错误");
            }
        });
    }

    public static boolean Verification() {
        return bLoadFinish;
    }

    public static void loadJiLiAd(String id) {
        codeId = id;
        creatorJiLi();
        // creatorJiLi attaches the listener before loading starts, so the load callbacks are
        // received.
        windRewardedVideoAd.loadAd();
    }

    public static void playJili() {
        if (bLoadFinish) {
            HashMap<String, String> options = new HashMap<>();
            options.put("ad_scene", "menu_1");
            windRewardedVideoAd.show(mActivity, options);
            // Clearing the flag lets each loaded ad play only once; another play needs a new load.
            bLoadFinish = false;
            // MONITOR_WATCH marks a show, and MONITOR_CLICK a click.
            MainActivity.onVideoActionCallback(Constants.MONITOR_WATCH, Constants.SIGMOB_ID_APP, codeId, "SB");
        }
    }


}
