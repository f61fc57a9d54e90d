/* Stand-in for the Egret Native runtime (not served on a registry): only the members the app calls. */
package org.egret.egretnativeandroid;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs no web game: the game's part is played by whoever drives the app (the start command, a
 * test). It gets every message the app sends through {@link #game} and calls the interfaces the
 * app registered through {@link #callInterface} on the engine that is {@link #running}.
 */
public class EgretNativeAndroid {
    private static final String TAG = "EgretNativeAndroid";
    private static final int GL_ES_VERSION_2 = 0x20000;

    public interface Game {
        void onMessage(String name, String message);
    }

    /** The game's side, which receives what the app sends with callExternalInterface. */
    public static Game game;
    /** The engine that initialize started last. */
    public static EgretNativeAndroid running;

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    public final Config config = new Config();
    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private FrameLayout rootLayout;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    public boolean checkGlEsVersion() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.getDeviceConfigurationInfo().reqGlEsVersion >= GL_ES_VERSION_2;
    }

    /** Refuses an empty game url; otherwise the game view is ready and the engine reports it is starting. */
    public boolean initialize(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        Log.i(TAG, "initialize " + url);
        rootLayout = new FrameLayout(context);
        running = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callInterface("@onState", "{\"state\":\"starting\"}");
            }
        });
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        if (game != null) {
            game.onMessage(name, message);
        }
    }

    /** Calls the interface the app registered under name, as the game does; false when there is none. */
    public boolean callInterface(String name, String message) {
        INativePlayer.INativeInterface callback = interfaces.get(name);
        if (callback == null) {
            return false;
        }
        callback.callback(message);
        return true;
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void exitGame() {
        Log.i(TAG, "exitGame");
        if (running == this) {
            running = null;
        }
    }
}
