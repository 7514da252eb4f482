/*
 * Drives the resident screens under Robolectric against a test backend. Each test seeds Customer
 * rows through resident, signs staff into the community, builds OwnerListActivity and waits for
 * its rows before acting. Interactions use real clicks, the filter popup, dialogs and the intents
 * the screens start. Outcomes are checked on the views and by reading the stored rows back with
 * Apl.find. The detail and modify screens are built from the intents the list starts, and their
 * results are handed back to the screen that started them so that the reload paths run.
 */
package com.cynonor.propertymaster.AppLication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynonor.propertymaster.Face.FaceCheckActivity;
import com.cynonor.propertymaster.Face.ui.AddBanActivity;
import com.cynonor.propertymaster.Face.ui.FaceEnttryThreeActivity;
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

/** The residents' audit (tabs, batch approve / reject, filter), a resident's detail and its editing. */
@RunWith(RobolectricTestRunner.class)
public class OwnerTest {

    /** A resident of the community; identity 1 owner, 2 relative, 3 tenant; status 1 passed, 2 refused. */
    private static void resident(String c, String key, String name, int identity, boolean audited, int status, String floor) {
        // Id and AccountId are built from the community plus the key, and that same id is what
        // Apl.find and the detail intent use later. The creation day is one more than the key's
        // length, so two-character keys such as u1 get day 3 and three-character keys such as n10
        // get day 4; the filter test's start time relies on this. IsAudit decides which tab a row
        // appears in, and identity decides whether the row is labelled as a relative or a tenant.
        Apl.add("Customer", "{'Id':'" + c + key + "','AccountId':'acc" + c + key + "','TenantId':'" + c + "','FloorId':'" + floor
                + "','Name':'" + name + "','Sex':2,'MobilePhone':'13900000021','IdCard':'440301199001011234',"
                + "'RegisterAddress':'深圳市南山区科技路1号','Identity':" + identity + ",'Relationship':'妻子','Number':2,"
                + "'IdCardPhotop':null,'IdCardPhotor':null,'Permit':null,'Tenement':null,'IsAudit':" + audited
                + ",'Status':" + status + ",'CreateTime':'2024-03-0" + (1 + key.length()) + " 09:00:00'}");
    }

    /**
     * Staff must be signed into the community before setup, because setup runs the activity
     * through resume and the first load is awaited right after.
     */
    private static ActivityController<OwnerListActivity> residents(String community) throws Exception {
        Apl.staff(community);
        return Robolectric.buildActivity(OwnerListActivity.class).setup();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Each call reopens the filter through the title's right button and fails at once if no popup
     * is showing. Because it reopens the popup, a test can check which fields the form kept from
     * the last search.
     */
    private static View filter(OwnerListActivity list) {
        list.findViewById(R.id.core_title_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void theUnauditedTabHasChecksAndTheAuditedTabShowsTheResult() throws Exception {
        String c = Apl.community();
        resident(c, "u1", "王一", 1, false, 0, "F1");
        resident(c, "u2", "李二", 2, false, 0, "F1");
        resident(c, "a1", "赵三", 3, true, 1, "F1");
        resident(c, "a2", "钱四", 1, true, 2, "F1");
        OwnerListActivity list = residents(c).get();
        ListView lv = list.findViewById(R.id.aol_lv);
        // u1 and u2 are unaudited, so the first tab holds exactly these two rows and a1 and a2
        // stay out.
        TestBackend.awaitRow(lv, "李二");
        assertEquals(2, lv.getAdapter().getCount());
        String row = TestBackend.rows(lv).get(TestBackend.findRow(lv, "李二"));
        // 李二 has identity 2, so the row uses the relative label. The ID card keeps its first ten
        // and last four characters, and the phone keeps its first three and last four.
        assertTrue(row, row.contains("亲属姓名："));
        assertTrue(row, row.contains("4403011990****1234"));
        assertTrue(row, row.contains("139****0021"));
        assertTrue(row, row.contains("阳光花园1栋101"));
        // Only the unaudited tab shows the selection check box on its rows.
        assertEquals(View.VISIBLE, Apl.row(lv, 0).findViewById(R.id.iol_xuan).getVisibility());

        TestBackend.click(list.findViewById(R.id.aol_radio2));
        TestBackend.awaitRow(lv, "钱四");
        assertEquals(2, lv.getAdapter().getCount());
        // Identity 3 labels 赵三 as a tenant. Status 1 shows as 通过, and 钱四's status 2 shows as 拒绝.
        assertTrue(TestBackend.rows(lv).get(TestBackend.findRow(lv, "赵三")).contains("租客姓名： 赵三 通过"));
        assertTrue(TestBackend.rows(lv).get(TestBackend.findRow(lv, "钱四")).contains("钱四 拒绝"));
        assertEquals(View.GONE, Apl.row(lv, 0).findViewById(R.id.iol_xuan).getVisibility());
        // On the audited tab the bottom batch bar is hidden along with the check boxes.
        assertEquals(View.GONE, list.findViewById(R.id.aol_bom_lin).getVisibility());

        // Switching away and straight back without waiting, then pulling to refresh, makes several
        // loads overlap. The final count of two shows that the audited tab is neither mixed with
        // unaudited rows nor duplicated.
        TestBackend.click(list.findViewById(R.id.aol_radio1));
        list.findViewById(R.id.aol_radio2).performClick();
        TestBackend.pull(list.findViewById(R.id.homepage_aol), 200);
        TestBackend.awaitRow(lv, "钱四");
        TestBackend.settle();
        assertEquals(2, lv.getAdapter().getCount());
    }

    @Test
    public void checkedApplicationsAreRejectedOrApprovedTogether() throws Exception {
        String c = Apl.community();
        resident(c, "u1", "王一", 1, false, 0, "F1");
        resident(c, "u2", "李二", 1, false, 0, "F1");
        resident(c, "u3", "孙五", 1, false, 0, "F1");
        OwnerListActivity list = residents(c).get();
        final ListView lv = list.findViewById(R.id.aol_lv);
        TestBackend.awaitRow(lv, "孙五");
        // With nothing checked, approving only brings up the 未选择 toast.
        TestBackend.click(list.findViewById(R.id.aol_bom_true));
        assertEquals("未选择", ShadowToast.getTextOfLatestToast());

        // Checks 王一 through the check box on its row.
        Apl.row(lv, TestBackend.findRow(lv, "王一")).findViewById(R.id.iol_xuan).performClick();
        TestBackend.click(list.findViewById(R.id.aol_bom_false));
        assertTrue(TestBackend.dialogText().contains("您是否要拒绝以上申请？"));
        // Confirming the dialog rejects 王一. The list reloads to the two rows still unaudited, and
        // the stored status becomes 2, the refused value.
        Apl.clickInDialog(R.id.item_cunrrency_bt1);
        TestBackend.await(() -> "已拒绝申请".equals(ShadowToast.getTextOfLatestToast()) && lv.getAdapter().getCount() == 2);
        assertEquals(-1, TestBackend.findRow(lv, "王一"));
        assertEquals(2, Apl.find("Customer", c + "u1").get("Status").getAsInt());

        // Select-all checks every remaining row and changes its own label to 取消全选, so the approve
        // that follows covers both u2 and u3.
        TestBackend.click(list.findViewById(R.id.aol_bom_text));
        assertEquals("取消全选", text(list, R.id.aol_bom_text));
        TestBackend.click(list.findViewById(R.id.aol_bom_true));
        Apl.clickInDialog(R.id.item_cunrrency_bt1);
        TestBackend.await(() -> "已通过申请".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.settle();
        // Both approved residents leave the unaudited tab. Each stored row is then marked audited
        // with status 1.
        assertEquals(0, lv.getAdapter().getCount());
        for (String key : new String[]{"u2", "u3"}) {
            JsonObject resident = Apl.find("Customer", c + key);
            assertTrue(resident.get("IsAudit").getAsBoolean());
            assertEquals(1, resident.get("Status").getAsInt());
        }
    }

    @Test
    public void aRefreshStartsOverAndAReturnFromAResidentKeepsThePagesLoaded() throws Exception {
        String c = Apl.community();
        // Twenty unaudited residents are seeded. 住户5 arrives with the first load, while 住户0 is
        // only awaited after a load-more.
        for (int i = 0; i < 20; i++) {
            resident(c, "n" + i, "住户" + i, 1, false, 0, "F1");
        }
        ActivityController<OwnerListActivity> list = residents(c);
        ListView lv = list.get().findViewById(R.id.aol_lv);
        TestBackend.awaitRow(lv, "住户5");
        // A pull to refresh starts the list again from the first page, so 住户5 must show up again.
        TestBackend.pull(list.get().findViewById(R.id.homepage_aol), 200);
        Apl.relayout(lv);
        TestBackend.awaitRow(lv, "住户5");
        // The backend refuses the first load-more. The second one repeats it and must then bring
        // in 住户0.
        TestBackend.refused("Customer/Gets", () -> TestBackend.loadMore(list.get().findViewById(R.id.homepage_aol), lv));
        TestBackend.loadMore(list.get().findViewById(R.id.homepage_aol), lv);
        TestBackend.awaitRow(lv, "住户0");

        // The test opens a resident and returns through pause and resume. After one more
        // load-more, the list must hold exactly the 20 residents, with no page dropped or
        // repeated.
        lv.performItemClick(Apl.row(lv, 0), 0, 0);
        TestBackend.nextStarted();
        list.pause().resume();
        TestBackend.loadMore(list.get().findViewById(R.id.homepage_aol), lv);
        TestBackend.settle();
        assertEquals(20, lv.getAdapter().getCount());
    }

    @Test
    public void theFilterFindsResidentsByWordsAndByProperty() throws Exception {
        String c = Apl.community();
        resident(c, "u1", "王一", 1, false, 0, "F1");
        resident(c, "u2", "李二", 1, false, 0, "F2");
        OwnerListActivity list = residents(c).get();
        ListView lv = list.findViewById(R.id.aol_lv);
        TestBackend.awaitRow(lv, "李二");

        // A search by words matches only 王一.
        View form = filter(list);
        ((TextView) form.findViewById(R.id.df_edtsearch)).setText("王一");
        form.findViewById(R.id.df_complete).performClick();
        TestBackend.await(() -> TestBackend.findRow(lv, "王一") >= 0 && TestBackend.findRow(lv, "李二") < 0);

        // Reopening the popup keeps the last search text. Reset then clears it, otherwise the
        // property search below would also need 王一 to match.
        form = filter(list);
        assertEquals("王一", ((TextView) form.findViewById(R.id.df_edtsearch)).getText().toString());
        form.findViewById(R.id.df_reset).performClick();
        // The property field starts AddBanActivity for a result with State 1. The returned fid,
        // F2, becomes the filter, and str2 becomes the field's text.
        form.findViewById(R.id.df_titletype).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddBanActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1, pick.intent.getIntExtra("State", 0));
        shadowOf(list).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("fid", "F2").putExtra("str2", "1栋102"));
        assertEquals("1栋102", ((TextView) form.findViewById(R.id.df_titletype)).getText().toString());
        form.findViewById(R.id.df_complete).performClick();
        // Only 李二 lives on F2, so 王一 drops out.
        TestBackend.await(() -> TestBackend.findRow(lv, "李二") >= 0 && TestBackend.findRow(lv, "王一") < 0);

        // After a reset, the start time set here is the day both residents were created (their
        // two-character keys give day 3), so both rows show again.
        form = filter(list);
        form.findViewById(R.id.df_reset).performClick();
        ((TextView) form.findViewById(R.id.df_starttime)).setText("2024-3-3");
        form.findViewById(R.id.df_complete).performClick();
        TestBackend.await(() -> TestBackend.findRow(lv, "李二") >= 0 && TestBackend.findRow(lv, "王一") >= 0);
    }

    @Test
    public void aResidentIsShownInFullAndEditedAndTheListThenReloads() throws Exception {
        String c = Apl.community();
        resident(c, "u1", "李二", 2, false, 0, "F1");
        ActivityController<OwnerListActivity> list = residents(c);
        ListView lv = list.get().findViewById(R.id.aol_lv);
        TestBackend.awaitRow(lv, "李二");
        // Tapping the row starts the detail screen and passes the resident's id in the id extra.
        lv.performItemClick(Apl.row(lv, 0), 0, 0);
        Intent opened = TestBackend.nextStarted();
        assertEquals(c + "u1", opened.getStringExtra("id"));
        // The detail is built from that same intent. Identity 2 gives the relative title, and the
        // number field shows the relationship text.
        ActivityController<OwnerMessageActivity> shown = Robolectric.buildActivity(OwnerMessageActivity.class, opened).setup();
        OwnerMessageActivity detail = shown.get();
        Apl.awaitText(detail.findViewById(R.id.aom_name), "李二");
        assertEquals("亲属信息", text(detail, R.id.aom_Title_text));
        assertEquals("妻子", text(detail, R.id.aom_number));
        // Sex 2 shows as 女士, and IsAudit false shows as 待审核.
        assertEquals("女士", text(detail, R.id.aom_sex));
        assertEquals("4403011990****1234", text(detail, R.id.aom_idcard));
        assertEquals("阳光花园1栋101", text(detail, R.id.aom_relatedProperty));
        assertEquals("广东省深圳市南山区", text(detail, R.id.aom_Territoriality));
        assertEquals("待审核", text(detail, R.id.aom_type));
        // After pause and resume, the row that only relatives have must stay visible.
        shown.pause().resume();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.aom_linlay_number).getVisibility());

        // The edit button starts the modify screen. That screen is launched from the intent and
        // prefilled from the same record, including the register address.
        detail.findViewById(R.id.aom_upBtn).performClick();
        Intent editing = TestBackend.nextStarted();
        OwnerModifyActivity edit = TestBackend.launch(editing);
        assertEquals("女士", text(edit, R.id.aom_sex));
        assertEquals("深圳市南山区科技路1号", text(edit, R.id.aom_DomicilePlace));
        // Turning the sex picker and then closing it with area_close leaves the field at 女士, so
        // the stored sex stays 2.
        TestBackend.click(edit.findViewById(R.id.aom_sex));
        TestBackend.turn(Apl.dialog().findViewById(R.id.area_listsex), -1);
        Apl.clickInDialog(R.id.area_close);
        assertEquals("女士", text(edit, R.id.aom_sex));
        ((TextView) edit.findViewById(R.id.aom_name)).setText("李小二");
        ((TextView) edit.findViewById(R.id.aom_idcard)).setText("44030119900101123");
        // A 17-character ID card is refused with the 18-digit toast. The 18-character card ending
        // in X is accepted, and the screen finishes once it has saved.
        TestBackend.click(edit.findViewById(R.id.aom_OK));
        assertEquals("请输入18位身份证号", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.aom_idcard)).setText("44030119900101123X");
        TestBackend.click(edit.findViewById(R.id.aom_OK));
        Apl.awaitFinish(edit);
        // The store holds the new name and ID card, and the sex is unchanged.
        JsonObject stored = Apl.find("Customer", c + "u1");
        assertEquals("李小二", stored.get("Name").getAsString());
        assertEquals("44030119900101123X", stored.get("IdCard").getAsString());
        assertEquals(2, stored.get("Sex").getAsInt());

        // Handing the modify result back to the detail screen makes it show 修改成功 and reload the
        // new name.
        Apl.result(detail, editing, edit);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Apl.awaitText(detail.findViewById(R.id.aom_name), "李小二");
        // Leaving the detail screen sets isOK in its result. Passing that result to the list and
        // resuming it makes the list reload, so the new name shows there too.
        detail.findViewById(R.id.core_title_left).performClick();
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("isOK", false));
        Apl.result(list.get(), opened, detail);
        list.pause().resume();
        TestBackend.awaitRow(lv, "李小二");
    }

    @Test
    public void faceReEntryAndTheFaceCheckPromptOpenTheFaceScreensForTheResident() throws Exception {
        String c = Apl.community();
        // An audited owner with status 1, opened directly with isaudit set.
        resident(c, "u1", "李二", 1, true, 1, "F1");
        Apl.staff(c);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), OwnerMessageActivity.class)
                .putExtra("isaudit", true).putExtra("id", c + "u1");
        OwnerMessageActivity detail = TestBackend.launch(it);
        // The owner identity gives the 业主信息 title and hides the number row that only relatives
        // show.
        Apl.awaitText(detail.findViewById(R.id.aom_type), "通过");
        assertEquals("业主信息", text(detail, R.id.aom_Title_text));
        assertEquals(View.GONE, detail.findViewById(R.id.aom_linlay_number).getVisibility());

        // The title's right button starts face entry for a result, passing the resident id and
        // type 1.
        detail.findViewById(R.id.core_title_right).performClick();
        ShadowActivity.IntentForResult face = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(FaceEnttryThreeActivity.class.getName(), face.intent.getComponent().getClassName());
        assertEquals(c + "u1", face.intent.getStringExtra("id"));
        assertEquals(1, face.intent.getIntExtra("type", 0));

        // The broadcast lists the approved properties separated by commas. Idling the main looper
        // delivers it, and the dialog numbers each property, so the second one shows as 2. 1栋102.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.cynonor.propertymaster.isupface2")
                .putExtra("state", 0).putExtra("ok", "1栋101,1栋102").putExtra("id", c + "u1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestBackend.dialogText().contains("申请房产审核成功"));
        assertTrue(TestBackend.dialogText().contains("2. 1栋102"));
        // Confirming the dialog starts the face check for the same resident and closes the dialog.
        Apl.clickInDialog(R.id.item_cunrrency_bt1);
        ShadowActivity.IntentForResult check = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(FaceCheckActivity.class.getName(), check.intent.getComponent().getClassName());
        assertEquals(c + "u1", check.intent.getStringExtra("id"));
        assertFalse(Apl.dialog().isShowing());
    }
}
