package com.cynonor.propertymaster.Repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import backend.Store;

/** A repair request seen by the staff, rated, and dispatched to masters. */
@RunWith(RobolectricTestRunner.class)
public class RepairMessagesActivityTest {

    @Before
    public void logIn() throws Exception {
        TestBackend.login("admin");
    }

    /**
     * The Num extra gets the same value the tests pass to Orders.add. The method returns only once
     * the order's content text is on screen, so callers read the loaded detail rather than racing
     * its request.
     */
    private static RepairMessagesActivity detail(JsonObject order, int num) throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), RepairMessagesActivity.class);
        it.putExtra("id", Store.str(order, "Id"));
        it.putExtra("Num", num);
        final RepairMessagesActivity detail = TestBackend.launch(it);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestBackend.texts(detail.getWindow().getDecorView()).contains(Orders.content(order));
            }
        });
        return detail;
    }

    /** Confirms the assignees chosen on the assign screen and hands them to the screen that asked. */
    private static void assign(Activity caller, ShadowActivity.IntentForResult started, AssignReapirActivity assign) {
        // Idling first runs what earlier clicks posted, such as ButterKnife re-enabling clicks;
        // without it the title-bar click would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        assign.findViewById(R.id.core_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_cunrrency_bt1).performClick();
        // Copies the assign screen's result code and intent to the caller under the request it
        // started, as if the assign screen had finished.
        shadowOf(caller).receiveResult(started.intent, shadowOf(assign).getResultCode(), shadowOf(assign).getResultIntent());
    }

    /**
     * Waits for group rows because findRow and tapRow on an empty list would find nothing.
     */
    private static ActivityController<AssignReapirActivity> assignScreen(ShadowActivity.IntentForResult started) throws Exception {
        ActivityController<AssignReapirActivity> screen = Robolectric.buildActivity(AssignReapirActivity.class, started.intent).setup();
        awaitGroups(screen.get());
        return screen;
    }

    private static void awaitGroups(final AssignReapirActivity assign) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) assign.findViewById(R.id.aar_lv)).getAdapter().getCount() > 0;
            }
        });
    }

    @Test
    public void aPaidRepairShowsItsStateTypesAndCostsAndIsRatedTimely() throws Exception {
        JsonObject order = Orders.add(6);
        // The later Efficiency check reads this same object after the app rated it, so these edits
        // change the stored row the detail loads.
        order.addProperty("Type", 3);
        order.addProperty("ServiceType", 2);
        final RepairMessagesActivity detail = detail(order, 6);
        List<String> texts = TestBackend.texts(detail.getWindow().getDecorView());
        assertTrue(texts.contains("已付款"));
        assertTrue(texts.contains("电子维修"));
        assertTrue(texts.contains("无偿服务"));
        assertTrue(texts.contains("75.0"));
        assertTrue(texts.contains("阀芯"));
        assertTrue(texts.contains("未评价"));

        // The title-bar button offers the rating choices; picking index 0 rates the repair timely,
        // and the wait ends when the timeliness label changes.
        detail.findViewById(R.id.core_title_right).performClick();
        Orders.pick(0);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.arm_tv_isTimely16)).getText().toString().equals("及时");
            }
        });
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The first rating choice is stored as Efficiency "1".
        assertEquals("1", Store.str(order, "Efficiency"));
    }

    @Test
    public void theStaffDispatchesAPendingRepairToAGroupOfMasters() throws Exception {
        JsonObject order = Orders.add(1);
        RepairMessagesActivity detail = detail(order, 1);
        // On this order the title-bar button starts the dispatch screen for result, and the test
        // launches that screen from the recorded intent.
        detail.findViewById(R.id.core_title_right).performClick();
        ShadowActivity.IntentForResult toOrders = shadowOf(detail).getNextStartedActivityForResult();
        final OrdersActivity orders = TestBackend.launch(toOrders.intent);
        orders.findViewById(R.id.ao_et1).performClick();
        Orders.pick(2);
        orders.findViewById(R.id.ao_et2).performClick();
        Orders.pick(0);
        assertEquals("电子维修", ((TextView) orders.findViewById(R.id.ao_et1)).getText().toString());
        // Lets the ButterKnife debounce reset so the next field click is taken.
        shadowOf(Looper.getMainLooper()).idle();
        orders.findViewById(R.id.ao_et3).performClick();
        ShadowActivity.IntentForResult toAssign = shadowOf(orders).getNextStartedActivityForResult();
        AssignReapirActivity assign = assignScreen(toAssign).get();
        ListView groups = (ListView) assign.findViewById(R.id.aar_lv);
        // Tapping the group row chooses all its members, so the field then lists two names.
        Orders.tapRow(groups, TestBackend.findRow(groups, "维修组"));
        assign(orders, toAssign, assign);
        assertEquals("李师傅、赵师傅", ((TextView) orders.findViewById(R.id.ao_et3)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        orders.findViewById(R.id.ao_btn).performClick();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return orders.isFinishing();
            }
        });
        // Without this hand-back the detail would never learn of the dispatch nor show its toast.
        shadowOf(detail).receiveResult(toOrders.intent, shadowOf(orders).getResultCode(), shadowOf(orders).getResultIntent());
        assertEquals("指派成功", ShadowToast.getTextOfLatestToast());
        // The type picks at index 2 and 0 are stored as Type 3 and ServiceType 1. AssignId holds
        // the two chosen masters' ids in order.
        assertEquals("2", Store.str(order, "Status"));
        assertEquals("3", Store.str(order, "Type"));
        assertEquals("1", Store.str(order, "ServiceType"));
        assertEquals("E2,E4", Store.str(order, "AssignId"));
        assertEquals("2", Store.str(order, "AcceptType"));
    }

    @Test
    public void dispatchingNeedsTheTypesAndAMasterAndSingleMembersCanBeChosen() throws Exception {
        // Opens the dispatch screen directly and presses send with one required choice missing at
        // a time. Each press names the first missing one: repair type, then service type, then
        // master.
        JsonObject order = Orders.add(1);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), OrdersActivity.class);
        it.putExtra("id", Store.str(order, "Id"));
        OrdersActivity orders = TestBackend.launch(it);
        orders.findViewById(R.id.ao_btn).performClick();
        assertEquals("未选择维修类型", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        orders.findViewById(R.id.ao_et1).performClick();
        Orders.pick(0);
        shadowOf(Looper.getMainLooper()).idle();
        orders.findViewById(R.id.ao_btn).performClick();
        assertEquals("未选择服务类型", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        orders.findViewById(R.id.ao_et2).performClick();
        Orders.pick(1);
        shadowOf(Looper.getMainLooper()).idle();
        orders.findViewById(R.id.ao_btn).performClick();
        assertEquals("请选择维修师傅", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        orders.findViewById(R.id.ao_et3).performClick();
        ShadowActivity.IntentForResult toAssign = shadowOf(orders).getNextStartedActivityForResult();
        ActivityController<AssignReapirActivity> screen = assignScreen(toAssign);
        AssignReapirActivity assign = screen.get();
        ListView groups = (ListView) assign.findViewById(R.id.aar_lv);
        Orders.tapRow(groups, TestBackend.findRow(groups, "维修组"));
        // Pausing and resuming after the group tap puts the screen through its lifecycle before a
        // single member is chosen; the group list is awaited again before the grid is read.
        screen.pause().resume();
        awaitGroups(assign);
        // Tapping one member replaces the group choice, and the header shows the group and member
        // joined by '>'.
        AbsListView members = (AbsListView) assign.findViewById(R.id.aar_gv);
        Orders.tapRow(members, TestBackend.findRow(members, "王丽"));
        assertEquals("客服组>王丽", ((TextView) assign.findViewById(R.id.aar_tv)).getText().toString());
        assign(orders, toAssign, assign);
        assertEquals("王丽", ((TextView) orders.findViewById(R.id.ao_et3)).getText().toString());
        // Returning from the assign screen only fills the field: the dispatch screen stays open
        // and the order's Status is unchanged.
        assertFalse(orders.isFinishing());
        assertEquals("1", Store.str(order, "Status"));
    }

    @Test
    public void theStaffWritesInTheRepairChatAndAnEmptyMessageKeepsIt() throws Throwable {
        JsonObject order = Orders.add(4);
        RepairMessagesActivity detail = detail(order, 4);
        TextView text = (TextView) detail.findViewById(R.id.arm_edtcontent);
        text.setText("师傅几点到？");
        // A filled message is stored as a Dialogue row whose FromId is the order id and whose
        // EmployeeId is the logged-in staff member, E1.
        detail.findViewById(R.id.arm_btnsend).performClick();
        ListView chat = (ListView) detail.findViewById(R.id.arm_Lv_listtalk21);
        TestBackend.awaitRow(chat, "师傅几点到？");
        assertEquals("E1", Store.str(TestBackend.start().store.find("Dialogue", "FromId", Store.str(order, "Id")), "EmployeeId"));

        shadowOf(Looper.getMainLooper()).idle();
        // A second send without typing must leave the earlier message as the first row once
        // pending answers have arrived.
        detail.findViewById(R.id.arm_btnsend).performClick();
        TestBackend.settle();
        assertEquals(0, TestBackend.findRow(chat, "师傅几点到？"));

        // Keeps the drawn row view before the list is emptied, so it can be touched after its data
        // is gone.
        View shown = chat.getChildAt(0);
        // While the chat reload is refused, a send leaves the list empty. Touching the stale row
        // must then not throw, or the test fails.
        TestBackend.refusing("Dialogue/Gets", () -> {
            text.setText("到了吗？");
            detail.findViewById(R.id.arm_btnsend).performClick();
            TestBackend.await(() -> chat.getAdapter().getCount() == 0);
            Orders.touch(chat, shown);
        });
    }

    @Test
    public void thePhoneWaitsForTheRepairsDetail() throws Throwable {
        JsonObject order = Orders.add(4);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), RepairMessagesActivity.class);
        it.putExtra("id", Store.str(order, "Id"));
        // With the detail request refused, the screen shows only the failure toast. Pressing the
        // phone button on the empty detail must not throw.
        TestBackend.refusing("Repair/Get", () -> {
            RepairMessagesActivity detail = TestBackend.launch(it);
            TestBackend.await(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
            detail.findViewById(R.id.arm_tv_Phone5_Btn).performClick();
        });
    }
}
