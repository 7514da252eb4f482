/*
 * Checks the three house-picker screens against TestBackend's estate data. Results are read from
 * each screen's result intent and from AddHousetwoActivity.mFloorList, a static list of the floors
 * the registration has collected. setUp empties that list, since some pickers append to it and one
 * test's picks would otherwise carry into the next. Floors load in the background, so the helpers
 * poll adapter counts through TestBackend.await. tilesShown forces a layout to count the tiles a
 * grid actually renders, not only what its adapter holds.
 */
package com.cynonor.propertymaster.Face.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;

import java.util.concurrent.atomic.AtomicBoolean;

import backend.Endpoint;
import backend.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The house pickers: AddBanActivity (building rows that open onto their floors), BanActivity and
 * RelativesBanActivity (building list beside a floor grid). Estate 阳光花园: 1栋 101 102 201 202,
 * 2栋 101 102.
 */
@RunWith(RobolectricTestRunner.class)
public class HousePickersTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.login("admin");
        AddHousetwoActivity.mFloorList.clear();
    }

    private static AdapterView<?> view(Activity a, int id) {
        return (AdapterView<?>) a.findViewById(id);
    }

    /** The floors under a building row of AddBanActivity, once loaded. */
    private static AdapterView<?> floorsOf(final AdapterView<?> rows, final int row) throws Exception {
        // A one-slot array lets the polling lambda hand out the grid it found.
        final AdapterView<?>[] gv = new AdapterView<?>[1];
        TestBackend.await(() -> {
            // getView with no convertView builds a new row each time, so the grid is looked up
            // afresh on every poll.
            gv[0] = (AdapterView<?>) rows.getAdapter().getView(row, null, rows).findViewById(R.id.item_payment_gvs);
            return gv[0].getAdapter().getCount() > 0;
        });
        return gv[0];
    }

    /** The tiles a floor grid shows after its next layout. */
    private static int tilesShown(AdapterView<?> grid) {
        // Exact 500x500 measure specs followed by layout make the grid create its visible children
        // now. getChildCount then gives the rendered tiles, which is 0 right after a building row
        // is tapped.
        grid.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 500, 500);
        return grid.getChildCount();
    }

    private static AddBanActivity addBan(Intent extras) throws Exception {
        AddBanActivity a = Robolectric.buildActivity(AddBanActivity.class, extras).setup().get();
        final AdapterView<?> rows = view(a, R.id.apl_lv);
        // Two rows, one for each building, 1栋 and 2栋.
        TestBackend.await(() -> rows.getAdapter().getCount() == 2);
        return a;
    }

    @Test
    public void theOwnerFilterGetsThePickedFloorAndTheRegistrationListStaysAsItWas() throws Exception {
        // State 1 opens the picker as the owner filter.
        AddBanActivity a = addBan(new Intent().putExtra("State", 1));
        AdapterView<?> rows = view(a, R.id.apl_lv);
        // Row 1 is 2栋, whose floor 0 is 101. The store names it F5 in building B2, after 1栋's F1
        // to F4.
        rows.performItemClick(null, 1, 1);
        floorsOf(rows, 1).performItemClick(null, 0, 0);
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("F5", result.getStringExtra("fid"));
        assertEquals("B2", result.getStringExtra("buildingId"));
        assertEquals("2栋 101", result.getStringExtra("str2"));
        // The filter returns its pick without adding it to the registration's list.
        assertTrue(AddHousetwoActivity.mFloorList.isEmpty());
    }

    @Test
    public void aFloorAlreadyChosenForTheResidentIsRefused() throws Exception {
        // type 0 picks for the resident being registered. Index 2 of 1栋 is 201, F3, and it is
        // appended to mFloorList.
        AddBanActivity first = addBan(new Intent().putExtra("type", 0));
        view(first, R.id.apl_lv).performItemClick(null, 0, 0);
        floorsOf(view(first, R.id.apl_lv), 0).performItemClick(null, 2, 2);
        assertEquals("F3", AddHousetwoActivity.mFloorList.get(0).getId());

        // A second picker shown the same floor finds F3 already in the list, so it toasts, stays
        // open and adds nothing.
        AddBanActivity again = addBan(new Intent().putExtra("type", 0));
        view(again, R.id.apl_lv).performItemClick(null, 0, 0);
        floorsOf(view(again, R.id.apl_lv), 0).performItemClick(null, 2, 2);
        assertEquals("该楼栋已被选择", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(1, AddHousetwoActivity.mFloorList.size());
    }

    @Test
    public void banActivityLightsThePreselectedFloorAndReturnsTheOnePickedInAnotherBuilding() throws Exception {
        // With isnum, num1 1 and num2 1, the grid opens on a building with two floors and lights
        // tile 1, 102, in white.
        BanActivity a = Robolectric.buildActivity(BanActivity.class, new Intent().putExtra("id", "11")
                .putExtra("name", "阳光花园").putExtra("isnum", true).putExtra("num1", 1).putExtra("num2", 1)).setup().get();
        assertEquals("阳光花园", ((TextView) a.findViewById(R.id.aban_title)).getText().toString());
        final AdapterView<?> grid = view(a, R.id.aban_gv);
        TestBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        TextView lit = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_florr_gvtv);
        assertEquals("102", lit.getText().toString());
        assertEquals(Color.WHITE, lit.getCurrentTextColor());
        assertEquals(2, tilesShown(grid));

        final AdapterView<?> rows = view(a, R.id.aban_lv);
        rows.performItemClick(null, 0, 0);
        // The tap clears the grid at once, before the new building's floors arrive.
        assertEquals(0, tilesShown(grid));
        // 1栋's four floors; tile 0 is 101, F1.
        TestBackend.await(() -> grid.getAdapter().getCount() == 4);
        // The click goes to the tile's background view, which is where the pick is handled.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_floor_gvbg).performClick();
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("F1", result.getStringExtra("fid"));
        assertEquals("1栋", result.getStringExtra("str1"));
        assertEquals("101", result.getStringExtra("str2"));
        // Unlike the owner filter, this pick is appended to mFloorList.
        assertEquals(1, AddHousetwoActivity.mFloorList.size());
        assertEquals("F1", AddHousetwoActivity.mFloorList.get(0).getId());
    }

    @Test
    public void aLateAnswerForTheBuildingTappedBeforeDoesNotReplaceTheFloorsShown() throws Exception {
        Server s = TestBackend.start();
        final AtomicBoolean answered = new AtomicBoolean();
        final Endpoint[] floors = new Endpoint[1];
        // Wraps the current Floor/Gets endpoint so that B1 answers after one second and others go
        // straight through. floors[0] holds the endpoint that replace returned; the wrapper
        // delegates to it, and finally restores it.
        floors[0] = s.replace("Floor/Gets", req -> {
            if ("B1".equals(req.param("Building", ""))) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                answered.set(true);
            }
            return floors[0].handle(req);
        });
        try {
            BanActivity a = Robolectric.buildActivity(BanActivity.class, new Intent().putExtra("id", "11")
                    .putExtra("isnum", true).putExtra("num1", 1)).setup().get();
            final AdapterView<?> grid = view(a, R.id.aban_gv);
            TestBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
            AdapterView<?> rows = view(a, R.id.aban_lv);
            // B1 is tapped and then B2 straight away, so B1's slow answer comes after B2's.
            rows.performItemClick(null, 0, 0);
            rows.performItemClick(null, 1, 1);
            // Waits for B1's answer, then another second for any late update to reach the grid.
            TestBackend.await(answered::get);
            final long end = System.currentTimeMillis() + 1000;
            TestBackend.await(() -> System.currentTimeMillis() > end);
            // The grid still shows B2's two floors, not B1's four.
            assertEquals(2, grid.getAdapter().getCount());
        } finally {
            s.replace("Floor/Gets", floors[0]);
        }
    }

    @Test
    public void relativesBanActivityShowsChosenFloorsAsTakenAndAddsANewOne() throws Exception {
        // Chooses 1栋's 101, F1, for the resident first.
        AddBanActivity pick = addBan(new Intent().putExtra("type", 0));
        view(pick, R.id.apl_lv).performItemClick(null, 0, 0);
        floorsOf(view(pick, R.id.apl_lv), 0).performItemClick(null, 0, 0);

        // Opens on four floors; row 1 then shows two and row 0 four again.
        RelativesBanActivity a = Robolectric.buildActivity(RelativesBanActivity.class).setup().get();
        final AdapterView<?> grid = view(a, R.id.aban_gv);
        TestBackend.await(() -> grid.getAdapter().getCount() == 4);
        assertEquals(4, tilesShown(grid));
        AdapterView<?> rows = view(a, R.id.aban_lv);
        rows.performItemClick(null, 1, 1);
        assertEquals(0, tilesShown(grid));
        TestBackend.await(() -> grid.getAdapter().getCount() == 2);
        rows.performItemClick(null, 0, 0);
        TestBackend.await(() -> grid.getAdapter().getCount() == 4);
        // Tile 0 is F1, already chosen, so it shows white text and its click is not handled.
        View taken = grid.getAdapter().getView(0, null, grid);
        assertEquals(Color.WHITE, ((TextView) taken.findViewById(R.id.item_florr_gvtv)).getCurrentTextColor());
        assertFalse(taken.findViewById(R.id.item_floor_gvbg).performClick());
        // Tile 1, F2, is free; picking it finishes with RESULT_OK and appends F2 after F1.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_floor_gvbg).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(2, AddHousetwoActivity.mFloorList.size());
        assertEquals("F2", AddHousetwoActivity.mFloorList.get(1).getId());
    }
}
