/*
 * Runs the app from its launcher activity and reports the last screen reached. A loop launches
 * each activity the app starts by itself and stops once five seconds pass with no new start.
 * Afterwards it prints the screen's texts and any showing dialog's texts, then writes a PNG of
 * both.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cynonor.propertymaster.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start example (README): does the host's part. Starts the backend stand-in, launches the
 * manifest's launcher activity under Robolectric, follows the screens the app opens by itself,
 * prints the texts on the last one and writes target/screen.png.
 * Run: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + TestBackend.start().origin());
        final Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = TestBackend.launch(intent);
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // The condition is true at once, so this call waits on no particular state.
            TestBackend.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return true;
                }
            });
            Intent next = shadowOf(app).getNextStartedActivity();
            // Only intents that name an explicit component are followed, and each launch restarts
            // the five-second window.
            if (next != null && next.getComponent() != null) {
                activity = TestBackend.launch(next);
                end = System.currentTimeMillis() + 5000;
            }
            // The short sleep keeps the loop from spinning while it waits out the quiet period.
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        for (String text : TestBackend.texts(screen)) {
            System.out.println("  " + text);
        }
        // Only the most recent dialog is reported, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            System.out.println("dialog:");
            for (String text : TestBackend.texts(dialogView)) {
                System.out.println("  " + text);
            }
        }
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialogView != null) {
            // Centres the dialog on the screen picture: a 1080x1920 screen with an 800x400 dialog
            // gives an offset of (140, 760).
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect; try-with-resources closes the
            // file even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
