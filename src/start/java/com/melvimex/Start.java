package com.melvimex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The start: runs the app under Robolectric as Android does, on a device with GL ES 2 and mounted
 * external storage, and lets the user play the game's part from standard input (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    // Long enough for the app's own delayed retries (3 s); after a back press short enough that the
    // next line's press falls within the app's 2 s.
    private static final long SETTLE_MILLIS = 3500;
    private static final long BACK_SETTLE_MILLIS = 300;
    private static final long STEP_MILLIS = 100;

    private final PrintStream out = System.out;
    private MainActivity activity;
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
        EgretNativeAndroid.game = (name, message) -> out.println(name + " " + message);

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(SETTLE_MILLIS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] parts = line.split("\\s+", 2);
            String argument = parts.length > 1 ? parts[1] : "";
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
    }

    private void play(String command, String argument) {
        switch (command) {
            case "back":
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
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

    /** Lets the main thread run, printing what the user sees. */
    private void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += STEP_MILLIS) {
            Thread.sleep(STEP_MILLIS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
            printToastsAndDialogs();
            answerPermissionRequest();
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
}
