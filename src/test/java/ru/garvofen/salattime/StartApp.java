/*
 * Launches the app once with the test server running and waits until the times list has rows. It
 * then prints every visible text on the window, and on a dialog still showing, and draws the
 * window into a PNG file. NATIVE graphics mode makes drawing produce real pixels, and the
 * qualifiers fix the window size that the bitmap takes.
 */
package ru.garvofen.salattime;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

import ru.garvofen.salattime.activities.MainActivity;

/**
 * The start command (README): runs the app the way its host does here. With the server's
 * stand-in running, Robolectric launches MainActivity; the texts on the screen are printed and a
 * screenshot is saved as target/screenshot.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h880dp")
public class StartApp {

    @Test
    public void start() throws IOException {
        TestServer.start();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rvTimes = activity.findViewById(R.id.rvTimes);
        // The adapter may still be null at first, so the condition checks it before counting
        // children.
        TestServer.await(() -> rvTimes.getAdapter() != null && rvTimes.getChildCount() > 0);

        View screen = activity.getWindow().getDecorView();
        System.out.println("--- MainActivity ---");
        printTexts(screen);
        // A dialog opened at start is printed only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("--- dialog ---");
            printTexts(dialog.getWindow().getDecorView());
        }

        // Sized to the laid-out window. Bitmap.createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    private static void printTexts(View view) {
        // Walks the view tree depth first. An invisible or gone view is skipped along with its
        // whole subtree, and only TextViews holding text, buttons included, are printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
