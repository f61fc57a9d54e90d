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

    private static String[] video_adv;
    private static String[] video_pid;
    private static String[] video_groupid;
    private static String[] video_price;
    private static int[] CUR_PID = {0, 0, 0 ,0};            // 各广告商当前所使用的PID下标：快手、优量汇、GM、穿山甲
    private static boolean[] bLoadSuccess = {false, false, false ,false};
    private static boolean bClickControl = false;
    private static boolean[] bVideoExist = {false, false, false ,false};

    private static String[] KS_PID;
    private static String[] YLH_PID;
    private static String[] GM_PID;
    private static String[] GM_GID;
    private static String[] CSJ_PID;

    private static String[] KS_PRICE;
    private static String[] YLH_PRICE;
    private static String[] GM_PRICE;
    private static String[] CSJ_PRICE;

    private static Activity activity = null;

    public static void initServerPercentage(String adv, String pid, String groupid, String price ,Activity c_Activity) {
        activity = c_Activity;
        Constants.GameLog(TAG + "加载视频信息 ---- initServerPercentage");

        // The four lists line up by position. Entry i of pid, groupid and price belongs to adv[i].
        // split drops trailing empty fields, so a shorter list ends the copy loop below with an
        // index error.
        String[] adv_str = adv.split("\\|");
        video_adv = new String[adv_str.length];
        for (int i = 0; i < adv_str.length; i++) {
            video_adv[i] = adv_str[i];
        }
        // 广告ID
        adv_str = pid.split("\\|");
        video_pid = new String[adv_str.length];
        for (int i = 0; i < adv_str.length; i++) {
            video_pid[i] = adv_str[i];
        }
        // 广告位置
        adv_str = groupid.split("\\|");
        video_groupid = new String[adv_str.length];
        for (int i = 0; i < adv_str.length; i++) {
            video_groupid[i] = adv_str[i];
        }
        // 广告价值
        adv_str = price.split("\\|");
        video_price = new String[adv_str.length];
        for (int i = 0; i < adv_str.length; i++) {
            video_price[i] = adv_str[i];
        }

        // Counts entries per provider using the index order from CUR_PID. Unknown names are not
        // counted and are skipped later.
        int[] count = {0, 0, 0 ,0};
        for (int i = 0; i < video_adv.length; i++) {
            if(video_adv[i].equals("YLH")){ //优量汇
                count[1] ++;
            }else if(video_adv[i].equals("CSJ")){
                count[3] ++;
            }else if(video_adv[i].equals("KS")){
                count[0] ++;
            }else if(video_adv[i].equals("GM")){
                count[2] ++;
            }
        }


        if(count[1] > 0){
            bVideoExist[1] = true;
            YLH_PID = new String[count[1]];
            YLH_PRICE = new String[count[1]];
        }
        if(count[3] > 0){
            bVideoExist[3] = true;
            CSJ_PID = new String[count[3]];
            CSJ_PRICE = new String[count[3]];
        }
        if(count[0] > 0){
            bVideoExist[0] = true;
            KS_PID = new String[count[0]];
            KS_PRICE = new String[count[0]];
        }
        if(count[2] > 0)
        {
            bVideoExist[2] = true;
            GM_PID = new String[count[2]];
            GM_GID = new String[count[2]];
            GM_PRICE = new String[count[2]];
        }
        // The counts are reset here so they can serve as per-provider write positions.
        for (int i = 0; i < bVideoExist.length; i++) {
            count[i] = 0;
        }

        for (int i = 0; i < video_adv.length; i++) {
            switch (video_adv[i]) {
                case "YLH":
                    YLH_PID[count[1]] = video_pid[i];
                    YLH_PRICE[count[1]] = video_price[i];
                    count[1] ++;
                    break;
                case "CSJ":
                    CSJ_PID[count[3]] = video_pid[i];
                    CSJ_PRICE[count[3]] = video_price[i];
                    count[3] ++;
                    break;
                case "KS":
                    KS_PID[count[0]] = video_pid[i];
                    KS_PRICE[count[0]] = video_price[i];
                    count[0] ++;
                    break;
                case "GM":
                    // For GM the pid field is stored in GM_GID and the groupid field in GM_PID.
                    // The load call and getCurPID(2) depend on this crossed mapping.
                    GM_GID[count[2]] = video_pid[i];
                    GM_PID[count[2]] = video_groupid[i];
                    // GM always has price 0, so any other loaded provider with a positive price
                    // beats it in getPrice.
                    GM_PRICE[count[2]] = "0";
                    count[2] ++;
                    break;
            }
        }

        // All four SDK wrappers are created before any load, even for providers that have no
        // entries.
        KSJiLiActivty.onCreate(activity);
        GroMoreActivty.onCreate(activity);
        GDTJiLiActivty.onCreate(activity);
        CSJJiliActivty.onCreate(activity);

        if(bVideoExist[2]) {     // GM广告配置
            for (int i = 0; i < GM_PRICE.length; i++) {
                Constants.GameLog(TAG + "GM广告价值 ---- " + GM_PRICE[i]);
            }
        }

        Constants.GameLog(TAG + "--------------------------------------- -----------");
        if(bVideoExist[0]) {     // 快手广告配置文件
            for (int i = 0; i < KS_PRICE.length; i++) {
                Constants.GameLog(TAG + "KS广告价值 ---- " + KS_PRICE[i]);
            }
        }
        Constants.GameLog(TAG + "--------------------------------------------------");
        if(bVideoExist[1]) {     // 优量汇广告配置文件
            for (int i = 0; i < YLH_PRICE.length; i++) {
                Constants.GameLog(TAG + "YLH广告价值 ---- " + YLH_PRICE[i]);
            }
        }
        Constants.GameLog(TAG + "加载视频信息 ---- 完成");

        LoadingVideo();
    }

    public static void LoadingVideo(){

        if(bVideoExist[0]){
            KSJiLiActivty.loadJiLiAd(KS_PID[CUR_PID[0]]);
        }

        if(bVideoExist[1]) {
            GDTJiLiActivty.loadJiLiAd(YLH_PID[CUR_PID[1]]);
        }

        if(bVideoExist[2]) {
            Constants.GameLog(TAG + "GM -------------- 开始加载");
            GroMoreActivty.loadJiLiAd(GM_GID[CUR_PID[2]], GM_PID[CUR_PID[2]]);
        }

        if(bVideoExist[3]) {
            CSJJiliActivty.loadJiLiAd(CSJ_PID[CUR_PID[3]]);
        }
    }

    public static void VideoloadSuccess(int type) {
        String msg[] = {"快手","优量汇","GM","穿山甲"};
        Constants.GameLog(TAG + msg[type] + "加载成功");
        // The type must be 0 to 3. Any other value is out of bounds for both arrays.
        bLoadSuccess[type] = true;
    }

    // 切换到下一个PID并重新加载
    public static void loadFailure(int type) {
        String msg[] = {"快手","优量汇","GM","穿山甲"};
        bLoadSuccess[type] = false;
        switch (type) {
            // Moves to the next PID and wraps around. For example, with 3 PIDs at index 2, the
            // next one is 0. The type must be a provider that was configured.
            case 0: CUR_PID[0] = CUR_PID[0] + 1 < KS_PID.length ? CUR_PID[0] + 1: 0; KSJiLiActivty.loadJiLiAd(KS_PID[CUR_PID[0]]); break;
            case 1: CUR_PID[1] = CUR_PID[1] + 1 < YLH_PID.length ? CUR_PID[1] + 1: 0; GDTJiLiActivty.loadJiLiAd(YLH_PID[CUR_PID[1]]); break;
            case 2: CUR_PID[2] = CUR_PID[2] + 1 < GM_PID.length ? CUR_PID[2] + 1: 0; GroMoreActivty.loadJiLiAd(GM_GID[CUR_PID[2]], GM_PID[CUR_PID[2]]); break;
            case 3: CUR_PID[3] = CUR_PID[3] + 1 < CSJ_PID.length ? CUR_PID[3] + 1: 0; CSJJiliActivty.loadJiLiAd(CSJ_PID[CUR_PID[3]]); break;
        }
    }

    // 视频播放完成
    public static void playFinish(int type) {
        // The flag makes a reward fire at most once per PlayJiLiVideo call, so duplicate finish
        // callbacks are ignored. Finishing then moves to the next PID and preloads it, just as a
        // failure does.
        if (bClickControl) {
            bClickControl = false;
            loadFailure(type);
            MainActivity.jsEventByRewardVideoAd("onVideoComplete");
        }
    }

    public static int getTypePrice(int type){
        switch (type) {
            // The price must be a decimal integer, otherwise parseInt throws
            // NumberFormatException.
            case 0: return Integer.parseInt(KS_PRICE[CUR_PID[type]]);
            case 1: return Integer.parseInt(YLH_PRICE[CUR_PID[type]]);
            case 2: return Integer.parseInt(GM_PRICE[CUR_PID[type]]);
            case 3: return Integer.parseInt(CSJ_PRICE[CUR_PID[type]]);
        }
        return 0;
    }

    public static String getCurPID(int type){
        switch (type) {
            case 0: return KS_PID[CUR_PID[0]];
            case 1: return YLH_PID[CUR_PID[1]];
            case 2: return GM_PID[CUR_PID[2]];
            case 3: return CSJ_PID[CUR_PID[3]];
        }
        return "";
    }

    // 获取播放哪个广告商的视频
    public static int getPrice() {
        int price_int = 0;
        int advID = -1;

        Constants.GameLog(TAG + "获取广告价值-----");
        String msg[] = {"快手","优量汇","GM","穿山甲"};
        for (int i = 0; i < bLoadSuccess.length; i++) {
            if (bLoadSuccess[i]) {
                int iPrice = getTypePrice(i);

                // Strict less-than means ties keep the earlier index. For example, KS at 5 and CSJ
                // at 5 gives KS. Returns -1 when nothing is loaded.
                if (advID == -1 || price_int < iPrice) {
                    advID = i;
                    price_int = iPrice;
                }
                Constants.GameLog(TAG + "播放的视频是[" + msg[i] + "] 价值 = 【" + iPrice + "】");
            }
        }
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
        // This runs before getPrice. It clears YLH's loaded flag, so YLH cannot be picked on this
        // call, and it starts loading the next YLH PID.
        if(!GDTJiLiActivty.Verification() && bVideoExist[1]){
            loadFailure(1);
        }

        int iType = getPrice();
        if(iType != -1){
            // This is set before playing, so the finish callback is accepted. Clearing the loaded
            // flag stops the same ad from being chosen again.
            bClickControl = true;
            if(iType == 0){
                KSJiLiActivty.playJili();
                bLoadSuccess[iType] = false;
            }else if(iType == 1){
                GDTJiLiActivty.playJili();
                bLoadSuccess[iType] = false;
            }else if(iType == 2){
                GroMoreActivty.playJili();
                bLoadSuccess[iType] = false;
            }else if(iType == 3){
                CSJJiliActivty.playJili();
                bLoadSuccess[iType] = false;
            }
        }else{
            // Called when no provider has a loaded ad.
            MainActivity.VideoFailure(0);
        }
    }
}
