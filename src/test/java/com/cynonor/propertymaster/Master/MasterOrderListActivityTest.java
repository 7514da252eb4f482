/*
 * Tests the master's own orders, listed in three tabs by status, and the screen that begins a
 * repair. The list tests add orders with statuses 3, 4 and 6 and check which tab shows each and
 * which screen its row or button opens. The begin-repair tests take photos through Orders.photo,
 * pick times and submit. Results are checked in the store: the order's status and times, the
 * uploaded file, and the Dialogue and File records of a chat picture. Answers that arrive after a
 * newer tab switch or refresh must not reach the list.
 */
package com.cynonor.propertymaster.Master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

import backend.Store;

/** The master's orders in three tabs, and beginning a repair. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MasterOrderListActivityTest {

    @Before
    public void logIn() throws Exception {
        TestBackend.login("master");
    }

    @Test
    public void theTabsListTheOrdersByStateAndOpenTheScreenOfEach() throws Exception {
        Orders.add(3);
        JsonObject toStart = Orders.add(3);
        JsonObject inRepair = Orders.add(4);
        JsonObject paid = Orders.add(6);
        ActivityController<MasterOrderListActivity> screen = Robolectric.buildActivity(MasterOrderListActivity.class).setup();
        MasterOrderListActivity list = screen.get();
        ListView lv = (ListView) list.findViewById(R.id.amol_listview);
        TestBackend.awaitRow(lv, Orders.content(toStart));
        // Clicks the view the adapter builds for its last row, then pauses and resumes; the
        // to-start order must still be listed on tab 1.
        TestBackend.click(lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv));
        screen.pause().resume();
        int row = TestBackend.awaitRow(lv, Orders.content(toStart));
        assertEquals(-1, TestBackend.findRow(lv, Orders.content(inRepair)));
        Orders.tapInRow(lv, row, R.id.apr_item_button);
        assertEquals(MasterServiceDetaileActivity.class.getName(), TestBackend.nextStarted().getComponent().getClassName());

        // getChildAt counts from the first visible row, so position 2 is at child index 2 minus
        // getFirstVisiblePosition().
        View second = lv.getChildAt(2 - lv.getFirstVisiblePosition());
        list.findViewById(R.id.amol_rb2).performClick();
        // Touches where that tab-1 row was shown, after switching to tab 2; the in-repair order
        // must still be listed, and the to-start one must not.
        Orders.touch(lv, second);
        row = TestBackend.awaitRow(lv, Orders.content(inRepair));
        assertEquals(-1, TestBackend.findRow(lv, Orders.content(toStart)));
        Orders.tapInRow(lv, row, R.id.apr_item_button);
        Intent next = TestBackend.nextStarted();
        assertEquals(MaintainIngActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("data").contains(Store.str(inRepair, "Id")));

        // A row view bound on tab 2 whose button is clicked after the switch to tab 3 still opens
        // the repair screen.
        View bound = lv.getAdapter().getView(row, null, lv);
        list.findViewById(R.id.amol_rb3).performClick();
        bound.findViewById(R.id.apr_item_button).performClick();
        assertEquals(MaintainIngActivity.class.getName(), TestBackend.nextStarted().getComponent().getClassName());
        Orders.tapRow(lv, TestBackend.awaitRow(lv, Orders.content(paid)));
        assertEquals(MaintainedActivity.class.getName(), TestBackend.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anAnswerSentBeforeTheLatestTabSwitchOrRefreshIsNotShown() throws Exception {
        JsonObject toStart = Orders.add(3);
        JsonObject inRepair = Orders.add(4);
        MasterOrderListActivity list = Robolectric.buildActivity(MasterOrderListActivity.class).create().start().resume().visible().get();
        list.findViewById(R.id.amol_rb2).performClick();
        ListView lv = (ListView) list.findViewById(R.id.amol_listview);
        TestBackend.awaitRow(lv, Orders.content(inRepair));
        TestBackend.settle();
        assertEquals(-1, TestBackend.findRow(lv, Orders.content(toStart)));

        list.findViewById(R.id.amol_rb1).performClick();
        // Back on tab 1, a pull-to-refresh shows the to-start order exactly once and no in-repair
        // order.
        TestBackend.pull(lv, 200);
        assertEquals(1, TestBackend.settledCount(lv, Orders.content(toStart)));
        assertEquals(-1, TestBackend.findRow(lv, Orders.content(inRepair)));
    }

    @Test
    public void aMasterBeginsARepairWithACheckInPhotoAndTheTimes() throws Throwable {
        JsonObject order = Orders.add(3);
        final MasterServiceDetaileActivity detail = Orders.open(order, 1);
        Orders.photo(detail, detail.findViewById(R.id.amsd_imgphoto));
        // A taken check-in photo makes amsd_img visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.amsd_img).getVisibility());
        String arrived = Orders.pickTime((TextView) detail.findViewById(R.id.amsd_tv_arrivalsedtime));
        String done = Orders.pickTime((TextView) detail.findViewById(R.id.amsd_tv_completetime));
        detail.findViewById(R.id.core_title_right).performClick();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        // Beginning moves the order from status 3 to 4 and stores both picked times.
        assertEquals("4", Store.str(order, "Status"));
        assertEquals(arrived, Store.str(order, "ActualArriveTime"));
        assertEquals(done, Store.str(order, "ExpectCompleteTime"));
        String url = Store.str(order, "ArriveUrl");
        // The file name is the part after the last slash, so "/upload/a.jpg" gives "a.jpg", whose
        // stored bytes must be non-empty.
        assertTrue(TestBackend.start().store.file(url.substring(url.lastIndexOf('/') + 1)).length > 0);
    }

    @Test
    public void beginningNeedsTheCheckInPhotoFirstThenBothTimes() throws Throwable {
        JsonObject order = Orders.add(3);
        MasterServiceDetaileActivity detail = Orders.open(order, 1);
        detail.findViewById(R.id.core_title_right).performClick();
        assertTrue(TestBackend.dialogText().contains("请拍照签到"));
        Orders.photo(detail, detail.findViewById(R.id.amsd_imgphoto));
        Orders.pickTime((TextView) detail.findViewById(R.id.amsd_tv_arrivalsedtime));
        detail.findViewById(R.id.core_title_right).performClick();
        assertTrue(TestBackend.dialogText().contains("请填写完整！"));
        assertFalse(detail.isFinishing());
        assertEquals("3", Store.str(order, "Status"));
    }

    @Test
    public void aChatPictureIsUploadedAndShownInTheOrderChat() throws Throwable {
        JsonObject order = Orders.add(3);
        MasterServiceDetaileActivity detail = Orders.open(order, 1);
        Orders.photo(detail, detail.findViewById(R.id.arm_Photos));
        ListView chat = (ListView) detail.findViewById(R.id.it_listtalk);
        // The chat row is found by the RepairName that Orders.add sets for the order.
        int row = TestBackend.awaitRow(chat, "李师傅");
        assertEquals(View.VISIBLE, chat.getAdapter().getView(row, null, chat).findViewById(R.id.ial_img2).getVisibility());
        // The Dialogue record for the order has a Url, and the File record under that Url has Type
        // 4.
        String url = Store.str(TestBackend.start().store.find("Dialogue", "FromId", Store.str(order, "Id")), "Url");
        assertEquals("4", Store.str(TestBackend.start().store.find("File", "Url", url), "Type"));
        // The chat picture does not count as the check-in photo, so amsd_img stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.amsd_img).getVisibility());
    }
}
