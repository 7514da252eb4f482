/*
 * Covers the devices in the logged-in master's charge, the maintenance-record screen a row opens,
 * and refresh and paging on that list. The device helper puts a device for tenant 11 with a given
 * EmployeeId at the head of the Device table under the store's lock; E2 is the id the assertions
 * tie to the master. Recording goes through a confirmation dialog, and the tests then read the
 * DeviceRepair row and the device's IsMaintain flag straight from the store.
 */
package com.cynonor.propertymaster.PersonalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonor.propertymaster.Master.Orders;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Store;

/** The devices in the employee's charge, and a maintenance record of one. */
@RunWith(RobolectricTestRunner.class)
public class MyMaintainActivity01Test {

    /**
     * Each name ends with the device's new id, so even twenty added devices can be told apart by
     * name; the field values are the ones whose labels the first test checks in the row.
     */
    private static JsonObject device(String employee) {
        Store store = TestBackend.start().store;
        JsonObject d = new JsonObject();
        String id = store.newId();
        d.addProperty("Id", id);
        d.addProperty("TenantId", 11);
        d.addProperty("TenantName", "阳光花园");
        d.addProperty("Name", "测试水泵" + id);
        d.addProperty("Type", 3);
        d.addProperty("Cycle", 2);
        d.addProperty("EmployeeId", employee);
        d.addProperty("IsEnable", true);
        d.addProperty("IsMaintain", false);
        d.addProperty("Status", 0);
        synchronized (store) {
            store.table("Device").add(0, d);
        }
        return d;
    }

    @Test
    public void theMasterSeesTheDevicesInHisChargeAndRecordsAMaintenance() throws Exception {
        TestBackend.login("master");
        JsonObject mine = device("E2");
        JsonObject other = device("E1");
        MyMaintainActivity01 list = Robolectric.buildActivity(MyMaintainActivity01.class).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.ael_lv);
        int row = TestBackend.awaitRow(lv, Store.str(mine, "Name"));
        // A device in E1's charge must not appear in the master's list.
        assertEquals(-1, TestBackend.findRow(lv, Store.str(other, "Name")));
        List<String> texts = TestBackend.texts(lv.getAdapter().getView(row, null, lv));
        assertTrue(texts.contains("供水供电"));
        assertTrue(texts.contains("待维护"));
        assertTrue(texts.contains("可用"));

        Orders.tapRow(lv, row);
        Intent next = TestBackend.nextStarted();
        // The record screen is given only the device Id and loads the device itself; the wait is
        // for its cycle line to show.
        assertEquals(Store.str(mine, "Id"), next.getStringExtra("id"));
        final MaintainMessageActivity record = TestBackend.launch(next);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestBackend.texts(record.getWindow().getDecorView()).contains("维护周期：每月");
            }
        });
        // Cancelling the first button's dialog with its second button must store no repair.
        record.findViewById(R.id.amm_btn1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_cunrrency_bt2).performClick();
        assertNull(TestBackend.start().store.find("DeviceRepair", "DeviceId", Store.str(mine, "Id")));

        ((TextView) record.findViewById(R.id.amm_edittext)).setText("轴承异响");
        // Pending main-looper work runs before the second button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        record.findViewById(R.id.amm_btn2).performClick();
        // Confirming with the first button must store a repair with Status 2, the remark and E2,
        // and mark the device as maintained.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_cunrrency_bt1).performClick();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return record.isFinishing();
            }
        });
        JsonObject repair = TestBackend.start().store.find("DeviceRepair", "DeviceId", Store.str(mine, "Id"));
        assertEquals("2", Store.str(repair, "Status"));
        assertEquals("轴承异响", Store.str(repair, "Remark"));
        assertEquals("E2", Store.str(repair, "EmployeeId"));
        assertEquals("true", Store.str(mine, "IsMaintain"));
    }

    @Test
    public void aRefreshDuringTheFirstLoadShowsEachDeviceOnceAndAFailedRefreshOrLoadMoreCanBeTriedAgain() throws Exception {
        TestBackend.login("master");
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            added.add(device("E2"));
        }
        try {
            // Only create has run, so the pull comes before start and resume and overlaps the
            // first load; twenty rows are expected, not forty.
            ActivityController<MyMaintainActivity01> screen = Robolectric.buildActivity(MyMaintainActivity01.class).create();
            TestBackend.pull(screen.get().findViewById(R.id.homepage_ael), 200);
            MyMaintainActivity01 list = screen.start().resume().visible().get();
            final ListView lv = (ListView) list.findViewById(R.id.ael_lv);
            final View layout = list.findViewById(R.id.homepage_ael);
            TestBackend.awaitRow(lv, Store.str(added.get(0), "Name"));
            TestBackend.settle();
            assertEquals(20, lv.getAdapter().getCount());

            // A refused refresh empties the list, and the pull after it must load again up to the
            // last added device.
            TestBackend.refused("Device/Gets", () -> TestBackend.pull(layout, 200));
            assertEquals(0, lv.getChildCount());
            TestBackend.pull(layout, 200);
            TestBackend.awaitRow(lv, Store.str(added.get(19), "Name"));

            // A load-more made offline must not stop the next one from reaching the seeded 地下车库水泵
            // past the twenty added devices.
            TestBackend.offline(() -> {
                TestBackend.loadMore(layout, lv);
                return null;
            });
            TestBackend.loadMore(layout, lv);
            TestBackend.awaitRow(lv, "地下车库水泵");
        } finally {
            synchronized (TestBackend.start().store) {
                TestBackend.start().store.table("Device").removeAll(added);
            }
        }
    }

    @Test
    public void aMaintenanceConfirmedAfterTheDeviceFailedToShowIsRecorded() throws Exception {
        TestBackend.login("master");
        JsonObject mine = device("E2");
        // Launched offline, so the device cannot be fetched; confirming through the first button's
        // dialog must still store a repair, with Status 1.
        final MaintainMessageActivity record = TestBackend.offline(() -> TestBackend.launch(
                new Intent(RuntimeEnvironment.getApplication(), MaintainMessageActivity.class).putExtra("id", Store.str(mine, "Id"))));
        record.findViewById(R.id.amm_btn1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_cunrrency_bt1).performClick();
        TestBackend.await(record::isFinishing);
        assertEquals("1", Store.str(TestBackend.start().store.find("DeviceRepair", "DeviceId", Store.str(mine, "Id")), "Status"));
    }
}
