/*
 * Hosts an Egret native game runtime in a single task-root activity and bridges it to Android
 * features: WeChat login, rewarded and interstitial ads, app install tracking, updates and
 * analytics events. The game calls named external interfaces registered in registerEgretListeners
 * and initJSEvent. The static methods carry out each request and answer through send2JS, which
 * calls back into the runtime by event name with a JSON string. Static fields hold the running
 * instance and the reward-video state (nCallBackValue, maybeClick, packageName and the video_*
 * values), shared by the ad callbacks, the install receiver and the replies to the game. The
 * static helpers reach the runtime through instance, so onCreate must have run first.
 */
package com.melvimex;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.norvivik.openadsdk.Constants;
import com.norvivik.openadsdk.MainApplication;
import com.norvivik.openadsdk.Tool.AppUtils;
import com.norvivik.openadsdk.Tool.BootReceiver;
import com.norvivik.openadsdk.Tool.MiitHelper;
import com.norvivik.openadsdk.Tool.Permission;
import com.norvivik.openadsdk.Tool.ToastUtil;
import com.norvivik.openadsdk.Tool.UIUtils;
import com.norvivik.openadsdk.Tool.UpdateService;
import com.norvivik.openadsdk.csj.CSJPTInserActivty;
import com.norvivik.openadsdk.sdk.AdCode;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {


    /**
     * Set in onCreate only after the task-root check; every static helper dereferences it, so a
     * call before onCreate would throw.
     */
    public static MainActivity instance = null;
    private EgretNativeAndroid nativeAndroid;
    public static IWXAPI api;
    private final String TAG = MainActivity.class.getSimpleName();
    private static final String egretURL = "https://tool.egret-labs.org/Weiduan/game/index.html";
    private static String packageName = "";
    public static String code;
    private static String phoneOaid = "";
    /**
     * Read once in onCreate from UIUtils.getLiuHaiHeight and sent to the game only inside the
     * TTInit reply.
     */
    private static int liuhaiHeght = 0;
    /**
     * Reward type from the last TTRewardVideoAd request, -1 before the first one; only the value 1
     * turns on download tracking in setUserClickDownload, setDownloadFinish and
     * jsEventByRewardVideoAd.
     */
    private static int nCallBackValue = -1;
    /**
     * Set when the user taps a download during a type-1 reward video, and cleared again by every
     * playJiLi.
     */
    private static boolean maybeClick = false;
    private static CSJPTInserActivty csjChaPingActivty;
    /**
     * Time of the back press that last showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;
    /**
     * Created once by CreatExpressContainerDown and reused afterwards because of its null check.
     */
    private static FrameLayout mExpressContainerDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A second launch into an existing task closes the new copy, so the running game and its
        // static state stay single.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        nativeAndroid = new EgretNativeAndroid(this);

        // Assigned before the checks below; if one of them returns early, no content view, JS
        // interfaces or receiver are set up.
        instance = this;


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;
        // Registered before initialize is called.
        registerEgretListeners();
        if (!nativeAndroid.initialize(egretURL)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }
        // The runtime's root layout becomes the content view; CreatExpressContainerDown later
        // stacks an ad layer on top with addContentView.
        setContentView(nativeAndroid.getRootFrameLayout());
        // Must follow the instance assignment, because initActivty hands instance to the
        // interstitial helper.
        initActivty();


        String appId = "YOUR_WECHAT_APP_ID"; // 填移动应用(App)的 AppId，非小程序的 AppID
        // The static api is created before initJSEvent registers TTLogin, so wxLogin finds it set
        // when reached through that handler.
        api = WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);

        initJSEvent();

        // 创建广播接收器
        bootReceiver = new BootReceiver();
        // 创建过滤器，并指定action，使之用于接收同action的广播
        IntentFilter filter = new IntentFilter();
        // Package added and removed broadcasts only match a filter that also declares the package
        // data scheme, which addDataScheme supplies.
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        // 注册广播接收器
        registerReceiver(bootReceiver, filter);

        // Until the callback runs, phoneOaid stays empty, so a TTInit reply sent earlier reports
        // an empty Oaid.
        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String oaid, String vaid, String aaid) {
                Log.d(TAG, "OAID: " + oaid + "-->VAID: " + vaid + "-->AAID: " + aaid);
                phoneOaid = oaid;

            }
        }).getDeviceIds(this);

        liuhaiHeght = UIUtils.getLiuHaiHeight(this);

    }

    /**
     * Keeps one CSJPTInserActivty across calls and hands it the current instance each time;
     * restartApp calls this again after SDK init.
     */
    public static void initActivty() {

        if (csjChaPingActivty == null) csjChaPingActivty = new CSJPTInserActivty();
        csjChaPingActivty.creator(instance);

    }

    /**
     * Adds a full-screen RelativeLayout over the game and, inside it, a bottom-aligned FrameLayout
     * of content height to hold ad views.
     */
    public static  void CreatExpressContainerDown(){
        //广告容器
        if (mExpressContainerDown == null){
            RelativeLayout container = new RelativeLayout(instance.getApplicationContext());
            RelativeLayout.LayoutParams containerLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            instance.addContentView(container, containerLayout);

            mExpressContainerDown = new FrameLayout(instance.getApplicationContext());
            RelativeLayout.LayoutParams flayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(mExpressContainerDown, flayout);
        }
    }

    /**
     * Re-initialises the ad SDK, rebinds the interstitial helper, then reports the stored
     * agreement state to the game.
     */
    public static void restartApp(){

        MainApplication.initSDK();//SDK
        initActivty();// 插屏
        ReqPermission(); //发送权限同意

    }

    /**
     * Sends {"value":1} on TTAgreeUserAgreement_js when Permission.getPermission() is true,
     * otherwise {"value":0}.
     */
    public static void ReqPermission() {//1同意 0 不同意
        int AgreeValue =  Permission.getPermission() ?1:0;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("value", AgreeValue );
        instance.send2JS("TTAgreeUserAgreement_js", jsonObject.toString());
    }


    /**
     * Called by the TTAgreeUserAgreement handler; stores "yes" through Permission.saveSettingFile,
     * which ReqPermission later reads back.
     */
    public static void WriteinPermission() {
        Constants.GameLog("收到用户同意条款");
        Permission.saveSettingFile("yes", instance);
    }

    /**
     * Every permission result stores "yes" the same way; requestCode and grantResults are not
     * read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Permission.saveSettingFile("yes", instance);

    }

    /**
     * Builds a WeChat SendAuth request with the userinfo scope and a fixed state string; sendReq
     * does not return the auth code, and nothing here waits for it.
     */
    public static void WXrequestCode() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        Constants.GameLog("req is " + req);
        api.sendReq(req);
        Constants.GameLog("发送请求完毕");
        Constants.GameLog("In AppActivity api is " + api);

    }

    public static void wxLogin() {
        Constants.GameLog("Enter the wxLogin");
        WXrequestCode();
    }

    /**
     * Resets download tracking, stores the reward type for the later close report, then posts
     * playback to the UI thread.
     */
    public static void playJiLi(int nCallBackValue) {
        Constants.GameLog("android收到播放激励视频请求");
        packageName = "";
        maybeClick = false;
        MainActivity.nCallBackValue = nCallBackValue;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoLoading.PlayJiLiVideo();
            }
        });
    }

    public static  void LoadJiLi(){
    }

    /**
     * Sends {"event":"onVideoFailure","value":rewardType}, which jsEvent routes to
     * TTRewardVideoAd_js.
     */
    public static void VideoFailure(int rewardType){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event", "onVideoFailure");
        jsonObject.addProperty("value", rewardType);
        jsEvent(AdCode.RewardVideoAd, jsonObject.toString());
    }





    @Override
    protected void onPause() {
        super.onPause();

        AppLog.onPause(this);
        nativeAndroid.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppLog.onResume(this);
        nativeAndroid.resume();

    }



    /**
     * Unregisters only when onCreate got far enough to register the receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bootReceiver != null) {
            unregisterReceiver(bootReceiver);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit. For example, presses at 10000 and 11500 differ by
        // 1500, so the second exits the game and finishes; a third press at 14000 would only toast
        // again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                ToastUtil.makeText(instance, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();

            } else {
                nativeAndroid.exitGame();
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }



    private void registerEgretListeners() {
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {

                Log.e(TAG, "Get @onState: " + s);
                onState(s);
            }
        });

        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                Log.e(TAG, "Get @onError: " + s);
            }
        });

        nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                Log.e(TAG, "Get @onJSError: " + s);
            }
        });
    }

    /**
     * Expects JSON such as {"state":"starting"}; a parse error is printed and not passed on.
     */
    private void onState(String s)  {
        try {
            JSONObject obj = new JSONObject(s);
            String message = obj.optString("state");
            if(message.equals("starting")){

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Counts a download tap only for type-1 reward videos; clearing packageName means an install
     * recorded before the tap does not count.
     */
    public static void setUserClickDownload() {
        Constants.GameLog("用户点击了下载----");
        if (nCallBackValue == 1) {
            packageName = "";
            maybeClick = true;
        }
    }

    /**
     * Stores the video identifiers so setDownloadFinish can replay them, and forwards them with
     * the page module to the game. Each call increments CUR_CLICK_JI_LI, which TTRewardVideoAd
     * resets to 0; once it reaches MAX_CLICK_JI_LI the activity finishes and the process exits.
     */
    public static void onVideoActionCallback(int actionId, String videoId, String videoKey, String videoName) {
        JsonObject jsonObject = new JsonObject();
        video_key = videoKey;
        video_id = videoId;
        video_name = videoName;
        jsonObject.addProperty("action_id", actionId);
        jsonObject.addProperty("video_key", video_key);
        jsonObject.addProperty("video_name", video_name);
        jsonObject.addProperty("video_id", video_id);
        jsonObject.addProperty("video_pagefrom_module", video_pagefrom_module);
        instance.send2JS("onVideoActionCallback", jsonObject.toString());
        Constants.GameLog(jsonObject.toString());
        Constants.CUR_CLICK_JI_LI++;
        Constants.GameLog("用户点击次数" + Constants.CUR_CLICK_JI_LI);
        if (Constants.CUR_CLICK_JI_LI >= Constants.MAX_CLICK_JI_LI) {
            instance.finish();
            System.exit(0);
        }
    }

    /**
     * An install counts only after a recorded download tap, with a non-empty pName and reward type
     * 1. packageName is then kept for the close report, and action 2 is sent when a video id is
     * known, which also raises the click count.
     */
    public static void setDownloadFinish(String pName) {
        Constants.GameLog("下载安装了----" + pName + "maybeClick = " + maybeClick + " nCallBackValue = " + nCallBackValue);
        if (maybeClick && !pName.equals("") && nCallBackValue == 1) {
            //下载被下载过
            packageName = pName;
            if(video_id != null && !"".equals(video_id)){
                onVideoActionCallback(2,video_id,video_key,video_name);
            };
        }
    }

    /**
     * Filled by onVideoActionCallback and cleared on each TTRewardVideoAd request, which also sets
     * video_pagefrom_module.
     */
    private static String video_key = "";
    private static String video_id = "";
    private static String video_name = "";
    private static String video_pagefrom_module = "";

    /**
     * The name comes from the TTReqOpenApp handler and may be empty when its JSON lacked
     * packageName.
     */
    public static void ReqOpenApp(String name) {
        Constants.GameLog("reqOpenApp---name = " + name);
        BootReceiver.OpenApp(instance, name);
    }

    /**
     * Reports the result to the game as {"event":name} on TTReqOpenApp_js.
     */
    public static void ReqOpenAppCallBack(String name) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event", name);
        instance.send2JS("TTReqOpenApp_js", jsonObject.toString());
    }

    /**
     * Passes the ad fill fields to the game unchanged under ReqGangGaoStatus.
     */
    public static void ReqGangGaoStatus(String adv_name, String appId, String pid, int status) {
        Constants.GameLog("android收到广告填充----");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("adv_name", adv_name);
        jsonObject.addProperty("appid", appId);
        jsonObject.addProperty("pid", pid);
        jsonObject.addProperty("status", status);
        instance.send2JS("ReqGangGaoStatus", jsonObject.toString());
    }

    public static void ReqChaPingStatus(int action_id, String video_key, int adv_type) {
        Constants.GameLog("android收到广告填充----");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action_id", action_id);
        jsonObject.addProperty("video_key", video_key);
        jsonObject.addProperty("adv_type", adv_type);
        instance.send2JS("ReqChaPingStatus", jsonObject.toString());
    }

    /**
     * Sends an empty object, "{}", on ChaPingClose.
     */
    public static void ChaPingClose() {
        JsonObject jsonObject = new JsonObject();
        instance.send2JS("ChaPingClose", jsonObject.toString());
    }


    /**
     * Each handler parses its JSON argument; on JSONException it prints the trace, so values
     * assigned before the failing key keep their new contents and the rest keep their old ones.
     */
    public void initJSEvent() {
        // Read once at registration; every later TTInit reply repeats these sizes.
        int screenW = getWindowManager().getDefaultDisplay().getWidth();
        int screenH = getWindowManager().getDefaultDisplay().getHeight();
        Constants.GameLog("screenW = " + screenW + "   screenH = " + screenH);
        //初始化
        nativeAndroid.setExternalInterface("TTInit", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                Constants.GameLog("android Init 请求");
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("code", "Init");
                jsonObject.addProperty("VersionCode", AppUtils.getVersionCode(instance));
                jsonObject.addProperty("Oaid", phoneOaid);
                jsonObject.addProperty("liuhaiHeght", liuhaiHeght);
                jsonObject.addProperty("ScreenW", screenW);
                jsonObject.addProperty("ScreenH", screenH);
                instance.send2JS("TTInit_js", jsonObject.toString());
            }
        });
        //登陆
        nativeAndroid.setExternalInterface("TTLogin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                wxLogin();
            }
        });

        //地址条款同意
        nativeAndroid.setExternalInterface("TTAgreeUserAgreement", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                WriteinPermission();
            }
        });
        nativeAndroid.setExternalInterface("TTReqOpenApp", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String packageName) {
                String AppName = "";
                try {
                    JSONObject obj = new JSONObject(packageName);
                    AppName = obj.getString("packageName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ReqOpenApp(AppName);
            }
        });
        //激励视频
        nativeAndroid.setExternalInterface("TTRewardVideoAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String obj) {
                // Stays 0 if rewardType is missing. With {"rewardType":1} and no module key,
                // reward_type becomes 1, the parse then throws, and video_pagefrom_module keeps
                // its previous value.
                int reward_type = 0;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    reward_type = jsonObject.getInt("rewardType");
                    video_pagefrom_module = jsonObject.getString("video_pagefrom_module");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Clearing the video fields and the click counter starts each reward session
                // fresh, so setDownloadFinish cannot replay an earlier video's ids.
                video_key = "";
                video_id = "";
                video_name = "";
                Constants.CUR_CLICK_JI_LI = 0;
                playJiLi(reward_type);
            }
        });//播放激励视频
        nativeAndroid.setExternalInterface("TTInteractionAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String obj) {
                Constants.GameLog("android收到播放插屏请求 + " + video_pagefrom_module);
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    // Passes the module from this request's JSON, not the stored
                    // video_pagefrom_module logged above; csjChaPingActivty was set by initActivty
                    // in onCreate.
                    csjChaPingActivty.loadInter(jsonObject.getString("video_pagefrom_module"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });//播放插屏
        nativeAndroid.setExternalInterface("TTUpgrade", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                Constants.GameLog("android收到升级请求 收到下载---");
                // The download starts only when download_path, app_name and package_name are all
                // present.
                UpdateService updateService = new UpdateService();
                try {
                    JSONObject obj = new JSONObject(s);
                    String downloadUrl = obj.getString("download_path");
                    String AppName = obj.getString("app_name");
                    String Pname = obj.getString("package_name");
                    updateService.download(downloadUrl, instance, AppName, Pname);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The keys are read in order and game_id last, so a missing adv_id, pid, pid_ or price
        // leaves USER_GAME_ID unchanged and skips initServerPercentage.
        nativeAndroid.setExternalInterface("TTinitServerPercentage", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String values) {
                Constants.GameLog("android收到广告填充数据");
                try {
                    JSONObject obj = new JSONObject(values);
                    String kpId = obj.getString("adv_id");
                    String wzposition = obj.getString("pid");
                    String zbposition = obj.getString("pid_");
                    String percentage = obj.getString("price");
                    Constants.USER_GAME_ID = obj.getString("game_id");

                    VideoLoading.initServerPercentage(kpId, wzposition, zbposition, percentage, instance);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        nativeAndroid.setExternalInterface("TTinitOtherVideoPercentage", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String values) {
                Constants.GameLog(" 插屏id --------------------------------- ");

                try {
                    JSONObject obj = new JSONObject(values);
                    // kp is stored before cp is read, so a message with kp but no cp updates only
                    // CSJ_ID_KP.
                    Constants.CSJ_ID_KP = obj.getString("kp");
                    Constants.CSJ_ID_CP = obj.getString("cp");
                    Constants.GameLog("插屏id = " + Constants.CSJ_ID_CP);

                } catch (JSONException e) {
                    Constants.GameLog(" 插屏id ---------------------------------错误 ");

                    e.printStackTrace();
                }
            }
        });

        nativeAndroid.setExternalInterface("TTcloseApp", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String values) {
                Constants.GameLog("收到请求关闭APP ");
             // Finishes the activity only; unlike the click limit in onVideoActionCallback, the
             // process is not exited.
             finish();
            }
        });


        nativeAndroid.setExternalInterface("TTisRreport", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String values) {
                Constants.GameLog("巨量关键行为上报");
                // Sends a "wechat" registration event for every TTisRreport message; the argument
                // is not read.
                GameReportHelper.onEventRegister("wechat", true);
            }
        });

    }

    /**
     * Maps an AdCode value to its event name; an unknown code leaves the name empty and still
     * calls send2JS with "".
     */
    public static void jsEvent(int entryType, String res) {
        String eventName = "";
        if (entryType == AdCode.RewardVideoAd) {
            eventName = "TTRewardVideoAd_js";
        } else if (entryType == AdCode.SplashAd) {
            eventName = "TTSplashAd_js";
        } else if (entryType == AdCode.FullScreenVideoAd) {
            eventName = "TTFullScreenVideoAd_js";
        } else if (entryType == AdCode.BannerExpressAd) {
            eventName = "TTBannerExpressAd_js";
        } else if (entryType == AdCode.InteractionAd) {
            eventName = "TTInteractionAd_js";
        }
        instance.send2JS(eventName, res);
    }


    /**
     * For type 1, a recorded tap plus an install turns any incoming event into onVideoComplete and
     * adds packageName. For example, event E with maybeClick true and packageName "x" sends
     * {"event":"onVideoComplete","packageName":"x","rewardType":1}; other types send E with
     * rewardType 0.
     */
    public static void jsEventByRewardVideoAd(String event) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event", event);

        if (nCallBackValue == 1) {
            if (maybeClick && !packageName.equals("")) {
                //下载被下载过
                jsonObject.addProperty("event", "onVideoComplete");
                event = "onVideoComplete";
            }
            jsonObject.addProperty("packageName", packageName);
            jsonObject.addProperty("rewardType", 1);
        } else {
            jsonObject.addProperty("rewardType", 0);
        }
        // The purchase event fires whenever the final event is onVideoComplete, whether passed in
        // or substituted above.
        if(event.equals("onVideoComplete")){
            GameReportHelper.onEventPurchase("RewardVideo", "", "", 1, "", "奖励", true, 1);
        }
        Constants.GameLog("关闭视频 packageName =" + packageName);
        instance.send2JS("TTRewardVideoAd_js", jsonObject.toString());
    }

    /**
     * Every reply to the game goes through this one call to callExternalInterface.
     */
    public void send2JS(String eventName, String res) {
        nativeAndroid.callExternalInterface(eventName, res);
    }


    /**
     * Stays null if onCreate returned early, which onDestroy checks before unregistering.
     */
    private BootReceiver bootReceiver = null;
}
