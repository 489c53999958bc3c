/*
 * Robolectric crawl that starts the manifest's launcher activity against the stub server, with
 * every requested permission granted, and follows the chain of activities the app starts by
 * itself. Each screen is set up and given up to 20 one-second steps of looper time to start
 * another activity. It is then drawn to a PNG under target/screens, numbered by visit order.
 * Implicit intents are resolved to a concrete class through the package manager. The crawl ends
 * when a screen starts nothing resolvable within those 20 steps.
 */
package com.obdemex.smt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.obdemex.smt.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app from the manifest's launcher activity against the stub server, as a
 * device would. It grants the permissions as an accepting user, lets time pass, follows each
 * started activity and saves a PNG of every screen under target/screens/.
 * mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        DeviceContacts.install();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // A user who accepts: every permission the app asks for is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent next = pm.getLaunchIntentForPackage(pkg);
        List<ActivityController<?>> open = new ArrayList<>();
        int screen = 0;
        while (next != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<?> controller = Robolectric.buildActivity(cls, next).setup();
            open.add(controller);
            Activity activity = controller.get();
            next = null;
            // Each of the at most 20 rounds sleeps 200 ms of real time so background HTTP replies
            // can arrive, then advances one second of app time, so timers of up to 20 seconds can
            // fire.
            for (int second = 0; second < 20 && next == null; second++) {
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // An intent with no component is implicit; it is pinned to the resolved activity,
                // or dropped when nothing on the device handles it, which ends the crawl.
                if (next != null && next.getComponent() == null) {
                    android.content.pm.ResolveInfo info = pm.resolveActivity(next, 0);
                    if (info == null) {
                        System.out.println("not handled on this device: " + next);
                        next = null;
                    } else {
                        next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    }
                }
            }
            System.out.println("screen " + (++screen) + ": " + cls.getName());
            save(activity, screen + "-" + cls.getSimpleName());
        }
    }

    static void save(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // Width and height are clamped to at least 1 because createBitmap rejects zero sizes,
        // which a decor view that has not been laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
