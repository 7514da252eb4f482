package com.cynonor.propertymaster.SmsInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.google.gson.JsonObject;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SmsInfoActivityTest {

    /**
     * Returns only once at least five rows are listed, so callers can read row counts and views
     * without racing the first load.
     */
    private static SmsInfoActivity open() throws Exception {
        TestBackend.login("admin");
        final SmsInfoActivity sms = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), SmsInfoActivity.class));
        awaitRows(sms, 5);
        return sms;
    }

    /**
     * Uses at least rather than equal because rows added by other tests may also be listed.
     */
    private static void awaitRows(final SmsInfoActivity sms, final int atLeast) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(sms).getAdapter().getCount() >= atLeast;
            }
        });
    }

    private static ListView list(SmsInfoActivity sms) {
        return (ListView) sms.findViewById(R.id.aol_lv);
    }

    /**
     * The field is focused and made the activity's current focus before the send action fires, as
     * when the user types and presses send.
     */
    private static void search(SmsInfoActivity sms, String phone) {
        EditText edit = (EditText) sms.findViewById(R.id.asi_edit);
        edit.setText(phone);
        edit.requestFocus();
        shadowOf(sms).setCurrentFocus(edit);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void theCodesAreListedAndSearchedByPhoneAndALongPressCopiesOne() throws Exception {
        final SmsInfoActivity sms = open();
        int all = list(sms).getAdapter().getCount();
        // Searches and at once pulls down to refresh. After waiting and settling, the list must
        // hold the full count again, so the refresh's unfiltered answer is the one shown.
        search(sms, "13900001111");
        TestBackend.pull(sms.findViewById(R.id.homepage_aol), 200);
        awaitRows(sms, all);
        TestBackend.settle();
        assertEquals(all, list(sms).getAdapter().getCount());
        // The second search, left alone, narrows the list to exactly the two rows for that phone.
        search(sms, "13900001111");
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(sms).getAdapter().getCount() == 2;
            }
        });
        ListView lv = list(sms);
        // A row draws its code, phone and time in that order.
        assertEquals(Arrays.asList("913520", "13900001111", "2024-05-07 14:20:31"),
                TestBackend.texts(lv.getAdapter().getView(0, null, lv)));
        assertEquals("482913", TestBackend.texts(lv.getAdapter().getView(1, null, lv)).get(0));

        // A long press at position 1 copies that row's code, not the first row's, and confirms
        // with a toast.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
        ClipboardManager cm = (ClipboardManager) sms.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("482913", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已将验证码复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesOfThirtyLoadOnPullUpAndAPullDownClearsTheSearch() throws Exception {
        // Adds 31 rows under the store's lock with phones sharing the prefix 1360000. Codes and
        // times count up with i; for example i = 7 gives phone 13600000007, code 000007 and time
        // 00:00:07.
        Store store = TestBackend.start().store;
        synchronized (store) {
            for (int i = 1; i <= 31; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("Id", "core_sms" + i);
                row.addProperty("MobilePhone", String.format("136000000%02d", i));
                row.addProperty("Code", String.format("%06d", i));
                row.addProperty("CreateTime", String.format("2023-01-01 00:00:%02d", i));
                store.table("VerificationCode").add(row);
            }
        }
        final SmsInfoActivity sms = open();
        // All 31 added rows match the prefix, but only the first page of 30 arrives.
        search(sms, "1360000");
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(sms).getAdapter().getCount() == 30;
            }
        });
        // The list sits in a ScrollView; scrolling that to the bottom first is what makes the
        // upward pull load more.
        ScrollView scroll = (ScrollView) list(sms).getParent();
        scroll.scrollTo(0, 100000);
        TestBackend.pull(sms.findViewById(R.id.homepage_aol), -200);
        awaitRows(sms, 31);
        ListView lv = list(sms);
        // The row at index 30, the 31st, holds code 000001, the added row with the earliest time.
        assertEquals("000001", TestBackend.texts(lv.getAdapter().getView(30, null, lv)).get(0));

        // Back at the top, a downward pull clears the search field and reloads unfiltered. Index 1
        // of the first row is its phone, which must not start with the prefix.
        scroll.scrollTo(0, 0);
        TestBackend.pull(sms.findViewById(R.id.homepage_aol), 200);
        awaitRows(sms, 30);
        assertEquals("", ((EditText) sms.findViewById(R.id.asi_edit)).getText().toString());
        assertFalse(TestBackend.texts(lv.getAdapter().getView(0, null, lv)).get(1).startsWith("1360000"));
    }

    @Test
    public void thePhoneSearchPopupHandsBackTheTrimmedPhone() throws Exception {
        SmsInfoActivity sms = open();
        // A one-element array lets the anonymous subclass hand the phone back to the test.
        final String[] searched = new String[1];
        CurrencyShow popup = new CurrencyShow(sms, sms.findViewById(R.id.asi_edit)) {
            @Override
            public void onSuccess(String phone) {
                searched[0] = phone;
            }
        };
        // Showing with "139" prefills the popup's field and hides its bottom part.
        popup.show("139");
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = window.getContentView();
        assertEquals(View.GONE, content.findViewById(R.id.df_bom_lin).getVisibility());
        assertEquals("139", popup.edit.getText().toString());
        // The spaces around the number are trimmed before onSuccess gets it, and the search click
        // also closes the popup.
        popup.edit.setText(" 13900001111 ");
        content.findViewById(R.id.tv_df_search).performClick();
        assertEquals("13900001111", searched[0]);
        assertFalse(window.isShowing());
    }
}
