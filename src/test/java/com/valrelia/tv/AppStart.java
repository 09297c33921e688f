/*
 * Boots the app under Robolectric against a local test server, resolves the package's launch
 * intent to an activity class and sets it up, then writes it to a PNG and prints its visible
 * texts. If the launcher at once starts another activity, that one is built from the recorded
 * intent and dumped the same way. show draws the decor view into a bitmap, and texts walks the
 * view tree depth-first.
 */
package com.valrelia.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): runs the app under Robolectric on the stand-in server, launches the
 * manifest's launcher, saves target/screen.png and prints the texts on screen. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.url());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // waitFor(() -> true) idles the main looper once, so posted work and delivered answers run
        // before the screen is drawn.
        waitFor(() -> true);
        show(home, "target/screen.png");
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next != null) {
            Activity over = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            waitFor(() -> true);
            show(over, "target/screen-" + over.getClass().getSimpleName() + ".png");
        }
    }

    private static void show(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Both sizes are clamped to at least 1 because createBitmap rejects zero, which a view
        // that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getName() + " (" + file + ")");
        texts(root);
    }

    private static void texts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden texts
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty text falls back to the hint, so empty input fields still show what they ask
            // for.
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
