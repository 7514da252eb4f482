package com.cynonor.propertymaster.System;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.cynonor.propertymaster.MainActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.google.gson.JsonObject;

import backend.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** A newer version row in the store (the seed's is versionCode 1, as the app) offers the update at start. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {
    /**
     * The store lives as long as the server, beyond one test, so the added row must be removed
     * afterwards or later starts would still see the update.
     */
    private JsonObject row;

    private MainActivity startWithNewerVersion(boolean forced) throws Exception {
        Store store = TestBackend.start().store;
        store.putFile("core_update.apk", new byte[100000]);
        row = new JsonObject();
        row.addProperty("Id", "core_V2");
        row.addProperty("VersionCode", "2");
        row.addProperty("VersionName", "2.0");
        row.addProperty("FileUrl", "/upload/core_update.apk");
        row.addProperty("UpdateDescription", "<b>修复了报修单的显示</b>");
        row.addProperty("ForcedUpdate", forced);
        row.addProperty("Type", 3);
        // Changes the table under the store's lock, as the other tests do.
        synchronized (store) {
            store.table("AppVersionInfo").add(row);
        }
        // login returns the intent of the screen the app opens after logging in, which is launched
        // as MainActivity.
        MainActivity main = TestBackend.launch(TestBackend.login("admin"));
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Checking for the update message view tells the update dialog apart from any
                // other dialog shown at start.
                return d != null && d.isShowing() && d.findViewById(R.id.dialog_updata_Messages) != null;
            }
        });
        return main;
    }

    @After
    public void removeRow() {
        Store store = TestBackend.start().store;
        synchronized (store) {
            store.table("AppVersionInfo").remove(row);
        }
    }

    @Test
    public void updateDownloadsWithProgressAndRefusesAPackageNotSignedLikeTheApp() throws Exception {
        final MainActivity main = startWithNewerVersion(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestBackend.texts(dialog.getWindow().getDecorView()).contains("修复了报修单的显示"));
        View box = (View) dialog.findViewById(R.id.du_img).getParent();
        // The dialog's box must be at least 280 dp wide, compared in pixels; at density 2.0 that
        // is 560 px.
        assertTrue(box.getWidth() >= 280 * box.getResources().getDisplayMetrics().density);
        // Confirming closes the dialog and starts the download. The served file downloads fully,
        // as the 100% toast shows, but the update still ends with the failure toast.
        dialog.findViewById(R.id.dialog_updata_true).performClick();
        assertFalse(dialog.isShowing());
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getString(R.string.mysetup_updata_failure).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(ShadowToast.showedToast(main.getString(R.string.mysetup_updata_start)));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.main_updata_number) + "100%"));
    }

    @Test
    public void aDownloadThatFailsTenTimesCanBeStartedAgain() throws Exception {
        final MainActivity main = startWithNewerVersion(false);
        // With the file cleared in the store, the download fails, and the test waits for the
        // failure toast.
        TestBackend.start().store.putFile("core_update.apk", null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_updata_true).performClick();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getString(R.string.mysetup_updata_failure).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Clearing started activities keeps nextStarted in the second login from returning an
        // intent left over from the first.
        removeRow();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Reaching the update dialog again shows that the update can be started again after the
        // failure; the @After hook removes this second row.
        startWithNewerVersion(false);
    }

    @Test
    public void cancellingAForcedUpdateLeavesTheApp() throws Exception {
        MainActivity main = startWithNewerVersion(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_updata_false).performClick();
        // Cancelling a forced update finishes the main screen rather than letting the app go on.
        assertTrue(main.isFinishing());
    }
}
