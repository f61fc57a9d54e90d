package com.melvimex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The start: runs the app under Robolectric as Android does, on a device with GL ES 2, an android
 * id and mounted external storage, and lets the user play the game's part from standard input
 * (see README). It plays the system's part too: it answers permission requests and downloads what
 * the app queues with the DownloadManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.PhoneDownloadManager.class)
public class Start {
    // Long enough for the app's own delayed retries (3 s); after a back press short enough that the
    // next line's press falls within the app's 2 s.
    private static final long SETTLE_MILLIS = 3500;
    private static final long BACK_SETTLE_MILLIS = 300;
    private static final long STEP_MILLIS = 100;
    // The app's packages, then the stand-ins'.
    private static final List<String> OWN_PACKAGES = Arrays.asList("com.melvimex.", "com.norvivik.", "com.syralin.",
            "org.egret.", "com.bytedance.", "com.qq.e.", "com.kwad.", "com.sigmob.", "com.bun.");

    private final PrintStream out = System.out;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private final Set<Long> downloadsStarted = new HashSet<>();
    // The downloads' changes, which the main thread makes.
    private final Queue<Runnable> downloadChanges = new ConcurrentLinkedQueue<>();
    private ShadowActivity.PermissionsRequest answeredRequest;
    private int toastsShown;
    private int dialogsShown;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As on a phone, the Download directory lies in external storage.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID,
                String.format("%016x", new SecureRandom().nextLong()));
        // The log lines that the app and the stand-ins write, as logcat shows them.
        ShadowLog.stream = new PrintStream(out, true) {
            @Override
            public void println(String line) {
                if (loggedByTheAppOrAStandIn()) {
                    super.println(line);
                }
            }
        };
        EgretNativeAndroid.game = (name, message) -> {
            printStartedActivities();
            out.println(name + " " + message);
        };

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle(SETTLE_MILLIS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] parts = line.split("\\s+", 2);
            String argument = parts.length > 1 ? parts[1] : "";
            // While an ad plays the user can tap it or install an app; anything else waits for its end.
            if (!Arrays.asList("click", "install", "remove").contains(parts[0])) {
                waitForAdToClose();
            }
            try {
                play(parts[0], argument);
            } catch (RuntimeException e) {
                out.println("error: " + e);
            }
            settle(parts[0].equals("back") ? BACK_SETTLE_MILLIS : SETTLE_MILLIS);
            if (activity.isFinishing()) {
                out.println("the app has finished");
                return;
            }
        }
        waitForAdToClose();
    }

    private void play(String command, String argument) {
        switch (command) {
            case "back":
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            case "click":
                click();
                break;
            case "pause":
                controller.pause();
                break;
            case "resume":
                controller.resume();
                break;
            case "install":
                sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, argument);
                break;
            case "remove":
                sendPackageBroadcast(Intent.ACTION_PACKAGE_REMOVED, argument);
                break;
            default:
                if (EgretNativeAndroid.running == null) {
                    out.println("the game is not running");
                } else if (!EgretNativeAndroid.running.callInterface(command, argument)) {
                    out.println("no interface " + command);
                }
        }
    }

    private void sendPackageBroadcast(String action, String packageName) {
        activity.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
    }

    /** A tap on the ad on screen, through its SDK's own click callback; null when no ad is on screen. */
    private static Runnable adOnScreen() {
        if (TTRewardVideoAd.showing != null) {
            return TTRewardVideoAd.showing::click;
        } else if (TTFullScreenVideoAd.showing != null) {
            return TTFullScreenVideoAd.showing::click;
        } else if (KsRewardVideoAd.showing != null) {
            return KsRewardVideoAd.showing::click;
        } else if (RewardVideoAD.showing != null) {
            return RewardVideoAD.showing::click;
        } else if (GMRewardAd.showing != null) {
            return GMRewardAd.showing::click;
        }
        return null;
    }

    /** The user taps the ad on screen. */
    private void click() {
        Runnable tap = adOnScreen();
        if (tap == null) {
            out.println("no ad on screen");
        } else {
            tap.run();
        }
    }

    /** Lets the main thread run, printing what the user sees, until the time is up or an ad shows. */
    private void settle(long millis) throws InterruptedException {
        step(0);
        for (long waited = 0; waited < millis && adOnScreen() == null; waited += STEP_MILLIS) {
            step(STEP_MILLIS);
        }
    }

    /** Waits, as a user who watches to the end, until the ad on screen has closed, then settles. */
    private void waitForAdToClose() throws InterruptedException {
        if (adOnScreen() == null) {
            return;
        }
        while (adOnScreen() != null) {
            step(STEP_MILLIS);
        }
        settle(SETTLE_MILLIS);
    }

    private void step(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The app sees each change of a download before the next one is made.
        for (Runnable change; (change = downloadChanges.poll()) != null; ) {
            change.run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        printStartedActivities();
        printToastsAndDialogs();
        answerPermissionRequest();
        startDownloads();
    }

    /** True when the class that called android.util.Log is the app's or a stand-in's. */
    private static boolean loggedByTheAppOrAStandIn() {
        return StackWalker.getInstance().walk(frames -> frames.map(StackWalker.StackFrame::getClassName)
                .dropWhile(name -> !name.equals(Log.class.getName()))
                .dropWhile(name -> name.equals(Log.class.getName()))
                .findFirst()
                .filter(caller -> OWN_PACKAGES.stream().anyMatch(caller::startsWith))
                .isPresent());
    }

    private void printStartedActivities() {
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            ComponentName component = started.getComponent();
            StringBuilder line = new StringBuilder("activity ").append(started.getAction());
            for (Object part : new Object[]{started.getData(), started.getType(),
                    component == null ? null : component.flattenToShortString()}) {
                if (part != null) {
                    line.append(' ').append(part);
                }
            }
            out.println(line);
        }
    }

    private void printToastsAndDialogs() {
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsShown < dialogs.size(); dialogsShown++) {
            Dialog dialog = dialogs.get(dialogsShown);
            TextView message = dialog.findViewById(android.R.id.message);
            out.println("dialog " + shadowOf(dialog).getTitle() + ": " + (message == null ? "" : message.getText()));
        }
    }

    /** Answers a permission request as a user who allows would. */
    private void answerPermissionRequest() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answeredRequest) {
            return;
        }
        answeredRequest = request;
        out.println("permission request " + Arrays.toString(request.requestedPermissions) + ": allowed");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, answer);
    }

    /** Downloads each request the app has queued, as the system's download manager does. */
    private void startDownloads() {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor queued = manager.query(new DownloadManager.Query())) {
            while (queued.moveToNext()) {
                long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
                if (downloadsStarted.add(id)) {
                    download(id, shadowOf(shadowOf(manager).getRequest(id)));
                }
            }
        }
    }

    /**
     * Reads the request's url into its destination on another thread; on the main thread it sets
     * the request's status and bytes as they come, notifies the downloads' uri, and at the end
     * sends the download-complete broadcast.
     */
    private void download(long id, ShadowDownloadManager.ShadowRequest request) {
        Uri downloads = Uri.parse("content://downloads/my_downloads");
        new Thread(() -> {
            int status = DownloadManager.STATUS_SUCCESSFUL;
            File file = new File(request.getDestination().getPath());
            file.getParentFile().mkdirs();
            try {
                URLConnection connection = new URL(request.getUri().toString()).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream written = new FileOutputStream(file)) {
                    long total = connection.getContentLengthLong();
                    downloadChanges.add(() -> {
                        request.setTotalSize(total);
                        request.setStatus(DownloadManager.STATUS_RUNNING);
                    });
                    byte[] buffer = new byte[64 * 1024];
                    long bytes = 0;
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        written.write(buffer, 0, read);
                        long soFar = bytes += read;
                        downloadChanges.add(() -> {
                            request.setBytesSoFar(soFar);
                            activity.getContentResolver().notifyChange(downloads, null);
                        });
                    }
                }
            } catch (IOException e) {
                status = DownloadManager.STATUS_FAILED;
            }
            int end = status;
            downloadChanges.add(() -> {
                request.setStatus(end);
                activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            });
        }).start();
    }

    /** The download manager as on a phone, whose cursor answers every number column through getInt. */
    @Implements(DownloadManager.class)
    public static class PhoneDownloadManager extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    // Robolectric's cursor gives only the status as an int, the other numbers as longs.
                    return column == getColumnIndex(DownloadManager.COLUMN_STATUS)
                            ? super.getInt(column) : (int) getLong(column);
                }
            };
        }
    }
}
