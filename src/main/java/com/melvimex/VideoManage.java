/*
 * Rotates rewarded-video requests across ad networks listed in two parallel '|'-separated strings:
 * one holds network codes and the other holds placement ids. initServerPercentage fills both
 * arrays and loads the first entry. A network reports a load error by calling loadJiliShiping,
 * which moves to the next entry. PlayJiLiVideo shows the entry at CurrentIndex if its network is
 * ready, then restarts loading from the top. initServerPercentage must run before loadJiliShiping,
 * because the arrays are null until then.
 */
package com.melvimex;

import com.norvivik.openadsdk.Constants;
import com.norvivik.openadsdk.csj.CSJJiliActivty;
import com.norvivik.openadsdk.gdt.GDTJiLiActivty;
import com.norvivik.openadsdk.ks.KSJiLiActivty;
import com.norvivik.openadsdk.sigmob.SigmobJiLiActivity;

public class VideoManage {

    private static final String TAG = "VideoManage";

    private static String[] VideoName = {"【0穿山甲】", "【1广点通】", "【2快手】", "【3有可赢】", "【4sigmob】"};
    private static String[] video_pid;
    private static String[] video_adv;
    /**
     * Index into both arrays for the entry being loaded or ready to play; it wraps to 0 past the
     * end.
     */
    public static int CurrentIndex = 0;
    /**
     * Network code of the last successful play, or empty when the last play attempt found nothing
     * ready.
     */
    public static String CurrentVideoName = "";

    public static void initServerPercentage(String sVideo, String pid) {

        video_adv = sVideo.split("\\|");

        video_pid = pid.split("\\|");

        // The loop runs over video_adv's length, so pid needs at least as many entries as sVideo.
        for (int i = 0; i < video_adv.length; i++) {
            Constants.GameLog("video_adv = " + video_adv[i] + " i= " + i);
            Constants.GameLog("video_pid = " + video_pid[i] + " i = " + i);
        }
        loadJiliShiping(1);
    }

    /**
     * t == 1 restarts at index 0, and any other value moves to the next entry; with CSJ|KS|SB, a
     * call with 0 from index 2 wraps back to 0.
     */
    public static void loadJiliShiping(int t) {
        if (t == 1) {
            CurrentIndex = 0;
        } else {
            CurrentIndex++;
        }


        if (CurrentIndex >= video_adv.length) {
            CurrentIndex = 0;
        }
        Constants.GameLog("请求加载 [" + video_adv[CurrentIndex] + "]  CurrentIndex = " + CurrentIndex + "  video_pid[CurrentIndex] + " + video_pid[CurrentIndex]);


        // After a play restarts the list, skips the network whose video just played once and moves on
        // to the next entry.
        if (t == 1 && video_adv[CurrentIndex].equals(CurrentVideoName)) {
            loadJiliShiping(0);
            return;
        }

        // A code other than CSJ, YLH, KS or SB matches no case, so nothing is requested and the
        // rotation stops until the next call.
        switch (video_adv[CurrentIndex]) {
            case "CSJ":
                Constants.GameLog("请求加载 穿山甲");
                CSJJiliActivty.loadJiLiAd(video_pid[CurrentIndex]);
                break;
            case "YLH":
                Constants.GameLog("请求加载 广点通");
                GDTJiLiActivty.loadJiLiAd(video_pid[CurrentIndex]);
                break;
            case "KS":
                Constants.GameLog("请求加载 快手");
                KSJiLiActivty.loadJiLiAd(video_pid[CurrentIndex]);
                break;
            case "SB":
                Constants.GameLog("请求加载 Sigomb");
                SigmobJiLiActivity.loadJiLiAd(video_pid[CurrentIndex]);

                break;
        }
    }

    public static void PlayJiLiVideo() {
        CurrentVideoName = "";
        if (video_adv == null) return;
        Constants.GameLog("请求播放 = " + video_adv[CurrentIndex]);
        switch (video_adv[CurrentIndex]) {
            case "CSJ":
                if (CSJJiliActivty.Verification()) {
                    CSJJiliActivty.playJili();
                    CurrentVideoName = "CSJ";
                }
                break;
            case "YLH":
                if (GDTJiLiActivty.Verification()) {
                    GDTJiLiActivty.playJili();
                    CurrentVideoName = "YLH";
                }
                break;
            case "KS":
                if (KSJiLiActivty.Verification()) {
                    KSJiLiActivty.playJili();
                    CurrentVideoName = "KS";
                }
                break;
            case "SB":
                if (SigmobJiLiActivity.Verification()) {
                    SigmobJiLiActivity.playJili();
                    CurrentVideoName = "SB";
                }
                break;

        }
        Constants.CUR_CLICK_JI_LI = 0;

        // An empty name means the current network had nothing ready, so the failure is reported
        // and nothing reloads. After KS plays from CSJ|KS|SB, the reload from index 0 keeps CSJ
        // because only KS is skipped.
        if (CurrentVideoName.equals("")) {
            MainActivity.VideoFailure(0);
        } else {
            CurrentIndex = 0;
            loadJiliShiping(1);
        }
    }
}
