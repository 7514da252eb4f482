package com.cynonor.propertymaster.AppLication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cynonor.propertymaster.TestBackend;
import com.cynonor.propertymaster.mlzq.http.User;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.Store;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Steps the tests of the application screens share. */
final class Apl {
    /**
     * Communities are handed out from 9100 upward, one per call.
     */
    private static int community = 9100;

    private Apl() {
    }

    /** A community in no tree, so that the rows a test adds and changes are seen by no other test. */
    static synchronized String community() {
        // Synchronized so two tests never get the same community.
        return String.valueOf(community++);
    }

    /** Adds a row (JSON, single quotes allowed) to a table of the backend stand-in. */
    static JsonObject add(String table, String json) {
        Store store = TestBackend.start().store;
        // Every single quote becomes a double quote, so values cannot hold a literal apostrophe.
        JsonObject row = JsonParser.parseString(json.replace('\'', '"')).getAsJsonObject();
        // Changes the table under the store's lock, so it never interleaves with other code
        // holding that lock.
        synchronized (store) {
            store.table(table).add(row);
        }
        return row;
    }

    static JsonObject find(String table, String id) {
        return TestBackend.start().store.find(table, "Id", id);
    }

    /** Logs in as property staff; with a community, switches to it as the community switch does. */
    static void staff(String community) throws Exception {
        TestBackend.login("admin");
        // With null the tenant the login gives stays.
        if (community != null) {
            User.setTenant(RuntimeEnvironment.getApplication(), community, "测试小区");
        }
    }

    /** What row i of a list shows, drawn by its adapter. */
    static View row(AdapterView<?> list, int i) {
        // A null convertView makes the adapter build a fresh row each call.
        return list.getAdapter().getView(i, null, list);
    }

    static void awaitText(final View view, final String text) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Texts are joined with spaces, so the text may span neighbouring views.
                return String.join(" ", TestBackend.texts(view)).contains(text);
            }
        });
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void awaitDialog(final String text) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A dismissed dialog does not count, even if it holds the text.
                return dialog() != null && dialog().isShowing() && TestBackend.dialogText().contains(text);
            }
        });
    }

    /** Clicks the view of the latest dialog. */
    static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
    }

    /** Hands the result the child screen set back to the caller that started it with started. */
    static void result(Activity caller, Intent started, Activity child) {
        // Takes the child's result code and intent as they are at this moment.
        shadowOf(caller).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static void awaitFinish(final Activity activity) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * A layout pass that moves the list without measuring it again, as when a view above it changes
     * height; a list whose adapter changed without telling it throws here.
     */
    static void relayout(View list) {
        // Top and bottom both move one pixel, so the height stays the same and no new measure is
        // needed.
        list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom() + 1);
    }
}
