/*
 * Checks the user-agreement path. TTAgreeUserAgreement requests four runtime permissions and asks
 * again after a denial. Once they are granted, it writes marker files to external storage and
 * answers the game with TTAgreeUserAgreement_js value 1. Each test starts with mounted storage and
 * none of the files present. Permission answers go back through the same activity-result dispatch
 * the platform uses, so the app's own result handler runs.
 */
package com.melvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class PermissionTest extends GameTestBase {
    /**
     * These are the permissions the request must include; the tests also grant exactly this set.
     */
    private static final String[] ASKED = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Deleting the files first means a file left by an earlier test cannot make a write look
        // done or skipped.
        for (String name : new String[]{"permission", "channel", "gameid", "cleanApp"}) {
            stored(name).delete();
        }
    }

    @Test
    public void agreeingAsksUntilGrantedThenWritesTheFilesAndAnswersTheGame() throws IOException {
        call("TTAgreeUserAgreement", "{}");
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // containsAll still passes if the app asks for permissions beyond these four.
        assertTrue(Arrays.asList(first.requestedPermissions).containsAll(Arrays.asList(ASKED)));
        assertFalse(stored("permission").exists());

        answer(first, PackageManager.PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest second = shadowOf(activity).getLastRequestedPermission();
        // After a denial the app makes a new request instead of giving up, and the game gets no
        // answer yet.
        assertNotSame(first, second);
        assertTrue(sent("TTAgreeUserAgreement_js").isEmpty());

        // The permissions are granted in the shadow application as well as in the answer's results
        // before the request is answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        answer(second, PackageManager.PERMISSION_GRANTED);

        assertEquals("yes", read("permission"));
        // When nothing was stored before, channel and gameid are written empty, and the cleanApp
        // file holds its own name.
        assertEquals("", read("channel"));
        assertEquals("", read("gameid"));
        assertEquals("cleanApp", read("cleanApp"));
        assertEquals(1, sent("TTAgreeUserAgreement_js").get(0).get("value").getAsInt());
    }

    @Test
    public void filesAlreadyStoredAreLeftAlone() throws IOException {
        // Files that already exist keep their contents; only the permission file is written.
        write(stored("channel"), "store9");
        write(stored("gameid"), "g9");
        // Because the permissions are granted before the call, the test needs no request answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);

        call("TTAgreeUserAgreement", "{}");

        assertEquals("yes", read("permission"));
        assertEquals("store9", read("channel"));
        assertEquals("g9", read("gameid"));
    }

    @Test
    public void withoutMountedStorageNothingIsWritten() {
        // Storage is removed even though the permissions are granted, so neither the files nor the
        // game answer may appear.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);

        call("TTAgreeUserAgreement", "{}");

        assertFalse(stored("permission").exists());
        assertTrue(sent("TTAgreeUserAgreement_js").isEmpty());
    }

    /** Android hands the user's answer back through the activity's result dispatch. */
    private void answer(ShadowActivity.PermissionsRequest request, int result) {
        // Every permission in the request gets the same result, so a partial grant is never
        // produced here.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // "@android:requestPermissions:" is the prefix the platform uses to route permission
        // results to onRequestPermissionsResult.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, answer);
    }

    private static File stored(String name) {
        // Names map to "hchd" + name + ".json" in the storage root; for example "permission"
        // becomes hchdpermission.json.
        return new File(Environment.getExternalStorageDirectory(), "hchd" + name + ".json");
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(stored(name).toPath()), StandardCharsets.UTF_8);
    }
}
