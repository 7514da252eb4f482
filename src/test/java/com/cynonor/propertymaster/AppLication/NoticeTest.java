/*
 * Robolectric tests for the notice board: the list and its refresh, a notice's detail, the popup
 * filter, and adding a notice. board builds the list through setup, which carries it through
 * create, start and resume. filter opens the popup the way a user does and waits until it is
 * showing. The tests check which seeded notices the board lists for the signed-in role, how the
 * filter narrows them, and the order in which the add form checks its fields.
 */
package com.cynonor.propertymaster.AppLication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The notice board: list, filter, detail, and adding a notice. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private static ActivityController<NoticeListActivity> board() {
        return Robolectric.buildActivity(NoticeListActivity.class).setup();
    }

    /** Opens the filter as the user does and returns it once the categories have come. */
    private static View filter(NoticeListActivity list) throws Exception {
        list.findViewById(R.id.core_title_right).performClick();
        TestBackend.await(() -> popup() != null && popup().isShowing());
        return popup().getContentView();
    }

    /**
     * Returns the most recent popup window the application has shown, or null before any has been
     * shown.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theBoardShowsTheCommunitysNoticesAndOpensOneInFull() throws Exception {
        Apl.staff(null);
        ActivityController<NoticeListActivity> board = board();
        NoticeListActivity list = board.get();
        ListView lv = list.findViewById(R.id.anl_lv);
        TestBackend.awaitRow(lv, "小区停水通知");
        // After a pause and resume, a pull must leave the water-cut notice listed exactly once.
        board.pause().resume();
        TestBackend.pull(list.findViewById(R.id.anl_Smart), 200);
        assertEquals(1, TestBackend.settledCount(lv, "小区停水通知"));
        // Each row shows its category name.
        assertTrue(TestBackend.rows(lv).get(TestBackend.findRow(lv, "小区停水通知")).contains("通知公告"));
        assertEquals(1, TestBackend.count(lv, "防火小贴士"));
        // A seeded notice the signed-in staff must not see stays off the board, and staff get the
        // add button.
        assertEquals(-1, TestBackend.findRow(lv, "翠湖小区门禁更换"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.anl_add).getVisibility());

        int at = TestBackend.findRow(lv, "小区停水通知");
        lv.performItemClick(Apl.row(lv, at), at, at);
        // Tapping a row starts the detail; its body is loaded into a WebView as data, so the check
        // reads what loadDataWithBaseURL received.
        NoticeMessageActivity notice = TestBackend.launch(TestBackend.nextStarted());
        assertEquals("小区停水通知", ((TextView) notice.findViewById(R.id.tv_aad_title)).getText().toString());
        assertEquals("2024-03-08 09:00:00", ((TextView) notice.findViewById(R.id.tv_aad_time)).getText().toString());
        WebView body = notice.findViewById(R.id.web_aadcontent);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("停水"));

        TestBackend.refused("HelpDocument/Gets", () -> TestBackend.pull(list.findViewById(R.id.anl_Smart), 200));
        Apl.relayout(lv);
        // When the refresh is refused by the backend, the list ends up empty rather than keeping
        // its old rows.
        assertEquals(0, lv.getCount());
    }

    @Test
    public void theFilterNarrowsTheBoardByWordsCategoryAndDates() throws Exception {
        Apl.staff(null);
        NoticeListActivity list = board().get();
        ListView lv = list.findViewById(R.id.anl_lv);
        TestBackend.awaitRow(lv, "小区停水通知");

        View form = filter(list);
        ((TextView) form.findViewById(R.id.df_edtsearch)).setText("电梯");
        form.findViewById(R.id.df_complete).performClick();
        // The word filter leaves only the elevator notice.
        TestBackend.await(() -> TestBackend.findRow(lv, "小区停水通知") < 0 && TestBackend.findRow(lv, "电梯年检安排") >= 0);
        assertEquals(1, lv.getAdapter().getCount());

        form = filter(list);
        // Reopening the filter keeps the words typed before.
        assertEquals("电梯", ((TextView) form.findViewById(R.id.df_edtsearch)).getText().toString());
        form.findViewById(R.id.df_reset).performClick();
        form.findViewById(R.id.df_titletype).performClick();
        // Confirming the category dialog without turning the picker selects the first category.
        Apl.clickInDialog(R.id.area_confirm);
        assertEquals("通知公告", ((TextView) form.findViewById(R.id.df_titletype)).getText().toString());
        ((TextView) form.findViewById(R.id.df_starttime)).setText("2024-3-9");
        form.findViewById(R.id.df_complete).performClick();
        TestBackend.await(() -> TestBackend.findRow(lv, "小区停水通知") < 0 && TestBackend.findRow(lv, "电梯年检安排") >= 0);
        assertEquals(1, lv.getAdapter().getCount());

        form = filter(list);
        form.findViewById(R.id.df_reset).performClick();
        form.findViewById(R.id.df_titletype).performClick();
        // Turning the picker to index 1 picks the second category, which lists a single notice.
        TestBackend.turn(Apl.dialog().findViewById(R.id.area_listsex), 1);
        Apl.clickInDialog(R.id.area_confirm);
        form.findViewById(R.id.df_complete).performClick();
        TestBackend.await(() -> lv.getAdapter().getCount() == 1 && TestBackend.findRow(lv, "春季绿化养护完成") == 0);
        form = filter(list);
        form.findViewById(R.id.df_titletype).performClick();
        // Closing the category dialog instead of confirming it keeps the category picked before,
        // so the result is unchanged.
        TestBackend.click(Apl.dialog().findViewById(R.id.area_close));
        assertEquals("物业动态", ((TextView) form.findViewById(R.id.df_titletype)).getText().toString());
        form.findViewById(R.id.df_complete).performClick();
        TestBackend.await(() -> lv.getAdapter().getCount() == 1 && TestBackend.findRow(lv, "春季绿化养护完成") == 0);
    }

    @Test
    public void repairMastersGetNoAddButton() throws Exception {
        // Signing in with the "master" role hides the add button while the board still lists
        // notices.
        TestBackend.login("master");
        NoticeListActivity list = board().get();
        TestBackend.awaitRow((ListView) list.findViewById(R.id.anl_lv), "小区停水通知");
        assertEquals(View.GONE, list.findViewById(R.id.anl_add).getVisibility());
    }

    @Test
    public void aNewNoticeNeedsACategoryTitleAndContentAndThenShowsOnTheBoard() throws Exception {
        String c = Apl.community();
        Apl.staff(c);
        ActivityController<NoticeListActivity> board = board();
        board.get().findViewById(R.id.anl_add).performClick();
        NoticeAddActivity add = TestBackend.launch(TestBackend.nextStarted());
        // The form checks category, then title, then content, and each missing field gets its own
        // toast.
        add.findViewById(R.id.apl_na_ok).performClick();
        assertEquals("请选择公告分类", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.apl_na_type).performClick();
        Apl.awaitDialog("公告分类");
        // Confirming without turning the picker picks the first category.
        Apl.clickInDialog(R.id.area_confirm);
        assertEquals("通知公告", ((TextView) add.findViewById(R.id.apl_na_type)).getText().toString());
        add.findViewById(R.id.apl_na_ok).performClick();
        assertEquals("请输入公告标题", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.apl_na_title)).setText("端午节活动通知");
        add.findViewById(R.id.apl_na_ok).performClick();
        assertEquals("请输入公告内容", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.apl_na_content)).setText("端午节在中心广场包粽子。");
        add.findViewById(R.id.apl_na_ok).performClick();
        Apl.awaitFinish(add);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The stored notice takes its TenantId from the signed-in community and the catalog id of
        // the chosen category.
        JsonObject notice = TestBackend.start().store.find("HelpDocument", "Title", "端午节活动通知");
        assertEquals(c, notice.get("TenantId").getAsString());
        assertEquals("C1", notice.get("CataLogId").getAsString());

        // Resuming the board reloads it, so the new notice appears without a pull.
        board.pause().resume();
        TestBackend.awaitRow((ListView) board.get().findViewById(R.id.anl_lv), "端午节活动通知");
    }
}
