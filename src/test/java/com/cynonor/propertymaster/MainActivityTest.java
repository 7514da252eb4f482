/*
 * Robolectric tests for the main tab screen and the placeholder screen. Each test logs in as a
 * role through TestBackend, then drives the screen with clicks and back-key events. It checks
 * which fragment fills main_content, which activity starts next, the toast text and whether the
 * screen is finishing. The token in the "user" preferences links the login helper to the screens,
 * and tests remove it, or delete its server ticket, to reach the logged-out paths.
 */
package com.cynonor.propertymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cynonor.propertymaster.Login.LoginActivity;
import com.cynonor.propertymaster.fragment.AppLicationFragment1;
import com.cynonor.propertymaster.fragment.MainFragment;
import com.cynonor.propertymaster.fragment.NewsFragment2;
import com.cynonor.propertymaster.fragment.PersonalCenterFragment3;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs the main looper until idle so the fragment transaction queued by a tab click is
     * committed; without this, findFragmentById would still return the fragment from before the
     * click.
     */
    private static Object tab(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /**
     * The tabs are clicked in the order 2, 3, 1, so each check proves that the click replaced the
     * content rather than finding it already there.
     */
    @Test
    public void theTabsOpenTheirSectionsAndTheFirstIsTheMastersHome() throws Exception {
        MainActivity main = TestBackend.launch(TestBackend.login("master"));
        assertEquals(main.getString(R.string.main_title1_two),
                ((TextView) main.findViewById(R.id.main_radio1)).getText().toString());
        main.findViewById(R.id.main_radio2).performClick();
        assertTrue(tab(main) instanceof NewsFragment2);
        main.findViewById(R.id.main_radio3).performClick();
        assertTrue(tab(main) instanceof PersonalCenterFragment3);
        main.findViewById(R.id.main_radio1).performClick();
        assertTrue(tab(main) instanceof MainFragment);
    }

    @Test
    public void aTabTapAfterTheSessionIsGoneOpensLogin() throws Exception {
        MainActivity main = TestBackend.launch(TestBackend.login("admin"));
        // commit(), unlike apply(), writes synchronously, so the token is already gone when the
        // click handler reads the preferences.
        main.getSharedPreferences("user", Context.MODE_PRIVATE).edit().remove("token").commit();
        main.findViewById(R.id.main_radio3).performClick();
        assertEquals(LoginActivity.class.getName(), TestBackend.nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The content is still the first tab's fragment, so the third tab never opened once the
        // session was missing.
        assertTrue(tab(main) instanceof AppLicationFragment1);
    }

    @Test
    public void itAsksForTheCameraAndBackTwiceLeavesTheApp() throws Exception {
        MainActivity main = TestBackend.launch(TestBackend.login("admin"));
        // The camera permission is requested at launch; Robolectric records the last request, and
        // the test reads it.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        // The first back press only shows a toast; the second press, with no looper advance in
        // between, finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.login_two_out), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aDisabledTicketLogsOutWithTheServersReason() throws Exception {
        TestBackend.login("admin");
        final String token = RuntimeEnvironment.getApplication()
                .getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null);
        // Deletes the server-side Ticket row that matches the stored token, holding the store's
        // monitor as Orders.add does when it writes tables.
        Store store = TestBackend.start().store;
        synchronized (store) {
            store.table("Ticket").remove(store.find("Ticket", "Ticket", token));
        }
        // The header shows the title extra. With isshow set, the missing ticket sends the app down
        // the logout path: Login starts with is1101 and the server's message, the token is cleared
        // and the screen finishes.
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), NoneActivity.class)
                .putExtra("title", "投票管理").putExtra("isshow", true);
        NoneActivity none = TestBackend.launch(tile);
        assertEquals("投票管理", ((TextView) none.findViewById(R.id.core_title_name)).getText().toString());
        Intent login = TestBackend.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("is1101", false));
        assertEquals("您的账号已在其他设备登录或登录已失效", login.getStringExtra("messages"));
        assertNull(none.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
        assertTrue(none.isFinishing());
    }

    @Test
    public void theNothingHereScreenHasADefaultTitle() throws Exception {
        TestBackend.login("admin");
        // Without a title extra, the header falls back to the none_title string.
        NoneActivity none = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), NoneActivity.class));
        assertEquals(none.getString(R.string.none_title),
                ((TextView) none.findViewById(R.id.core_title_name)).getText().toString());
    }
}
