/*
 * Drives the repair-charge list and the finished-order screen it opens under Robolectric, logged
 * in as the master before each test. Orders are seeded with Orders.add and a status code: the
 * assertions expect 5 only in the first tab and 6 only in the second. Each check waits for a row
 * to appear and then reads rendered row views, started intents or the store. Tab switches,
 * pause/resume, pulls and load-mores are mixed so that overlapping reloads are caught if they
 * duplicate rows or show another tab's orders.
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

import backend.Store;

/** The repair charges in unpaid and paid tabs, and the finished order and its closing. */
@RunWith(RobolectricTestRunner.class)
public class RepairMoneyActivityTest {

    /**
     * Runs before every test here, so each activity built below already has the master's session.
     */
    @Before
    public void logIn() throws Exception {
        TestBackend.login("master");
    }

    @Test
    public void theUnpaidTabListsRepairedOrdersToCloseAndThePaidTabTheirCompletion() throws Exception {
        JsonObject unpaid = Orders.add(5);
        JsonObject paid = Orders.add(6);
        ActivityController<RepairMoneyActivity> screen = Robolectric.buildActivity(RepairMoneyActivity.class).setup();
        RepairMoneyActivity money = screen.get();
        ListView lv = (ListView) money.findViewById(R.id.arm_lv);
        // This first wait makes sure the initial load is done before the load-more, so the
        // load-more and the pause/resume that follow run on a list that is already filled.
        TestBackend.awaitRow(lv, Orders.content(unpaid));
        TestBackend.loadMore(money.findViewById(R.id.homepage_arm), lv);
        screen.pause().resume();
        int row = TestBackend.awaitRow(lv, Orders.content(unpaid));
        // The paid order must not reach the first tab, even after the extra reloads above.
        assertEquals(-1, TestBackend.findRow(lv, Orders.content(paid)));
        // The close label is looked up among the row's texts; the paid-tab check further down
        // asserts the same label is absent there.
        assertTrue(TestBackend.texts(lv.getAdapter().getView(row, null, lv)).contains("结单"));
        Orders.tapInRow(lv, row, R.id.apr_item_button);
        Intent next = TestBackend.nextStarted();
        assertEquals(MaintainedActivity.class.getName(), next.getComponent().getClassName());
        // The "data" extra holds the order as JSON, the same form the direct launch in the last
        // test builds with toString, so containing the Id identifies the tapped order.
        assertTrue(next.getStringExtra("data").contains(Store.str(unpaid, "Id")));

        money.findViewById(R.id.arm_radio2).performClick();
        row = TestBackend.awaitRow(lv, Orders.content(paid));
        assertEquals(-1, TestBackend.findRow(lv, Orders.content(unpaid)));
        View paidRow = lv.getAdapter().getView(row, null, lv);
        List<String> texts = TestBackend.texts(paidRow);
        assertTrue(texts.contains("实际完成时间：2024-05-06 16:30:00"));
        assertFalse(texts.contains("结单"));

        money.findViewById(R.id.arm_radio1).performClick();
        row = TestBackend.awaitRow(lv, Orders.content(unpaid));
        // The paid row, whose button is hidden, is passed back as the recycled view; the adapter
        // must make the button visible again or this assertion fails.
        View reused = lv.getAdapter().getView(row, paidRow, lv);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.apr_item_button).getVisibility());

        money.findViewById(R.id.arm_radio2).performClick();
        // A pull right after switching to the paid tab must settle with the paid order exactly
        // once and without the unpaid one, so a refresh racing the tab change cannot duplicate or
        // mix rows.
        TestBackend.pull(money.findViewById(R.id.homepage_arm), 200);
        assertEquals(1, TestBackend.settledCount(lv, Orders.content(paid)));
        assertEquals(-1, TestBackend.findRow(lv, Orders.content(unpaid)));
    }

    @Test
    public void aPullWhileTheListReloadsIsTakenOnce() throws Exception {
        JsonObject unpaid = Orders.add(5);
        RepairMoneyActivity money = Robolectric.buildActivity(RepairMoneyActivity.class).setup().get();
        ListView lv = (ListView) money.findViewById(R.id.arm_lv);
        int row = TestBackend.awaitRow(lv, Orders.content(unpaid));
        // The visible child view is kept so it can be touched between two pulls, when the list may
        // be in the middle of reloading.
        View shown = lv.getChildAt(row - lv.getFirstVisiblePosition());
        TestBackend.pull(money.findViewById(R.id.homepage_arm), 200);
        Orders.touch(lv, shown);
        TestBackend.pull(money.findViewById(R.id.homepage_arm), 200);
        // Two pulls around the touch must still leave a single copy of the order.
        assertEquals(1, TestBackend.settledCount(lv, Orders.content(unpaid)));
    }

    @Test
    public void aFinishedOrderShowsItsCostsAndIsClosedOnce() throws Exception {
        JsonObject order = Orders.add(5);
        RepairMoneyActivity money = Robolectric.buildActivity(RepairMoneyActivity.class).setup().get();
        ListView lv = (ListView) money.findViewById(R.id.arm_lv);
        // The finished-order screen is reached by tapping the row, so the intent under test is the
        // one the list builds.
        Orders.tapRow(lv, TestBackend.awaitRow(lv, Orders.content(order)));
        final MaintainedActivity done = TestBackend.launch(TestBackend.nextStarted());
        List<String> texts = TestBackend.texts(done.getWindow().getDecorView());
        assertTrue(texts.contains("75.0元"));
        assertTrue(texts.contains("50.0元"));
        assertTrue(texts.contains("阀芯"));
        assertTrue(texts.contains("下午上门"));

        done.findViewById(R.id.core_title_right).performClick();
        // The title's right button closes the order; waiting for isFinishing covers the request
        // before the store is read.
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.isFinishing();
            }
        });
        // Closing must leave Status 6 and IsPay true, which is what lets the order be found in the
        // second tab below.
        assertEquals("6", Store.str(order, "Status"));
        assertEquals("true", Store.str(order, "IsPay"));

        money.findViewById(R.id.arm_radio2).performClick();
        Orders.tapRow(lv, TestBackend.awaitRow(lv, Orders.content(order)));
        MaintainedActivity paid = TestBackend.launch(TestBackend.nextStarted());
        // Opened from the paid tab, the close button is hidden, so the order cannot be closed
        // twice.
        assertEquals(View.GONE, paid.findViewById(R.id.core_title_right).getVisibility());
    }

    @Test
    public void aTextMessageGoesIntoTheOrderChat() throws Throwable {
        JsonObject order = Orders.add(6);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintainedActivity.class);
        intent.putExtra("data", order.toString());
        MaintainedActivity done = TestBackend.launch(intent);
        ((TextView) done.findViewById(R.id.arm_edtcontent)).setText("明天回访");
        done.findViewById(R.id.arm_btnsend).performClick();
        final ListView chat = (ListView) done.findViewById(R.id.it_listtalk);
        TestBackend.awaitRow(chat, "明天回访");
        assertEquals("", ((TextView) done.findViewById(R.id.arm_edtcontent)).getText().toString());
        // The chat row is stored in Dialogue with FromId equal to the order Id, and must carry the
        // sent text and the master's EmployeeId E2.
        JsonObject row = TestBackend.start().store.find("Dialogue", "FromId", Store.str(order, "Id"));
        assertEquals("明天回访", Store.str(row, "Content"));
        assertEquals("E2", Store.str(row, "EmployeeId"));

        View shown = chat.getChildAt(0);
        // With Dialogue/Gets refused, picking a photo leads to a chat reload that fails; the chat
        // must end empty, and touching the view kept from before must not throw.
        TestBackend.refusing("Dialogue/Gets", () -> {
            Orders.photo(done, done.findViewById(R.id.arm_Photos));
            TestBackend.await(() -> chat.getAdapter().getCount() == 0);
            Orders.touch(chat, shown);
        });
    }
}
