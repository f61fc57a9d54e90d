/*
 * Drives the interfaces the game calls on MainActivity through GameTestBase.call and checks the
 * app's answers: requests handed to the WeChat SDK, activities started, messages sent back to the
 * game, log lines, and the back-key and lifecycle handling. A test may put a recording proxy in
 * place of a static SDK api or register a launcher entry with Robolectric's package manager before
 * the call.
 */
package com.melvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class GameInterfacesTest extends GameTestBase {

    @Test
    public void loginHandsAWeChatAuthRequestToTheSdk() {
        List<BaseReq> requests = new ArrayList<>();
        // A dynamic proxy takes the place of the static api: it records each sendReq argument and
        // answers every other call without acting.
        MainActivity.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        requests.add((BaseReq) args[0]);
                    }
                    // A null return from a method with a primitive boolean result would throw a
                    // NullPointerException in the proxy, so boolean methods get TRUE and all
                    // others null.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });

        call("TTLogin", "{}");

        assertEquals("snsapi_userinfo", ((SendAuth.Req) requests.get(0)).scope);
    }

    @Test
    public void reqOpenAppLaunchesAnInstalledAppAndAnswersZeroForAMissingOne() {
        ComponentName launcher = new ComponentName("com.other.game", "com.other.game.Main");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = launcher.getPackageName();
        info.activityInfo.name = launcher.getClassName();
        // Only com.other.game gets a launcher activity; no.such.app stays unresolved, which the
        // second call relies on.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other.game"), info);

        call("TTReqOpenApp", "{\"packageName\":\"com.other.game\"}");
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
        // event is the string "1" for a launched app; the second call's answer is index 1 in send
        // order.
        assertEquals("1", sent("TTReqOpenApp_js").get(0).get("event").getAsString());

        call("TTReqOpenApp", "{\"packageName\":\"no.such.app\"}");
        assertEquals("0", sent("TTReqOpenApp_js").get(1).get("event").getAsString());
    }

    @Test
    public void closeAppFinishesTheActivity() {
        call("TTcloseApp", "{}");

        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportSendsTheAppLogRegisterEvent() {
        call("TTisRreport", "{}");

        assertTrue(logged("AppLog", "event register {\"method\":\"wechat\",\"is_success\":true}"));
    }

    @Test
    public void backToastsFirstAndASecondPressWithinTwoSecondsExitsTheGame() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first press is consumed (onKeyDown returns true) and only shows the toast; the
        // activity keeps running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A second press straight after lies within the two seconds, so the activity finishes and
        // the engine is stopped, which leaves running null.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
        assertNull(EgretNativeAndroid.running);
    }

    @Test
    public void pauseAndResumeReachAppLogAndTheEngine() {
        controller.pause();
        assertTrue(logged("AppLog", "pause MainActivity"));
        assertTrue(logged("EgretNativeAndroid", "pause"));

        controller.resume();
        assertTrue(logged("AppLog", "resume MainActivity"));
        assertTrue(logged("EgretNativeAndroid", "resume"));
    }

    @Test
    public void engineStatesAndErrorsAreLogged() {
        // Lets the tasks already due on the main looper run before the error callbacks are sent.
        run(0);
        call("@onError", "{\"error\":\"load\"}");
        call("@onJSError", "{\"message\":\"x is undefined\"}");

        // The activity logs each engine callback under its own tag as "Get <name>: <json>".
        assertTrue(logged("MainActivity", "Get @onState: {\"state\":\"starting\"}"));
        assertTrue(logged("MainActivity", "Get @onError: {\"error\":\"load\"}"));
        assertTrue(logged("MainActivity", "Get @onJSError: {\"message\":\"x is undefined\"}"));
    }
}
