/*
 * Tests the list of open orders a master may grab or accept, and the detail screen that takes one.
 * Each order is a status-2 record from Orders.add, assigned to E2 and E4. In these tests,
 * AcceptType 2 lists an order on the first tab and AcceptType 1 on the second. Taking an order
 * needs an arrival time; afterwards the store's order carries status 3 and the master's id. An
 * order that another master has already taken is refused, and the detail screen stays open.
 */
package com.cynonor.propertymaster.Master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import backend.Store;

/** The open orders in the grab and accept tabs, and taking one. */
@RunWith(RobolectricTestRunner.class)
public class MasterGetOrdersActivityTest {

    @Before
    public void logIn() throws Exception {
        TestBackend.login("master");
    }

    /**
     * The order object is the one the store holds, so setting AcceptType and AssignId after
     * Orders.add changes what the backend serves.
     */
    private static JsonObject open(int acceptType) {
        JsonObject order = Orders.add(2);
        order.addProperty("AcceptType", acceptType);
        order.addProperty("AssignId", "E2,E4");
        return order;
    }

    /**
     * Builds the list, switches to the accept tab if asked, waits until the order's row shows,
     * taps it and launches the intent that the tap started.
     */
    private static MasterOrderDetaileActivity detail(JsonObject order, boolean accept) throws Exception {
        MasterGetOrdersActivity list = Robolectric.buildActivity(MasterGetOrdersActivity.class).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.aof_lv);
        if (accept) {
            list.findViewById(R.id.aof_radio2).performClick();
        }
        Orders.tapRow(lv, TestBackend.awaitRow(lv, Orders.content(order)));
        return TestBackend.launch(TestBackend.nextStarted());
    }

    /**
     * Taking an order goes through the backend asynchronously, and the detail screen finishes only
     * after its answer.
     */
    private static void awaitFinish(final MasterOrderDetaileActivity detail) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
    }

    @Test
    public void aMasterSeesTheOrdersPhotoAndGrabsItWithArrivalTimeAndRemark() throws Exception {
        JsonObject order = open(2);
        order.addProperty("Url", "[{\"Url\":\"/upload/leak.png\"}]");
        MasterOrderDetaileActivity detail = detail(order, false);
        assertEquals("我要抢单", ((TextView) detail.findViewById(R.id.amod_click)).getText().toString());
        assertTrue(TestBackend.texts(detail.getWindow().getDecorView()).contains(Orders.content(order)));
        Orders.tapRow((AbsListView) detail.findViewById(R.id.amod_image_gv), 0);
        // Tapping the first image opens a viewer whose url extra is ImageTool.imgUrl applied to
        // the stored path.
        assertEquals(ImageTool.imgUrl("/upload/leak.png"), TestBackend.nextStarted().getStringExtra("url"));

        String time = Orders.pickTime((TextView) detail.findViewById(R.id.amod_tv_arrivalstime));
        ((TextView) detail.findViewById(R.id.amod_edtRemark)).setText("带梯子");
        detail.findViewById(R.id.amod_click).performClick();
        awaitFinish(detail);

        assertEquals("3", Store.str(order, "Status"));
        // RepairtId becomes E2, the logged-in master, and the status moves from 2 to 3.
        assertEquals("E2", Store.str(order, "RepairtId"));
        assertEquals(time, Store.str(order, "ExpectArriveTime"));
        assertEquals("带梯子", Store.str(order, "MasterRemark"));
    }

    @Test
    public void theTabsListTheOrdersOpenToGrabOrToAcceptAndOneIsAccepted() throws Exception {
        JsonObject grab = open(2);
        JsonObject order = open(1);
        ActivityController<MasterGetOrdersActivity> screen = Robolectric.buildActivity(MasterGetOrdersActivity.class).setup();
        MasterGetOrdersActivity list = screen.get();
        ListView lv = (ListView) list.findViewById(R.id.aof_lv);
        TestBackend.awaitRow(lv, Orders.content(grab));
        int count = lv.getAdapter().getCount();
        // An AcceptType-1 order is not on the grab tab.
        assertEquals(-1, TestBackend.findRow(lv, Orders.content(order)));
        JsonObject later = open(2);
        // A pull-to-refresh brings in the order added after the first load, and the row count
        // grows by exactly one, so refreshing does not duplicate rows already shown.
        TestBackend.pull(list.findViewById(R.id.homepage_aof), 200);
        TestBackend.awaitRow(lv, Orders.content(later));
        assertEquals(count + 1, lv.getAdapter().getCount());
        TestBackend.loadMore(list.findViewById(R.id.homepage_aof), lv);
        // Loading more and then pausing and resuming must still keep the newer order in the list.
        screen.pause().resume();
        TestBackend.awaitRow(lv, Orders.content(later));

        list.findViewById(R.id.aof_radio2).performClick();
        TestBackend.pull(list.findViewById(R.id.homepage_aof), 200);
        // settledCount waits until the list stops changing and then counts matching rows; exactly
        // one means the tab switch plus refresh shows the order once.
        assertEquals(1, TestBackend.settledCount(lv, Orders.content(order)));
        assertEquals(-1, TestBackend.findRow(lv, Orders.content(grab)));
        Orders.tapInRow(lv, TestBackend.findRow(lv, Orders.content(order)), R.id.apr_item_button);
        Intent next = TestBackend.nextStarted();
        // The row's button opens the detail with type 1, which labels the action as accepting
        // rather than grabbing.
        assertEquals(1, next.getIntExtra("type", 0));
        MasterOrderDetaileActivity detail = TestBackend.launch(next);
        assertEquals("我要接单", ((TextView) detail.findViewById(R.id.amod_click)).getText().toString());

        Orders.pickTime((TextView) detail.findViewById(R.id.amod_tv_arrivalstime));
        detail.findViewById(R.id.amod_click).performClick();
        awaitFinish(detail);
        assertEquals("3", Store.str(order, "Status"));
        // Accepting sets status 3 as grabbing does, and also sets IsAccept.
        assertEquals("true", Store.str(order, "IsAccept"));
    }

    @Test
    public void takingNeedsAnArrivalTimeAndAnOrderTakenMeanwhileIsRefused() throws Exception {
        JsonObject order = open(2);
        MasterOrderDetaileActivity detail = detail(order, false);
        detail.findViewById(R.id.amod_click).performClick();
        assertTrue(TestBackend.dialogText().contains("请填写完整！"));
        // Without an arrival time, the dialog shows and the status stays 2.
        assertEquals("2", Store.str(order, "Status"));

        // Changes the store's object directly, as if E4 had taken the order after the detail
        // screen opened.
        order.addProperty("RepairtId", "E4");
        order.addProperty("Status", 3);
        Orders.pickTime((TextView) detail.findViewById(R.id.amod_tv_arrivalstime));
        detail.findViewById(R.id.amod_click).performClick();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestBackend.dialogText().contains("该订单已被抢");
            }
        });
        // On refusal the screen stays open, and the other master keeps the order.
        assertFalse(detail.isFinishing());
        assertEquals("E4", Store.str(order, "RepairtId"));
    }
}
