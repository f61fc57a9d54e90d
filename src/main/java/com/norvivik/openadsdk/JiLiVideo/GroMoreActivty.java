/*
 * Wraps one GroMore rewarded video ad behind static methods. onCreate stores the activity,
 * loadJiLiAd builds a new GMRewardAd and slot and starts the load, and playJili shows the ad once
 * its media is cached. Results go to MainActivity (status 1 on cache, 2 on load failure, plus
 * watch and click events) and to VideoLoading (VideoloadSuccess, delayed loadFailure, playFinish).
 * All state sits in static fields, so only one ad is tracked and each load replaces the last one.
 * Call onCreate before loadJiLiAd, and loadJiLiAd before playJili; Verification tells whether a
 * cached ad is waiting.
 */
package com.norvivik.openadsdk.JiLiVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.norvivik.openadsdk.Constants;
import com.melvimex.MainActivity;
import com.melvimex.VideoLoading;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GroMoreActivty {
    private static final String TAG = "GroMoreActivty :";
    /**
     * Set by onCreate and used both to construct each GMRewardAd and to show it, so onCreate must
     * run before any load.
     */
    static Activity activity;
    private static GMRewardAd mttRewardAd;
    private static String codeId = "";
    private static String mPid = "";
    /**
     * True only from onRewardVideoCached until the next playJili call or load failure; playJili
     * and Verification both read it.
     */
    private static boolean loadSuccess;


    public static void onCreate(Activity mActivity) {
        // Only the first activity passed in is kept; later calls with another activity are
        // ignored.
        if (activity == null) {
            activity = mActivity;
        }
    }

    public static void loadJiLiAd(final String codeId, final String Gmpid) {
        // logs the pid of the previous load before it is replaced
        Constants.GameLog(TAG + "Gmpid" + mPid);
        // The pid and code id live in static fields because the callbacks fire later and read
        // them. A second load started before the first finishes overwrites them, so both loads'
        // callbacks then report the newer pid.
        mPid = Gmpid;
        GroMoreActivty.codeId = codeId;
        // A fresh ad object replaces the old one on every load, and the callbacks and playJili all
        // read this field, so they act on whichever ad was loaded last.
        mttRewardAd = new GMRewardAd(activity, codeId);

        // Joins USER_GAME_ID, a fixed literal and the code id, e.g. USER_GAME_ID "u1" and code id
        // "c9" give "u1|5255895|c9".
        final String userId = Constants.USER_GAME_ID + "|5255895|" + codeId;

        // The muted, half-volume settings and setOrientation(1) apply to every load; the GDT and
        // Baidu options come from the helper's default builders.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true) //关闭：true  开启：false
                .setVolume(0.5f) //设置激励视频的音量大小，取值[0-1]，0.5为50%音量
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                // 传入用户id
                .setUserID(userId)
                .setUseSurfaceView(true) //设置为true则使用Surface渲染
                .setOrientation(1)
                .build();

        Constants.GameLog("GroMoreActivty :UserID = " + userId);
        mttRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                Constants.GameLog("GM视频加载失败----11111code = " + adError.code + "   message" + adError.message);
                // Clearing the flag makes playJili and Verification treat the slot as empty until
                // a later load caches an ad.
                loadSuccess = false;
                // Status 2 marks a failed load; onRewardVideoCached sends 1 with the same other
                // arguments.
                MainActivity.ReqGangGaoStatus("GM", "5255895", mPid, 2);
                final Timer nTimer = new Timer();
                // loadFailure is delivered DELAY_TIME ms later on the Timer's own thread, not the UI
                // thread. The task cancels its timer after one run so that thread ends.
                nTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        VideoLoading.loadFailure(Constants.GM);
                        nTimer.cancel();
                    }

                }, Constants.DELAY_TIME);
            }

            @Override
            public void onRewardVideoAdLoad() {
                // A finished load only logs bidding and cache details here; readiness is signalled
                // from onRewardVideoCached, so loadSuccess stays false at this point.
                List<GMAdEcpmInfo> list = mttRewardAd.getMultiBiddingEcpm();
                if (list != null) {
                    for (GMAdEcpmInfo ecpmInfo : list) {
                        Constants.GameLog(TAG + "***多阶+client相关信息*** "
                                + "AdNetworkPlatformId" + ecpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:"
                                + ecpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + ecpmInfo.getReqBiddingType()
                                + "  PreEcpm:" + ecpmInfo.getPreEcpm() + "  LevelTag:" + ecpmInfo.getLevelTag()
                                + "  ErrorMsg:" + ecpmInfo.getErrorMsg());
                    }
                }
                GMAdEcpmInfo bestEcpm = mttRewardAd.getBestEcpm();
                if (bestEcpm != null) {
                    Constants.GameLog(TAG + "***实时填充/缓存池中价格最优的代码位信息*** "
                            + "AdNetworkPlatformId" + bestEcpm.getAdNetworkPlatformId() + "  AdNetworkRitId:"
                            + bestEcpm.getAdNetworkRitId() + "  ReqBiddingType:" + bestEcpm.getReqBiddingType()
                            + "  PreEcpm:" + bestEcpm.getPreEcpm() + "  LevelTag:" + bestEcpm.getLevelTag()
                            + "  ErrorMsg:" + bestEcpm.getErrorMsg());
                }
                List<GMAdEcpmInfo> cacheList = mttRewardAd.getCacheList();
                if (cacheList != null) {
                    for (GMAdEcpmInfo ecpmInfo : cacheList) {
                        Constants.GameLog(TAG + "***缓存池的全部信息*** "
                                + "AdNetworkPlatformId" + ecpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:"
                                + ecpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + ecpmInfo.getReqBiddingType()
                                + "  PreEcpm:" + ecpmInfo.getPreEcpm() + "  LevelTag:" + ecpmInfo.getLevelTag()
                                + "  ErrorMsg:" + ecpmInfo.getErrorMsg());
                    }
                }
                Constants.GameLog(TAG + "load RewardVideo ad success !" + mttRewardAd.isReady());
                if (mttRewardAd != null) {
                    Constants.GameLog(TAG + "reward ad loadinfos: " + mttRewardAd.getAdLoadInfoList());
                }

            }

            @Override
            public void onRewardVideoCached() {
                Constants.GameLog(TAG + "onRewardVideoCached....缓存成功" + mttRewardAd.isReady());
                // Setting the flag here rather than in onRewardVideoAdLoad means playJili only
                // shows an ad whose media is already cached.
                loadSuccess = true;
                VideoLoading.VideoloadSuccess(Constants.GM);
                Constants.GameLog(TAG + "激励视频素材缓存成功！");
                MainActivity.ReqGangGaoStatus("GM", "5255895", mPid, 1);
                Constants.GameLog(TAG + "---------->！ GM加载成功" + "mPid" + mPid);
            }
        });
    }

    public static void playJili() {
        Constants.GameLog(TAG + " GM0000000000000000000播放");
        // All three checks must pass: the cached flag, a loaded ad object and the SDK's own
        // readiness.
        if (loadSuccess && mttRewardAd != null && mttRewardAd.isReady()) {
            // Cleared before showing so each cached ad is shown at most once; another loadJiLiAd
            // is needed before the next show.
            loadSuccess = false;
            // The one shared static listener is attached at show time, so it reports for whichever
            // ad object is current.
            mttRewardAd.setRewardAdListener(mTTRewardedAdListener);
            mttRewardAd.showRewardAd(activity);
            // MONITOR_WATCH reports a show; onRewardClick reports MONITOR_CLICK.
            MainActivity.onVideoActionCallback(Constants.MONITOR_WATCH, Constants.GDT_ID_APP, mPid, "GM");
            Constants.GameLog(TAG + "adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId() + "   preEcpm: " + mttRewardAd.getPreEcpm());

        } else {
            Constants.GameLog(TAG + "loadSuccess=" + loadSuccess + ",mttRewardAd=" + mttRewardAd + ", mttRewardAd.isReady():" + (mttRewardAd != null && mttRewardAd.isReady()));
            Constants.GameLog(TAG + "请先加载广告");
            // A refused play also drops the flag, so Verification returns false afterwards; no
            // failure is sent to VideoLoading on this path.
            loadSuccess = false;

        }
    }

    /**
     * Returns true only while a cached ad that has not yet been shown is held.
     */
    public static boolean Verification() {
        return loadSuccess;
    }

    //激励视频广告各种回调接口
    private static GMRewardedAdListener mTTRewardedAdListener = new GMRewardedAdListener() {
        // In the shared show listener, only click, close and show failure reach MainActivity or
        // VideoLoading; the other callbacks only log.
        @Override
        public void onRewardedAdShow() {

            Constants.GameLog(TAG + "onRewardedAdShow");
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            // A null error is logged as code 0 with an empty message.
            if (adError != null) {
                Constants.GameLog(TAG + "激励onRewardedAdShowFail！ errCode: " + adError.thirdSdkErrorCode + ", errMsg: " + adError.thirdSdkErrorMessage);
            } else {
                Constants.GameLog(TAG + "激励onRewardedAdShowFail！ errCode: " + 0 + ", errMsg: ");
            }
            Constants.GameLog(TAG + "onRewardedAdShowFail, errCode: " + (adError != null ? adError.thirdSdkErrorCode : 0) + ", errMsg: " + (adError != null ? adError.thirdSdkErrorMessage : ""));
            final Timer nTimer = new Timer();
            // A show failure reports failure to VideoLoading DELAY_TIME ms later, the same as a load
            // failure.
            nTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    VideoLoading.loadFailure(Constants.GM);
                    nTimer.cancel();
                }

            }, Constants.DELAY_TIME);
        }

        @Override
        public void onRewardClick() {
            Constants.GameLog(TAG + "onRewardClick");
            Constants.GameLog(TAG + "激励onRewardClick！");
            // The click is recorded with MainActivity before the click monitor event is sent.
            MainActivity.setUserClickDownload();
            MainActivity.onVideoActionCallback(Constants.MONITOR_CLICK, "5255895", mPid, "GM");
        }

        @Override
        public void onRewardedAdClosed() {
            Constants.GameLog(TAG + "GM关闭视频");
            // Closing the ad is what tells VideoLoading that playback ended; the completion and
            // reward callbacks do not signal it.
            VideoLoading.playFinish(Constants.GM);

        }

        @Override
        public void onVideoComplete() {
            Constants.GameLog(TAG + "onVideoComplete");
            Constants.GameLog(TAG + "激励onVideoComplete！");
        }

        @Override
        public void onVideoError() {
            Constants.GameLog(TAG + "onVideoError");
            Constants.GameLog(TAG + "激励onVideoError！");

        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            Map<String, Object> customData = rewardItem.getCustomData();
            // adnName is null-checked before the switch because switching on a null String throws
            // NullPointerException; only "gdt" logs its transId, and other networks fall through
            // silently.
            if (customData != null && customData.get("adnName") != null) {
                String adnName = (String) customData.get("adnName");
                switch (adnName) {
                    case "gdt": {
                        Constants.GameLog(TAG + "rewardItem gdt: " + customData.get("transId"));
                    }
                    break;
                }
            }
            Constants.GameLog(TAG + "onRewardVerify");
            Constants.GameLog(TAG + "onRewardVerify！");

        }

        // A skip reports nothing.
        @Override
        public void onSkippedVideo() {


        }
    };
}
