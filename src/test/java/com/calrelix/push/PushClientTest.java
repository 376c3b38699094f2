/*
 * Tests the push client against the stub server's push endpoints. connected logs in only on its
 * first call: it waits for the AUTH_SUCCESS service intent, starts PushService with it, and keeps
 * the account and device UUID in static fields. Each later call restores those and waits for a
 * single connection. state reads the stub's record for the account (handshakes, connections,
 * commands) and acked looks up one command in it; PushReceiverTest reuses connected.
 */
package com.calrelix.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthConfig;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pekallandroidutility.deviceinfo.UtilDeviceUUID;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push client against the push stand-in of the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PushClientTest extends ServerTest {

    /**
     * The account logged in by the first test and this device's UUID. The push service keeps its
     * socket across tests; the preferences, which a phone keeps, are given back to each test.
     */
    private static String account, deviceUuid;

    @Test
    public void afterLoginTheClientConnectsHandshakesAndAcksACommand() throws Exception {
        connected();
        // The stub answers with the queued command's id, which acked then polls.
        int id = new JsonParser().parse(TestServer.call("POST", "/stub/push", "account", account,
                "message", "{\"cmd\":\"reload\",\"body\":{\"show\":false,\"dataType\":\"none\"}}"))
                .getAsJsonObject().get("id").getAsInt();
        TestServer.idleUntil(() -> acked(id));
    }

    /** The new client takes the old one's place, and the old one's sending thread ends. */
    @Test
    public void aDroppedConnectionReconnects() throws Exception {
        connected();
        // The counts are taken before the drop. Afterwards there must be exactly one more
        // handshake, a single connection, and no more idle senders than before, so the old
        // client's thread has ended.
        int handshakes = state().get("handshakes").getAsInt();
        long senders = idleSenders();
        TestServer.call("POST", "/stub/push/drop", "account", account);
        TestServer.idleUntil(() -> state().get("handshakes").getAsInt() == handshakes + 1
                && state().get("connections").getAsInt() == 1 && idleSenders() <= senders);
    }

    /** Threads waiting for work in a fixed-size pool, as a push client's sending thread does. */
    private static long idleSenders() {
        // A thread whose stack shows LinkedBlockingQueue.take is blocked waiting on an empty
        // queue.
        return Thread.getAllStackTraces().values().stream()
                .filter(trace -> Arrays.toString(trace).contains("LinkedBlockingQueue.take")).count();
    }

    /** Logs in once; login posts the push token and starts the push service, which connects. */
    static String connected() throws Exception {
        // account is static, so the login runs only once and later tests reuse its connection.
        if (account == null) {
            String name = ParentAccount.newDeviceAccount();
            AuthManager.getInstance().setAccount(name, AuthConfig.DEFAULT_PASSWORD);
            AuthManager.getInstance().autoAuth();
            Application app = RuntimeEnvironment.getApplication();
            Intent[] started = new Intent[1];
            TestServer.idleUntil(() -> {
                // Started services are drained until one with the AUTH_SUCCESS action is seen.
                Intent i = shadowOf(app).getNextStartedService();
                if (i != null && "com.calrelix.push.action.AUTH_SUCCESS".equals(i.getAction())) {
                    started[0] = i;
                }
                return started[0] != null;
            });
            assertEquals(name, started[0].getStringExtra("Account"));
            // Robolectric does not run a started service by itself, so PushService is built from
            // the captured intent and given a start command.
            Robolectric.buildService(PushService.class, started[0]).create().startCommand(0, 1);
            account = name;
            deviceUuid = UtilDeviceUUID.getDeviceUUID();
        }
        // Preferences are given back empty to each test, so the UUID and account are written again
        // before the wait.
        UtilDeviceUUID.setDeviceUuid(deviceUuid);
        AuthManager.getInstance().setAccount(account, AuthConfig.DEFAULT_PASSWORD);
        // Exactly one connection must be open, whether new or kept from an earlier test.
        TestServer.idleUntil(() -> state().get("connections").getAsInt() == 1);
        return account;
    }

    static JsonObject state() {
        try {
            return new JsonParser().parse(TestServer.call("GET", "/stub/push", "account", account)).getAsJsonObject();
        } catch (Exception e) {
            // Checked exceptions are wrapped so state can be called inside idleUntil lambdas.
            throw new AssertionError(e);
        }
    }

    static boolean acked(int id) {
        for (JsonElement c : state().getAsJsonArray("commands")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) {
                return c.getAsJsonObject().get("acked").getAsBoolean();
            }
        }
        // False also while the command is not listed yet, so polling continues.
        return false;
    }
}
