/*
 * Tests the card writer screen. A fake NFC tag carrying a chosen UID is delivered as a
 * tag-discovered intent. The screen shows the UID as hex and registers it through the backend. The
 * save button is clicked and the main looper drained, and then the MagCard table and the screen's
 * dialogs and toasts are read. A UID the backend already knows is refused, and the screen closes
 * when NFC is switched off.
 */
package com.cynonor.propertymaster.Card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * "磁卡写卡": a card laid on the phone is read (its UID), checked with MagCard/Get and registered
 * with MagCard/Create.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadCardActivityTest {

    @Before
    public void logIn() throws Exception {
        TestBackend.login("admin");
    }

    /** What the NFC service hands a foreground screen when a card with that UID comes near. */
    static Intent card(int... uid) {
        // Each int is cast to a byte, which keeps its low 8 bits, so callers can write values like
        // 0xc0 without a cast.
        byte[] id = new byte[uid.length];
        for (int i = 0; i < uid.length; i++) id[i] = (byte) uid[i];
        // A mock tag with no technologies carries only the UID; these tests need nothing more than
        // the UID.
        Tag tag = Tag.createMockTag(id, new int[0], new Bundle[0], 0);
        return new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    static void nfc(boolean on) {
        // The NFC feature is always reported present; only the adapter's on/off state follows the
        // argument.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(on);
    }

    private static String text(ReadCardActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void save(ReadCardActivity a) {
        a.findViewById(R.id.read_card_btn).performClick();
        // The save click may post work to the main thread, and draining the looper runs it before
        // the caller's checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBlankCardIsReadAndRegistered() throws Exception {
        nfc(true);
        ActivityController<ReadCardActivity> c = Robolectric.buildActivity(ReadCardActivity.class).setup();
        final ReadCardActivity a = c.get();
        // The tag reaches the screen through onNewIntent, as it would for a foreground activity.
        c.newIntent(card(0x0a, 0xc0, 0xff, 0xee));
        // The UID is shown as lowercase hex with two digits per byte: 0x0a, 0xc0, 0xff, 0xee
        // become "0ac0ffee".
        TestBackend.await(() -> "0ac0ffee".equals(text(a, R.id.read_card_id)));
        save(a);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && TestBackend.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"));
        Store store = TestBackend.start().store;
        synchronized (store) {
            JsonObject card = store.find("MagCard", "CarID", "0ac0ffee");
            // The new card is saved with Status "1" under the name of the logged-in admin's
            // employee.
            assertEquals("1", Store.str(card, "Status"));
            assertEquals("张经理", Store.str(card, "EmployeeName"));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.item_cunrrency_bt2).performClick();
        // Confirming the success dialog clears the UID field so the next card can be read.
        assertEquals("", text(a, R.id.read_card_id));
    }

    @Test
    public void anIssuedCardIsRefusedAndNothingIsSavedWithoutACard() throws Exception {
        nfc(true);
        ActivityController<ReadCardActivity> c = Robolectric.buildActivity(ReadCardActivity.class).setup();
        ReadCardActivity a = c.get();
        c.newIntent(card(0x04, 0xa1, 0xb2, 0xc3));
        // This UID belongs to a card the backend already has as opened, so it is refused and the
        // UID field stays empty.
        TestBackend.await(() -> "此卡已开卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(a, R.id.read_card_id));
        save(a);
        // Saving with no UID read only asks for a card to be held to the reader.
        assertEquals("请把卡片贴于手机背面NFC感应区", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNfcTurnedOffTheReaderCloses() {
        nfc(false);
        // With NFC off, the screen is expected to finish during setup.
        assertTrue(Robolectric.buildActivity(ReadCardActivity.class).setup().get().isFinishing());
    }
}
