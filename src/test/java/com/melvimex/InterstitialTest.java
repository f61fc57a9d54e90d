/*
 * Drives the interstitial flow through game calls and checks what comes back to the game. Each
 * test sets the slot ids, requests an ad, then advances time past the stub's load and play delays
 * before checking the sent messages. The three cases are a shown, clicked and closed ad; a failed
 * load that still closes; and the click limit finishing the activity.
 */
package com.melvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.google.gson.JsonObject;
import com.norvivik.openadsdk.Constants;

import org.junit.Test;

public class InterstitialTest extends GameTestBase {

    @Test
    public void theSlotSetByTheGameIsShownClickedAndClosed() {
        // The "cp" value is the interstitial slot id that later shows up inside video_key.
        call("TTinitOtherVideoPercentage", "{\"kp\":\"kp7\",\"cp\":\"cp7\"}");
        assertEquals("kp7", Constants.CSJ_ID_KP);

        call("TTInteractionAd", "{\"video_pagefrom_module\":\"shop\"}");
        // The ad only exists as TTFullScreenVideoAd.showing once LOAD_MILLIS has passed, so the
        // click must come after this.
        run(TTAdNative.LOAD_MILLIS);
        TTFullScreenVideoAd.showing.click();
        run(TTFullScreenVideoAd.PLAY_MILLIS);

        JsonObject shown = sent("ReqChaPingStatus").get(0);
        assertEquals(Constants.MONITOR_WATCH, shown.get("action_id").getAsInt());
        // video_key joins module, network, slot and app id with '|'. Here that gives
        // "shop|CSJ|cp7|" followed by the app id.
        assertEquals("shop|CSJ|cp7|" + Constants.CSJ_ID_APP, shown.get("video_key").getAsString());
        assertEquals(Constants.VIDEO_TYPE_GENERAL, shown.get("adv_type").getAsInt());
        assertEquals(Constants.MONITOR_CLICK, sent("ReqChaPingStatus").get(1).get("action_id").getAsInt());
        assertEquals(1, sent("ChaPingClose").size());
    }

    @Test
    public void aLoadErrorClosesSoTheGameGoesOn() {
        // The test expects this empty slot id to end in a load error: no status report, but still
        // one close, so the game is not left waiting.
        call("TTinitOtherVideoPercentage", "{\"kp\":\"kp7\",\"cp\":\"\"}");

        call("TTInteractionAd", "{\"video_pagefrom_module\":\"shop\"}");
        run(TTAdNative.LOAD_MILLIS);

        assertTrue(sent("ReqChaPingStatus").isEmpty());
        assertEquals(1, sent("ChaPingClose").size());
    }

    @Test
    public void clicksUpToTheLimitExitTheApp() {
        call("TTinitOtherVideoPercentage", "{\"kp\":\"kp7\",\"cp\":\"cp7\"}");
        call("TTInteractionAd", "{\"video_pagefrom_module\":\"shop\"}");
        run(TTAdNative.LOAD_MILLIS);
        TTFullScreenVideoAd ad = TTFullScreenVideoAd.showing;

        // The loop makes MAX_CLICK_CHA_PING - 1 clicks. For a limit of 5 that is 4 clicks, and
        // none of them may finish the activity.
        for (int click = 1; click < Constants.MAX_CLICK_CHA_PING; click++) {
            ad.click();
        }
        assertFalse(activity.isFinishing());
        // The click that reaches the limit runs through assertExits, and the activity must be
        // finishing afterwards.
        assertExits(ad::click);

        assertTrue(activity.isFinishing());
    }
}
