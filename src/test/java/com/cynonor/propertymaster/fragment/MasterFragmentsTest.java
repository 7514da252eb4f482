package com.cynonor.propertymaster.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonor.propertymaster.AppLication.NoticeListActivity;
import com.cynonor.propertymaster.MainActivity;
import com.cynonor.propertymaster.Master.MasterGetOrdersActivity;
import com.cynonor.propertymaster.Master.MasterOrderDetaileActivity;
import com.cynonor.propertymaster.Master.MasterOrderListActivity;
import com.cynonor.propertymaster.Master.RepairMoneyActivity;
import com.cynonor.propertymaster.PersonalCenter.MyExaminationActivity02;
import com.cynonor.propertymaster.PersonalCenter.MyMaintainActivity01;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.google.gson.JsonObject;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

/** The repair master's home (MainFragment) and the order pool (OrdersFragmentA). */
@RunWith(RobolectricTestRunner.class)
public class MasterFragmentsTest {

    @Test
    public void theMastersHomeShowsCommunityAndNameAndItsTilesOpenTheirScreens() throws Exception {
        final MainActivity main = TestBackend.launch(TestBackend.login("master"));
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "翠湖小区   -  李师傅".equals(((TextView) main.findViewById(R.id.address_title)).getText().toString());
            }
        });
        GridView grid = (GridView) main.findViewById(R.id.fm_gridMenu);
        Object[][] tiles = {
                {"接单抢单", MasterGetOrdersActivity.class}, {"我的维修单", MasterOrderListActivity.class},
                {"报修收费", RepairMoneyActivity.class}, {"小区通知", NoticeListActivity.class},
                {"我的维护", MyMaintainActivity01.class}, {"我的审批", MyExaminationActivity02.class}};
        assertEquals(tiles.length, grid.getAdapter().getCount());
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(tiles[i][0], TestBackend.texts(grid.getAdapter().getView(i, null, grid)).get(0));
            grid.performItemClick(null, i, i);
            assertEquals(((Class<?>) tiles[i][1]).getName(), TestBackend.nextStarted().getComponent().getClassName());
        }
    }

    private static void addOrder(Store store, String id, int acceptType, String content) {
        JsonObject r = new JsonObject();
        r.addProperty("Id", id);
        r.addProperty("No", "BX-" + id);
        r.addProperty("TenantId", 1);
        r.addProperty("Content", content);
        r.addProperty("Url", "[]");
        r.addProperty("Status", 2);
        r.addProperty("AcceptType", acceptType);
        r.addProperty("AssignId", "core_pool");
        r.addProperty("CreateTime", "2024-06-01 10:00:00");
        store.table("Repair").add(r);
    }

    /** A master of this test's own with one order to grab and one to take; the pool shown in the home's place. */
    private static ActivityController<MainActivity> pool() throws Exception {
        Store store = TestBackend.start().store;
        synchronized (store) {
            if (store.find("Employee", "UserName", "core_pool") == null) {
                JsonObject emp = new JsonObject();
                emp.addProperty("Id", "core_pool");
                emp.addProperty("TenantId", 1);
                emp.addProperty("Name", "赵师傅");
                emp.addProperty("UserName", "core_pool");
                emp.addProperty("Password", "123456");
                emp.addProperty("Role", "WX_Repair");
                store.table("Employee").add(emp);
                addOrder(store, "core_grab", 2, "单元门禁失灵");
                addOrder(store, "core_take", 1, "车库照明损坏");
            }
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                TestBackend.login("core_pool")).setup();
        main.get().getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, new OrdersFragmentA()).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static List<String> awaitFirstRow(final MainActivity main, final String content) throws Exception {
        final ListView lv = (ListView) main.findViewById(R.id.aof_lv);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getAdapter().getCount() > 0
                        && TestBackend.texts(lv.getAdapter().getView(0, null, lv)).contains(content);
            }
        });
        assertEquals(1, lv.getAdapter().getCount());
        return TestBackend.texts(lv.getAdapter().getView(0, null, lv));
    }

    @Test
    public void theOrderPoolFiltersGrabAndTakeAndOpensTheOrder() throws Exception {
        MainActivity main = pool().get();
        List<String> row = awaitFirstRow(main, "单元门禁失灵");
        assertTrue(row.contains("抢单"));
        assertTrue(row.contains("订单号：BX-core_grab"));

        main.findViewById(R.id.aof_radio2).performClick();
        assertTrue(awaitFirstRow(main, "车库照明损坏").contains("接单"));
        ListView lv = (ListView) main.findViewById(R.id.aof_lv);
        lv.performItemClick(null, 0, 0);
        Intent detail = TestBackend.nextStarted();
        assertEquals(MasterOrderDetaileActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("type", 0));
        assertTrue(detail.getStringExtra("data").contains("\"No\":\"BX-core_take\""));
    }

    @Test
    public void comingBackAfterLoadingMoreShowsThePoolFromItsFirstPage() throws Exception {
        ActivityController<MainActivity> main = pool();
        awaitFirstRow(main.get(), "单元门禁失灵");
        TestBackend.pull(main.get().findViewById(R.id.homepage_aof), -200);
        shadowOf(Looper.getMainLooper()).idle();
        main.pause().resume();
        awaitFirstRow(main.get(), "单元门禁失灵");
    }
}
