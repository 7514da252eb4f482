/*
 * Robolectric tests for the approval list screen and the approval detail screen, run against the
 * shared test backend. Each test seeds ApprovalProcess rows (and sometimes Dialogue rows) through
 * Apl.add and signs in with Apl.staff. It then starts a screen and waits for the backend's data to
 * reach the views before asserting. The assertions cover both what the screen shows and what the
 * backend store holds afterwards. The request and detail helpers build the seed row and the
 * waiting detail screen that most tests start from.
 */
package com.cynonor.propertymaster.AppLication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.google.gson.JsonObject;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** The approvals: the two tabs, a request's detail, approving it and its chat. */
@RunWith(RobolectricTestRunner.class)
public class ExaminationTest {

    /** An approval request of an applicant no other test signs in as. */
    private static String request(String title, int status) {
        // The returned id is "AP" followed by the Apl.community() value, and callers pass it on as
        // the detail screen's id extra and to Apl.find.
        String id = "AP" + Apl.community();
        // Quotes are single because the string is not strict JSON, and the status goes in unquoted
        // as a number. The tests show how status maps to display: 0 is listed as 待审批 under the
        // first tab, 1 shows as 审批中 on the detail, 2 is what approving stores, and 3 is listed as
        // 已驳回 under the second tab. The title fills both Title and Content, and the single Steps
        // entry gives the detail's handling list its 提交申请 row.
        Apl.add("ApprovalProcess", "{'Id':'" + id + "','TenantId':'11','EmployeeId':'E9','Name':'王小明','MobilePhone':'13800000003',"
                + "'TypeName':'采购','Title':'" + title + "','Content':'" + title + "，请审批。','Url':'[]','Status':" + status
                + ",'CreateTime':'2030-01-01 09:00:00','Steps':[{'Name':'王小明','HeadImage':'','Content':'提交申请','Url':'','CreateTime':'2030-01-01 09:00:00'}]}");
        return id;
    }

    /**
     * Signs in, starts the detail screen with the id and type extras, and returns only once the
     * applicant name field holds the seeded name, so callers can read the other fields at once.
     * Type 1 is what the list passes for a request to approve; with type 0 the title bar offers no
     * approve action.
     */
    private static ExaminationMessageActivity detail(String id, int type) throws Exception {
        Apl.staff(null);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ExaminationMessageActivity.class)
                .putExtra("id", id).putExtra("type", type);
        ExaminationMessageActivity detail = TestBackend.launch(it);
        Apl.awaitText(detail.findViewById(R.id.aem_name_1), "王小明");
        return detail;
    }

    /**
     * Casts the view to TextView, so it fails with an exception if the id names a view of another
     * kind or one that is not on the screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabsSeparateTheRequestsToApproveFromTheDecidedAndOpenOne() throws Exception {
        String waiting = request("采购消防水带", 0);
        request("更换门禁卡机", 3);
        Apl.staff(null);
        ActivityController<ExaminationListActivity> shown = Robolectric.buildActivity(ExaminationListActivity.class).setup();
        ExaminationListActivity list = shown.get();
        ListView lv = list.findViewById(R.id.aelist_lv);
        View layout = list.findViewById(R.id.homepage_aelist);
        TestBackend.awaitRow(lv, "采购消防水带");
        // The status-0 request is listed under the default tab with its pending label, while the
        // status-3 one must be absent.
        assertTrue(TestBackend.rows(lv).get(TestBackend.findRow(lv, "采购消防水带")).contains("待审批"));
        assertEquals(-1, TestBackend.findRow(lv, "更换门禁卡机"));

        int at = TestBackend.findRow(lv, "采购消防水带");
        // The row view from Apl.row and the position are handed in as the clicked view, position
        // and id, as a real tap would supply them.
        lv.performItemClick(Apl.row(lv, at), at, at);
        Intent opened = TestBackend.nextStarted();
        assertEquals(ExaminationMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(waiting, opened.getStringExtra("id"));
        // Opening from the list asks for type 1, the approver's view of the request.
        assertEquals(1, opened.getIntExtra("type", 0));

        TestBackend.click(list.findViewById(R.id.ael_title2_radio2));
        TestBackend.awaitRow(lv, "更换门禁卡机");
        // On the second tab the decided request shows its rejected label, and the waiting one has
        // left the list.
        assertTrue(TestBackend.rows(lv).get(TestBackend.findRow(lv, "更换门禁卡机")).contains("已驳回"));
        assertEquals(-1, TestBackend.findRow(lv, "采购消防水带"));

        TestBackend.click(list.findViewById(R.id.ael_title2_radio1));
        TestBackend.click(list.findViewById(R.id.ael_title2_radio2));
        TestBackend.awaitRow(lv, "更换门禁卡机");
        // settle lets any late first-tab response land, so the next assertion catches a first-tab
        // row leaking into the second tab after a quick switch.
        TestBackend.settle();
        assertEquals(-1, TestBackend.findRow(lv, "采购消防水带"));

        TestBackend.click(list.findViewById(R.id.ael_title2_radio1));
        // performClick is called directly rather than through TestBackend.click, so the tab load
        // and the pull below overlap. The assertion after them requires the decided row to appear
        // exactly once, not duplicated by the two loads.
        list.findViewById(R.id.ael_title2_radio2).performClick();
        TestBackend.pull(layout, 200);
        assertEquals(1, TestBackend.settledCount(lv, "更换门禁卡机"));
        assertEquals(-1, TestBackend.findRow(lv, "采购消防水带"));

        TestBackend.click(list.findViewById(R.id.ael_title2_radio1));
        TestBackend.awaitRow(lv, "采购消防水带");
        TestBackend.pull(layout, 200);
        // After a pull, a pause and resume, a request seeded later must still appear on the next
        // pull, so the list keeps refreshing after the screen comes back.
        shown.pause().resume();
        TestBackend.settle();
        request("采购对讲机", 0);
        TestBackend.pull(layout, 200);
        TestBackend.awaitRow(lv, "采购对讲机");
    }

    @Test
    public void aFailedLoadOfMoreRequestsIsAskedForAgain() throws Exception {
        // TestBackend.start() exposes the store so the finally block can take back the rows this
        // test adds.
        Store store = TestBackend.start().store;
        List<JsonObject> added = new ArrayList<>();
        // Thirty-one waiting requests. Row 30 is awaited after the first load, and row 31 only
        // after a load-more.
        for (int i = 1; i <= 31; i++) {
            added.add(Apl.add("ApprovalProcess", "{'Id':'AP" + Apl.community() + "','TenantId':'11','Name':'王小明','Title':'批量申请" + i
                    + "号','Content':'','Url':'[]','Status':0,'CreateTime':'2031-01-01 09:00:00'}"));
        }
        try {
            Apl.staff(null);
            ExaminationListActivity list = Robolectric.buildActivity(ExaminationListActivity.class).setup().get();
            ListView lv = list.findViewById(R.id.aelist_lv);
            View layout = list.findViewById(R.id.homepage_aelist);
            TestBackend.awaitRow(lv, "批量申请30号");
            // The first load-more runs while the backend refuses ApprovalProcess/Gets. The second
            // must still ask for and bring row 31, so a failed page may not be skipped.
            TestBackend.refused("ApprovalProcess/Gets", () -> TestBackend.loadMore(layout, lv));
            TestBackend.loadMore(layout, lv);
            TestBackend.awaitRow(lv, "批量申请31号");
        } finally {
            // Removal runs in finally so the 31 rows are gone even when an assertion fails. It
            // holds the store's lock so it does not interleave with other code that synchronizes
            // on the same store.
            synchronized (store) {
                store.table("ApprovalProcess").removeAll(added);
            }
        }
    }

    @Test
    public void aRequestShowsItsDataStepsAndChatAndItsApplicantCanBeCalled() throws Exception {
        String id = request("采购灭火器", 1);
        // FromId ties the chat line to the request, and Type 5 is the chat type the approval
        // detail lists; sending a message stores the same type, as checked further down.
        Apl.add("Dialogue", "{'Id':'" + id + "d','FromId':'" + id + "','Type':5,'Name':'王小明','HeadImage':'','Content':'发票稍后补交','Url':'','CreateTime':'2030-01-01 10:00:00'}");
        ExaminationMessageActivity detail = detail(id, 1);
        // The middle four digits of the seeded mobile number are shown masked with asterisks.
        assertEquals("138****0003", text(detail, R.id.aem_phone_2));
        assertEquals("采购", text(detail, R.id.aem_type_3));
        assertEquals("审批中", text(detail, R.id.aem_state_4));
        assertEquals("采购灭火器", text(detail, R.id.aem_title_5));
        // With type 1 and status 1 the title bar offers the approve action.
        assertEquals("审批", text(detail, R.id.core_title_right));
        assertTrue(TestBackend.findRow((ListView) detail.findViewById(R.id.aem_handle_lv), "提交申请") >= 0);
        TestBackend.awaitRow((ListView) detail.findViewById(R.id.aem_chat_lv), "发票稍后补交");

        detail.findViewById(R.id.arm_tv_Phone5_Btn).performClick();
        Intent call = TestBackend.nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent carries the full, unmasked number, not the masked text on screen.
        assertEquals("tel:13800000003", call.getDataString());
    }

    @Test
    public void approvingStoresTheDecisionAndShowsItAsAStep() throws Exception {
        String id = request("采购灭火器", 0);
        ExaminationMessageActivity detail = detail(id, 1);
        detail.findViewById(R.id.core_title_right).performClick();
        assertTrue(TestBackend.dialogText().contains("审批"));
        // Confirming the dialog sends the decision; the state field is then awaited because the
        // update arrives asynchronously.
        Apl.clickInDialog(R.id.area_confirm);
        Apl.awaitText(detail.findViewById(R.id.aem_state_4), "已通过");
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
        // The stored status moves from 0 to 2, and a 审批通过 step is added to the handling list.
        assertEquals(2, Apl.find("ApprovalProcess", id).get("Status").getAsInt());
        assertTrue(TestBackend.findRow((ListView) detail.findViewById(R.id.aem_handle_lv), "审批通过") >= 0);
        // After approval the action text is cleared, so the request cannot be approved again from
        // this screen.
        assertEquals("", text(detail, R.id.core_title_right));
    }

    @Test
    public void theApplicantCannotApproveButChatsWithWordsAndPhotos() throws Exception {
        String id = request("采购灭火器", 0);
        ExaminationMessageActivity detail = detail(id, 0);
        // The applicant's view (type 0) has no approve action even though the request is still
        // waiting.
        assertEquals("", text(detail, R.id.core_title_right));
        ListView chat = detail.findViewById(R.id.aem_chat_lv);
        detail.findViewById(R.id.afm_Btook).performClick();
        // Sending with an empty input is refused with a toast and nothing is stored.
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        ((TextView) detail.findViewById(R.id.afm_edit)).setText("已补充报价单");
        detail.findViewById(R.id.afm_Btook).performClick();
        TestBackend.awaitRow(chat, "已补充报价单");
        assertEquals(5, TestBackend.start().store.find("Dialogue", "Content", "已补充报价单").get("Type").getAsInt());

        // The read permission is granted first so the photo button goes straight to the album
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        detail.findViewById(R.id.afm_Photos).performClick();
        ShadowActivity.IntentForResult album = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        File picked = new File(Environment.getExternalStorageDirectory(), "apl_receipt.png");
        // A drawable from the project is copied in as the picked image; the path is relative, so
        // the test must run from the module directory.
        Files.copy(Paths.get("src/main/res/drawable/faile.png"), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(detail).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The photo becomes the second chat row, after the text line sent above.
        TestBackend.await(() -> chat.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, Apl.row(chat, 1).findViewById(R.id.ial_img2).getVisibility());
    }
}
