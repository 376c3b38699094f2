package com.calrelix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.calrelix.pcpparentandroidnative.HostDownloads;
import com.calrelix.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way Android would, with Robolectric as its host: the Application and the
 * launcher activity named in the manifest, then every activity that the app itself starts.
 * The host grants each permission that the app asks for, as a user tapping "allow" would.
 * Each screen is printed by name and drawn to target/screens/. The app talks to the replacement
 * server (stubs/server), started first in its own process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final int MAX_SCREENS = 10;
    private static final long QUIET_MS = 8000;

    @Test
    public void start() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        List<Activity> opened = new ArrayList<>();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            ComponentName component = intent.getComponent();
            System.out.println("[start] opens " + component.getClassName());
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            opened.add(activity);
            intent = run(app, activity);
            draw(activity, new File(dir, String.format("%02d-%s.png", n, type.getSimpleName())));
        }
    }

    /** Lets the app run until it starts another activity of its own, or stays quiet. */
    private Intent run(Application app, Activity activity) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < QUIET_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            grantAsked(app, activity);
            HostDownloads.runAll(app); // the host's download service, as a phone's
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && app.getPackageName().equals(next.getComponent().getPackageName())) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private ShadowActivity.PermissionsRequest answered;

    private void grantAsked(Application app, Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void draw(Activity activity, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("[start] drew " + out);
    }
}
