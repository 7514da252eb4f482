/*
 * Runs the three owner card screens against the test backend's shared Store, logged in as admin.
 * Each test works on its own seed owner and card. Card UIDs are delivered as NFC intents through
 * the activity controller. Row buttons and confirm dialogs are clicked directly, and each test
 * ends by reading the Store's binding table ("CarInfo") or card table ("MagCard") to check what
 * the screen saved.
 */
package com.cynonor.propertymaster.Card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import backend.Store;

/**
 * The owner's card screens opened from the owner search: bind cards to houses (LightUpCardActivity),
 * unbind them (LightUpCardActivity1), cancel cards (LightUpCardActivity2). Each test works on its own
 * seed owner and card: A5 刘工 with the unbound card 1002, A1 王小明 with card 1001 on 1栋101,
 * A4 陈静 with card 1003.
 */
@RunWith(RobolectricTestRunner.class)
public class LightUpCardActivityTest {

    /**
     * The backend's in-memory data. It is shared with the server threads, so every read in this
     * class holds its lock.
     */
    private Store store;

    @Before
    public void logIn() throws Exception {
        TestBackend.login("admin");
        store = TestBackend.start().store;
    }

    /** The extras SearchActivity sends for the picked owner. */
    private static Intent owner(int type, String account, String name) {
        // The sex, phone and ID card number are fixed; only the type, account and name differ
        // between tests.
        return new Intent().putExtra("type", type).putExtra("id", account).putExtra("name", name)
                .putExtra("sex", "男").putExtra("phone", "13900000005").putExtra("idcard", "4403011985****5678");
    }

    private static void click(View v) {
        v.performClick();
        // Draining the main looper runs any work the click posted, so the assertion that follows
        // sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        // Presses the second button of the most recent dialog, which these screens use as the
        // confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_cunrrency_bt2).performClick();
    }

    private static void awaitToast(final String text) throws Exception {
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The card row at that position of the screen's card list. */
    private static View cardRow(Activity a, int position) {
        AdapterView<?> cards = (AdapterView<?>) a.findViewById(R.id.card_lv);
        // Asks the adapter for a new row view, so every call reflects the adapter's current data
        // rather than a view on screen.
        return cards.getAdapter().getView(position, null, cards);
    }

    /** A house row under a card row. */
    private static View houseRow(View cardRow, int position) {
        AdapterView<?> houses = (AdapterView<?>) cardRow.findViewById(R.id.ilul_lv);
        return houses.getAdapter().getView(position, null, houses);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private JsonObject binding(String no, String customer) {
        // The lock keeps the backend from changing the table while it is scanned.
        synchronized (store) {
            for (JsonObject b : store.table("CarInfo")) {
                // A binding matches only when both the card number and the customer id match. The
                // first such row is returned, and null means no binding.
                if (no.equals(Store.str(b, "No")) && customer.equals(Store.str(b, "CustomerId"))) return b;
            }
        }
        return null;
    }

    private boolean bound(String no, String customer) {
        return binding(no, customer) != null;
    }

    @Test
    public void scannedCardsAreBoundToTheTickedHousesOfTheOwner() throws Exception {
        // NFC must be present and switched on, or the reader screen is expected not to start
        // reading.
        ReadCardActivityTest.nfc(true);
        ActivityController<LightUpCardActivity> c = Robolectric.buildActivity(LightUpCardActivity.class,
                owner(0, "A5", "刘工")).setup();
        final LightUpCardActivity a = c.get();
        assertEquals("刘工", ((TextView) a.findViewById(R.id.card_name)).getText().toString());
        awaitToast("可以开始读卡了");
        // A UID the backend does not know as an opened card is refused with the "not opened"
        // toast.
        c.newIntent(ReadCardActivityTest.card(0x99, 0x88, 0x77, 0x66));
        awaitToast("此卡未开卡");

        // This UID belongs to seed card 1002, which shows up as the first row once the card panel
        // becomes visible.
        c.newIntent(ReadCardActivityTest.card(0x04, 0xd4, 0xe5, 0xf6));
        TestBackend.await(() -> a.findViewById(R.id.card_lin).getVisibility() == View.VISIBLE);
        assertEquals("17093000001002", text(cardRow(a, 0), R.id.ilul_cardnum));
        click(cardRow(a, 0).findViewById(R.id.ilul_btn_text));
        confirm();
        // Confirming the removal of the only row leaves the list empty, and the card panel is
        // hidden again.
        assertEquals(View.GONE, a.findViewById(R.id.card_lin).getVisibility());

        c.newIntent(ReadCardActivityTest.card(0x04, 0xd4, 0xe5, 0xf6));
        TestBackend.await(() -> a.findViewById(R.id.card_lin).getVisibility() == View.VISIBLE);
        c.newIntent(ReadCardActivityTest.card(0x04, 0xd4, 0xe5, 0xf6));
        // Scanning the same UID twice does not add a second row.
        awaitToast("此卡已在列表内了");
        click(a.findViewById(R.id.card_btn));
        // With a card listed but no house ticked, submitting names the first card with a 1-based
        // number.
        assertEquals("第1张卡未选择房产", ShadowToast.getTextOfLatestToast());

        c.newIntent(ReadCardActivityTest.card(0x04, 0xa1, 0xb2, 0xc3));
        // The second scanned card becomes row 1, giving a count of 2.
        TestBackend.await(() -> ((AdapterView<?>) a.findViewById(R.id.card_lv)).getAdapter().getCount() == 2);
        View house = houseRow(cardRow(a, 0), 0);
        assertEquals("阳光花园1栋201", text(house, R.id.iluli_mes));
        // Ticks the owner's house under card 1002. The later check on the second card shows that
        // each card needs its own house.
        click(house.findViewById(R.id.iluli_btn));
        click(a.findViewById(R.id.card_btn));
        assertEquals("第2张卡未选择房产", ShadowToast.getTextOfLatestToast());
        // The second card is removed, so only card 1002 with its ticked house is submitted.
        click(cardRow(a, 1).findViewById(R.id.ilul_btn_text));
        confirm();
        click(a.findViewById(R.id.card_time));
        // Turns the year wheel of the date dialog one step forward, so the expiry falls in next
        // year. The check below compares only the year prefix.
        TestBackend.turn(ShadowDialog.getLatestDialog().findViewById(R.id.time_year), 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.time_ok));
        String expiry = ((TextView) a.findViewById(R.id.card_time)).getText().toString();
        assertTrue(expiry.startsWith((Calendar.getInstance().get(Calendar.YEAR) + 1) + "-"));
        click(a.findViewById(R.id.card_btn));
        awaitToast("磁卡绑定成功！");
        assertTrue(a.isFinishing());
        // The stored binding for card 1002 under customer C6 carries exactly the date shown on the
        // screen.
        assertEquals(expiry, Store.str(binding("17093000001002", "C6"), "ExpireTime"));
        // The removed card 1001 gets no binding for this owner.
        assertFalse(bound("17093000001001", "C6"));
    }

    @Test
    public void aCardIsUnboundFromAllItsHousesAtOnce() throws Exception {
        final LightUpCardActivity1 a = Robolectric.buildActivity(LightUpCardActivity1.class, owner(1, "A1", "王小明")).setup().get();
        // The owner's bound cards load asynchronously, and the panel turns visible once rows
        // exist.
        TestBackend.await(() -> a.findViewById(R.id.card_lin).getVisibility() == View.VISIBLE);
        assertEquals("解绑", ((TextView) a.findViewById(R.id.card_btn)).getText().toString());
        View row = cardRow(a, 0);
        assertEquals("17093000001001", text(row, R.id.ilul_cardnum));
        // Each card row holds a nested list of the houses it is bound to; here card 1001 is bound
        // to house 1栋101.
        assertEquals("阳光花园1栋101", text(houseRow(row, 0), R.id.iluli_mes));
        click(a.findViewById(R.id.card_btn));
        // Pressing 解绑 with no row selected only shows a toast.
        assertEquals("请选择需要解除绑定的记录", ShadowToast.getTextOfLatestToast());

        click(row.findViewById(R.id.ilul_btn_text));
        // Selecting the row and confirming unbinds the card from every house at once, which
        // empties the list and removes its CarInfo rows.
        confirm();
        awaitToast("磁卡解绑成功！");
        assertEquals(View.GONE, a.findViewById(R.id.card_lin).getVisibility());
        assertFalse(bound("17093000001001", "C1"));
    }

    @Test
    public void aTickedCardIsCancelledAndLosesItsHouses() throws Exception {
        final LightUpCardActivity2 a = Robolectric.buildActivity(LightUpCardActivity2.class, owner(2, "A4", "陈静")).setup().get();
        TestBackend.await(() -> a.findViewById(R.id.card_lin).getVisibility() == View.VISIBLE);
        click(a.findViewById(R.id.card_btn));
        assertEquals("请选择需要注销的卡号", ShadowToast.getTextOfLatestToast());

        View row = cardRow(a, 0);
        assertEquals("17093000001003", text(row, R.id.ilul_cardnum));
        // The row's image toggles the tick for cancelling; without it the button shows the "choose
        // a card" toast, as checked above.
        click(row.findViewById(R.id.ilul_btn_img));
        click(a.findViewById(R.id.card_btn));
        confirm();
        awaitToast("磁卡注销成功！");
        assertTrue(a.isFinishing());
        synchronized (store) {
            // The cancelled card's MagCard row ends with Status "2".
            assertEquals("2", Store.str(store.find("MagCard", "No", "17093000001003"), "Status"));
        }
        // Cancelling also removes the card's binding to its owner C5.
        assertFalse(bound("17093000001003", "C5"));
    }
}
