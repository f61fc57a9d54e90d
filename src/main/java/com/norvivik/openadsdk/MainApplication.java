/*
 * Runs at process start and prepares the ad and analytics libraries that the rest of the app
 * relies on. onCreate first stores the Application in a static field, then clears application data
 * if the "hchdcleanApp" file info comes back empty. It then initialises the CSJ and GM holders,
 * saves the application context and calls initSDK. initSDK starts the KS, YLH and Sigmob ad SDKs
 * and then the two analytics SDKs, passing the channel read through Umeng to the AppLog
 * configuration.
 */
package com.norvivik.openadsdk;

import android.app.Application;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.norvivik.openadsdk.Tool.DataCleanManager;
import com.norvivik.openadsdk.Tool.Permission;
import com.norvivik.openadsdk.Tool.Umeng;
import com.norvivik.openadsdk.csj.TTAdManagerHolder;
import com.melvimex.GMAdManagerHolder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;

public class MainApplication extends Application {
    private static final String TAG = "MyApplication";
    private static Context context;
    /**
     * Set at the start of onCreate. Both the cleaning step and initSDK read it, so it must be
     * assigned before either runs.
     */
    private static Application application;

    public static boolean bPermission = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // If this came later, the cleaning step and initSDK would be handed a null application.
        application = this;

        //未记录清理标记时清除应用缓存数据
        try {
            // Data is cleared only when the returned info is empty. An IOException is printed and
            // startup continues without cleaning.
            String strClean = Permission._getFileInfo("hchdcleanApp");
            Constants.GameLog("清楚应用缓存" + strClean);
            if (strClean.equals("")){
                DataCleanManager.cleanApplicationData(application);
                Constants.GameLog("清楚应用缓存完成");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        // The two holders are initialised before initSDK, and the other ad SDKs start after them.
        TTAdManagerHolder.init(application);//穿山甲
        GMAdManagerHolder.init(this);       //gromore 后台广告
        // getAppContext returns null until this line has run.
        context = getApplicationContext();  //通用上下文

        initSDK();
    }

    /**
     * Uses the static application, so it must only be called after onCreate has set that field.
     */
    public static void initSDK(){
        //快手
        KsAdSDK.init(application,
                new SdkConfig.Builder()
                .appId(Constants.KS_ID_APP) // 快手广告appId
                .appName("test-android-sdk") // 应用名
                .showNotification(true)
                .debug(false)
                .build()
        );

        //GDT sdk初始化
        GDTAdSdk.init(application, Constants.GDT_ID_APP);

        //sigmob
        WindAds ads = WindAds.sharedAds();
        WindAdOptions options = new WindAdOptions(Constants.SIGMOB_ID_APP, Constants.SIGMOB_ID_KEY,false);
        ads.startWithOptions(application,options);

        //友盟统计
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, "");

        Constants.GameLog("MyApplicationUMConfigure - 页面采集模式");
        //设置统计场景类型
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        Constants.GameLog("MyApplicationUMConfigure - 友盟日志");
        UMConfigure.setLogEnabled(true);        //设置日志开启
        UMConfigure.setEncryptEnabled(true);    // 设置加密处理
        // The channel read here becomes the second argument of InitConfig below.
        String cinfo = Umeng.getChannel(application); // 获取友盟统计渠道

        //头条统计
        InitConfig config = new InitConfig(Constants.JLJC_ID_APP, cinfo);
        config.setEnablePlay(true);
        config.setAbEnable(true);
        // With auto start on, AppLog begins collecting as soon as init runs.
        config.setAutoStart(true);
        AppLog.init(application, config);

    }

    /**
     * 获取全局的context
     */

    public static Context getAppContext() {
        return context;
    }

}
