/*
 * Keeps a permission flag and a few setup values in small files at the root of external storage,
 * each named "hchd" plus a suffix plus ".json". saveSettingFile first makes sure phone state, fine
 * location and both storage permissions are granted, requesting them and returning if not. It then
 * overwrites the flag file and writes the channel, gameid and cleanApp files only when they read
 * back empty. _getFileInfo reads any of these files. PermissionHandle, GetChannelInfo and
 * GetGameidInfo use it to restore the static bPermission cache and return stored values.
 */
package com.norvivik.openadsdk.Tool;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.norvivik.openadsdk.Constants;
import com.melvimex.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Permission {
    private static final String appname = "hchd";
    private static final String fileName = "permission";
    /**
     * Request code passed to requestPermissions; the activity's permission result callback
     * receives this same value.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    final private static String TAG = "Permission";

    /**
     * Starts false and is set to true only when "yes" is read from or written to the flag file;
     * nothing here resets it to false.
     */
    private static boolean bPermission = false;
    public static boolean getPermission() {
        return bPermission;
    }

    /**
     * Restores the flag from hchdpermission.json and returns it; the activity argument is not
     * used.
     */
    public static boolean PermissionHandle(Activity activity) {

        // Starts empty, so a missing file or a read error leaves bPermission unchanged.
        String resultStr = "";
        try {
            resultStr = _getFileInfo(appname + fileName);
        } catch (IOException e) {
            e.printStackTrace();

        }

        // The match is exact, so "yes" with a trailing newline or different case does not set the
        // flag.
        if (resultStr.equals("yes"))
            bPermission = true;
        return bPermission;
    }

    /**
     * whitePermission is the text stored in the flag file; only the value "yes" sets the flag and
     * restarts the app.
     */
    public static void saveSettingFile(String whitePermission, Activity activity) {
        int phoneState = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE);
        int location = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int readStorage = ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStorage = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean permissionGranted = (phoneState == PackageManager.PERMISSION_GRANTED && location == PackageManager.PERMISSION_GRANTED && readStorage == PackageManager.PERMISSION_GRANTED && writeStorage == PackageManager.PERMISSION_GRANTED);
        // If any of the four permissions is missing, all four are requested together and nothing
        // is written this call, so the caller must invoke this again after the user responds.
        if (!permissionGranted) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_EXTERNAL_STORAGE
            );
            return;
        }

        // When storage is not mounted the method writes nothing at all, even with permissions
        // granted.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED))
        {

            // Resolves to <external storage root>/hchdpermission.json, which is overwritten on
            // every call.
            File file = new File(Environment.getExternalStorageDirectory() + "/"+appname + fileName + ".json");

            Constants.GameLog(" 文件路径 - " + file);
            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                byte [] bytes = whitePermission.getBytes();
                outputStream.write(bytes);
                outputStream.close();
                Constants.GameLog("Permission " + "文件路径 写入完成 " + bytes);
                // The restart happens after the file is closed, so PermissionHandle on the next
                // launch reads "yes" and the flag survives the restart.
                if (whitePermission.equals("yes")) {
                    bPermission = true;
                    MainActivity.restartApp();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            File channelFile = new File(Environment.getExternalStorageDirectory() + "/"+appname + "channel" + ".json");

            Constants.GameLog(" 文件路径 - " + channelFile);
            try {
                // _getFileInfo returns "" for a missing file, so CHANNEL_SOURCE is written only on
                // first setup; an existing non-empty channel file is kept.
                String strInfo = _getFileInfo(appname + "channel");
                if (strInfo.equals("")) {
                    String channelData = Constants.CHANNEL_SOURCE;

                    FileOutputStream channelWrite = new FileOutputStream(channelFile);
                    channelWrite.write(channelData.getBytes());
                    channelWrite.close();
                    Constants.GameLog(" 渠道写入完成 " + channelData );
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            File gameidFile = new File(Environment.getExternalStorageDirectory() + "/"+appname + "gameid" + ".json");

            Constants.GameLog(" gameid - " + gameidFile);
            try {
                // Same first-write-only rule as the channel file, using GAMEID_SOURCE.
                String strInfo = _getFileInfo(appname + "gameid");
                if (strInfo.equals("")) {
                    String gameidData = Constants.GAMEID_SOURCE;

                    FileOutputStream gameidWrite = new FileOutputStream(gameidFile);
                    gameidWrite.write(gameidData.getBytes());
                    gameidWrite.close();
                    Constants.GameLog(" gameid写入完成 = " + gameidData );
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            File cleanAppFile = new File(Environment.getExternalStorageDirectory() + "/"+appname + "cleanApp" + ".json");

            Constants.GameLog(" cleanApp - " + cleanAppFile);
            try {
                // The cleanApp file holds the literal marker text "cleanApp", written once under
                // the same empty-file rule.
                String cleanData = "cleanApp";
                String strInfo = _getFileInfo(appname + "cleanApp");
                if (strInfo.equals("")) {

                    FileOutputStream cleanAppWrite = new FileOutputStream(cleanAppFile);
                    cleanAppWrite.write(cleanData.getBytes());
                    cleanAppWrite.close();
                    Constants.GameLog(" cleanApp" + "写入完成 = " + cleanData);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //读取文件
    public static String _getFileInfo(String fileNamePath) throws IOException {
        // Builds <external storage root>/<fileNamePath>.json and returns its text. It returns ""
        // for a null or empty name, unmounted storage or a missing file, so callers treat "" as no
        // value. Read failures propagate as IOException.
        if (fileNamePath == null || fileNamePath.isEmpty())
        {
            return "";
        }
        String content = "";
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED))
        {
            File file =new File(Environment.getExternalStorageDirectory() + "/"+ fileNamePath + ".json");
            Constants.GameLog("Permission "+"文件路径 + "+file);
                if (file.exists()) {
                    FileInputStream inputStream = new FileInputStream(file);
                    // The buffer is sized by available() and filled by a single read() call, and
                    // the bytes are decoded with the platform default charset.
                    byte [] bytes = new byte[inputStream.available()];
                    inputStream.read(bytes);
                    inputStream.close();
                    content = new String(bytes);
                }
        }
        return content;
    }

    //获取渠道信息包
    public static String GetChannelInfo() {
        // Returns the contents of hchdchannel.json, or "" when the file is missing or unreadable.
        String channelInfo = "";
        try {
            channelInfo = _getFileInfo(appname + "channel");
            Constants.GameLog("获取到的 channel = " + channelInfo);
            return channelInfo;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return channelInfo;
    }

    public static String GetGameidInfo() {
        // Returns the contents of hchdgameid.json, or "" when the file is missing or unreadable.
        String gameidInfo = "";
        try {
            gameidInfo = _getFileInfo(appname + "gameid");
            Constants.GameLog("获取到的 GameID = " + gameidInfo);
            return gameidInfo;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gameidInfo;
    }

}
