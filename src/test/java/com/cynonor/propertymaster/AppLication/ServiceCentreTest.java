/*
 * Tests the service-centre hub and the repair-order list against seeded Repair rows. order builds
 * each row from a status, an evaluated flag and content. orders signs staff in before building
 * RepairListActivity, so the first load targets that community. The tests check the tab counts,
 * paging through refused and offline loads, and the intents each row starts. Where a screen
 * expects a result, the test feeds one back.
 */
package com.cynonor.propertymaster.AppLication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.Repair.OrdersActivity;
import com.cynonor.propertymaster.Repair.RepairMessagesActivity;
import com.cynonor.propertymaster.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The service centre and its repair-order management. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCentreTest {

    /**
     * Id and No both come from the community plus the key. For statuses below 9, the creation day
     * equals the status, so statuses 1, 6 and 7 give days 1, 6 and 7.
     */
    private static void order(String community, String key, int status, boolean evaluated, String content) {
        Apl.add("Repair", "{'Id':'" + community + key + "','No':'BX" + community + key + "','TenantId':" + community
                + ",'Content':'" + content + "','Url':'[]','Status':" + status + ",'IsEfficiency':" + evaluated
                + ",'CreateTime':'2024-05-0" + (status % 9) + " 08:00:00'}");
    }

    private static RepairListActivity orders(String community) throws Exception {
        Apl.staff(community);
        return Robolectric.buildActivity(RepairListActivity.class).setup().get();
    }

    private static String label(Activity screen, int tab) {
        return ((TextView) screen.findViewById(tab)).getText().toString();
    }

    @Test
    public void theTilesOpenTheRepairOrdersAndTheThreeFeedbackLists() throws Exception {
        Apl.staff(null);
        Service_CenterActivity hub = Robolectric.buildActivity(Service_CenterActivity.class).setup().get();
        // The first tile opens the repair list. The other three open the feedback list with type i
        // + 1, that is 1, 2 and 3 in turn.
        TestBackend.click(hub.findViewById(R.id.ii_LinLay1));
        assertEquals(RepairListActivity.class.getName(), TestBackend.nextStarted().getComponent().getClassName());
        int[] tiles = {R.id.ii_LinLay2, R.id.ii_LinLay3, R.id.ii_LinLay4};
        for (int i = 0; i < tiles.length; i++) {
            TestBackend.click(hub.findViewById(tiles[i]));
            Intent list = TestBackend.nextStarted();
            assertEquals(FeedbackListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(i + 1, list.getIntExtra("type", 0));
        }
    }

    @Test
    public void eachTabShowsItsOrdersAndTheCountOnTheCurrentTab() throws Exception {
        String c = Apl.community();
        order(c, "a", 1, false, "楼道灯坏了");
        order(c, "b", 6, false, "门锁失灵");
        order(c, "c", 7, false, "水管爆裂");
        RepairListActivity list = orders(c);
        ListView lv = list.findViewById(R.id.apr_lv);
        // The 全部 tab loads all three orders, and its label carries the count.
        TestBackend.awaitRow(lv, "水管爆裂");
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("全部(3)", label(list, R.id.apr_radio1));

        // Only the current tab's label shows a count. Moving to the pending tab gives 待处理(1), and
        // 全部 loses its number.
        TestBackend.click(list.findViewById(R.id.apr_radio2));
        TestBackend.awaitRow(lv, "楼道灯坏了");
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("待处理(1)", label(list, R.id.apr_radio2));
        assertEquals("全部", label(list, R.id.apr_radio1));
        // A pending order, status 1, offers the 接单 button.
        assertTrue(TestBackend.rows(lv).get(0).contains("接单"));

        // The completed tab holds the status 7 order.
        TestBackend.click(list.findViewById(R.id.apr_radio8));
        TestBackend.awaitRow(lv, "水管爆裂");
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("已完结(1)", label(list, R.id.apr_radio8));

        // Switching tabs quickly and then pulling makes several loads overlap. The completed tab
        // must end with a single 水管爆裂 row and no pending order leaking in.
        TestBackend.click(list.findViewById(R.id.apr_radio2));
        list.findViewById(R.id.apr_radio8).performClick();
        TestBackend.pull(list.findViewById(R.id.homepage_aelist), 200);
        assertEquals(1, TestBackend.settledCount(lv, "水管爆裂"));
        assertEquals(-1, TestBackend.findRow(lv, "楼道灯坏了"));
    }

    @Test
    public void aReturnReloadsTheOrdersAndAFailedLoadCanBeTriedAgain() throws Exception {
        String c = Apl.community();
        // 21 pending orders are seeded. 报修19号 comes with the first load, while 报修20号 needs a
        // load-more.
        for (int i = 0; i < 21; i++) {
            order(c, "n" + i, 1, false, "报修" + i + "号");
        }
        Apl.staff(c);
        ActivityController<RepairListActivity> shown = Robolectric.buildActivity(RepairListActivity.class).setup();
        ListView lv = shown.get().findViewById(R.id.apr_lv);
        View layout = shown.get().findViewById(R.id.homepage_aelist);
        TestBackend.awaitRow(lv, "报修19号");
        // Returning through pause and resume reloads the list, and 报修19号 is awaited again.
        shown.pause().resume();
        Apl.relayout(lv);
        TestBackend.awaitRow(lv, "报修19号");

        // The backend refuses one refresh, and a second refresh then succeeds.
        TestBackend.refused("Repair/Gets", () -> TestBackend.pull(layout, 200));
        TestBackend.pull(layout, 200);
        TestBackend.awaitRow(lv, "报修19号");
        // An offline load-more is followed by a refused one. A third attempt must still load the
        // next page with 报修20号.
        TestBackend.offline(() -> {
            TestBackend.loadMore(layout, lv);
            return null;
        });
        TestBackend.refused("Repair/Gets", () -> TestBackend.loadMore(layout, lv));
        TestBackend.loadMore(layout, lv);
        TestBackend.awaitRow(lv, "报修20号");
    }

    @Test
    public void acceptingAPendingOrderOpensTheOrderScreenAndItsSuccessSaysAssigned() throws Exception {
        String c = Apl.community();
        order(c, "a", 1, false, "楼道灯坏了");
        RepairListActivity list = orders(c);
        ListView lv = list.findViewById(R.id.apr_lv);
        TestBackend.awaitRow(lv, "楼道灯坏了");

        // Tapping the row body opens the order's details, passing its id and its status, 1, in
        // Num.
        Apl.row(lv, 0).findViewById(R.id.ipl_LayLin).performClick();
        Intent detail = TestBackend.nextStarted();
        assertEquals(RepairMessagesActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(c + "a", detail.getStringExtra("id"));
        assertEquals(1, detail.getIntExtra("Num", -1));

        // On a pending order, the row button starts OrdersActivity for a result. An OK result
        // without extras brings up the 指派成功 dialog.
        Apl.row(lv, 0).findViewById(R.id.apr_item_button).performClick();
        Intent accept = TestBackend.nextStarted();
        assertEquals(OrdersActivity.class.getName(), accept.getComponent().getClassName());
        assertEquals(c + "a", accept.getStringExtra("id"));
        shadowOf(list).receiveResult(accept, Activity.RESULT_OK, new Intent());
        Apl.awaitDialog("指派成功");
    }

    @Test
    public void evaluatingAPaidOrderStoresItAndThenOpensTheOrderAsEvaluated() throws Exception {
        final String c = Apl.community();
        order(c, "b", 6, false, "门锁失灵");
        final RepairListActivity list = orders(c);
        final ListView lv = list.findViewById(R.id.apr_lv);
        TestBackend.awaitRow(lv, "门锁失灵");
        // Status 6 orders sit on the radio7 tab, and opening one passes Num 6.
        TestBackend.click(list.findViewById(R.id.apr_radio7));
        TestBackend.awaitRow(lv, "门锁失灵");
        Apl.row(lv, 0).findViewById(R.id.ipl_LayLin).performClick();
        assertEquals(6, TestBackend.nextStarted().getIntExtra("Num", -1));

        // For an order not yet evaluated, the row button opens an evaluation dialog. Confirming it
        // stores Efficiency 1, shows 评价成功 and reloads the single row.
        Apl.row(lv, 0).findViewById(R.id.apr_item_button).performClick();
        assertTrue(TestBackend.dialogText().contains("评价"));
        Apl.clickInDialog(R.id.area_confirm);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "评价成功".equals(ShadowToast.getTextOfLatestToast()) && lv.getAdapter().getCount() == 1;
            }
        });
        assertEquals(1, Apl.find("Repair", c + "b").get("Efficiency").getAsInt());
        // After evaluation the row no longer shows 评价, and opening it passes Num 0 instead of the
        // status.
        assertEquals(-1, TestBackend.findRow(lv, "评价"));
        Apl.row(lv, 0).findViewById(R.id.ipl_LayLin).performClick();
        assertEquals(0, TestBackend.nextStarted().getIntExtra("Num", -1));
    }
}
