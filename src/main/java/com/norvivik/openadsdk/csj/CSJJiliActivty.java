/*
 * Loads and shows one rewarded video at a time through the CSJ ad SDK. The activity, ad loader,
 * current ad and ready flag are static fields shared by every caller. creator must run first to
 * capture the activity and build the loader. loadJiLiAd then sends a request whose callbacks store
 * the ad, attach play and download listeners and set the ready flag. Callers check Verification
 * and then call playJili, which shows the ad once and clears the flag, so each show needs a fresh
 * load; load results, clicks and views are reported to MainActivity.
 */
package com.norvivik.openadsdk.csj;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norvivik.openadsdk.Constants;
import com.melvimex.MainActivity;
import com.melvimex.VideoManage;

public class CSJJiliActivty
{

    private  static final String  TAG        = "CSJJiliActivty";
    public   static  boolean bLoadFinish = false;
    public   static  Activity mActivity  = null;
    public   static  String   codeId     = "";
    private  static  TTRewardVideoAd mTTad_JiLiAd;
    private  static TTAdNative mTTAdNativePublic;
    /**
     * Only the first call with a non-null activity takes effect. Later calls keep the first
     * activity and loader, and a null activity leaves both unset so the next call tries again.
     */
    public static void creator(Activity activity)
    {
        if(mActivity == null)
        {
            mActivity = activity;
            mTTAdNativePublic = TTAdManagerHolder.get().createAdNative(mActivity);
        }
    }

    /**
     * Requires creator to have run first, because mTTAdNativePublic is set only there. Clearing
     * mTTad_JiLiAd and the ready flag drops any earlier ad before the new request.
     */
    public static void loadJiLiAd(String codeIdParam)
    {
        // codeId is static and every callback reads it when it fires, so late callbacks from an
        // earlier request report the newer id.
        codeId = codeIdParam;
        bLoadFinish = false;
        mTTad_JiLiAd = null;

        // Joins three values with '|'; for example game id 42, app id A and slot 9 give "42|A|9".
        String userId = Constants.USER_GAME_ID + "|" + Constants.CSJ_ID_APP + "|" + codeId ;
        Constants.GameLog("请求媒体 信息" + userId);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setUserID(userId)
                .setCodeId(codeId) //广告位id
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNativePublic.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Constants.GameLog("Callback --> onError: "+code+", "+message);
                // A failed load reports status 2 and hands control to
                // VideoManage.loadJiliShiping(0). The ready flag stays false, so playJili shows
                // nothing.
                bLoadFinish = false;
                mTTad_JiLiAd = null;
                MainActivity.ReqGangGaoStatus("CSJ", Constants.CSJ_ID_APP,codeId,2);
                VideoManage.loadJiliShiping(0);

            }

            @Override
            public void onRewardVideoCached()
            {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd)
            {
                Log.e(TAG, "Callback --> onRewardVideoCached");
                // Readiness is set here and not in onRewardVideoAdLoad, so playJili waits until
                // the video is cached; status 1 reports the success.
                bLoadFinish = true;
                mTTad_JiLiAd = ttRewardVideoAd;
                MainActivity.ReqGangGaoStatus("CSJ", Constants.CSJ_ID_APP,codeId,1);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Stores the ad and attaches its listeners but leaves the ready flag alone,
                // because only the cached callback sets it.
                mTTad_JiLiAd = ad;
                mTTad_JiLiAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A bar click marks a user download click and reports MONITOR_CLICK with
                        // this slot's ids.
                        MainActivity.setUserClickDownload();
                        MainActivity.onVideoActionCallback(Constants.MONITOR_CLICK, Constants.CSJ_ID_APP, codeId, "CSJ");
                    }

                    @Override
                    public void onAdClose() {
                        // Closing is what tells the game side the video finished, sent as
                        // "onVideoComplete"; the completion and reward callbacks below only log.
                        MainActivity.jsEventByRewardVideoAd("onVideoComplete");
                        Constants.GameLog("穿山甲关闭视频");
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
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e(TAG, "激励视频广告获取激励 --> " + logString);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                    }

                });
                // The download listener only logs progress under the "DML" tag and changes no
                // state.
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


        });
    }

    /**
     * True only between the cached callback and the next playJili call, load or load error.
     */
    public static boolean Verification()
    {
        return bLoadFinish;
    }

    public static void playJili()
    {
        // When the flag is false nothing is shown and no watch is reported.
        if(bLoadFinish)
        {
            mTTad_JiLiAd.showRewardVideoAd(mActivity);
            MainActivity.onVideoActionCallback(Constants.MONITOR_WATCH, Constants.CSJ_ID_APP, codeId, "CSJ");
        }
        // Cleared on every call, whether an ad was shown or not, so a second playJili without a
        // new load does nothing.
        bLoadFinish =false;
    }

}
