/*
 * Runs the replacement server as a child java process on the test classpath and gives tests three
 * ways to use it: call sends direct HTTPS requests, unreachable points the app elsewhere for a
 * while, and idleUntil runs the main looper until a condition holds. start keeps the address in
 * the pcp.server property, so every later call reuses the same server.
 */
package com.calrelix.testsupport;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

/**
 * Test helper: starts the replacement server (stubs/server) once per test JVM, in its own process on
 * a free port, and points the app at it through the system property pcp.server. The server stops
 * when the test JVM exits. If pcp.server is already set, that server is used and none is started.
 */
public final class TestServer {

    private TestServer() {
    }

    /** Starts the server unless it runs already; returns its host:port. */
    public static synchronized String start() {
        String address = System.getProperty("pcp.server");
        if (address != null) {
            return address;
        }
        try {
            int port;
            // Port 0 lets the system choose a free port; the socket is closed at once so that the
            // server process can bind that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // The server gets the test JVM's trust store path and password as arguments, and all
            // of its output goes to target/server.log; if either javax.net.ssl property is unset,
            // its null argument makes ProcessBuilder.start throw.
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "-cp", System.getProperty("java.class.path"), "server.ReplacementServer", String.valueOf(port),
                    System.getProperty("javax.net.ssl.trustStore"), System.getProperty("javax.net.ssl.trustStorePassword"), "--stdin")
                    .redirectErrorStream(true).redirectOutput(new File("target/server.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Tries a TCP connect every 100 ms and gives up after 30 s, or as soon as the process
            // has exited.
            for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
                try (Socket ignored = new Socket("localhost", port)) {
                    break;
                } catch (IOException notYet) {
                    if (!server.isAlive() || System.currentTimeMillis() > end) {
                        throw new IllegalStateException("replacement server did not start, see target/server.log");
                    }
                }
            }
            address = "localhost:" + port;
            // Set only once the port accepts connections, so a failed start leaves the property
            // unset and the next start tries again.
            System.setProperty("pcp.server", address);
            return address;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls the server as a child's device, a phone or a payment provider would (the /stub/ routes),
     * or any other route, without a session. The params are name, value pairs: in the query for
     * GET and DELETE, else a form body. Returns the body; any status from 300 on throws IOException
     * with the status and body.
     */
    public static String call(String method, String path, String... params) throws IOException {
        StringBuilder form = new StringBuilder();
        // The params are read two by two, so an odd count makes params[i + 1] throw; the pair "a",
        // "x y" becomes a=x+y.
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(params[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        boolean inQuery = method.equals("GET") || method.equals("DELETE");
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + start() + path
                + (inQuery && form.length() > 0 ? "?" + form : "")).openConnection();
        c.setRequestMethod(method);
        if (!inQuery) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getErrorStream can give null for an error without a body, hence the null check; the loop
        // ends at end of stream, when read gives -1.
        try (InputStream in = status < 300 ? c.getInputStream() : c.getErrorStream()) {
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        if (status >= 300) {
            // Thrown only after the body has been read, so the message carries what the server
            // said, as in "HTTP 404: ...".
            throw new IOException("HTTP " + status + ": " + body.toString("UTF-8"));
        }
        return body.toString("UTF-8");
    }

    /** Runs action with the app pointed at a port where no server listens: the calls it starts fail. */
    public static void unreachable(Runnable action) {
        String address = start();
        // No server listens on port 1, so connections there are refused. The real address comes
        // back in finally even if action throws, and calls made after that go to the server again.
        System.setProperty("pcp.server", "localhost:1");
        try {
            action.run();
        } finally {
            System.setProperty("pcp.server", address);
        }
    }

    /** Runs the main looper, where the app's HTTP handlers answer, until done holds (at most 20 s). */
    public static void idleUntil(BooleanSupplier done) {
        // done is checked before each round, so the method returns at once when it already holds;
        // each round runs the queued main-looper work, then sleeps 10 ms so the HTTP threads can
        // deliver.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the server within 20 s");
            }
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
