/*
 * Tests MainActivity's messages and "me" tabs against the test backend. The messages test renders
 * list rows through the adapter, pulls up at the bottom to append a second page of notices and
 * pulls down at the top to reload the first page. The profile test adds its own employee row,
 * waits for the name to load, checks where the avatar, name and menu rows lead, then edits the row
 * and returns a result from the info screen so the tab reloads the new name.
 */
package com.cynonor.propertymaster.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonor.propertymaster.MainActivity;
import com.cynonor.propertymaster.PersonalCenter.MySetupActivity06;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.cynonor.propertymaster.user.InfoActivity;
import com.google.gson.JsonObject;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The messages tab (NewsFragment2) and the "me" tab (PersonalCenterFragment3). */
@RunWith(RobolectricTestRunner.class)
public class NewsAndMeFragmentsTest {

    private static String row(ListView lv, int position) {
        // Only the first text in the row view is compared, taken to be the notice title.
        return TestBackend.texts(lv.getAdapter().getView(position, null, lv)).get(0);
    }

    @Test
    public void theMessagesTabListsNoticesAndLoadsAnotherPageOnPullUp() throws Exception {
        MainActivity main = TestBackend.launch(TestBackend.login("admin"));
        main.findViewById(R.id.main_radio2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = (ListView) main.findViewById(R.id.fn_lv);
        // One page holds 20 notices. Row 0 and row 3 show that repair and payment notices are
        // mixed in the same list.
        assertEquals(20, lv.getAdapter().getCount());
        assertEquals("报修通知 1", row(lv, 0));
        assertEquals("缴费通知 1", row(lv, 3));
        // The selection is moved to the last row and the looper is idled, so the following pull-up
        // counts as happening at the bottom of the list.
        lv.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        // A negative distance pulls up and appends the next page: the count goes from 20 to 40,
        // and row 20 is the first notice of page 2.
        TestBackend.pull(main.findViewById(R.id.homepage2), -200);
        assertEquals(40, lv.getAdapter().getCount());
        assertEquals("报修通知 2", row(lv, 20));
        lv.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A positive distance pulled at the top refreshes the list, so it drops back to a single
        // page of 20.
        TestBackend.pull(main.findViewById(R.id.homepage2), 200);
        assertEquals(20, lv.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void awaitName(final MainActivity main, final String name) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled because the profile arrives asynchronously after the tab is opened.
                return name.equals(text(main, R.id.fp_tv_name));
            }
        });
    }

    private static void assertOpens(MainActivity main, int id, Class<?> screen) throws Exception {
        main.findViewById(id).performClick();
        assertEquals(screen.getName(), TestBackend.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theMeTabShowsTheProfileOpensInfoAndSettingsAndReloadsAfterAnEdit() throws Exception {
        // The row is built by the test so that the name and balance are known. An empty Image
        // gives the tab no picture to load.
        JsonObject emp = new JsonObject();
        emp.addProperty("Id", "core_me");
        emp.addProperty("TenantId", 1);
        emp.addProperty("Name", "王会计");
        emp.addProperty("UserName", "core_me");
        emp.addProperty("Password", "123456");
        emp.addProperty("Image", "");
        emp.addProperty("Role", "WX_Tenant");
        Store store = TestBackend.start().store;
        // The store is locked while the table changes, because the backend's request threads read
        // it at the same time.
        synchronized (store) {
            store.table("Employee").add(emp);
        }
        MainActivity main = TestBackend.launch(TestBackend.login("core_me"));
        main.findViewById(R.id.main_radio3).performClick();
        awaitName(main, "王会计");
        // The expected text shows the balance with two decimals, here zero.
        assertEquals("余额：￥0.00", text(main, R.id.fp_tv_money));

        ListView menu = (ListView) main.findViewById(R.id.fp_lv);
        assertEquals(main.getString(R.string.f3_settings), row(menu, 1));
        // Menu row 1 is the settings entry, as checked by its label above.
        menu.performItemClick(null, 1, 1);
        assertEquals(MySetupActivity06.class.getName(), TestBackend.nextStarted().getComponent().getClassName());
        assertOpens(main, R.id.fp_Img, InfoActivity.class);
        assertOpens(main, R.id.fp_tv_name, InfoActivity.class);
        assertEquals(main.getString(R.string.f3_my_information), row(menu, 0));
        menu.performItemClick(null, 0, 0);
        Intent info = TestBackend.nextStarted();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());

        synchronized (store) {
            // Changes the object that was added to the table. The later wait for the new name
            // shows that the reload reads this changed row.
            emp.addProperty("Name", "王会计（已改）");
        }
        // An OK result from the info screen is what makes the tab fetch the profile again.
        shadowOf(main).receiveResult(info, Activity.RESULT_OK, new Intent());
        awaitName(main, "王会计（已改）");
    }
}
