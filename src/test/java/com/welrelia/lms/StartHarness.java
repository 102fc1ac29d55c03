/*
 * Runs the app once from its launcher entry point, off any device, and reports what ends up on
 * screen. main brackets a JUnitCore run of the nested Start class between StubServer.start and
 * StubServer.stop and turns the result into the process exit code. Start finds the launcher
 * activity through the package manager, follows the activities it starts, then dumps the visible
 * view tree to standard output and renders the same tree to a PNG.
 */
package com.welrelia.lms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

/**
 * The start (README: mvn -q test-compile exec:exec): not a test. Starts the server stand-in, then
 * under Robolectric creates the Application and the manifest's launcher activity, follows the
 * screens it opens, prints the views on screen with their texts and writes target/screenshot.png.
 */
public final class StartHarness {

    public static void main(String[] args) throws Exception {
        StubServer.start();
        // Test failures do not throw out of runClasses; they are gathered in the Result, and each
        // one's stack trace goes to standard error.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        StubServer.stop();
        // Exit code 0 only when every test in Start passed, otherwise 1; the server is stopped
        // before the exit.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The qualifiers give a 360 by 640 dp screen at xhdpi, density 2, which is where the 720 by
     * 1280 pixel measure and bitmap below come from; NATIVE graphics make draw produce real
     * pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {

        @Test
        public void start() throws Exception {
            android.content.Context context = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
            // The first matching launcher is taken; a package without one makes get(0) throw
            // IndexOutOfBoundsException.
            Class<?> launcher = Class.forName(launchers.get(0).activityInfo.name);
            System.out.println("Launcher: " + launcher.getName());
            // setup drives the activity through create, start, resume and visible before it is
            // returned.
            Activity activity = Robolectric.buildActivity(launcher.asSubclass(Activity.class)).setup().get();
            // Follows the screens the launcher opens (the EULA on a fresh install).
            for (int i = 0; i < 5; i++) {
                idle();
                // getNextStartedActivity removes the intent it returns, so each pass sees only
                // what the current screen started; at most five hops are followed, and the loop
                // stops early once a screen starts nothing.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) break;
                // Each followed screen is built from the very intent that started it, so its
                // extras reach it.
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
            // A last idle lets the final screen settle before it is printed and drawn.
            idle();
            View root = activity.getWindow().getDecorView();
            System.out.println("On screen: " + activity.getClass().getName());
            print(root, "  ");
            // EXACTLY specs force the decor view to the full 720 by 1280 pixels whatever size it
            // would ask for.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshot.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screenshot: " + out.getAbsolutePath());
        }

        /**
         * Ten rounds of running queued main-thread work with 50 ms sleeps between, about half a
         * second in all, so work that finishes on other threads can post back and run in a later
         * round.
         */
        private static void idle() throws InterruptedException {
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        }

        private static void print(View view, String indent) {
            // INVISIBLE and GONE views are skipped together with their whole subtree.
            if (view.getVisibility() != View.VISIBLE) return;
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            // Only positive ids are looked up; View.NO_ID and other non-positive ids print
            // nothing.
            String id = view.getId() != View.NO_ID && view.getId() > 0 ? " #" + idName(view) : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
            }
        }

        private static String idName(View view) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                // An id with no resource entry makes getResourceEntryName throw, so the number
                // itself is printed.
                return String.valueOf(view.getId());
            }
        }
    }
}
