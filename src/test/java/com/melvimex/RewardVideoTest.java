/*
 * Exercises the reward-video rotation. TTinitServerPercentage passes '|'-separated lists of
 * networks, pids, group ids and prices. The app loads from the stub SDKs and reports each load
 * through ReqGangGaoStatus, and TTRewardVideoAd plays a cached ad chosen by price. Loads are given
 * 500 ms to settle, and a play is given PLAY_MILLIS plus 500 to close. VideoLoading keeps this
 * state in static fields, so every test resets them by reflection before it starts.
 */
package com.melvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.JsonObject;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.norvivik.openadsdk.Constants;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RewardVideoTest extends GameTestBase {

    /** VideoLoading keeps its rotation in static fields, which outlive one test's app. */
    @Before
    public void clearRotation() throws ReflectiveOperationException {
        // The arrays are cleared in place, so VideoLoading keeps the same array objects it already
        // holds.
        Arrays.fill((boolean[]) rotation("bLoadSuccess"), false);
        Arrays.fill((boolean[]) rotation("bVideoExist"), false);
        Arrays.fill((int[]) rotation("CUR_PID"), 0);
        Field clickControl = VideoLoading.class.getDeclaredField("bClickControl");
        clickControl.setAccessible(true);
        // A null target works here because bClickControl is static.
        clickControl.setBoolean(null, false);
    }

    @Test
    public void serverPercentageLoadsEachNetworksFirstPid() {
        // CSJ is listed twice, with c1 and c2, but only each network's first pid is loaded, so no
        // c2 status appears.
        serve("KS|YLH|GM|CSJ|CSJ", "11|y1|gm1|c1|c2", "0|0|grp1|0|0", "5|7|0|6|8");

        assertEquals(Arrays.asList("KS 11 1", "YLH y1 1", "GM grp1 1", "CSJ c1 1"), statuses());
    }

    @Test
    public void aFailedLoadTriesTheNetworksNextPidAndWrapsAfterAPlay() {
        // The first CSJ pid is empty, giving status 2 with an empty pid (shown as "CSJ  2"). The
        // network's next pid, c2, then loads with status 1.
        serve("CSJ|CSJ", "|c2", "0|0", "5|5");
        assertEquals(Arrays.asList("CSJ  2", "CSJ c2 1"), statuses());

        // Playing c2 wraps the rotation back to the empty pid and then to c2, so both statuses
        // repeat.
        play(0);
        run(TTRewardVideoAd.PLAY_MILLIS + 500);
        assertEquals(Arrays.asList("CSJ  2", "CSJ c2 1", "CSJ  2", "CSJ c2 1"), statuses());
    }

    @Test
    public void theHighestPricePlaysAndClosingCompletesOnceThenLoadsTheNextPid() {
        // The prices are 5, 7, 0 and 9, so CSJ at 9 is the one that plays.
        serve("KS|YLH|GM|CSJ", "11|y1|gm1|c1", "0|0|grp1|0", "5|7|0|9");
        // Clearing the sent messages drops the load statuses, so index 0 becomes the play's own
        // report.
        sent.clear();

        play(0);
        JsonObject shown = sent("onVideoActionCallback").get(0);
        // action_id 1 is the shown report; the other tests use 3 for a click and 2 for an install.
        assertEquals(1, shown.get("action_id").getAsInt());
        assertEquals("CSJ", shown.get("video_name").getAsString());
        assertEquals("c1", shown.get("video_key").getAsString());
        assertEquals("home", shown.get("video_pagefrom_module").getAsString());

        run(TTRewardVideoAd.PLAY_MILLIS + 500);
        // A finish call after the close must not add a second completion. rewardType is 0 because
        // play(0) was used.
        VideoLoading.playFinish(Constants.CSJ);
        List<JsonObject> ends = sent("TTRewardVideoAd_js");
        assertEquals(1, ends.size());
        assertEquals("onVideoComplete", ends.get(0).get("event").getAsString());
        assertEquals(0, ends.get(0).get("rewardType").getAsInt());
        // CSJ has only c1, so the load after the close wraps back to c1.
        assertEquals(Arrays.asList("CSJ c1 1"), statuses());
    }

    @Test
    public void aReloadWhileAnAdWaitsShowsNothingUntilTheNewAdIsCached() {
        serve("CSJ", "c1", "0", "5");
        // The second request starts without waiting, so play comes while its load is still pending
        // and nothing may show. Once the 500 ms pass, c2 is the ad that plays.
        request("CSJ", "c2", "0", "5");
        sent.clear();

        play(0);
        assertTrue(sent("onVideoActionCallback").isEmpty());

        run(500);
        play(0);
        assertEquals("c2", sent("onVideoActionCallback").get(0).get("video_key").getAsString());
    }

    @Test
    public void aPriceTieKeepsTheEarlierNetwork() {
        // Both prices are 6, and the test expects KS to play rather than CSJ, which is listed
        // first.
        serve("CSJ|KS", "c1|11", "0|0", "6|6");
        sent.clear();

        play(0);

        assertEquals("KS", sent("onVideoActionCallback").get(0).get("video_name").getAsString());
    }

    @Test
    public void nothingLoadedSendsVideoFailure() {
        // Nothing was served, so playing sends onVideoFailure and no action report.
        play(0);

        JsonObject failure = sent("TTRewardVideoAd_js").get(0);
        assertEquals("onVideoFailure", failure.get("event").getAsString());
        assertTrue(sent("onVideoActionCallback").isEmpty());
    }

    @Test
    public void eachNetworksClickIsReportedAndClicksAreCountedUntilTheLimitExitsTheApp() throws ReflectiveOperationException {
        // Each row holds a network, a pid and a group id; only GM uses a real group id.
        String[][] networks = {{"KS", "11", "0"}, {"YLH", "y1", "0"}, {"GM", "gm1", "grp1"}};
        Runnable[] clicks = {() -> KsRewardVideoAd.showing.click(), () -> RewardVideoAD.showing.click(),
                () -> GMRewardAd.showing.click()};
        for (int i = 0; i < networks.length; i++) {
            // Resetting between networks leaves only the current one loaded, so it is the one that
            // plays.
            clearRotation();
            serve(networks[i][0], networks[i][1], networks[i][2], "5");
            sent.clear();
            play(0);
            clicks[i].run();
            List<JsonObject> actions = sent("onVideoActionCallback");
            // The click report is the second action, after shown, and carries action_id 3 with the
            // same key and name as the shown report. The first argument names the network in a
            // failure message.
            assertEquals(networks[i][0], 3, actions.get(1).get("action_id").getAsInt());
            assertEquals(networks[i][0], actions.get(0).get("video_key"), actions.get(1).get("video_key"));
            assertEquals(networks[i][0], actions.get(0).get("video_name"), actions.get(1).get("video_name"));
            run(KsRewardVideoAd.PLAY_MILLIS + 500);
        }

        clearRotation();
        serve("CSJ", "c1", "0", "5");
        sent.clear();
        play(0);
        TTRewardVideoAd ad = TTRewardVideoAd.showing;

        // The loop ends only because each click raises CUR_CLICK_JI_LI. It stops one short of
        // MAX_CLICK_JI_LI, and the activity must stay open throughout.
        while (Constants.CUR_CLICK_JI_LI < Constants.MAX_CLICK_JI_LI - 1) {
            ad.click();
            assertFalse(activity.isFinishing());
        }
        assertExits(ad::click);

        // Index 1 is the first click's report, still carrying action_id 3.
        assertEquals(3, sent("onVideoActionCallback").get(1).get("action_id").getAsInt());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAppInstalledAfterAClickCountsOnlyForRewardType1() {
        serve("CSJ", "c1", "0", "5");
        play(0);
        TTRewardVideoAd.showing.click();
        installed("com.other.app");
        run(TTRewardVideoAd.PLAY_MILLIS + 500);
        // With rewardType 0, an install after a click produces no action 2.
        assertFalse(actions().contains(2));

        // With rewardType 1, the install produces action 2 and a completion naming the package.
        // That completion sits at index 1 because the first play already sent one.
        play(1);
        TTRewardVideoAd.showing.click();
        installed("com.other.app");
        run(TTRewardVideoAd.PLAY_MILLIS + 500);

        assertEquals(2, (int) actions().get(actions().size() - 1));
        JsonObject complete = sent("TTRewardVideoAd_js").get(1);
        assertEquals("onVideoComplete", complete.get("event").getAsString());
        assertEquals("com.other.app", complete.get("packageName").getAsString());
        assertEquals(1, complete.get("rewardType").getAsInt());
    }

    private void serve(String advIds, String pids, String groupIds, String prices) {
        request(advIds, pids, groupIds, prices);
        // Waiting 500 ms lets the loads started by the request answer before the test checks
        // statuses.
        run(500);
    }

    private void request(String advIds, String pids, String groupIds, String prices) {
        JsonObject config = new JsonObject();
        config.addProperty("adv_id", advIds);
        config.addProperty("pid", pids);
        // pid_ carries the group ids; 0 stands for networks without one.
        config.addProperty("pid_", groupIds);
        config.addProperty("price", prices);
        config.addProperty("game_id", "g1");
        call("TTinitServerPercentage", config.toString());
    }

    private void play(int rewardType) {
        call("TTRewardVideoAd", "{\"rewardType\":" + rewardType + ",\"video_pagefrom_module\":\"home\"}");
        // run(0) runs only the tasks due now, such as the stub's shown callback, and not the
        // delayed close.
        run(0);
    }

    private void installed(String packageName) {
        // The URI matches the system's package-added broadcast, "package:" followed by the package
        // name.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        run(0);
    }

    private List<String> statuses() {
        List<String> statuses = new ArrayList<>();
        for (JsonObject status : sent("ReqGangGaoStatus")) {
            // Each entry reads like "CSJ c1 1"; an empty pid leaves two spaces.
            statuses.add(status.get("adv_name").getAsString() + " " + status.get("pid").getAsString() + " "
                    + status.get("status").getAsInt());
        }
        return statuses;
    }

    private List<Integer> actions() {
        List<Integer> actions = new ArrayList<>();
        for (JsonObject action : sent("onVideoActionCallback")) {
            actions.add(action.get("action_id").getAsInt());
        }
        return actions;
    }

    private static Object rotation(String name) throws ReflectiveOperationException {
        Field field = VideoLoading.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
