/*
 * Exercises the employee's approval requests: the list of their own requests, filing a new request
 * through the type picker, the form's required fields, and how both lists cope with reloads,
 * failures and paging. Each test starts logged in as the master with MyExaminationActivity02 built
 * in mine. Screens started for a result are driven by hand: the intent is taken from the shadow
 * activity, the target is launched, and its result code and intent are handed back with
 * receiveResult. Extra rows are put into the store under its lock and removed again in finally, so
 * the seeded data is unchanged for the next test.
 */
package com.cynonor.propertymaster.PersonalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonor.propertymaster.AppLication.ExaminationMessageActivity;
import com.cynonor.propertymaster.Master.Orders;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Store;

/** The employee's approval requests, the type picker, and a new request. */
@RunWith(RobolectricTestRunner.class)
public class MyExaminationActivity02Test {

    /**
     * Built afresh before each test; the list test reads its views and the filing test starts from
     * its title button.
     */
    private MyExaminationActivity02 mine;

    @Before
    public void openMyApprovals() throws Exception {
        TestBackend.login("master");
        mine = Robolectric.buildActivity(MyExaminationActivity02.class).setup().get();
    }

    @Test
    public void theListShowsOnlyTheEmployeesOwnRequestsAndOpensOne() throws Exception {
        ListView lv = (ListView) mine.findViewById(R.id.ame_lv);
        // The list must show the request titled 采购维修工具 and never the one titled 报销办公用品.
        int row = TestBackend.awaitRow(lv, "采购维修工具");
        assertEquals(-1, TestBackend.findRow(lv, "报销办公用品"));
        Orders.tapRow(lv, row);
        Intent next = TestBackend.nextStarted();
        assertEquals(ExaminationMessageActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen learns which request to show from the "id" extra, and this list always
        // passes type 0.
        assertEquals("AM2", next.getStringExtra("id"));
        assertEquals(0, next.getIntExtra("type", -1));
    }

    /**
     * Polls until the picker holds exactly count rows; because the count must match exactly, a
     * list that doubles its rows keeps the wait from ending.
     */
    private static void awaitTypes(final ListView types, final int count) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return types.getAdapter().getCount() == count;
            }
        });
    }

    @Test
    public void anEmployeeFilesARequestOfATypeFoundByKeyword() throws Exception {
        mine.findViewById(R.id.core_title_right).performClick();
        // The form is started for a result, so it is taken from the shadow's for-result queue and
        // launched by hand; its result is fed back once it finishes.
        ShadowActivity.IntentForResult toWant = shadowOf(mine).getNextStartedActivityForResult();
        final IWantExaminationActivity want = TestBackend.launch(toWant.intent);
        want.findViewById(R.id.mas_iwe_type).performClick();
        ShadowActivity.IntentForResult toType = shadowOf(want).getNextStartedActivityForResult();
        ExaminationTypeActivity type = TestBackend.launch(toType.intent);
        final ListView types = (ListView) type.findViewById(R.id.aet_rv);
        // Three types are shown before the search; the keyword must cut the list to the single
        // matching type.
        awaitTypes(types, 3);
        TextView word = (TextView) type.findViewById(R.id.aet_edit);
        word.setText("采购");
        // The search is triggered by sending an Enter key-up event to the field.
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        awaitTypes(types, 1);
        // The row text is the type name followed by an opening bracket, so checking the prefix
        // ignores what the bracket holds.
        assertTrue(TestBackend.texts(types.getAdapter().getView(0, null, types)).get(0).startsWith("物资采购("));
        Orders.tapRow(types, 0);
        // Tapping the type sets the picker's result; only handing that code and intent to the form
        // fills its type field.
        shadowOf(want).receiveResult(toType.intent, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        assertEquals("物资采购", ((TextView) want.findViewById(R.id.mas_iwe_type)).getText().toString());

        ((TextView) want.findViewById(R.id.mas_iwe_title)).setText("采购水管");
        ((TextView) want.findViewById(R.id.mas_iwe_content)).setText("十米");
        want.findViewById(R.id.core_title_right).performClick();
        // Submitting stores the request and then finishes the form; the wait covers that request.
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return want.isFinishing();
            }
        });
        // The form's result is passed on to the list before the toast is checked.
        shadowOf(mine).receiveResult(toWant.intent, shadowOf(want).getResultCode(), shadowOf(want).getResultIntent());
        assertEquals("审批已提交", ShadowToast.getTextOfLatestToast());
        JsonObject filed = TestBackend.start().store.find("ApprovalProcess", "Title", "采购水管");
        // The type chosen by keyword must be stored as T2, together with the master's EmployeeId
        // E2 and the entered content.
        assertEquals("T2", Store.str(filed, "ApproveTypeId"));
        assertEquals("E2", Store.str(filed, "EmployeeId"));
        assertEquals("十米", Store.str(filed, "Content"));
    }

    @Test
    public void aRequestNeedsATypeAndATitle() throws Exception {
        // Launched on its own with no type chosen, so the first submit must be stopped by the type
        // check.
        IWantExaminationActivity want = Robolectric.buildActivity(IWantExaminationActivity.class).setup().get();
        want.findViewById(R.id.core_title_right).performClick();
        assertEquals("请选择审批类型", ShadowToast.getTextOfLatestToast());
        want.findViewById(R.id.mas_iwe_type).performClick();
        ShadowActivity.IntentForResult toType = shadowOf(want).getNextStartedActivityForResult();
        // -1 is Activity.RESULT_OK; the intent carries an id and a name as the picker's result
        // does, which fills the type but leaves the title empty.
        shadowOf(want).receiveResult(toType.intent, -1, new Intent().putExtra("id", "T1").putExtra("name", "请假"));
        // Running the main looper's pending work lets the result take effect before the next
        // submit.
        shadowOf(Looper.getMainLooper()).idle();
        want.findViewById(R.id.core_title_right).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        // Neither failed check may close the form.
        assertFalse(want.isFinishing());
    }

    /** Thirty rows for tenant 11, the master's, whose field reads name0 to name29; the caller adds them to a table. */
    private static List<JsonObject> thirty(String field, String name) {
        Store store = TestBackend.start().store;
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("Id", store.newId());
            row.addProperty("TenantId", "11");
            // The suffixes run from 0 to 29, so name29 marks the last added row.
            row.addProperty(field, name + i);
            added.add(row);
        }
        return added;
    }

    @Test
    public void myRequestsEmptyOnReloadTryAFailedLoadAgainAndShowOverlappingLoadsOnce() throws Exception {
        List<JsonObject> added = thirty("Title", "审批");
        Store store = TestBackend.start().store;
        // Changes to the store's tables are made while holding its monitor, as at every insert and
        // removal in these tests.
        synchronized (store) {
            for (JsonObject a : added) {
                a.addProperty("EmployeeId", "E2");
                a.addProperty("Status", 0);
            }
            // Inserted at the head of the table, and the assertions below expect the first page to
            // hold exactly thirty rows, with the seeded 调休半天 reachable only after a load-more.
            store.table("ApprovalProcess").addAll(0, added);
        }
        try {
            final ActivityController<MyExaminationActivity02> screen = Robolectric.buildActivity(MyExaminationActivity02.class).setup();
            final ListView lv = (ListView) screen.get().findViewById(R.id.ame_lv);
            final View layout = screen.get().findViewById(R.id.homepage_examination);
            TestBackend.awaitRow(lv, "审批29");
            // A resume while offline must empty the list rather than keep stale rows; a pull once
            // back online fills it again.
            TestBackend.offline(() -> screen.pause().resume());
            assertEquals(0, lv.getChildCount());
            TestBackend.pull(layout, 200);
            TestBackend.awaitRow(lv, "审批29");
            // A pull followed at once by a resume makes two reloads overlap; after settling there
            // must be thirty rows, not sixty.
            TestBackend.pull(layout, 200);
            screen.pause().resume();
            TestBackend.awaitRow(lv, "审批29");
            TestBackend.settle();
            assertEquals(30, lv.getAdapter().getCount());
            // A refused refresh also empties the list, and the next pull must still load, so one
            // failure cannot block later refreshes.
            TestBackend.refused("Approve/MyApprove", () -> TestBackend.pull(layout, 200));
            assertEquals(0, lv.getChildCount());
            TestBackend.pull(layout, 200);
            TestBackend.awaitRow(lv, "审批29");
            // A refused load-more must not stop the next one from fetching the page that holds
            // 调休半天.
            TestBackend.refused("Approve/MyApprove", () -> TestBackend.loadMore(layout, lv));
            TestBackend.loadMore(layout, lv);
            TestBackend.awaitRow(lv, "调休半天");
        } finally {
            synchronized (store) {
                store.table("ApprovalProcess").removeAll(added);
            }
        }
    }

    @Test
    public void theTypePickerEmptiesOnReloadTriesAFailedLoadAgainAndShowsOverlappingLoadsOnce() throws Exception {
        List<JsonObject> added = thirty("Name", "类型");
        Store store = TestBackend.start().store;
        synchronized (store) {
            // Appended after the seeded types, which stay first: 请假( is on the first page, while
            // 类型29( needs a load-more.
            store.table("ApproveType").addAll(added);
        }
        try {
            final ActivityController<ExaminationTypeActivity> picker = Robolectric.buildActivity(ExaminationTypeActivity.class).setup();
            final ListView types = (ListView) picker.get().findViewById(R.id.aet_rv);
            final View layout = picker.get().findViewById(R.id.homepage_aetl);
            TestBackend.awaitRow(types, "请假(");
            TestBackend.offline(() -> picker.pause().resume());
            assertEquals(0, types.getChildCount());
            TestBackend.pull(layout, 200);
            TestBackend.awaitRow(types, "请假(");
            TextView word = (TextView) picker.get().findViewById(R.id.aet_edit);
            word.setText("采购");
            word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            // The field is cleared without pressing Enter, then the screen is resumed; the list
            // must be back to thirty rows with 物资采购 shown once.
            word.setText("");
            picker.pause().resume();
            TestBackend.awaitRow(types, "请假(");
            TestBackend.settle();
            assertEquals(30, types.getAdapter().getCount());
            assertEquals(1, TestBackend.count(types, "物资采购("));
            TestBackend.loadMore(layout, types);
            // A resume right after a load-more, then a scroll back to the top, must still leave
            // one page of thirty rather than old and new pages mixed.
            picker.pause().resume();
            types.setSelection(0);
            TestBackend.awaitRow(types, "请假(");
            TestBackend.settle();
            assertEquals(30, types.getAdapter().getCount());
            TestBackend.pull(layout, 200);
            // A pull overlapped by a resume is checked the same way.
            picker.pause().resume();
            TestBackend.awaitRow(types, "请假(");
            TestBackend.settle();
            assertEquals(30, types.getAdapter().getCount());
            TestBackend.refused("ApproveType/Gets", () -> TestBackend.pull(layout, 200));
            assertEquals(0, types.getChildCount());
            TestBackend.pull(layout, 200);
            TestBackend.awaitRow(types, "请假(");
            // An offline load-more and a refused one in turn must each leave paging able to reach
            // the last added type.
            TestBackend.offline(() -> {
                TestBackend.loadMore(layout, types);
                return null;
            });
            TestBackend.refused("ApproveType/Gets", () -> TestBackend.loadMore(layout, types));
            TestBackend.loadMore(layout, types);
            TestBackend.awaitRow(types, "类型29(");
        } finally {
            synchronized (store) {
                store.table("ApproveType").removeAll(added);
            }
        }
    }
}
