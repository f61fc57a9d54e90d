/*
 * Serves rewarded video ads from four ad providers, each with its own list of placement IDs and
 * configured prices, all held in static state. initServerPercentage splits the pipe-separated
 * config into per-provider arrays and initialises each provider's wrapper with the activity. It
 * then calls LoadingVideo, which preloads one ad per configured provider at that provider's
 * CUR_PID index. VideoloadSuccess and loadFailure record load results in bLoadSuccess, and a
 * failure moves to the provider's next placement and reloads. PlayJiLiVideo plays the loaded ad
 * with the highest price, chosen by getPrice, and playFinish then preloads the next ad and
 * notifies MainActivity. initServerPercentage must run before any other method.
 */
package com.melvimex;

import android.app.Activity;
import android.widget.Toast;

import com.norvivik.openadsdk.Constants;
import com.norvivik.openadsdk.JiLiVideo.CSJJiliActivty;
import com.norvivik.openadsdk.JiLiVideo.GDTJiLiActivty;
import com.norvivik.openadsdk.JiLiVideo.GroMoreActivty;
import com.norvivik.openadsdk.JiLiVideo.KSJiLiActivty;

public class VideoLoading {

    private static final String TAG = "VideoLoading :";

    /**
     * Raw lists kept in config order; after setup only the per-provider arrays below are read.
     */
    private static String[] video_adv;
    private static String[] video_pid;
    private static String[] video_groupid;
    private static String[] video_price;
    private static int[] CUR_PID = {0, 0, 0 ,0};            // 各广告商当前所使用的PID下标：快手、优量汇、GM、穿山甲
    /**
     * Per provider, true from a load-success report until the next play or failure; getPrice only
     * considers providers whose flag is true.
     */
    private static boolean[] bLoadSuccess = {false, false, false ,false};
    /**
     * Set when PlayJiLiVideo starts a video and cleared by the first playFinish, so each play
     * sends at most one completion event to MainActivity.
     */
    private static boolean bClickControl = false;
    /**
     * True once a provider appears in the config; LoadingVideo and the YLH check in PlayJiLiVideo
     * read this before touching that provider's arrays.
     */
    private static boolean[] bVideoExist = {false, false, false ,false};

    /**
     * Per-provider placement lists in config order, indexed by CUR_PID. GM_PID receives the
     * groupid values and GM_GID the pid values.
     */
    private static String[] KS_PID;
    private static String[] YLH_PID;
    private static String[] GM_PID;
    private static String[] GM_GID;
    private static String[] CSJ_PID;

    /**
     * Price strings that run parallel to the PID arrays; getTypePrice parses them when a video is
     * chosen.
     */
    private static String[] KS_PRICE;
    private static String[] YLH_PRICE;
    private static String[] GM_PRICE;
    private static String[] CSJ_PRICE;

    /**
     * Set by initServerPercentage; used for the wrappers' onCreate and for the debug toast in
     * getPrice.
     */
    private static Activity activity = null;

    public static void initServerPercentage(String adv, String pid, String groupid, String price ,Activity c_Activity) {
        activity = c_Activity;
        Constants.GameLog(TAG + "加载视频信息 ---- initServerPercentage");

        // The four lists line up by position. Entry i of pid, groupid and price belongs to adv[i].
        // split drops trailing empty fields, so a shorter list ends the loop over video_adv below
        // with an index error.
        video_adv = adv.split("\\|");
        // 广告ID
        video_pid = pid.split("\\|");
        // 广告位置
        video_groupid = groupid.split("\\|");
        // 广告价值
        video_price = price.split("\\|");

        // A first pass counts entries per provider so each provider's arrays get exactly that
        // size. Names other than YLH, CSJ, KS and GM are ignored in both passes.
        int[] count = {0, 0, 0 ,0};
        for (int i = 0; i < video_adv.length; i++) {
            if(video_adv[i].equals("YLH")){ //优量汇
                count[Constants.YLH] ++;
            }else if(video_adv[i].equals("CSJ")){
                count[Constants.CSJ] ++;
            }else if(video_adv[i].equals("KS")){
                count[Constants.KS] ++;
            }else if(video_adv[i].equals("GM")){
                count[Constants.GM] ++;
            }
        }


        // Arrays are allocated only for providers that occur. bVideoExist is set but never cleared
        // here, so a provider from an earlier call stays marked.
        if(count[Constants.YLH] > 0){
            bVideoExist[Constants.YLH] = true;
            YLH_PID = new String[count[Constants.YLH]];
            YLH_PRICE = new String[count[Constants.YLH]];
        }
        if(count[Constants.CSJ] > 0){
            bVideoExist[Constants.CSJ] = true;
            CSJ_PID = new String[count[Constants.CSJ]];
            CSJ_PRICE = new String[count[Constants.CSJ]];
        }
        if(count[Constants.KS] > 0){
            bVideoExist[Constants.KS] = true;
            KS_PID = new String[count[Constants.KS]];
            KS_PRICE = new String[count[Constants.KS]];
        }
        if(count[Constants.GM] > 0)
        {
            bVideoExist[Constants.GM] = true;
            GM_PID = new String[count[Constants.GM]];
            GM_GID = new String[count[Constants.GM]];
            GM_PRICE = new String[count[Constants.GM]];
        }
        // The counters are reset and reused as write positions for the second pass.
        for (int i = 0; i < bVideoExist.length; i++) {
            count[i] = 0;
        }

        // The second pass copies entries in order. Example: adv "KS|YLH|KS" with price "5|8|3"
        // gives KS_PRICE {"5","3"} and YLH_PRICE {"8"}.
        for (int i = 0; i < video_adv.length; i++) {
            switch (video_adv[i]) {
                case "YLH":
                    YLH_PID[count[Constants.YLH]] = video_pid[i];
                    YLH_PRICE[count[Constants.YLH]] = video_price[i];
                    count[Constants.YLH] ++;
                    break;
                case "CSJ":
                    CSJ_PID[count[Constants.CSJ]] = video_pid[i];
                    CSJ_PRICE[count[Constants.CSJ]] = video_price[i];
                    count[Constants.CSJ] ++;
                    break;
                case "KS":
                    KS_PID[count[Constants.KS]] = video_pid[i];
                    KS_PRICE[count[Constants.KS]] = video_price[i];
                    count[Constants.KS] ++;
                    break;
                // The pid field goes to GM_GID and the groupid field to GM_PID, and loadJiLiAd
                // receives GM_GID first. The price is fixed at "0", so in getPrice any other
                // loaded provider with a positive price beats GM.
                case "GM":
                    GM_GID[count[Constants.GM]] = video_pid[i];
                    GM_PID[count[Constants.GM]] = video_groupid[i];
                    GM_PRICE[count[Constants.GM]] = "0";
                    count[Constants.GM] ++;
                    break;
            }
        }

        // Every provider's wrapper is initialised, whether or not it appears in the config.
        KSJiLiActivty.onCreate(activity);
        GroMoreActivty.onCreate(activity);
        GDTJiLiActivty.onCreate(activity);
        CSJJiliActivty.onCreate(activity);

        if(bVideoExist[Constants.GM]) {     // GM广告配置
            for (int i = 0; i < GM_PRICE.length; i++) {
                Constants.GameLog(TAG + "GM广告价值 ---- " + GM_PRICE[i]);
            }
        }

        Constants.GameLog(TAG + "--------------------------------------- -----------");
        if(bVideoExist[Constants.KS]) {     // 快手广告配置文件
            for (int i = 0; i < KS_PRICE.length; i++) {
                Constants.GameLog(TAG + "KS广告价值 ---- " + KS_PRICE[i]);
            }
        }
        Constants.GameLog(TAG + "--------------------------------------------------");
        if(bVideoExist[Constants.YLH]) {     // 优量汇广告配置文件
            for (int i = 0; i < YLH_PRICE.length; i++) {
                Constants.GameLog(TAG + "YLH广告价值 ---- " + YLH_PRICE[i]);
            }
        }
        Constants.GameLog(TAG + "加载视频信息 ---- 完成");

        // Loading starts at once, at each provider's current CUR_PID index.
        LoadingVideo();
    }

    /**
     * Requests one ad for each configured provider; results come back through VideoloadSuccess or
     * loadFailure.
     */
    public static void LoadingVideo(){

        if(bVideoExist[Constants.KS]){
            KSJiLiActivty.loadJiLiAd(KS_PID[CUR_PID[Constants.KS]]);
        }

        if(bVideoExist[Constants.YLH]) {
            GDTJiLiActivty.loadJiLiAd(YLH_PID[CUR_PID[Constants.YLH]]);
        }

        if(bVideoExist[Constants.GM]) {
            Constants.GameLog(TAG + "GM -------------- 开始加载");
            GroMoreActivty.loadJiLiAd(GM_GID[CUR_PID[Constants.GM]], GM_PID[CUR_PID[Constants.GM]]);
        }

        if(bVideoExist[Constants.CSJ]) {
            CSJJiliActivty.loadJiLiAd(CSJ_PID[CUR_PID[Constants.CSJ]]);
        }
    }

    /**
     * type indexes bLoadSuccess and msg, so it must be one of the four provider constants.
     */
    public static void VideoloadSuccess(int type) {
        String msg[] = {"快手","优量汇","GM","穿山甲"};
        Constants.GameLog(TAG + msg[type] + "加载成功");
        bLoadSuccess[type] = true;
    }

    // 切换到下一个PID并重新加载
    public static void loadFailure(int type) {
        String msg[] = {"快手","优量汇","GM","穿山甲"};
        // The flag is cleared first so that getPrice skips this provider while the replacement
        // loads.
        bLoadSuccess[type] = false;
        switch (type) {
            // The index advances and wraps. With three KS PIDs, index 2 becomes 0; with one PID it
            // stays 0 and the same PID is reloaded. The provider's array must already be built by
            // initServerPercentage.
            case Constants.KS: CUR_PID[Constants.KS] = CUR_PID[Constants.KS] + 1 < KS_PID.length ? CUR_PID[Constants.KS] + 1: 0; KSJiLiActivty.loadJiLiAd(KS_PID[CUR_PID[Constants.KS]]); break;
            case Constants.YLH: CUR_PID[Constants.YLH] = CUR_PID[Constants.YLH] + 1 < YLH_PID.length ? CUR_PID[Constants.YLH] + 1: 0; GDTJiLiActivty.loadJiLiAd(YLH_PID[CUR_PID[Constants.YLH]]); break;
            case Constants.GM: CUR_PID[Constants.GM] = CUR_PID[Constants.GM] + 1 < GM_PID.length ? CUR_PID[Constants.GM] + 1: 0; GroMoreActivty.loadJiLiAd(GM_GID[CUR_PID[Constants.GM]], GM_PID[CUR_PID[Constants.GM]]); break;
            case Constants.CSJ: CUR_PID[Constants.CSJ] = CUR_PID[Constants.CSJ] + 1 < CSJ_PID.length ? CUR_PID[Constants.CSJ] + 1: 0; CSJJiliActivty.loadJiLiAd(CSJ_PID[CUR_PID[Constants.CSJ]]); break;
        }
    }

    // 视频播放完成
    public static void playFinish(int type) {
        if (bClickControl) {
            bClickControl = false;
            // loadFailure is reused here to move to the next PID and preload a fresh ad for the
            // next play.
            loadFailure(type);
            MainActivity.jsEventByRewardVideoAd("onVideoComplete");
        }
    }

    /**
     * Returns the price of the provider's current placement. Integer.parseInt throws
     * NumberFormatException on non-numeric text, and an unknown type gives 0.
     */
    public static int getTypePrice(int type){
        switch (type) {
            case Constants.KS: return Integer.parseInt(KS_PRICE[CUR_PID[type]]);
            case Constants.YLH: return Integer.parseInt(YLH_PRICE[CUR_PID[type]]);
            case Constants.GM: return Integer.parseInt(GM_PRICE[CUR_PID[type]]);
            case Constants.CSJ: return Integer.parseInt(CSJ_PRICE[CUR_PID[type]]);
        }
        return 0;
    }

    /**
     * For GM this reads GM_PID, which holds the groupid values; an unknown type gives an empty
     * string.
     */
    public static String getCurPID(int type){
        switch (type) {
            case Constants.KS: return KS_PID[CUR_PID[Constants.KS]];
            case Constants.YLH: return YLH_PID[CUR_PID[Constants.YLH]];
            case Constants.GM: return GM_PID[CUR_PID[Constants.GM]];
            case Constants.CSJ: return CSJ_PID[CUR_PID[Constants.CSJ]];
        }
        return "";
    }

    // 获取播放哪个广告商的视频
    public static int getPrice() {
        int price_int = 0;
        int advID = -1;

        Constants.GameLog(TAG + "获取广告价值-----");
        String msg[] = {"快手","优量汇","GM","穿山甲"};
        // Only a strictly higher price replaces the pick, so on a tie the lower index wins.
        // Example: KS loaded at 5, YLH at 8 and GM at 0 returns the YLH type. If nothing is
        // loaded, the result is -1.
        for (int i = 0; i < bLoadSuccess.length; i++) {
            if (bLoadSuccess[i]) {
                int iPrice = getTypePrice(i);

                if (advID == -1 || price_int < iPrice) {
                    advID = i;
                    price_int = iPrice;
                }
                Constants.GameLog(TAG + "播放的视频是[" + msg[i] + "] 价值 = 【" + iPrice + "】");
            }
        }
        // Debug only: logs the pick and shows a toast with getCurPID. The toast needs the activity
        // stored by initServerPercentage.
        if(advID != -1 && Constants.bGameDebug){
            String gg = "最终播放 ->> " + msg[advID] + " 配置价值 = " + price_int;
            Constants.GameLog(gg);
            if(Constants.bGameDebug){
                Toast.makeText(activity, gg + " pid =" + getCurPID(advID), Toast.LENGTH_LONG).show();
            }
        }
        return advID;
    }

    // 播放视频
    public static void PlayJiLiVideo() {
        // If the YLH wrapper's Verification returns false, loadFailure clears the YLH flag and
        // loads its next PID, so getPrice below skips YLH for this play.
        if(!GDTJiLiActivty.Verification() && bVideoExist[Constants.YLH]){
            loadFailure(Constants.YLH);
        }

        int iType = getPrice();
        if(iType != -1){
            // This is set before playing so that playFinish reports the completion. Each branch
            // clears the load flag, so the ad just shown is not picked again until a new load
            // success.
            bClickControl = true;
            if(iType == Constants.KS){
                KSJiLiActivty.playJili();
                bLoadSuccess[iType] = false;
            }else if(iType == Constants.YLH){
                GDTJiLiActivty.playJili();
                bLoadSuccess[iType] = false;
            }else if(iType == Constants.GM){
                GroMoreActivty.playJili();
                bLoadSuccess[iType] = false;
            }else if(iType == Constants.CSJ){
                CSJJiliActivty.playJili();
                bLoadSuccess[iType] = false;
            }
        }else{
            // Reached when no provider has a loaded ad.
            MainActivity.VideoFailure(0);
        }
    }
}
