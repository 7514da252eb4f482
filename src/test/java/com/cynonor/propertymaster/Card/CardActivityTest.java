/*
 * Drives the card management menu and the owner search under Robolectric against the test backend,
 * logged in as admin before each test. The menu test reads each row's label straight from the
 * adapter. It then clicks every row and checks which screen starts and what "type" extra it
 * carries. The search test waits for the owner list to load, runs one search with no match and one
 * with a match, and checks the extras passed to the screen of the job.
 */
package com.cynonor.propertymaster.Card;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * "磁卡管理": the menu of the card jobs and the owner search that leads to the screen of each job.
 */
@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {

    @Before
    public void logIn() throws Exception {
        TestBackend.login("admin");
    }

    /**
     * Clicks the row and reports the started screen as its short class name followed by the "type"
     * extra, or -1 when no type is sent. For example, a row that starts ReadCardActivity with no
     * extra gives ".Card.ReadCardActivity -1".
     */
    private static String opened(AdapterView<?> list, int position) throws Exception {
        list.performItemClick(null, position, position);
        Intent next = TestBackend.nextStarted();
        return next.getComponent().getShortClassName() + " " + next.getIntExtra("type", -1);
    }

    @Test
    public void theMenuOpensTheCardWriterAndTheOwnerSearchOfEachJob() throws Exception {
        CardActivity a = Robolectric.buildActivity(CardActivity.class).setup().get();
        AdapterView<?> menu = (AdapterView<?>) a.findViewById(R.id.card_lv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each row view is built fresh by the adapter, with no recycled view, so the label can
            // be read without the list being laid out.
            rows.add(((TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.card_lv_name)).getText().toString());
        }
        assertEquals("[磁卡写卡, 开卡激活, 解除绑定, 磁卡注销]", rows.toString());
        // Row 0 opens the card writer with no type. Rows 1 to 3 open the same search screen with
        // types 0, 1 and 2, in menu order.
        assertEquals(".Card.ReadCardActivity -1", opened(menu, 0));
        assertEquals(".Card.SearchActivity 0", opened(menu, 1));
        assertEquals(".Card.SearchActivity 1", opened(menu, 2));
        assertEquals(".Card.SearchActivity 2", opened(menu, 3));
    }

    @Test
    public void theSearchFindsTheOwnerAndOpensTheScreenOfTheJob() throws Exception {
        // Type 1 is the type the unbinding row sends, and the owner picked here is expected to
        // open LightUpCardActivity1.
        final SearchActivity a = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("type", 1)).setup().get();
        final AdapterView<?> owners = (AdapterView<?>) a.findViewById(R.id.fac_search_lv);
        // The owner list is filled asynchronously from the backend. Waiting here for more than one
        // row means the later count of exactly 1 shows that the search narrowed the list.
        TestBackend.await(() -> owners.getAdapter().getCount() > 1);
        ((TextView) a.findViewById(R.id.fac_search_word)).setText("无此人");
        a.findViewById(R.id.fac_search_btn).performClick();
        // A name with no owner leaves a toast rather than an empty list, so the test waits for the
        // toast text.
        TestBackend.await(() -> "未找到业主".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) a.findViewById(R.id.fac_search_word)).setText("王小明");
        a.findViewById(R.id.fac_search_btn).performClick();
        TestBackend.await(() -> owners.getAdapter().getCount() == 1);
        owners.performItemClick(null, 0, 0);
        Intent next = TestBackend.nextStarted();
        assertEquals(LightUpCardActivity1.class.getName(), next.getComponent().getClassName());
        // The account, name, sex and phone of the single matching owner travel as string extras to
        // the job screen.
        assertEquals("A1", next.getStringExtra("id"));
        assertEquals("王小明", next.getStringExtra("name"));
        assertEquals("男", next.getStringExtra("sex"));
        assertEquals("13900000001", next.getStringExtra("phone"));
    }
}
