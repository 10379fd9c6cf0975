/*
 * Robolectric tests of ApkUpdate's download-and-install flow against a local HTTP server. The
 * success test downloads the same APK twice, once with external storage mounted and once with it
 * removed. Each time, assertInstalled checks where the file lands, that its bytes match, and that
 * an install intent for the file is started. The failure test serves a 404 and a truncated body,
 * and expects the dialog to close with nothing installed.
 */
package com.obsanix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {

    @Test
    public void downloadsToDownloadOrFilesDirThenStartsInstall() throws Exception {
        // The size is not a round number: 3 × 1024 × 1024 + 123 = 3145851 bytes, filled from a
        // fixed seed so every run serves the same content.
        byte[] apk = new byte[3 * 1024 * 1024 + 123];
        new Random(7).nextBytes(apk);
        // Port 0 lets the system pick a free port, which is read back later through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/game-2.0.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ApkUpdate.getInstance().setContext(activity);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/game-2.0.apk";

            // With storage mounted, the file is expected under the external Download directory.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File sdcard = new File(Environment.getExternalStorageDirectory() + "/Download", "game-2.0.apk");
            assertInstalled(activity, url, sdcard, apk);

            // With storage removed, the same download is expected in the app's private files
            // directory instead.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
            assertInstalled(activity, url, new File(activity.getFilesDir(), "game-2.0.apk"), apk);
        } finally {
            server.stop(0);
        }
    }

    private static void assertInstalled(Activity activity, String url, File expected, byte[] apk) throws Exception {
        ApkUpdate.GoToDownloadNew(url);
        Intent intent = null;
        // The install start arrives asynchronously, so the loop drains the main looper and checks
        // for a started activity every 20 ms, giving up after 30 s.
        long deadline = System.currentTimeMillis() + 30000;
        while (intent == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) Thread.sleep(20);
        }
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The intent must carry the APK MIME type and point at the expected file through a file
        // Uri.
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(Uri.fromFile(expected), intent.getData());
        // Comparing the whole file shows the download finished and did not stop at a partial
        // length.
        assertArrayEquals(apk, Files.readAllBytes(expected.toPath()));
        // the chmod runs in its own process: watch the file for a while
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Every check over one second must find the file without write permission for others.
            assertFalse(Files.getPosixFilePermissions(expected.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
        }
    }

    @Test
    public void failedDownloadClosesDialogAndInstallsNothing() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A 404 response, which must count as a failure rather than being saved as the APK.
        server.createContext("/gone.apk", exchange -> {
            exchange.sendResponseHeaders(404, 9);
            exchange.getResponseBody().write("Not Found".getBytes());
            exchange.close();
        });
        server.createContext("/cut.apk", exchange -> {
            // Announces 1000000 bytes but sends only 1000 before closing, so the body ends short
            // of its declared length.
            exchange.sendResponseHeaders(200, 1000000);
            exchange.getResponseBody().write(new byte[1000]);
            exchange.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ApkUpdate.getInstance().setContext(activity);
            for (String name : new String[] {"gone.apk", "cut.apk"}) {
                ApkUpdate.GoToDownloadNew("http://127.0.0.1:" + server.getAddress().getPort() + "/" + name);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Waits up to 10 s for the dialog opened by this download to close, draining the
                // main looper every 20 ms.
                for (long end = System.currentTimeMillis() + 10000; dialog.isShowing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertFalse(name, dialog.isShowing());
                assertNull(name, shadowOf(activity).getNextStartedActivity());
            }
        } finally {
            server.stop(0);
        }
    }
}
