/*
 * Performs, in tests, the work of the platform download service. runAll walks the shadow
 * DownloadManager's requests and copies each one not yet started from its URL into its destination
 * file. It sets the shadow's status and sizes, then signals observers through change notices and
 * the completion broadcast. After a successful copy, readSigners gives the shadow package manager
 * this app's certificate from the trust store and the archive's jar signers.
 */
package com.calrelix.pcpparentandroidnative;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.CodeSigner;
import java.security.KeyStore;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Plays the platform download service's part under Robolectric, as a phone's would: each download
 * that the app queued on DownloadManager is fetched from its address and written to its
 * destination, and its progress and end are told through the download provider's change notice
 * and the DOWNLOAD_COMPLETE broadcast; the package manager learns a downloaded package's signers.
 */
public final class HostDownloads {

    private static final Uri MY_DOWNLOADS = Uri.parse("content://downloads/my_downloads");

    private HostDownloads() {
    }

    /** Runs every queued download to its end; returns how many ran. */
    public static int runAll(Context context) {
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        int ran = 0;
        // Ids 0 to 99 are scanned, and a request past 99 is never run. Status 0 means the shadow
        // never set one, since every DownloadManager STATUS constant is non-zero, so a request run
        // by an earlier call is skipped and not counted.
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
            // The change notice after RUNNING lets observers see the download start; the second
            // notice, after the outcome, reports its end.
            shadow.setStatus(DownloadManager.STATUS_RUNNING);
            context.getContentResolver().notifyChange(MY_DOWNLOADS, null);
            try (InputStream in = open(shadow.getUri().toString())) {
                file.getParentFile().mkdirs();
                long size = 0;
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end, which ends the loop. size sums the bytes written
                    // and becomes both the total and the bytes so far.
                    for (int n; (n = in.read(buffer)) > 0; size += n) {
                        out.write(buffer, 0, n);
                    }
                }
                shadow.setTotalSize(size);
                shadow.setBytesSoFar(size);
                shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                // readSigners runs after SUCCESSFUL is set, so if it throws, the catch turns the
                // status to FAILED.
                readSigners(context, file);
            } catch (Exception e) {
                shadow.setStatus(DownloadManager.STATUS_FAILED);
            }
            context.getContentResolver().notifyChange(MY_DOWNLOADS, null);
            // The completion broadcast goes out for both outcomes and carries the request id.
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            ran++;
        }
        return ran;
    }

    /**
     * The host's PackageManager, as a phone's: the installed app is signed with the build's key
     * (target/server.jks, the trust store), and a downloaded package's signers are those of its
     * jar signature (an unsigned one has no archive info).
     */
    private static void readSigners(Context context, File file) throws Exception {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // The trust store's path and password come from system properties; a missing property
        // makes this throw, which fails the download.
        KeyStore keys = KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore")),
                System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
        pm.getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature(keys.getCertificate("server").getEncoded())};
        // A file that is not a jar, or that has no AndroidManifest.xml entry, throws here and
        // fails the download.
        try (JarFile jar = new JarFile(file)) {
            JarEntry manifest = jar.getJarEntry("AndroidManifest.xml");
            jar.getInputStream(manifest).readAllBytes(); // its signers are known once it is read
            CodeSigner[] signers = manifest.getCodeSigners();
            if (signers == null) {
                return;
            }
            PackageInfo info = new PackageInfo();
            info.signatures = new Signature[signers.length];
            for (int i = 0; i < signers.length; i++) {
                // Each signer contributes the first certificate of its path, which is the signer's
                // own.
                info.signatures[i] = new Signature(signers[i].getSignerCertPath().getCertificates().get(0).getEncoded());
            }
            pm.setPackageArchiveInfo(file.getPath(), info);
        }
    }

    private static InputStream open(String url) throws Exception {
        URLConnection connection = new URL(url).openConnection();
        // Both timeouts are 10 s, so a stalled address fails the download instead of holding
        // runAll.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection.getInputStream();
    }
}
