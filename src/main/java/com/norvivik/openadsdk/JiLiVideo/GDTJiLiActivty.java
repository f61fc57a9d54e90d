/*
 * Drives one rewarded video ad of the YLH platform through static state. onCreate stores the
 * activity, and each loadJiLiAd builds a new RewardVideoAD with its own listener, attaches a user
 * id for server-side verification and starts the load. The listener marks the ad ready on
 * onADLoad, reports results to MainActivity.ReqGangGaoStatus and VideoLoading, and sends failures
 * to VideoLoading only after DELAY_TIME. playJili shows the ad, takes a package name from its apk
 * info URL and reports the view, and Verification also asks the SDK whether the ad is still valid.
 */
package com.norvivik.openadsdk.JiLiVideo;

import android.app.Activity;

import com.norvivik.openadsdk.Constants;
import com.melvimex.MainActivity;
import com.melvimex.VideoLoading;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GDTJiLiActivty {
    private static final String TAG = "GDTJiLiActivty";
    public static String codeId ="";

    private static String mPosId = "";
    static Activity mActivity = null;
    /**
     * Set on onADLoad and cleared by playJili or onError.
     */
    private static boolean bLoadFinish = false;
    /**
     * Filled by playJili from the third "&" field of the ad's apk info URL.
     */
    private static String packName = "";

    public static RewardVideoAD mRewardVideoAD;

    public static int PosIdCount = 0;

    /**
     * Keeps the first activity; later calls are ignored.
     */
    public static void onCreate(Activity activity) {
        if (mActivity == null) {
            mActivity = activity;
        }
    }

    //激励视频
    public static void loadJiLiAd(String posID) {
        codeId = posID;
        // Each load replaces the previous ad object, so callbacks from an earlier ad still change
        // the shared flag and read the current codeId.
        mRewardVideoAD = new RewardVideoAD(mActivity, codeId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Unlike the CSJ loader, the ad counts as ready on load and does not wait for
                // onVideoCached.
                bLoadFinish = true;
                MainActivity.ReqGangGaoStatus("YLH",Constants.GDT_ID_APP,codeId,1);
                VideoLoading.VideoloadSuccess(Constants.YLH);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward only logs the "transId" entry of the map.
                Constants.GameLog("onReward " + map.get("transId"));
            }

            @Override
            public void onADClick() {
                Constants.GameLog("广点通 onADClick");
                MainActivity.setUserClickDownload();
                MainActivity.onVideoActionCallback(Constants.MONITOR_CLICK,Constants.GDT_ID_APP,codeId,"YLH");
            }

            @Override
            public void onVideoComplete() {
                Constants.GameLog("广点通视频播放完毕");

            }

            @Override
            public void onADClose() {
                Constants.GameLog("广点通关闭视频");
                VideoLoading.playFinish(Constants.YLH);
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onError(AdError adError) {
                // The failure is reported at once with status 2, but VideoLoading hears of it
                // later.
                MainActivity.ReqGangGaoStatus("YLH",Constants.GDT_ID_APP,codeId,2);
                bLoadFinish = false;
                //延时通知加载失败
                final Timer nTimer = new Timer();
                TimerTask task = new TimerTask() {
                    public void run() {
                        VideoLoading.loadFailure(Constants.YLH);
                        nTimer.cancel();
                    }
                };
                nTimer.schedule(task,Constants.DELAY_TIME);
            }
        }, false);

        // Same "user|app|slot" layout as the CSJ loader. For example, "u1", "a" and "s" give
        // "u1|a|s".
        String strUserID = Constants.USER_GAME_ID + "|" + Constants.GDT_ID_APP + "|"  + codeId;
        // 后端校验参数与该广告关联
        ServerSideVerificationOptions options =
                new ServerSideVerificationOptions.Builder()
                        .setUserId(strUserID)
                        .build();
        // The options are set before loadAD so that the request carries the user id.
        mRewardVideoAD.setServerSideVerificationOptions(options);

        mRewardVideoAD.loadAD();

    }

    public static void playJili(){
        if (bLoadFinish){
            mRewardVideoAD.showAD(mActivity);

            Constants.GameLog(TAG + "激励视频ApkInfoUrl" + mRewardVideoAD.getApkInfoUrl());
            // The null and empty checks make sure split runs only on a real URL.
            if (mRewardVideoAD.getApkInfoUrl() != null && !mRewardVideoAD.getApkInfoUrl().isEmpty()){
                // The third "&" field loses its first 8 characters: a field "package=com.a.b"
                // gives "com.a.b". The length check keeps substring in range, and a field of
                // exactly 8 characters gives an empty name.
                String str[] = mRewardVideoAD.getApkInfoUrl().split("&");
                if (str.length > 2 && str[2].length() >= 8) {
                    packName = str[2].substring(8);
                }
            }
            //onVideoActionCallback 播放回调函数
            MainActivity.onVideoActionCallback(Constants.MONITOR_WATCH,Constants.GDT_ID_APP,codeId,"YLH");
        }
        // Cleared whether or not the ad was shown, so each play needs a new load.
        bLoadFinish = false;
    }

    public static boolean Verification(){
        // Thanks to short-circuit evaluation, isValid is never called while the flag is false,
        // which includes the time before the first load, when mRewardVideoAD is still null.
        return bLoadFinish && mRewardVideoAD.isValid();
    }

}
