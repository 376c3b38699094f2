/*
 * Drives the app under Robolectric from its launcher activity through up to ten activities, each
 * one started by the one before. For each activity, run lets the main looper advance in 100 ms
 * slices while grantAsked answers permission requests and HostDownloads runs pending downloads.
 * actAsUser takes at most one user step every 1.5 s. This goes on until the app starts another of
 * its own activities, or 8 s pass with no step. draw then renders the window at 720 by 1280 pixels
 * to a PNG. The answered and tapped fields keep one permission request and one dialog from being
 * handled twice.
 */
package com.calrelix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.HostDownloads;
import com.calrelix.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way Android would, with Robolectric as its host: the Application and the
 * launcher activity named in the manifest, then every activity that the app itself starts.
 * The host grants each permission that the app asks for, as a user tapping "allow" would.
 * When a screen waits for the user, the host acts as a new user would: it taps the one control
 * of a dialog in the way, pages a pager on to its last page, then taps the screen's one button.
 * Each screen is printed by name and drawn to target/screens/. The app talks to the replacement
 * server (stubs/server), started first in its own process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Bounds the chain, so an app that keeps starting activities still lets the test end.
     */
    private static final int MAX_SCREENS = 10;
    /**
     * Wall-clock time without a user step after which a screen counts as settled.
     */
    private static final long QUIET_MS = 8000;
    /**
     * Minimum gap between two user steps, so the app can react to one step before the next.
     */
    private static final long STEP_MS = 1500;

    @Test
    public void start() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest names no launcher activity, and the loop then never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        List<Activity> opened = new ArrayList<>();
        // The loop ends when run returns null, meaning the screen went quiet without starting
        // another of the app's activities.
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            ComponentName component = intent.getComponent();
            System.out.println("[start] opens " + component.getClassName());
            // The intent must name an Activity class on the test's classpath, or forName or
            // asSubclass throws and the test fails.
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and visible, in the order of a real
            // launch.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            opened.add(activity);
            intent = run(app, activity);
            // Drawing comes after run, so the picture shows the screen's last state, not its
            // first.
            draw(activity, new File(dir, String.format("%02d-%s.png", n, type.getSimpleName())));
        }
    }

    /** Lets the app run until it starts another activity of its own, or stays quiet. */
    private Intent run(Application app, Activity activity) throws InterruptedException {
        // quietSince is reset after each successful user step, so each step gives the screen
        // another 8 s.
        long quietSince = System.currentTimeMillis();
        long lastStep = quietSince;
        while (System.currentTimeMillis() - quietSince < QUIET_MS) {
            // Runs only the looper work that falls due within 100 ms of Robolectric's clock. The
            // real sleep below gives background threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            grantAsked(app, activity);
            HostDownloads.runAll(app); // the host's download service, as a phone's
            // A step that finds nothing to do returns false and does not reset the quiet timer, so
            // a screen without a single control ends after QUIET_MS.
            if (System.currentTimeMillis() - lastStep > STEP_MS && actAsUser(activity)) {
                lastStep = quietSince = System.currentTimeMillis();
            }
            // Taking the next started intent consumes it. An intent for another package, such as a
            // browser, is dropped and the wait goes on.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && app.getPackageName().equals(next.getComponent().getPackageName())) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * The request answered last. A new request object means the activity asked again.
     */
    private ShadowActivity.PermissionsRequest answered;

    private void grantAsked(Application app, Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The same object as last time has already been answered.
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        // Granting through the shadow application makes later permission checks return granted.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // answered as the system's permission screen answers, so the activity may ask again
        Intent answer = new Intent();
        answer.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions);
        answer.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // This key prefix is how Activity routes a permission result to
        // onRequestPermissionsResult.
        shadow.internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
    }

    /**
     * The dialog already tapped, so a dialog that stays open after its tap is not tapped again.
     */
    private Dialog tapped;

    /** One step of a user on a screen that waits; false when there is nothing such a user would do. */
    private boolean actAsUser(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != tapped) {
            List<View> controls = find(dialog.getWindow().getDecorView(), View.class);
            // Only a dialog with exactly one clickable view is tapped. With two, such as OK and
            // Cancel, there is no single choice, and the step moves on to the screen.
            if (controls.size() == 1) {
                tapped = dialog;
                return tap(controls.get(0));
            }
        }
        View content = activity.findViewById(android.R.id.content);
        // Each call moves the first pager that is not on its last page forward by one, for example
        // from page 1 of 3 to page 2.
        for (ViewPager pager : find(content, ViewPager.class)) {
            int page = pager.getCurrentItem();
            if (pager.getAdapter() != null && page < pager.getAdapter().getCount() - 1) {
                // page + 2 is the page being moved to, counting from 1.
                System.out.println("[start] pages on to page " + (page + 2));
                pager.setCurrentItem(page + 1);
                return true;
            }
        }
        List<Button> buttons = find(content, Button.class);
        // A button is tapped only when exactly one visible Button is shown; several buttons are
        // left alone.
        return buttons.size() == 1 && tap(buttons.get(0));
    }

    private boolean tap(View control) {
        System.out.println("[start] taps " + (control instanceof TextView ? ((TextView) control).getText() : control));
        // performClick returns false when the view has no click listener, and the step then does
        // not count.
        return control.performClick();
    }

    /** The shown views of a type below root; for View.class, those that take a click. */
    private <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // A view that is not shown hides its whole subtree, so hidden pages and dialogs add
        // nothing.
        if (root == null || !root.isShown()) {
            return found;
        }
        // For View.class only views with a click listener count, so plain layout containers are
        // skipped while their children are still searched.
        if (type.isInstance(root) && (type != View.class || root.hasOnClickListeners())) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private void draw(Activity activity, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed size, so every screen's PNG has the same dimensions.
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        // Measure and layout run before draw, so every view has a size even if the window was
        // never laid out.
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("[start] drew " + out);
    }
}
