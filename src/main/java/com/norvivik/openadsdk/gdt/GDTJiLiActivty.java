/*
 * Loads and shows rewarded videos through the GDT SDK, with one instance registered as the SDK
 * listener. The activity, ad object and ready flag are held in static fields. onCreate must run
 * before loadJiLiAd, which builds a new ad object each time, sets a server-side verification user
 * id and starts the load. onADLoad sets the ready flag; Verification also asks the SDK whether the
 * ad is still valid, and playJili shows it once and reports the watch.
 */
package com.norvivik.openadsdk.gdt;

import android.app.Activity;
import android.util.Log;

import com.norvivik.openadsdk.Constants;
import com.melvimex.MainActivity;
import com.melvimex.VideoManage;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.Locale;
import java.util.Map;

public class GDTJiLiActivty implements RewardVideoADListener
{
    private static final String TAG = "GDTJiLiActivty";
    private static boolean bLoadFinish = false;
    static Activity mActivity = null;
    static GDTJiLiActivty gDTJiLiActivty = null;
    public static String codeId = "";
    private static String mPosId = "";
    public static RewardVideoAD mRewardVideoAD;
    private static String packName = "";
    public static int PosIdCount = 0;
    /**
     * Only the first call with a non-null activity stores it and registers this instance as the
     * shared listener.
     */
    public void onCreate(Activity activity )
    {
        if(mActivity == null)
        {
            //当前活动
            mActivity = activity;
            gDTJiLiActivty  = this;
        }
    }

    public static void loadJiLiAd( String codeIdParam )
    {
        codeId = codeIdParam;
        bLoadFinish = false;
        // Every load replaces the previous ad object. The listener passed is the instance stored
        // by onCreate, which is still null if onCreate has not run.
        mRewardVideoAD = new RewardVideoAD(mActivity, codeId, gDTJiLiActivty, false);
        String userId = Constants.USER_GAME_ID + "|" + Constants.GDT_ID_APP + "|" + codeId ;
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(userId)
                .build();
        mRewardVideoAD.setServerSideVerificationOptions(options);
        mRewardVideoAD.loadAD();
    }

    public static void playJili()
    {
        if (bLoadFinish)
        {
            // 展示广告
            mRewardVideoAD.showAD(mActivity);
            Log.i(TAG,"激励视频ApkInfoUrl"+mRewardVideoAD.getApkInfoUrl());
            if (mRewardVideoAD.getApkInfoUrl() != null && !mRewardVideoAD.getApkInfoUrl().isEmpty())
            {
                // 从下载信息地址的第三个参数中取出包名
                String[] fields = mRewardVideoAD.getApkInfoUrl().split("&");
                // Takes the text after the first 8 characters of the third '&' field. A field
                // "abcdefghij" gives "ij", and an 8-character field gives an empty string; with
                // fewer fields, packName keeps its old value.
                if (fields.length > 2 && fields[2].length() >= 8) {
                    packName = fields[2].substring(8);
                }
            }

            MainActivity.onVideoActionCallback(Constants.MONITOR_WATCH, Constants.GDT_ID_APP, codeId, "YLH");
        }
        // Cleared whether shown or not, so each show needs a new load.
        bLoadFinish =false;
    }

    public static boolean Verification()
    {
        // The && short-circuits, so checkValidity is never called while the flag is false,
        // including before any load.
        return bLoadFinish && mRewardVideoAD.checkValidity() == VideoAdValidity.VALID;
    }

    //***广点通***

    @Override
    public void onADLoad()
    {
        // Marks the ad ready and reports status 1 for a successful load.
        bLoadFinish = true;
        MainActivity.ReqGangGaoStatus("YLH", Constants.GDT_ID_APP,codeId,1);
    }

    @Override
    public void onVideoCached()
    {
    }

    @Override
    public void onADShow()
    {
    }

    @Override
    public void onADExpose()
    {
    }

    @Override
    public void onReward(Map<String, Object> map)
    {
        Constants.GameLog("onReward " + map.get("transId"));
    }

    @Override
    public void onADClick() {
        Constants.GameLog("广点通 onADClick");
        MainActivity.setUserClickDownload();
        MainActivity.onVideoActionCallback(Constants.MONITOR_CLICK, Constants.GDT_ID_APP, codeId, "YLH");
    }

    @Override
    public void onVideoComplete()
    {
        Constants.GameLog("广点通视频播放完毕");
    }

    @Override
    public void onADClose()
    {
        Constants.GameLog("广点通关闭视频");
        // Closing is the point where the game side is told the video finished.
        MainActivity.jsEventByRewardVideoAd("onVideoComplete");
    }

    @Override
    public void onError(AdError adError) {
        final String error = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        Log.i( TAG, "onError, adError=" + error);
        // Reports status 2 and hands control back to VideoManage.loadJiliShiping(0).
        MainActivity.ReqGangGaoStatus("YLH", Constants.GDT_ID_APP,codeId,2);
        VideoManage.loadJiliShiping(0);
    }

}
