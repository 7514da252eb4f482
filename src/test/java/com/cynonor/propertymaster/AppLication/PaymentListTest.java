/*
 * Exercises the payment list under Robolectric. Staff are signed in, PaymentListActivity is built,
 * and rows are awaited by the amounts they show. One test uses the backend's own bills for the
 * current month's unpaid and paid tabs and expands a bill's fee list. The other seeds bills
 * through bill and narrows them with the filter popup by words and by month. It also checks what
 * the popup keeps or clears between openings.
 */
package com.cynonor.propertymaster.AppLication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The payments: unpaid / paid tabs of the month, the fee items of a bill, the filter. */
@RunWith(RobolectricTestRunner.class)
public class PaymentListTest {

    private static PaymentListActivity payments(String community) throws Exception {
        Apl.staff(community);
        return Robolectric.buildActivity(PaymentListActivity.class).setup().get();
    }

    /** Opens the filter as the user does. */
    private static View filter(PaymentListActivity list) {
        list.findViewById(R.id.core_title_right).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Seeds one unpaid bill dated the first day of the current month, moved back by yearsAgo
     * years. Month takes the first seven characters of that day, the year and month. The single
     * 物业费 fee carries the whole owed amount as both its price and its unpaid price.
     */
    private static void bill(String community, String key, String name, int yearsAgo, String owed) {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.YEAR, -yearsAgo);
        String day = new SimpleDateFormat("yyyy-MM-01").format(month.getTime());
        Apl.add("PaymentItem", "{'Id':'" + community + key + "','TenantId':'" + community + "','Name':'" + name
                + "','PayTime':'" + day + "','Month':'" + day.substring(0, 7) + "','ExpireTime':'" + day + "','NoAmount':'" + owed
                + "','Status':0,'CreateTime':'" + day + " 00:00:00','Content':[{'Name':'物业费','Price':'" + owed
                + "','LateFee':'0','PayPrice':'0','PayLate':'0','NoPayPrice':'" + owed + "','NoPayLate':'0'}]}");
    }

    @Test
    public void theTabsShowTheMonthsUnpaidAndPaidBillsAndABillOpensItsFees() throws Exception {
        // Without seeded bills, the list shows the backend's bills for the signed-in staff: two
        // unpaid ones this month, one of them owing ￥236.5.
        PaymentListActivity list = payments(null);
        ListView lv = list.findViewById(R.id.apl_lv);
        TestBackend.awaitRow(lv, "￥236.5");
        assertEquals(2, lv.getAdapter().getCount());
        // The yyyy年M月 pattern writes the month without zero padding, so the fifth month appears as
        // 5月. The row's text must use the same form.
        String month = new SimpleDateFormat("yyyy年M月").format(Calendar.getInstance().getTime());
        View bill = Apl.row(lv, TestBackend.findRow(lv, "￥236.5"));
        assertTrue(String.join(" ", TestBackend.texts(bill)).contains(month + "应缴"));
        // The fee details start collapsed, and the row's drop-down button expands them to a
        // two-line fee list.
        assertEquals(View.GONE, bill.findViewById(R.id.layout_all).getVisibility());
        bill.findViewById(R.id.item_pay_xiala).performClick();
        assertEquals(View.VISIBLE, bill.findViewById(R.id.layout_all).getVisibility());
        ListView fees = bill.findViewById(R.id.ip_elv);
        assertEquals(2, fees.getAdapter().getCount());
        assertTrue(TestBackend.rows(fees).get(0).matches("物业费： ￥200 应收金额：￥200 .*"));

        // The paid tab holds a single bill with nothing left owing.
        TestBackend.click(list.findViewById(R.id.apl_yi_lin));
        TestBackend.awaitRow(lv, "￥0");
        assertEquals(1, lv.getAdapter().getCount());
    }

    @Test
    public void theFilterFindsBillsByWordsAndByMonth() throws Exception {
        String c = Apl.community();
        bill(c, "a", "1栋101 王先生", 0, "100");
        bill(c, "b", "2栋302 李女士", 0, "80");
        // Bill c is dated last year, so the default list holds only this month's bills a and b.
        bill(c, "c", "2栋302 李女士", 1, "60");
        PaymentListActivity list = payments(c);
        ListView lv = list.findViewById(R.id.apl_lv);
        TestBackend.awaitRow(lv, "￥100");
        assertEquals(2, lv.getAdapter().getCount());

        View form = filter(list);
        ((TextView) form.findViewById(R.id.df_messages)).setText("李女士");
        form.findViewById(R.id.df_complete).performClick();
        // Only bill b, owing ￥80, matches the words.
        TestBackend.await(() -> lv.getAdapter().getCount() == 1 && TestBackend.findRow(lv, "￥80") == 0);

        form = filter(list);
        assertEquals("李女士", ((TextView) form.findViewById(R.id.df_messages)).getText().toString());
        // Turning the year wheel back by one and confirming sets the month filter to the same
        // month last year. Together with the kept words, that leaves only bill c, owing ￥60. The
        // field shows year and month without padding.
        form.findViewById(R.id.df_time).performClick();
        TestBackend.turn(Apl.dialog().findViewById(R.id.time_year), -1);
        Apl.clickInDialog(R.id.time_ok);
        form.findViewById(R.id.df_complete).performClick();
        TestBackend.await(() -> lv.getAdapter().getCount() == 1 && TestBackend.findRow(lv, "￥60") == 0);
        form = filter(list);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.YEAR, -1);
        assertEquals(last.get(Calendar.YEAR) + "-" + (last.get(Calendar.MONTH) + 1),
                ((TextView) form.findViewById(R.id.df_time)).getText().toString());

        // Reset empties both the words and the month, which brings back this month's two bills.
        // The empty month field must stay empty when the popup is reopened and completed again.
        form.findViewById(R.id.df_reset).performClick();
        form.findViewById(R.id.df_complete).performClick();
        TestBackend.await(() -> lv.getAdapter().getCount() == 2);
        form = filter(list);
        assertEquals("", ((TextView) form.findViewById(R.id.df_time)).getText().toString());
        form.findViewById(R.id.df_complete).performClick();
        assertEquals("", ((TextView) filter(list).findViewById(R.id.df_time)).getText().toString());
    }
}
