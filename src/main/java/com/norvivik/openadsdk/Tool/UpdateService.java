/*
 * Downloads an APK through the system DownloadManager into the public Downloads folder, reports
 * progress to the JavaScript side, and opens the package installer when the download finishes.
 * download deletes an older file of the same name and checks whether the app named by packageName
 * is disabled. If the app is enabled, download enqueues the request and registers a completion
 * receiver plus a content observer. The observer's updateView turns byte counts into a percentage
 * sent as a "TTUpgrade_js" message. The receiver's checkStatus shows a toast per state or calls
 * installAPK on success, and then both listeners are unregistered. downloadId, mDownloadManager
 * and apkName are set only by download and read by every later callback, so download must run
 * first.
 */
package com.norvivik.openadsdk.Tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.norvivik.openadsdk.Constants;
import com.melvimex.MainActivity;
import com.google.gson.JsonObject;

import java.io.File;

public class UpdateService {
    final String TAG = "UpdateService";


    private long downloadId;
    private DownloadManager mDownloadManager;
    private String apkName;
    public String packageName = "";
    /**
     * Static, so all instances share it; each download call replaces it with that call's activity.
     */
    public static Context mContext;


    public UpdateService() {

    }

    public UpdateService(Context ct) {
        mContext = ct;
    }


    /**
     * Deletes only regular files in the top level of Downloads whose name equals name exactly; an
     * unlistable directory makes listFiles return null and the method returns early.
     */
    public static void delete(String name) {

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File[] files = new File(dir, "").listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile() && files[i].getName().equals(name)) {
                files[i].delete();
            }
        }
    }

    public void download(String apkUrl, Activity ctx, String name, String packageName) {
        this.packageName = packageName;
        // An older file with this name is removed first because installAPK later opens
        // Downloads/name by that exact name.
        delete(name);
        mContext = ctx;
        Constants.GameLog("download" + "-------------------------");
        int state = mContext.getPackageManager().getApplicationEnabledSetting(this.packageName);
        // Any of the three disabled states shows the dialog and enqueues nothing; the user has to
        // enable the app and call download again.
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            new AlertDialog.Builder(mContext)
                    .setTitle("温馨提示")
                    .setMessage("系统下载管理器被禁止，需手动打开")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + UpdateService.this.packageName));
                                mContext.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // Falls back to the general application list when the per-app
                                // details screen cannot be opened.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                mContext.startActivity(intent);
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            apkName = name;
            DownloadManager.Request requestDownload = new DownloadManager.Request(Uri.parse(apkUrl));
            //设置在什么网络情况下进行下载
            requestDownload.setAllowedOverRoaming(false);
            // Keeps the notification visible after the download completes.
            requestDownload.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            requestDownload.setDescription("正在下载中...");
            requestDownload.setVisibleInDownloadsUi(true);
            //设置文件存放目录
            requestDownload.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
            mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadId = mDownloadManager.enqueue(requestDownload);
            // The receiver and observer are registered on every enqueue and removed only when a
            // completion broadcast carries the current downloadId.
            mContext.registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            // Observing the whole downloads URI with descendants means a change to any row there
            // triggers updateView, which then queries only this downloadId.
            mContext.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, mDownLoadChangeObserver);
        }


    }
    /**
     * new Handler() binds to the Looper of the thread that constructs this UpdateService, so
     * onChange runs on that thread.
     */
    private DownloadChangeObserver mDownLoadChangeObserver = new DownloadChangeObserver(new Handler());


    private class DownloadChangeObserver extends ContentObserver {


        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            //调用ui刷新方法
            updateView();
        }
    }

    private void updateView() {
        // Defaults {0, 1} give a progress of 0 when the query returns no row.
        int[] bytesAndStatus = new int[]{0, 1};

        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = mDownloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            }
            // 2,500,000 of 10,000,000 bytes gives 25; a total of -1, which DownloadManager reports
            // while the size is unknown, gives 0 instead of dividing.
            int progress = bytesAndStatus[1] > 0 ? (int) ((double) bytesAndStatus[0] / bytesAndStatus[1] * 100.0) : 0;
            JsonObject pOBJ = new JsonObject();
            pOBJ.addProperty("code", "Upgrade");
            pOBJ.addProperty("value", progress);

            // The payload looks like {"code":"Upgrade","value":25}.
            MainActivity.instance.send2JS("TTUpgrade_js", pOBJ.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }

    }


    //接收下载完成后的intent
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // checkStatus runs for every completion broadcast received, including broadcasts for
            // other download ids, and always reads this download's row.
            checkStatus();
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                mContext.unregisterReceiver(this);
                mContext.getContentResolver().unregisterContentObserver(mDownLoadChangeObserver);
            }

        }
    };

    //检查下载状态
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(downloadId);
        // Queries only the row for downloadId; an empty cursor shows nothing.
        Cursor c = mDownloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                //下载暂停
                case DownloadManager.STATUS_PAUSED:
                    Toast.makeText(mContext, "下载暂停", Toast.LENGTH_SHORT).show();
                    break;
                //下载延迟
                case DownloadManager.STATUS_PENDING:
                    Toast.makeText(mContext, "下载延迟", Toast.LENGTH_SHORT).show();
                    break;
                //正在下载
                case DownloadManager.STATUS_RUNNING:
                    Toast.makeText(mContext, "正在下载", Toast.LENGTH_SHORT).show();
                    break;
                //下载完成
                case DownloadManager.STATUS_SUCCESSFUL:
                    //下载完成安装APK
                    installAPK();
                    // Success is the only state that leads to installation; the other states only
                    // show a toast.
                    break;
                //下载失败
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        c.close();
    }

    private void installAPK() {
        // Opens Downloads/apkName with the package installer; any exception, such as a
        // FileProvider authority that no declared provider matches, is printed and no installer
        // opens.
        try {
            File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apkName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(mContext, packageName + ".fileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
            }
            mContext.startActivity(intent);
            Constants.GameLog(TAG + "download" + "-------------------" + " apkFile " + apkFile.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
