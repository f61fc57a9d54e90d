/*
 * Checks what starting the app does, on the activity GameTestBase sets up: the engine view placed
 * as content and its answer to the game's init call, the ad and analytics SDKs started with their
 * configured ids, and the package receiver registered. Further cases build a fresh activity or
 * rerun the application's onCreate under changed conditions: a GL ES 1 device, an activity that is
 * not the task root, and external storage with or without the clean marker.
 */
package com.melvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.norvivik.openadsdk.Tool.BootReceiver;
import com.umeng.commonsdk.UMConfigure;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

public class AppStartTest extends GameTestBase {

    @Test
    public void appStartsWithTheGameViewAndAnswersTTInit() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's root layout must be the first child of the content view, that is, the game
        // view was set as the activity's content.
        assertSame(EgretNativeAndroid.running.getRootFrameLayout(), content.getChildAt(0));
        assertTrue(logged("EgretNativeAndroid", "initialize https://tool.egret-labs.org/Weiduan/game/index.html"));

        call("TTInit", "{}");

        // sent keeps messages in send order, so index 0 is the answer to this call.
        JsonObject init = sent("TTInit_js").get(0);
        assertEquals("Init", init.get("code").getAsString());
        assertEquals(1000, init.get("VersionCode").getAsInt());
        // Oaid carries the android id that GameTestBase stored in Settings.Secure before start.
        assertEquals(ANDROID_ID, init.get("Oaid").getAsString());
        // The expected height is read the same way UIUtils reads it, so the check holds whatever
        // size Robolectric's resources give.
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertEquals(statusBar, init.get("liuhaiHeght").getAsInt());
        assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), init.get("ScreenW").getAsInt());
        assertEquals(activity.getWindowManager().getDefaultDisplay().getHeight(), init.get("ScreenH").getAsInt());
    }

    @Test
    public void startSetsUpTheSdksAndRegistersThePackageReceiver() {
        // TTAdSdk and GMMediationAdSdk both log the same CSJ app id, as both holders read
        // Constants.CSJ_ID_APP.
        assertTrue(logged("TTAdSdk", "init appId YOUR_CSJ_APP_ID"));
        assertTrue(logged("GMMediationAdSdk", "initialize appId YOUR_CSJ_APP_ID"));
        assertTrue(logged("KsAdSDK", "init appId YOUR_KS_APP_ID appName test-android-sdk"));
        assertTrue(logged("GDTAdSdk", "init appId YOUR_GDT_APP_ID"));
        assertTrue(logged("WindAds", "start appId YOUR_SIGMOB_APP_ID"));
        assertTrue(logged("AppLog", "init aid YOUR_APPLOG_APP_ID channel syralin_csj"));
        assertTrue(UMConfigure.getInitStatus());

        boolean packageReceiver = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            // |= keeps the flag true once any registered receiver is a BootReceiver whose filter
            // has both the package added and package removed actions.
            packageReceiver |= receiver instanceof BootReceiver
                    && wrapper.getIntentFilter().hasAction(Intent.ACTION_PACKAGE_ADDED)
                    && wrapper.getIntentFilter().hasAction(Intent.ACTION_PACKAGE_REMOVED);
        }
        assertTrue(packageReceiver);
    }

    @Test
    public void withoutGlEs2TheAppToastsAndStartsNoGame() {
        // In reqGlEsVersion the major version sits in the upper 16 bits, so 0x10000 is 1.0;
        // running is cleared so that only a new game start could set it again.
        setGlEsVersion(0x10000);
        EgretNativeAndroid.running = null;

        // A second activity is built on the lowered GL version; the one from startApp stays as it
        // was.
        Robolectric.buildActivity(MainActivity.class).setup();

        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(EgretNativeAndroid.running);
    }

    @Test
    public void anActivityThatIsNotTheTaskRootFinishesAtOnce() {
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class);
        // Set before create, so the activity is already not the task root when it starts.
        shadowOf(second.get()).setIsTaskRoot(false);

        second.create();
        assertTrue(second.get().isFinishing());
        // Destroy the second activity so it does not stay alive next to the one from startApp.
        second.destroy();
    }

    @Test
    public void appDataIsCleanedOnlyWhileNoCleanAppMarkerIsStored() throws IOException {
        File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "game.dat");
        // With external storage removed the marker cannot be read, so the application's onCreate
        // cleans the files directory and game.dat is gone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        write(data, "x");
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(data.exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A marker file holding cleanApp in external storage turns the cleaning off for the next
        // onCreate, so game.dat survives.
        write(new File(Environment.getExternalStorageDirectory(), "hchdcleanApp.json"), "cleanApp");
        write(data, "x");
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(data.exists());
    }
}
