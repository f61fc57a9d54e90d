/*
 * Drives one rewarded video ad of the CSJ platform through static state that the rest of the app
 * shares. onCreate must run first, because it stores the activity and creates the TTAdNative that
 * loadJiLiAd calls. loadJiLiAd sends the request, and the SDK's asynchronous callbacks store the
 * ad and report the result to MainActivity.ReqGangGaoStatus (1 for cached, 2 for error) and to
 * VideoLoading. Verification and playJili depend on bLoadFinish, which is true only after the
 * cache callback, and closing the ad hands control back through VideoLoading.playFinish.
 */
package com.norvivik.openadsdk.JiLiVideo;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norvivik.openadsdk.Constants;
import com.norvivik.openadsdk.csj.TTAdManagerHolder;
import com.melvimex.MainActivity;
import com.melvimex.VideoLoading;

public class CSJJiliActivty {
    static private final String TAG = "CSJJiliActivty";

    //广告设置
    private static TTAdNative mTTAdNativePublic;
    /**
     * Holds the slot of the latest request. The callbacks read it when they fire, so a newer load
     * changes the slot reported for an older ad.
     */
    public static String codeId = "";

    private static TTRewardVideoAd mTTad_JiLiAd;
    /**
     * True only from onRewardVideoCached until the next playJili, load or error.
     */
    public static boolean bLoadFinish = false;
    public static Activity mActivity;



    /**
     * Only the first call does anything: later calls, even with another activity, leave the stored
     * activity and ad native unchanged. Calling loadJiLiAd before this would dereference a null
     * mTTAdNativePublic.
     */
    public static void onCreate(Activity activity){
        if (mActivity == null){

            mActivity = activity;

            //得到TTAdNative
            mTTAdNativePublic = TTAdManagerHolder.get().createAdNative(mActivity);

        }
    }



    public static void loadJiLiAd(String code)
    {
        codeId = code;

        // The ready flag and the old ad are cleared before the request, so Verification reports
        // false while a load is pending and playJili cannot show a stale ad.
        bLoadFinish = false;
        mTTad_JiLiAd = null;

        // With USER_GAME_ID "u1", CSJ_ID_APP "a" and code "c", this gives "u1|a|c", the same
        // layout the YLH loader uses.
        String strUserID = Constants.USER_GAME_ID + "|" + Constants.CSJ_ID_APP + "|" + code;
        Constants.GameLog("请求媒体 信息" + strUserID);

        //创建广告请求参数
        AdSlot adSlot = new AdSlot.Builder().setUserID(strUserID)        //用户id
                .setCodeId(codeId)                     //广告位id
                .build();
                    // The listener methods run later, when the SDK reports back; loadJiLiAd
                    // returns as soon as the request is sent.
                    mTTAdNativePublic.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int i, String s) {
                bLoadFinish = false;
                mTTad_JiLiAd = null;
                // Status 2 marks a failed load, and the cache callback sends 1 for the same app
                // and slot.
                MainActivity.ReqGangGaoStatus("CSJ",Constants.CSJ_ID_APP,codeId,2);
                VideoLoading.loadFailure(Constants.CSJ);
            }


            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd mTTrewardVideoAd) {

                // The ad is stored here but bLoadFinish stays false, so playJili will not show it
                // until onRewardVideoCached runs.
                mTTad_JiLiAd = mTTrewardVideoAd;

                mTTad_JiLiAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A bar click is recorded as a user download click, then reported with
                        // MONITOR_CLICK and the current codeId.
                        MainActivity.setUserClickDownload();
                        MainActivity.onVideoActionCallback(Constants.MONITOR_CLICK,Constants.CSJ_ID_APP,codeId,"CSJ");
                    }

                    @Override
                    public void onAdClose() {
                        Constants.GameLog("穿山甲关闭视频");
                        // Closing is the only event that returns control to VideoLoading;
                        // completion, errors and skips are only logged.
                        VideoLoading.playFinish(Constants.CSJ);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "Callback --> rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e(TAG, "激励视频广告获取激励 --> " + logString);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });

                // Every download callback only logs its progress under the "DML" tag.
                mTTad_JiLiAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);


                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);


                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);


                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);


                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);

                    }
                });
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd mTTrewardVideoAd) {
                Log.e(TAG, "Callback --> onRewardVideoCached");
                // Only this callback marks the ad ready and reports success, so a load counts as
                // finished only after the video is cached.
                bLoadFinish = true;
                mTTad_JiLiAd = mTTrewardVideoAd;
                MainActivity.ReqGangGaoStatus("CSJ",Constants.CSJ_ID_APP,codeId,1);
                VideoLoading.VideoloadSuccess(Constants.CSJ);
            }

            @Override
            public void onRewardVideoCached() {

            }


        });

    }

    /**
     * Returns the flag alone; nothing here asks the ad whether it is still valid.
     */
    public static boolean Verification(){
        return bLoadFinish;
    }

    public static void playJili(){
        // Shows the ad only when it is ready, then reports MONITOR_WATCH for this app and slot.
        if (bLoadFinish){
            mTTad_JiLiAd.showRewardVideoAd(mActivity);
            MainActivity.onVideoActionCallback(Constants.MONITOR_WATCH,Constants.CSJ_ID_APP,codeId,"CSJ");
        }
        // Cleared even when nothing was shown, so every play needs a new loadJiLiAd.
        bLoadFinish = false;
    }
}
