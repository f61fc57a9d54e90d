/*
 * Base for the Robolectric tests: before each test it reports GL ES 2 and a fixed android id,
 * captures every message the app sends to the game, and builds and sets up MainActivity. Helpers
 * let a test call the game's interfaces, advance the main looper, read sent messages and log lines
 * back, write files, and catch System.exit.
 */
package com.melvimex;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does, on a device with GL ES 2, and plays the game's part. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Each entry is {name, message} in the order the app sent them; sent(name) filters and parses
     * them.
     */
    protected final List<String[]> sent = new ArrayList<>();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /**
     * A fixed id so a test can compare what the app reports, such as Oaid in the init answer.
     */
    protected static final String ANDROID_ID = "5f2c9a01d3e4b6a7";

    @Before
    public void startApp() {
        // Set before setup, since the activity checks the GL version while starting, as the GL ES
        // 1 test shows.
        setGlEsVersion(0x20000);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // The hook is replaced before setup so that messages sent during start are captured too.
        EgretNativeAndroid.game = (name, message) -> sent.add(new String[]{name, message});
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    protected static void setGlEsVersion(int version) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /** The game calls the interface that the app registered under name. */
    protected void call(String name, String json) {
        // callInterface returns false when nothing is registered under name, which fails the test
        // with that name.
        assertTrue("no interface " + name, EgretNativeAndroid.running.callInterface(name, json));
    }

    /** Lets the main thread run for the given time. */
    protected void run(long millis) {
        // idleFor moves Robolectric's main looper clock ahead and runs the tasks due within that
        // time, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs action, which must end in the app's System.exit. */
    protected static void assertExits(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        // The manager turns System.exit into an ExitTrapped throw and allows every other
        // permission check, so the rest of action runs unhindered.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitTrapped();
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            action.run();
            // Reached only when action returns normally; fail throws an AssertionError, which the
            // catch below does not take.
            fail("the app did not exit");
        } catch (ExitTrapped expected) {
            // the app called System.exit
        } finally {
            // The previous manager is put back even when action throws something else.
            System.setSecurityManager(previous);
        }
    }

    /**
     * A subclass of its own, so the catch takes only the trapped exit and not other
     * SecurityExceptions.
     */
    private static class ExitTrapped extends SecurityException {
    }

    /** What the app sent to the game under name, in order. */
    protected List<JsonObject> sent(String name) {
        List<JsonObject> messages = new ArrayList<>();
        for (String[] message : sent) {
            if (message[0].equals(name)) {
                // Every message under name must be a JSON object, otherwise getAsJsonObject
                // throws.
                messages.add(JsonParser.parseString(message[1]).getAsJsonObject());
            }
        }
        return messages;
    }

    protected static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Messages match only exactly, not by substring.
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    protected static void write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // getBytes uses the platform default charset; the texts the tests write are ASCII.
            out.write(text.getBytes());
        }
    }
}
