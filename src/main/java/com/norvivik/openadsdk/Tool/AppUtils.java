/*
 * Reads the version code of the app's own installed package from the package manager, giving 0 if
 * the lookup fails.
 */
package com.norvivik.openadsdk.Tool;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    //获取本应用的版本号
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
