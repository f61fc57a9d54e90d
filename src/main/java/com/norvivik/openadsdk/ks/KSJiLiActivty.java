/*
 * Loads and shows rewarded videos through KsAdSDK, keeping the activity, loaded ad and ready flag
 * in static fields. onCreate stores the activity, and loadJiLiAd requests ads for a numeric slot
 * id and passes a third-party user id into the reward callback data. A successful load keeps the
 * first ad and sets the flag. playJili attaches the interaction listener through
 * showRewardVideoAd, shows the ad only if the SDK still reports it as enabled, and then clears the
 * flag. Load results, clicks and views are reported to MainActivity, and a load error hands
 * control back to VideoManage.
 */
package com.norvivik.openadsdk.ks;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.Log;

import com.norvivik.openadsdk.Constants;
import com.melvimex.MainActivity;
import com.melvimex.VideoManage;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSJiLiActivty
{
    private static final String TAG = "KSRewardVideo";
    private boolean mIsShowPortrait = true; //false 横屏
    private static int  screenOrientation;
    public static Activity mActivity = null;
    private static KsRewardVideoAd mRewardVideoAd;
    public static boolean bLoadFinish = false;
    public static KsNativeAd ad ;
    static String codeId = "";


    /**
     * Unlike the CSJ and GDT setup methods, every call replaces the stored activity.
     */
    public void onCreate(Activity activity)
    {
        mActivity = activity;
        Log.i(TAG, "mRewardVideoAd 初始化" );

    }

    public static void loadJiLiAd(String codeIdParam)
    {
        codeId = codeIdParam;
        bLoadFinish = false;
        mRewardVideoAd = null;
        // Long.valueOf needs a numeric codeId. An empty or non-numeric id throws
        // NumberFormatException before any request is sent, leaving the flag false and the ad
        // null.
        KsScene.Builder builder = new KsScene.Builder(Long.valueOf(codeId))
                .screenOrientation(screenOrientation);

        Map<String,String> extraData = new HashMap<>();
        String userId = Constants.USER_GAME_ID + "|" + Constants.KS_ID_APP + "|" + codeId ;
        // The user id, for example "42|K|9", travels as thirdUserId in the reward callback data.
        extraData.put("thirdUserId",userId);
        builder.rewardCallbackExtraData(extraData);

        KsAdSDK.getLoadManager().loadRewardVideoAd(builder.build(), new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                Constants.GameLog("激励视频广告请求结果返回 code = " + code + "  " + msg);
                // Reports status 2 for a failed load and hands control back to
                // VideoManage.loadJiliShiping(0).
                MainActivity.ReqGangGaoStatus("KS", Constants.KS_ID_APP,codeId,2);
                VideoManage.loadJiliShiping(0);
            }

            @Override
            public void onRequestResult(int adNumber) {
                Constants.GameLog("激励视频广告请求结果返回" + adNumber);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                // A null or empty list returns without setting the flag or reporting any status,
                // so neither success nor failure is reported.
                if (adList == null || adList.size() == 0) {
                    return;
                } else {
                    bLoadFinish =true;
                    // Only the first ad of the list is kept.
                    mRewardVideoAd = adList.get(0);
                    MainActivity.ReqGangGaoStatus("KS", Constants.KS_ID_APP,codeId,1);
                }
            }
        });
    }



    /**
     * Attaches the interaction listener just before showing. It returns false if there is no ad
     * or the SDK reports it as not enabled.
     */
    private static boolean showRewardVideoAd() {
        if (mRewardVideoAd == null || !mRewardVideoAd.isAdEnable()) {
            return false;
        }

        // A new listener is set on each play, replacing any earlier one on the same ad.
        mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onPageDismiss() {
                Constants.GameLog("快手视频广告关闭");
                // Dismissing the page is what tells the game side the video finished.
                MainActivity.jsEventByRewardVideoAd("onVideoComplete");
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                Constants.GameLog("激励视频广告播放出错");
            }

            @Override
            public void onVideoPlayEnd() {
                Constants.GameLog("激励视频广告播放完成");
            }

            @Override
            public void onVideoPlayStart() {
                Constants.GameLog("激励视频广告播放开始");
            }

            @Override
            public void onVideoSkipToEnd(long duration) {
                Constants.GameLog("激励视频广告跳过播放完成");
            }

            @Override
            public void onRewardVerify() {
                Constants.GameLog("激励视频广告获取激励");
            }

            @Override public void onRewardStepVerify(int taskType, int currentTaskStatus) {
            }

            @Override
            public void onAdClicked() {
                Constants.GameLog("快手激励视频广告点击");
                // A click marks a user download click and reports MONITOR_CLICK with this slot's
                // ids.
                MainActivity.setUserClickDownload();
                MainActivity.onVideoActionCallback(Constants.MONITOR_CLICK, Constants.KS_ID_APP, codeId, "KS");
            }
        });
        return true;
    }


    public static void playJili()
    {
        if (bLoadFinish)
        {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // The listener is attached before the show call, so close and click events are
            // reported for this play; a missing or disabled ad is not shown.
            if (showRewardVideoAd()) {
                mRewardVideoAd.showRewardVideoAd(mActivity, videoPlayConfig);
                MainActivity.onVideoActionCallback(Constants.MONITOR_WATCH, Constants.KS_ID_APP, codeId, "KS");
            }
        }
        // Cleared whether shown or not, so a second playJili without a new load does nothing.
        bLoadFinish =false;
    }

    public static boolean Verification()
    {
        // Returns the flag alone. Whether the ad is still enabled is checked only in playJili, so
        // this can return true for an ad that is then not shown.
        return bLoadFinish;
    }
}
