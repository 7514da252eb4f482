/*
 * Covers the community switcher, a two-column tree of tenants. The left column holds one level,
 * and the right column holds the children of the entry picked there. Picking an entry with
 * children goes down a level, and the up button goes back. Picking a leaf finishes the screen and
 * stores its TextId as the current tenant through User. The second test adds its own tree to the
 * backend's Tenant table and removes it afterwards.
 */
package com.cynonor.propertymaster.AppLication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonor.propertymaster.MainActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.cynonor.propertymaster.mlzq.http.User;
import com.google.gson.JsonObject;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Switching the current community through the tree of communities. */
@RunWith(RobolectricTestRunner.class)
public class SwitchoverCellTest {

    /**
     * Clicks the row whose text matches the name, passing its position both as the position and as
     * the id.
     */
    private static void pick(ListView column, String name) {
        int at = TestBackend.findRow(column, name);
        column.performItemClick(Apl.row(column, at), at, at);
    }

    private static String title(SwitchoverCellActivity screen) {
        return ((TextView) screen.findViewById(R.id.asc_Title)).getText().toString();
    }

    @Test
    public void theWorkbenchOpensTheSwitchAndPickingACommunityMakesItCurrent() throws Exception {
        // Logging in as admin makes 阳光花园 current. The switcher opened from the workbench lists
        // 翠湖小区 on the right and 阳光物业 on the left.
        MainActivity main = TestBackend.launch(TestBackend.login("admin"));
        TestBackend.click(main.findViewById(R.id.fa_tv_switch));
        SwitchoverCellActivity cells = TestBackend.launch(TestBackend.nextStarted());
        assertEquals("当前小区：阳光花园", title(cells));
        ListView right = cells.findViewById(R.id.asc_lv2);
        TestBackend.awaitRow(right, "翠湖小区");
        assertTrue(TestBackend.findRow((ListView) cells.findViewById(R.id.asc_lv1), "阳光物业") >= 0);

        // Picking a leaf finishes the switcher and makes that community current, with tenant id 12
        // and its name.
        pick(right, "翠湖小区");
        assertTrue(cells.isFinishing());
        assertEquals("12", User.getTenantid(RuntimeEnvironment.getApplication()));
        assertEquals("翠湖小区", User.getTenantName(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aDeeperTreeIsWalkedDownAndUpToTheCommunity() throws Exception {
        String c = Apl.community();
        Store store = TestBackend.start().store;
        // Adds a three-level branch (property, area, community) next to a leaf named 测试苑. The
        // TextIds are built from the community, so 测试小区's id is the community itself and 测试苑's is
        // the community plus 2.
        JsonObject root = Apl.add("Tenant", "{'Text':'测试物业','TextId':'" + c + "0','Childs':[{'Text':'测试片区','TextId':'"
                + c + "1','Childs':[{'Text':'测试小区','TextId':'" + c + "','Childs':null}]},{'Text':'测试苑','TextId':'" + c + "2','Childs':null}]}");
        try {
            Apl.staff(null);
            SwitchoverCellActivity cells = Robolectric.buildActivity(SwitchoverCellActivity.class).setup().get();
            ListView left = cells.findViewById(R.id.asc_lv1);
            ListView right = cells.findViewById(R.id.asc_lv2);
            TestBackend.awaitRow(left, "测试物业");
            // Going down twice moves 测试片区 to the top of the left column and lists 测试小区 on the
            // right. The title joins the path with >.
            pick(left, "测试物业");
            pick(right, "测试片区");
            assertEquals("测试物业>测试片区", title(cells));
            assertEquals(0, TestBackend.findRow(left, "测试片区"));
            assertEquals(0, TestBackend.findRow(right, "测试小区"));

            // Up goes back to the root level: the title holds only the first step, the up button
            // hides, and the left column again holds other roots such as 阳光物业.
            cells.findViewById(R.id.asc_upTv).performClick();
            assertEquals("测试物业", title(cells));
            assertEquals(View.GONE, cells.findViewById(R.id.asc_upTv).getVisibility());
            assertTrue(TestBackend.findRow(left, "阳光物业") >= 0);
            pick(right, "测试片区");
            // Picking the community leaf stores its TextId, which is the community id.
            pick(right, "测试小区");
            assertTrue(cells.isFinishing());
            assertEquals(c, User.getTenantid(RuntimeEnvironment.getApplication()));

            cells = Robolectric.buildActivity(SwitchoverCellActivity.class).setup().get();
            left = cells.findViewById(R.id.asc_lv1);
            right = cells.findViewById(R.id.asc_lv2);
            TestBackend.awaitRow(left, "测试物业");
            pick(left, "测试物业");
            pick(right, "测试片区");
            // A leaf can also be picked in the left column. 测试苑 sits beside 测试片区 there, and
            // picking it stores the community id plus 2.
            pick(left, "测试苑");
            assertTrue(cells.isFinishing());
            assertEquals(c + "2", User.getTenantid(RuntimeEnvironment.getApplication()));
        } finally {
            // The tree is removed in finally, so later tests see the Tenant table without it. The
            // removal holds the store's monitor while it edits the table.
            synchronized (store) {
                store.table("Tenant").remove(root);
            }
        }
    }
}
