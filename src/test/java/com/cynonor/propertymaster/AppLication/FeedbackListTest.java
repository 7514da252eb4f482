/*
 * Robolectric tests for the ticket list screen, assigning a ticket to a staff member, and the
 * processing centre. The ticket and tickets helpers seed Service rows with chosen type, assignee
 * and handled state under one community value, then sign in as staff. Each test opens a list,
 * waits for rows, and checks which tickets each tab shows, the extras the rows pass on when
 * tapped, and that repeated loads neither duplicate nor leak rows between tabs. ticket is also
 * called from FeedbackMessageTest, so its fields are shared by both test classes.
 */
package com.cynonor.propertymaster.AppLication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.google.gson.JsonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The complaint / consultation / other lists, the assigning of a ticket and the processing centre.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackListTest {

    /** A service ticket of the community; employee "" is unassigned. */
    static void ticket(String community, String key, int type, String employee, boolean handled, String content) {
        // Id and No both end in community + key, and TenantId is the community. The last digit of
        // the creation day is the key's length, so key "a" and key "n20" get different days.
        // Status is 1 and IsReply is true only when handled is true. IsAssign is true exactly when
        // employee is non-empty, so passing "" gives an unassigned ticket.
        Apl.add("Service", "{'Id':'" + community + key + "','No':'FW" + community + key + "','TenantId':'" + community
                + "','Type':" + type + ",'CreateTime':'2024-03-1" + key.length() + " 10:00:00','Url':'[]','Content':'"
                + content + "','Status':" + (handled ? 1 : 0) + ",'IsReply':" + handled
                + ",'Address':'阳光花园3栋502','Name':'陈女士','MobilePhone':'13900000011','EmployeeId':'" + employee
                + "','EmployeeName':'','IsAssign':" + !employee.isEmpty() + ",'AssignTime':''}");
    }

    /** Tickets a (complaint, unassigned), b (complaint, mine, handled), d (complaint, mine), e (consultation). */
    private static String tickets() throws Exception {
        // Four tickets: three complaints (type 1) and one consultation (type 2). The exact row
        // counts asserted later assume these are the only tickets of this community.
        String c = Apl.community();
        ticket(c, "a", 1, "", false, "楼上装修噪音");
        ticket(c, "b", 1, "E1", true, "垃圾清运不及时");
        ticket(c, "d", 1, "E1", false, "车位被占用");
        ticket(c, "e", 2, "", false, "物业费可以按年交吗");
        Apl.staff(c);
        return c;
    }

    /**
     * Type extra 1 opens the complaint list; the title asserted below confirms the mapping.
     */
    private static FeedbackListActivity complaints() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), FeedbackListActivity.class).putExtra("type", 1);
        return Robolectric.buildActivity(FeedbackListActivity.class, it).setup().get();
    }

    @Test
    public void aFeedbackListShowsTheUnassignedTicketsOfItsTypeAndTheAssignedWithTheirState() throws Exception {
        String c = tickets();
        // Url is set to JSON null on ticket d to check that a null Url does not stop that ticket
        // from listing, since d is awaited on the second tab.
        Apl.find("Service", c + "d").add("Url", JsonNull.INSTANCE);
        FeedbackListActivity list = complaints();
        assertEquals("投诉管理", ((TextView) list.findViewById(R.id.core_title_name)).getText().toString());
        ListView lv = list.findViewById(R.id.afl_lv);
        TestBackend.awaitRow(lv, "楼上装修噪音");
        TestBackend.settle();
        // The default tab holds only the unassigned complaint: b and d have an assignee, and e is
        // a consultation.
        assertEquals(1, lv.getAdapter().getCount());
        // Unassigned rows carry the assign button text.
        assertTrue(TestBackend.rows(lv).get(0).contains("指派"));
        TestBackend.pull(list.findViewById(R.id.afl_Smart), 200);
        // Apl.relayout is called before reading rows again after the pull, so rows are read after
        // layout.
        Apl.relayout(lv);
        TestBackend.awaitRow(lv, "楼上装修噪音");

        // The second tab lists the assigned complaints with their handled or unhandled label and
        // no assign button.
        TestBackend.click(list.findViewById(R.id.as_list_rb4));
        TestBackend.awaitRow(lv, "车位被占用");
        assertEquals(2, lv.getAdapter().getCount());
        assertTrue(TestBackend.rows(lv).get(TestBackend.findRow(lv, "垃圾清运不及时")).contains("已处理"));
        assertTrue(TestBackend.rows(lv).get(TestBackend.findRow(lv, "车位被占用")).contains("未处理"));
        assertEquals(-1, TestBackend.findRow(lv, "指派"));

        TestBackend.click(list.findViewById(R.id.as_list_rb2));
        // The first tab is clicked through TestBackend.click, then the second with a plain
        // performClick, and a pull follows. Ticket d must show once and ticket a not at all, so
        // overlapping loads neither duplicate rows nor mix tabs.
        list.findViewById(R.id.as_list_rb4).performClick();
        TestBackend.pull(list.findViewById(R.id.afl_Smart), 200);
        assertEquals(1, TestBackend.settledCount(lv, "车位被占用"));
        assertEquals(-1, TestBackend.findRow(lv, "楼上装修噪音"));
    }

    @Test
    public void aFailedLoadOfMoreTicketsIsAskedForAgain() throws Exception {
        String c = Apl.community();
        // Twenty-one unassigned complaints. The first load is awaited at exactly 20 rows, so the
        // twenty-first comes only from a load-more.
        for (int i = 0; i < 21; i++) {
            ticket(c, "n" + i, 1, "", false, "工单" + i);
        }
        Apl.staff(c);
        FeedbackListActivity list = complaints();
        ListView lv = list.findViewById(R.id.afl_lv);
        View layout = list.findViewById(R.id.afl_Smart);
        TestBackend.await(() -> lv.getAdapter().getCount() == 20);
        // A load-more refused by the backend must not stop the next load-more from fetching the
        // twenty-first ticket.
        TestBackend.refused("Service/Gets", () -> TestBackend.loadMore(layout, lv));
        TestBackend.loadMore(layout, lv);
        TestBackend.await(() -> lv.getAdapter().getCount() == 21);
    }

    @Test
    public void assigningPicksAStaffMemberAfterConfirmingAndStoresIt() throws Exception {
        String c = tickets();
        FeedbackListActivity list = complaints();
        ListView lv = list.findViewById(R.id.afl_lv);
        TestBackend.awaitRow(lv, "楼上装修噪音");
        // Tapping the row body opens the ticket detail. The extras give the ticket id, Num 1 for
        // complaint and IsAssign false.
        Apl.row(lv, 0).findViewById(R.id.item_acc_LinLay0).performClick();
        Intent detail = TestBackend.nextStarted();
        assertEquals(FeedbackMessageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(c + "a", detail.getStringExtra("id"));
        assertEquals(1, detail.getIntExtra("Num", 0));
        assertFalse(detail.getBooleanExtra("IsAssign", true));

        // The row's button starts the assign screen for the same ticket, which the test then
        // launches itself from the started intent.
        Apl.row(lv, 0).findViewById(R.id.item_acc_Btn).performClick();
        Intent started = TestBackend.nextStarted();
        assertEquals(c + "a", started.getStringExtra("id"));
        final FeedbackDiaLeaActivity assign = TestBackend.launch(started);
        ListView groups = assign.findViewById(R.id.aar_lv);
        TestBackend.awaitRow(groups, "维修组");
        // Confirming before anyone is picked is refused with a toast.
        assign.findViewById(R.id.core_title_right).performClick();
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());

        // The view passed is null and the id 0; only the position found by name matters to these
        // listeners. Picking a group fills the member grid that is read next.
        groups.performItemClick(null, TestBackend.findRow(groups, "维修组"), 0);
        GridView members = assign.findViewById(R.id.aar_gv);
        members.performItemClick(null, TestBackend.findRow(members, "李师傅"), 0);
        // The selection label joins the group and member names with ">".
        assertEquals("维修组>李师傅", ((TextView) assign.findViewById(R.id.aar_tv)).getText().toString());
        assign.findViewById(R.id.core_title_right).performClick();
        assertTrue(TestBackend.dialogText().contains("是否指派给李师傅?"));
        // After the confirmation dialog the screen finishes, and the store now holds the member's
        // id as the ticket's EmployeeId.
        Apl.clickInDialog(R.id.item_cunrrency_bt1);
        Apl.awaitFinish(assign);
        assertEquals("E2", Apl.find("Service", c + "a").get("EmployeeId").getAsString());

        // Apl.result hands the assign screen's result back to the list, which reports success with
        // a toast.
        Apl.result(list, started, assign);
        assertEquals("指派成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProcessingCentreListsTicketsByTypeAndThoseAssignedToMeToHandle() throws Exception {
        String c = tickets();
        // Ticket d gets a null Url here too; the centre must still list it and open it.
        Apl.find("Service", c + "d").add("Url", JsonNull.INSTANCE);
        ActivityController<Processing_CenterActivity> shown = Robolectric.buildActivity(Processing_CenterActivity.class).setup();
        Processing_CenterActivity centre = shown.get();
        ListView lv = centre.findViewById(R.id.apc_lv);
        TestBackend.awaitRow(lv, "车位被占用");
        // The default view lists all three complaints, assigned or not, and still exactly three
        // after a pause and resume, so resuming does not add a second copy.
        assertEquals(3, lv.getAdapter().getCount());
        shown.pause().resume();
        Apl.relayout(lv);
        TestBackend.awaitRow(lv, "车位被占用");
        assertEquals(3, lv.getAdapter().getCount());
        assertTrue(TestBackend.rows(lv).get(TestBackend.findRow(lv, "垃圾清运不及时")).contains("已处理"));
        // No row in the first tab offers the handle action.
        assertEquals(-1, TestBackend.findRow(lv, "去处理"));

        TestBackend.click(centre.findViewById(R.id.apc_title2_radio2));
        // The second scope tab lists only tickets assigned to the signed-in staff, b and d, with
        // the handle action on the unhandled one.
        TestBackend.await(() -> TestBackend.findRow(lv, "去处理") >= 0);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(-1, TestBackend.findRow(lv, "楼上装修噪音"));
        int mine = TestBackend.findRow(lv, "车位被占用");
        Apl.row(lv, mine).findViewById(R.id.item_acc_LinLay0).performClick();
        Intent read = TestBackend.nextStarted();
        assertEquals(c + "d", read.getStringExtra("id"));
        assertEquals(1, read.getIntExtra("Num", 0));
        // Tapping the row body opens the detail for reading (isReply false). The handle button
        // starts it for a result with isReply true.
        assertFalse(read.getBooleanExtra("isReply", true));
        Apl.row(lv, mine).findViewById(R.id.item_acc_Btn).performClick();
        ShadowActivity.IntentForResult handle = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(c + "d", handle.intent.getStringExtra("id"));
        assertTrue(handle.intent.getBooleanExtra("isReply", false));

        // The second type tab switches the list to consultations, so only ticket e remains.
        TestBackend.click(centre.findViewById(R.id.apc_title_radio2));
        TestBackend.awaitRow(lv, "物业费可以按年交吗");
        assertEquals(1, lv.getAdapter().getCount());

        TestBackend.click(centre.findViewById(R.id.apc_title_radio1));
        TestBackend.click(centre.findViewById(R.id.apc_title_radio2));
        TestBackend.awaitRow(lv, "物业费可以按年交吗");
        TestBackend.settle();
        assertEquals(1, lv.getAdapter().getCount());
        // A pull refused by the backend is followed by a new consultation and a working pull,
        // which must bring it in.
        TestBackend.refused("Service/GetsInfo", () -> TestBackend.pull(centre.findViewById(R.id.apc_Smart), 200));
        ticket(c, "f", 2, "", false, "可以开发票吗");
        TestBackend.pull(centre.findViewById(R.id.apc_Smart), 200);
        TestBackend.awaitRow(lv, "可以开发票吗");

        TestBackend.click(centre.findViewById(R.id.apc_title_radio1));
        // The same quick tab switch plus pull as in the list test: the new ticket appears once,
        // and the complaint of the other type tab does not.
        centre.findViewById(R.id.apc_title_radio2).performClick();
        TestBackend.pull(centre.findViewById(R.id.apc_Smart), 200);
        assertEquals(1, TestBackend.settledCount(lv, "可以开发票吗"));
        assertEquals(-1, TestBackend.findRow(lv, "车位被占用"));
    }
}
