/*
 * Checks TTUpgrade. From a JSON giving the download URL, file name and package, it removes a stale
 * copy of that file from Downloads and queues a DownloadManager request. It reports progress to
 * the game as TTUpgrade_js, and on the completion broadcast it launches an install intent through
 * the package's FileProvider. If the target package is disabled, a dialog appears and nothing is
 * queued.
 */
package com.melvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;

public class UpgradeTest extends GameTestBase {
    /**
     * app_name is the file name the app removes and later installs. The FileProvider authority is
     * package_name plus ".fileprovider".
     */
    private static final String UPGRADE =
            "{\"download_path\":\"http://localhost/game.apk\",\"app_name\":\"game.apk\",\"package_name\":\"com.syralin.csty\"}";

    @Test
    public void upgradeQueuesTheDownloadReportsProgressAndInstallsThroughTheFileProvider() throws IOException {
        // As on a phone, the Download directory lies in external storage.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // External storage is set to the parent of Downloads, so the public Downloads directory
        // lies inside it.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        downloads.mkdirs();
        write(new File(downloads, "game.apk"), "old");
        // Only the file named by app_name is deleted; this unrelated file must survive.
        write(new File(downloads, "photo.jpg"), "the user's");
        call("TTUpgrade", UPGRADE);
        assertFalse(new File(downloads, "game.apk").exists());
        assertTrue(new File(downloads, "photo.jpg").exists());

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        Cursor queued = manager.query(new DownloadManager.Query());
        queued.moveToFirst();
        // The id read from the query cursor looks up the request the shadow stored.
        DownloadManager.Request request = shadowOf(manager).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertEquals(Uri.parse("http://localhost/game.apk"), shadowOf(request).getUri());

        // Robolectric's download cursor reads only the status as an int, so the progress value itself stays 0 here.
        activity.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        // The test expects this change notice on the downloads URI to make the app send
        // TTUpgrade_js with code "Upgrade".
        run(0);
        assertEquals("Upgrade", sent("TTUpgrade_js").get(0).get("code").getAsString());

        // The status is set before the broadcast so that the app sees a successful download when
        // it handles the completion.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        run(0);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.syralin.csty.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/game.apk"));
        // Without the read grant, the installer could not open the FileProvider content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aDisabledPackageGetsADialogInsteadOfADownload() {
        activity.getPackageManager().setApplicationEnabledSetting("com.syralin.csty",
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);

        call("TTUpgrade", UPGRADE);

        // The disabled package leads to a dialog with this title and no download request at all.
        assertEquals("温馨提示", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertEquals(0, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }
}
