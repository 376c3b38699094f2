/*
 * Reaches the app's static AsyncHttpClient by reflection. After each test it runs the main looper
 * until the client's thread pool has no active worker and the looper has nothing left to run.
 */
package com.calrelix.testsupport;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBase;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.After;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Base of the tests that talk to the replacement server. After each test it lets the app finish the
 * calls still under way (a login, for example, goes on to post the push token and start the push
 * service), so that no answer of one test reaches the next one's start.
 */
public abstract class ServerTest {

    @After
    public void awaitServerCalls() throws Exception {
        Field field = HttpInterfaceBase.class.getDeclaredField("mAsyncHttpClient");
        field.setAccessible(true);
        AsyncHttpClient client = (AsyncHttpClient) field.get(null);
        // The field stays null until the app first makes its client, so there is nothing to wait
        // for.
        if (client == null) {
            return;
        }
        ThreadPoolExecutor calls = (ThreadPoolExecutor) client.getThreadPool();
        // Both conditions are needed: a request that has finished on the pool still has its answer
        // handled on the looper.
        TestServer.idleUntil(() -> calls.getActiveCount() == 0 && shadowOf(getMainLooper()).isIdle());
    }
}
