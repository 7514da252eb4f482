/*
 * Robolectric tests for the equipment screens. Each test uses its own community from
 * Apl.community, so the rows it stores meet no other test's. Devices and maintenance records are
 * added straight to the backend store, and each screen is built or launched with staff logged into
 * that community. The tests check what lists and fields show, which screens start with what
 * extras, and what the store holds after a delete or an add. Child results are handed back by
 * hand, and the list is then paused and resumed so that it reloads.
 */
package com.cynonor.propertymaster.AppLication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonor.propertymaster.Equipment.AddEquipmentActivity;
import com.cynonor.propertymaster.Equipment.AddPersonnel;
import com.cynonor.propertymaster.Equipment.ModifyActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The equipment list, a device's detail with its maintenance records, deleting and adding a device. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentTest {

    /**
     * Adds a device whose Id is the community plus key, so community 9100 and key "a" give
     * "9100a". Cycle is 2, the employee is E2, and the type and flags are those given; the
     * booleans are written as JSON true or false.
     */
    private static void device(String community, String key, String name, int type, boolean maintained, boolean enabled) {
        Apl.add("Device", "{'Id':'" + community + key + "','TenantId':" + community + ",'TenantName':'测试小区','Name':'" + name
                + "','Type':" + type + ",'Cycle':2,'EmployeeId':'E2','EmployeeName':'李师傅','IsEnable':" + enabled
                + ",'IsMaintain':" + maintained + ",'MaintainTime':'2024-05-01 10:00:00','NextMaintainTime':'2024-06-01 10:00:00'}");
    }

    /**
     * Logs staff into the community first, so the list that setup builds loads that community's
     * devices.
     */
    private static ActivityController<EquipmentListActivity> equipment(String community) throws Exception {
        Apl.staff(community);
        return Robolectric.buildActivity(EquipmentListActivity.class).setup();
    }

    /**
     * Assumes the id names a TextView on the screen; any other view type throws
     * ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsEachDevicesTypeUpkeepAndUseAndOpensOne() throws Exception {
        String c = Apl.community();
        device(c, "a", "客梯", 1, true, true);
        device(c, "b", "旧水泵", 9, false, false);
        ActivityController<EquipmentListActivity> screen = equipment(c);
        EquipmentListActivity list = screen.get();
        ListView lv = list.findViewById(R.id.ael_lv);
        TestBackend.awaitRow(lv, "旧水泵");
        assertEquals(2, lv.getAdapter().getCount());
        // Type 1 must read 电梯 and type 9 其他; the enabled flag must show as 可用 or 停用, and the
        // upkeep flag as 已维护 or 待维护.
        assertTrue(TestBackend.rows(lv).get(TestBackend.findRow(lv, "客梯")).matches(".*客梯 可用.*电梯.*已维护.*"));
        assertTrue(TestBackend.rows(lv).get(TestBackend.findRow(lv, "旧水泵")).matches(".*旧水泵 停用.*其他.*待维护.*"));

        int at = TestBackend.findRow(lv, "客梯");
        // A row click must start the detail screen for a result, with request code 1 and the
        // device Id as extra "id".
        lv.performItemClick(Apl.row(lv, at), at, at);
        ShadowActivity.IntentForResult detail = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(EquipmentMessageActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(c + "a", detail.intent.getStringExtra("id"));
        assertEquals(1, detail.requestCode);

        // A pull and then a pause-resume must reload without doubling the rows, so the count stays
        // 2; a device added later appears only after another pull.
        View layout = list.findViewById(R.id.homepage_ael);
        TestBackend.pull(layout, 200);
        screen.pause().resume();
        TestBackend.awaitRow(lv, "旧水泵");
        TestBackend.settle();
        assertEquals(2, lv.getAdapter().getCount());
        device(c, "c", "新风机", 1, true, true);
        TestBackend.pull(layout, 200);
        TestBackend.awaitRow(lv, "新风机");
    }

    @Test
    public void aDeviceShowsItsDataAndMaintenanceRecordsAndOpensItsEditing() throws Exception {
        String c = Apl.community();
        device(c, "a", "客梯", 1, true, false);
        // Two records for one device: Status 1 must show as 已完成 and Status 2 as 未完成.
        Apl.add("DeviceRepair", "{'Id':'" + c + "r1','DeviceId':'" + c + "a','Name':'李师傅','Url':'','Status':1,'Remark':'运行正常','MaintainTime':'2024-05-01','NextMaintainTime':'2024-06-01'}");
        Apl.add("DeviceRepair", "{'Id':'" + c + "r2','DeviceId':'" + c + "a','Name':'赵师傅','Url':'','Status':2,'Remark':'钢丝绳磨损','MaintainTime':'2024-04-01','NextMaintainTime':'2024-05-01'}");
        Apl.staff(c);
        Intent it = new Intent().setClass(RuntimeEnvironment.getApplication(), EquipmentMessageActivity.class).putExtra("id", c + "a");
        ActivityController<EquipmentMessageActivity> shown = Robolectric.buildActivity(EquipmentMessageActivity.class, it).setup();
        EquipmentMessageActivity detail = shown.get();
        Apl.awaitText(detail.findViewById(R.id.ae_Name1), "客梯");
        assertEquals("测试小区", text(detail, R.id.ae_Address2));
        assertEquals("电梯", text(detail, R.id.ae_Type3));
        assertEquals("已维护", text(detail, R.id.ae_State4));
        assertEquals("停用", text(detail, R.id.ae_isOk5));
        // Cycle 2 must read 每月, and the next upkeep time must appear exactly as stored.
        assertEquals("每月", text(detail, R.id.ae_Time6));
        assertEquals("2024-06-01 10:00:00", text(detail, R.id.ae_Time8));
        ListView records = detail.findViewById(R.id.ae_eLv);
        TestBackend.awaitRow(records, "钢丝绳磨损");
        assertTrue(TestBackend.rows(records).get(TestBackend.findRow(records, "运行正常")).contains("已完成"));
        assertTrue(TestBackend.rows(records).get(TestBackend.findRow(records, "钢丝绳磨损")).contains("未完成"));
        shown.pause().resume();
        // After the pause-resume, relayout moves the record list without measuring it again; it
        // throws if the adapter changed without telling the list.
        Apl.relayout(records);
        TestBackend.awaitRow(records, "钢丝绳磨损");
        assertEquals(2, records.getAdapter().getCount());

        detail.findViewById(R.id.core_title_right).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ModifyActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(c + "a", edit.intent.getStringExtra("id"));
        // A RESULT_OK from the edit screen, even with an empty intent, must raise the success
        // toast.
        shadowOf(detail).receiveResult(edit.intent, Activity.RESULT_OK, new Intent());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingADeviceAsksFirstThenRemovesItFromTheList() throws Exception {
        String c = Apl.community();
        device(c, "a", "客梯", 1, true, true);
        ActivityController<EquipmentListActivity> list = equipment(c);
        ListView lv = list.get().findViewById(R.id.ael_lv);
        TestBackend.awaitRow(lv, "客梯");
        lv.performItemClick(Apl.row(lv, 0), 0, 0);
        Intent started = TestBackend.nextStarted();
        EquipmentMessageActivity detail = TestBackend.launch(started);

        TestBackend.click(detail.findViewById(R.id.ae_Delete));
        assertTrue(TestBackend.dialogText().contains("确定要删除该设备吗？"));
        // bt2 dismisses the confirmation and must leave the device in the store; bt1 then
        // confirms, deletes the device and finishes the detail screen.
        Apl.clickInDialog(R.id.item_cunrrency_bt2);
        assertNotNull(Apl.find("Device", c + "a"));
        TestBackend.click(detail.findViewById(R.id.ae_Delete));
        Apl.clickInDialog(R.id.item_cunrrency_bt1);
        Apl.awaitFinish(detail);
        assertNull(Apl.find("Device", c + "a"));

        // The detail's result is handed back to the list by hand, and after resume the list must
        // be empty.
        Apl.result(list.get(), started, detail);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        list.pause().resume();
        TestBackend.settle();
        assertEquals(0, lv.getAdapter().getCount());
    }

    @Test
    public void aNewDeviceNeedsItsFieldsAndIsAddedToTheCommunity() throws Exception {
        String c = Apl.community();
        ActivityController<EquipmentListActivity> list = equipment(c);
        list.get().findViewById(R.id.core_title_right).performClick();
        Intent started = TestBackend.nextStarted();
        assertEquals(AddEquipmentActivity.class.getName(), started.getComponent().getClassName());
        AddEquipmentActivity add = TestBackend.launch(started);

        // With nothing chosen, saving stops at the type check first; after type, name and time are
        // filled, it stops at the missing person in charge.
        TestBackend.click(add.findViewById(R.id.ade_BtnUp));
        assertEquals("请选择设备类型", ShadowToast.getTextOfLatestToast());
        TestBackend.click(add.findViewById(R.id.ade_ced_Type1));
        // Confirming the type picker without moving it must give type 1, as the store check below
        // expects.
        Apl.clickInDialog(R.id.area_confirm);
        ((TextView) add.findViewById(R.id.ade_ced_Name2)).setText("东门道闸机");
        TestBackend.click(add.findViewById(R.id.ade_ced_Time4));
        Apl.clickInDialog(R.id.area_confirm);
        TestBackend.click(add.findViewById(R.id.ade_BtnUp));
        assertEquals("请选择负责人", ShadowToast.getTextOfLatestToast());

        TestBackend.click(add.findViewById(R.id.ade_ced_Name5));
        Intent pick = TestBackend.nextStarted();
        AddPersonnel people = TestBackend.launch(pick);
        ListView lv = people.findViewById(R.id.mas_personnel_lv);
        TestBackend.awaitRow(lv, "李师傅");
        // The list is clicked with a null view, so only the position picks the worker, whose id E2
        // must reach the saved device.
        lv.performItemClick(null, TestBackend.findRow(lv, "李师傅"), 0);
        Apl.result(add, pick, people);
        TestBackend.click(add.findViewById(R.id.ade_BtnUp));
        Apl.awaitFinish(add);
        // The new device is found by name and must carry this community as its TenantId.
        JsonObject device = TestBackend.start().store.find("Device", "Name", "东门道闸机");
        assertEquals(c, device.get("TenantId").getAsString());
        assertEquals(1, device.get("Type").getAsInt());
        assertEquals("E2", device.get("EmployeeId").getAsString());

        Apl.result(list.get(), started, add);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        list.pause().resume();
        TestBackend.awaitRow((ListView) list.get().findViewById(R.id.ael_lv), "东门道闸机");
    }
}
