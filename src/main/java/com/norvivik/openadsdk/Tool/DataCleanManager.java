/*
 * Empties the app's cache, external cache, files, databases and shared preferences directories,
 * descending into subdirectories, while the five top directories themselves are kept.
 */
package com.norvivik.openadsdk.Tool;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    //清除本应用的缓存、文件、数据库和SharedPreference
    public static void cleanApplicationData(Context context) {
        String dataDir = context.getApplicationInfo().dataDir;
        deleteFilesIn(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable; deleteFilesIn
        // returns on null or a non-directory.
        deleteFilesIn(context.getExternalCacheDir());
        deleteFilesIn(context.getFilesDir());
        deleteFilesIn(new File(dataDir, "databases"));
        deleteFilesIn(new File(dataDir, "shared_prefs"));
    }

    private static void deleteFilesIn(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        for (File item : directory.listFiles()) {
            if (item.isDirectory()) {
                deleteFilesIn(item);
            }
            // A subdirectory has already been emptied by the recursive call above, which
            // File.delete needs because it only removes empty directories.
            item.delete();
        }
    }
}
