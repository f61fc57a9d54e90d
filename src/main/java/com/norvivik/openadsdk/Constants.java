/*
 * Holds the shared static settings for the ad code: application and slot ids, the platform codes
 * KS, YLH, GM and CSJ that the loaders pass to VideoLoading, and the MONITOR action codes sent to
 * MainActivity.onVideoActionCallback. Several fields are public and mutable, such as USER_GAME_ID,
 * and other classes read them each time they build a request. The static helpers are independent
 * of each other: debug-gated logging, a random index, a one-shot timer and two functions that join
 * strings into keys.
 */
package com.norvivik.openadsdk;

import android.util.Log;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Constants {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String TAG = "安卓日志";

    /**
     * Every GameLog call checks this flag, so with the default false all of those messages are
     * dropped.
     */
    public static boolean bGameDebug = false;            //是否输出日志 false不输出 true输出

    public static int CUR_CLICK_JI_LI = 0;              //当前激励视频点击次数
    public static int MAX_CLICK_JI_LI = 11;             //激励视频点击次数上限
    public static int MAX_CLICK_CHA_PING = 11;          //插屏点击次数上限

    public static String Current_Video_Key = "";           //视频广告编号

    public static final String GM_APP_ID = "YOUR_CSJ_APP_ID"; //GroMore 的appId

    public static final int VIDEO_TYPE_GENERAL = 0;
    public static final int VIDEO_TYPE_DOWNLOAD_APP = 1;

    /**
     * First argument of MainActivity.onVideoActionCallback. WATCH is sent when an ad is shown and
     * CLICK when it is clicked.
     */
    public static final int MONITOR_WATCH = 1;
    public static final int MONITOR_DOWN = 2;
    public static final int MONITOR_CLICK = 3;

    //广告平台  0 快手  1 优量汇  2 GroMore 3 穿山甲
    public static final int KS = 0;
    public static final int YLH = 1;
    public static final int GM = 2;
    public static final int CSJ = 3;

    /**
     * Milliseconds. The YLH loader passes it to Timer.schedule, so 3000 delays its failure notice
     * by three seconds.
     */
    public static final int DELAY_TIME = 3000;

    public static String GDT_ID_JL = "8082318414010004";
    public static String KS_ID_APP = "YOUR_KS_APP_ID";
    public static long KS_ID_JL = 6304000007L;
    public static String GDT_ID_APP = "YOUR_GDT_APP_ID";
    /**
     * Both loaders put this first in the user id they send with a request, so while it is empty
     * the id starts with a bare "|".
     */
    public static String USER_GAME_ID = "";
    public static String JLJC_ID_APP = "YOUR_APPLOG_APP_ID";
    public static String CSJ_ID_KP = "887524785";
    public static String CSJ_ID_APP = "YOUR_CSJ_APP_ID";
    public static String CSJ_ID_JL = "946445623";
    public static String CSJ_ID_CP = "946996388";
    public static String CSJ_ID_XXL = "";
    public static String SIGMOB_ID_APP = "YOUR_SIGMOB_APP_ID";
    public static String SIGMOB_ID_JL = "ed1083386f7";
    public static String SIGMOB_ID_KEY = "YOUR_SIGMOB_APP_KEY";


    public static String GAME_SOURCE ="";
    public static String GAMEID_SOURCE ="";
    public static String CHANNEL_SOURCE = "";
    /**
     * Builds a new Random on each call and returns a value from 0 to nCount - 1; for example,
     * RandomInt(3) gives 0, 1 or 2. nCount must be positive, or Random.nextInt throws
     * IllegalArgumentException.
     */
    public static int RandomInt(int nCount){
        Random random = new Random();
        return random.nextInt(nCount);
    }

    /**
     * Schedules a single task on a new Timer that runs one second later and only prints a line.
     */
    public static void timer(){
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                System.out.println("----定时器加载激励视频-----");
            }
        }, 1000);
    }

    public static void GameLog(String str){
        if (bGameDebug){
            Log.i(TAG, str);
        }
    }

    /**
     * Joins the four parts with "|" in argument order; ("a","b","c","d") gives "a|b|c|d", and a
     * null part shows up as "null".
     */
    public static String VideoKeyPingJie(String strFirst,String strGDT,String strKP,String strApp){
        return strFirst + "|" + strGDT + "|"  + strKP + "|" + strApp;
    }

    /**
     * Joins with "-" and appends the int in decimal; ("u1","ck","app",2) gives "u1-ck-app-2".
     */
    public static String VideoKeyPingJieNew(String strUserid,String strCK,String strApp,int CurrClickAd){
        return strUserid +"-"+ strCK +"-"+ strApp +"-"+ CurrClickAd;
    }
}
