/*
 * Edits a seeded device through ModifyActivity and picks its new maintenance person in
 * AddPersonnel. The picker's result is passed back to the form by hand. The device row is added
 * straight to the Store and its id is sent as the "id" extra. After the form submits and finishes,
 * the test reads the same row object to check the changed name, employee and enable flag, and that
 * the tenant stays the same.
 */
package com.cynonor.propertymaster.Equipment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonor.propertymaster.Master.Orders;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import backend.Store;

/** Editing a device, and its person picker. */
@RunWith(RobolectricTestRunner.class)
public class ModifyActivityTest {

    @Before
    public void logIn() throws Exception {
        TestBackend.login("admin");
    }

    /** Picks the person on the picker the form opens. */
    private static void person(ModifyActivity form, String name) throws Exception {
        // Runs pending main-thread work first, so the form is ready to take the click.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.ade_ced_Name5).performClick();
        // The person field starts the picker for a result, and the same intent is used below to
        // return that result.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        AddPersonnel people = TestBackend.launch(started.intent);
        ListView lv = (ListView) people.findViewById(R.id.mas_personnel_lv);
        // Waits for the row with the given name to load, then taps it; the picker then sets its
        // result.
        Orders.tapRow(lv, TestBackend.awaitRow(lv, name));
        // Passes the picker's result code and data back to the form as if the picker had returned.
        shadowOf(form).receiveResult(started.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
    }

    private static void submit(ModifyActivity form) {
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.ade_BtnUp).performClick();
        // The submit click posts its request, and draining the looper lets it start before the
        // test waits for the form to finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitFinish(final Activity form) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
    }

    @Test
    public void theStaffEditsADeviceAndHandsItToAnotherMaster() throws Exception {
        // The device is stored with a fresh id from the Store. The form loads it by that id, so it
        // must be in the table before launch.
        Store store = TestBackend.start().store;
        JsonObject device = new JsonObject();
        device.addProperty("Id", store.newId());
        device.addProperty("TenantId", 12);
        device.addProperty("TenantName", "翠湖小区");
        device.addProperty("Name", "旧名称");
        device.addProperty("Type", 1);
        // Cycle 2 is the value the form is expected to show as "每月".
        device.addProperty("Cycle", 2);
        device.addProperty("EmployeeId", "E2");
        device.addProperty("EmployeeName", "李师傅");
        device.addProperty("IsEnable", true);
        synchronized (store) {
            // The table is shared with the backend threads, so adding to it holds the Store's
            // lock.
            store.table("Device").add(device);
        }
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ModifyActivity.class);
        it.putExtra("id", Store.str(device, "Id"));
        final ModifyActivity form = TestBackend.launch(it);
        final TextView name = (TextView) form.findViewById(R.id.ade_ced_Name2);
        // Fields are filled once the device has loaded, so the test waits for the seeded name to
        // appear.
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.getText().toString().equals("旧名称");
            }
        });
        assertEquals("翠湖小区", ((TextView) form.findViewById(R.id.ade_ced_Address3)).getText().toString());
        assertEquals("每月", ((TextView) form.findViewById(R.id.ade_ced_Time4)).getText().toString());

        name.setText("二号电梯");
        form.findViewById(R.id.ade_ced_IsOk6).performClick();
        // Chooses option 1 in the enable chooser opened by the previous click; the device ends
        // with IsEnable "false".
        Orders.pick(1);
        person(form, "赵师傅");
        assertEquals("赵师傅", ((TextView) form.findViewById(R.id.ade_ced_Name5)).getText().toString());
        submit(form);
        awaitFinish(form);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The backend updates the seeded row object in place, so reading it shows the saved
        // values.
        assertEquals("二号电梯", Store.str(device, "Name"));
        // Picking 赵师傅 stores employee id E4.
        assertEquals("E4", Store.str(device, "EmployeeId"));
        assertEquals("false", Store.str(device, "IsEnable"));
        // The tenant was not edited and stays 12.
        assertEquals("12", Store.str(device, "TenantId"));
    }
}
