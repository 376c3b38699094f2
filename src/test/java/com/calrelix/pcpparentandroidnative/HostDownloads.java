package com.calrelix.pcpparentandroidnative;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Plays the platform download service's part under Robolectric, as a phone's would: each download
 * that the app queued on DownloadManager is fetched from its address and written to its
 * destination, and its progress and end are told through the download provider's change notice
 * and the DOWNLOAD_COMPLETE broadcast.
 */
public final class HostDownloads {

    private static final Uri MY_DOWNLOADS = Uri.parse("content://downloads/my_downloads");

    private HostDownloads() {
    }

    /** Runs every queued download to its end; returns how many ran. */
    public static int runAll(Context context) {
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        int ran = 0;
        for (long id = 0; id < 100; id++) {
            DownloadManager.Request request = manager.getRequest(id);
            if (request == null || shadowOf(request).getStatus() != 0) {
                continue;
            }
            ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
            File file = new File(shadow.getDestination().getPath());
            if (shadow.getTitle() == null) {
                request.setTitle(file.getName()); // the provider's default title
            }
            shadow.setStatus(DownloadManager.STATUS_RUNNING);
            context.getContentResolver().notifyChange(MY_DOWNLOADS, null);
            try (InputStream in = open(shadow.getUri().toString())) {
                file.getParentFile().mkdirs();
                long size = 0;
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; size += n) {
                        out.write(buffer, 0, n);
                    }
                }
                shadow.setTotalSize(size);
                shadow.setBytesSoFar(size);
                shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (Exception e) {
                shadow.setStatus(DownloadManager.STATUS_FAILED);
            }
            context.getContentResolver().notifyChange(MY_DOWNLOADS, null);
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            ran++;
        }
        return ran;
    }

    private static InputStream open(String url) throws Exception {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection.getInputStream();
    }
}
