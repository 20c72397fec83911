/*
 * With no start.activity set, it builds the splash, shows it, lets six seconds of main-looper time
 * pass and takes the intent the splash started as the next screen. With a name set, it builds that
 * component's intent instead and looks it up in the package manager first, which fails for an
 * undeclared screen. Either way the screen's class is loaded by name and built with that intent,
 * the looper is pumped for about three seconds, and show prints and draws the result. show walks
 * the view tree through collect, then lays the root out at a fixed 480 by 800 pixels before
 * drawing it into a bitmap.
 */
package com.taldevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldevia.ui.ActivityLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start (README): the replacement backend, the Application from the manifest, the launcher's splash
 * handing over to MainActivity, or one declared screen named by -Dstart.activity. Prints each screen's
 * visible text and writes a PNG of it under target/screens/. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("replacement backend: " + Backend.start().url());
        String name = System.getProperty("start.activity", "");
        Intent launch = new Intent(Intent.ACTION_MAIN);
        if (name.isEmpty()) {
            launch.setClass(RuntimeEnvironment.getApplication(), ActivityLoadingActivity.class);
            Activity splash = Robolectric.buildActivity(ActivityLoadingActivity.class, launch).setup().get();
            show(splash);
            // Advances the looper clock by six seconds, so anything the splash posted with a delay
            // up to that long has run.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            // Takes the intent off the shadow's record; null means the splash started nothing
            // within those six seconds.
            launch = shadowOf(splash).getNextStartedActivity();
            if (launch == null) {
                throw new AssertionError("the splash did not hand over");
            }
        } else {
            launch.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
            // only a screen the manifest declares, as the device's launcher would
            RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(launch.getComponent(), 0);
        }
        // The class name comes from the intent, so the splash's choice and a name given by
        // property go through the same path.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // let the worker threads' answers arrive
        for (int i = 0; i < 150; i++) {
            // Each of the 150 rounds runs 20 ms of looper time and then sleeps 20 ms of real time,
            // about three seconds in all, so worker threads can answer and their posted messages
            // get handled.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        show(activity);
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String screen = activity.getClass().getSimpleName();
        System.out.println("== " + screen);
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.print(text);
        // Exact specs give every PNG the same 480 by 800 size, whatever the screen asks for;
        // layout must follow measure before draw places anything.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, screen + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-> " + png.getPath());
    }

    private static void collect(View view, StringBuilder text) {
        // isShown is false when this view or any ancestor is not visible, so returning here skips
        // the whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out; each shown text gets its own line, indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
