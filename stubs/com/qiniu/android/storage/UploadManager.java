/*
 * Stand-in for UploadManager of the Qiniu cloud-storage SDK (com.qiniu.android), which can't be
 * had. It sends the bytes, the key and the upload token to the upload route of the replacement
 * server (stubs/server), at the host of the JVM system property pcp.server (host[:port]), and
 * reports the server's answer to the UpCompletionHandler on the main thread, as the SDK does.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class UploadManager {

    /** Upload route of the replacement server. */
    static final String UPLOAD_PATH = "/stub/qiniu/upload";

    /**
     * Uploads data under key. options (UploadOptions in the SDK) is not used; the app passes null.
     */
    public void put(final byte[] data, final String key, final String token,
                    final UpCompletionHandler completionHandler, Object options) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String error = null;
                JSONObject body = null;
                try {
                    String host = System.getProperty("pcp.server", "upload.qiniup.com");
                    // One attempt only, with no retry or backup host, unlike the Qiniu SDK.
                    HttpURLConnection connection = (HttpURLConnection) new URL("https://" + host + UPLOAD_PATH).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    String form = "key=" + URLEncoder.encode(key == null ? "" : key, "UTF-8")
                            + "&token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8")
                            + "&file=" + URLEncoder.encode(Base64.encodeToString(data, Base64.NO_WRAP), "UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.getBytes("UTF-8"));
                    out.close();
                    status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String text = in == null ? "" : read(in);
                    connection.disconnect();
                    body = text.startsWith("{") ? new JSONObject(text) : null;
                    if (status != 200) {
                        error = body != null ? body.optString("error", body.optString("description", text)) : text;
                    }
                } catch (Exception e) {
                    // An exception before a response code arrives leaves status -1 whatever its
                    // cause, such as a timeout or an unknown host, whereas the Qiniu SDK gives
                    // such failures distinct negative codes.
                    error = String.valueOf(e);
                }
                final ResponseInfo info = new ResponseInfo(status, error);
                final JSONObject response = status == 200 ? body : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        completionHandler.complete(key, info, response);
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }
}
