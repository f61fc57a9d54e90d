/*
 * Reports the height in pixels of the platform's status_bar_height dimension resource, or 0 when
 * that resource is not found.
 */
package com.norvivik.openadsdk.Tool;

import android.app.Activity;
import android.content.res.Resources;

public class UIUtils {

    //刘海高度：设备报告的顶部状态栏高度
    public static int getLiuHaiHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no resource has that name, so a positive id means the
        // dimension exists.
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
