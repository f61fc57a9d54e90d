/*
 * Reacts to system broadcasts about packages being installed or removed, and launches other apps
 * by package name. Each outcome is reported to MainActivity: on install, onReceive passes the bare
 * package name to setDownloadFinish. OpenApp sends "1" or "0" to ReqOpenAppCallBack.
 */
package com.norvivik.openadsdk.Tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvivik.openadsdk.Constants;
import com.melvimex.MainActivity;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
            //接受安装广播
            String packageName = intent.getDataString();
            // The data string has the form "package:<name>", and substring(8) drops the
            // eight-character "package:" prefix, e.g. "package:com.example.app" becomes
            // "com.example.app".
            Constants.GameLog("安装了:" +packageName.substring(8) + "包名的程序");
            MainActivity.setDownloadFinish(packageName.substring(8));
        }
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
            //接受卸载广播
            String packageName = intent.getDataString();
            // The removal path logs the full data string, prefix included, and notifies nobody
            // else.
            Constants.GameLog("卸载了:" + packageName + "包名的程序");
        }
    }

    public static void OpenApp(Context context,String pName) {
        // retValue stays "0" unless startActivity returns normally; any exception thrown by the
        // lookup or by the launch leaves it at "0".
        String retValue = "0";
        try {
            Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(pName);
            context.startActivity(LaunchIntent);
            retValue = "1";
        }
        catch (Exception err)
        {
            err.printStackTrace();
        }

        // Runs in both outcomes, so the caller gets exactly one answer per OpenApp call.
        MainActivity.ReqOpenAppCallBack(retValue);
    }
}
