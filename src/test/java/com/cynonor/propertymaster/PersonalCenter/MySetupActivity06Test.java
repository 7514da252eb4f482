/*
 * Checks the settings screen: the update check when already current, the voice-prompt switch kept
 * in the "user" preferences, clearing the image cache, and switching the language to English. Each
 * test logs in first and opens the screen through TestBackend.launch; the language test also
 * launches the home screen so it can check that it is finished and started again. Dialogs are
 * reached with ShadowDialog.getLatestDialog, and queued main-thread work is run by idling the main
 * looper.
 */
package com.cynonor.propertymaster.PersonalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cynonor.propertymaster.MainActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.cynonor.propertymaster.mlzq.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MySetupActivity06Test {

    private static MySetupActivity06 open() throws Exception {
        return TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), MySetupActivity06.class));
    }

    @Test
    public void checkingForAnUpdateWhenUpToDateSaysSo() throws Exception {
        TestBackend.login("admin");
        final MySetupActivity06 setup = open();
        setup.findViewById(R.id.sys_updata1).performClick();
        // Waits until the latest dialog shows the up-to-date message; before any dialog is shown
        // getLatestDialog gives null, hence the null check.
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && TestBackend.texts(d.getWindow().getDecorView())
                        .contains(setup.getString(R.string.mysetup_updatashow_messages));
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When already current the dialog hides its second button, leaving only the one that
        // dismisses it.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_updata_false).getVisibility());
        dialog.findViewById(R.id.dialog_updata_true).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theVoiceSwitchTurnsThePromptsOffAndOn() throws Exception {
        TestBackend.login("admin");
        MySetupActivity06 setup = open();
        setup.findViewById(R.id.sys_voice3).performClick();
        // Read with a default of true, so only a stored false passes; the second read uses false
        // as default, so only a stored true passes.
        assertFalse(setup.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("voice", true));
        shadowOf(Looper.getMainLooper()).idle();
        setup.findViewById(R.id.sys_voice3).performClick();
        assertTrue(setup.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("voice", false));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearingTheCacheEmptiesTheImageFolder() throws Exception {
        TestBackend.login("admin");
        // A file of 1024 × 1024 bytes is expected to read as 1.00 MB, which is its size divided by
        // 1024 twice.
        File image = new File(Environment.getExternalStorageDirectory(), "myimage/a.jpg");
        image.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[1024 * 1024]);
        out.close();
        MySetupActivity06 setup = open();
        assertEquals("1.00 MB", ((TextView) setup.findViewById(R.id.sys_tv_cache2)).getText().toString());
        setup.findViewById(R.id.sys_color2).performClick();
        // The queued work runs before the file, the label and the toast are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(image.exists());
        assertEquals("0.00 MB", ((TextView) setup.findViewById(R.id.sys_tv_cache2)).getText().toString());
        assertEquals(setup.getString(R.string.core_cache_cleared), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingEnglishSwitchesTheLanguageAndRestartsHome() throws Exception {
        MainActivity main = TestBackend.launch(TestBackend.login("admin"));
        MySetupActivity06 setup = open();
        try {
            setup.findViewById(R.id.sys_language4).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View wheel = dialog.findViewById(R.id.area_listsex);
            // The wheel is given a 500 by 500 layout before it is touched; the drag from y 250 to
            // y 150 moves it up by 100 pixels, which the test expects to land on English.
            wheel.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
            wheel.layout(0, 0, 500, 500);
            long t = SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 250, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 250, 150, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 150, 0));
            dialog.findViewById(R.id.area_confirm).performClick();

            // The stored language id, the label and the resources change at once, while the home
            // restart is only seen after the looper is idled.
            assertEquals("en", Language.getLanguageID(setup));
            assertEquals("English", ((TextView) setup.findViewById(R.id.sys_tv_language4)).getText().toString());
            assertEquals("Settings", setup.getString(R.string.mysetup_title_name));
            shadowOf(Looper.getMainLooper()).idle();
            Intent restarted = TestBackend.nextStarted();
            assertEquals(MainActivity.class.getName(), restarted.getComponent().getClassName());
            assertTrue(main.isFinishing());
        } finally {
            // Chinese is restored in finally, so later tests that expect Chinese strings do not
            // run in English.
            Language.switchLanguage(setup, "zh");
        }
    }
}
