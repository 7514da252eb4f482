/*
 * Covers login and session handling against TestBackend's server. It checks where the app goes
 * without a session, what a session check answered with no data does, and which tab each role
 * lands on. It also covers logins with odd company data and closing the loading dialog on failure.
 * Tests that swap an endpoint through replace put the original back in finally. Tests that point
 * propertymaster.server at an unreachable address call TestBackend.start in finally.
 */
package com.cynonor.propertymaster.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.cynonor.propertymaster.MainActivity;
import com.cynonor.propertymaster.NoneActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.cynonor.propertymaster.fragment.AppLicationFragment1;
import com.cynonor.propertymaster.fragment.MainFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.ApiError;
import backend.Endpoint;
import backend.Server;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void withoutASessionTheAppReachesLoginWithTheServersReason() throws Exception {
        // The server starts with no login, so MainActivity opens without a session.
        TestBackend.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = TestBackend.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // launch opens the login screen from that intent, and its dialog must show the reason the
        // server gave.
        TestBackend.launch(next);
        assertTrue(TestBackend.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您的账号已在其他设备登录或登录已失效"));
    }

    @Test
    public void aSessionCheckAnsweredWithoutDataLeavesTheUserWhereHeIs() throws Exception {
        TestBackend.login("admin");
        Server s = TestBackend.start();
        AtomicBoolean asked = new AtomicBoolean();
        // The replacement records the call and answers null; replace hands back the real endpoint
        // for finally.
        Endpoint real = s.replace("Ticket/GetIsEnable", req -> {
            asked.set(true);
            return null;
        });
        try {
            NoneActivity none = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), NoneActivity.class));
            TestBackend.await(asked::get);
            // settle lets the answer be handled before checking that the screen stayed open.
            TestBackend.settle();
            assertFalse(none.isFinishing());
        } finally {
            s.replace("Ticket/GetIsEnable", real);
        }
    }

    @Test
    public void staffLogInToTheWorkbenchWithTheCommunityPickedAtLogin() throws Exception {
        // login returns the intent it leads to, and launch opens MainActivity from it. For admin
        // the workbench fills main_content and the header shows the community picked at login.
        final MainActivity main = TestBackend.launch(TestBackend.login("admin"));
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(tab instanceof AppLicationFragment1);
        assertEquals("阳光花园", ((TextView) main.findViewById(R.id.fa_tv_name)).getText().toString());
    }

    @Test
    public void aRepairMasterLogsInToTheMasterTab() throws Exception {
        final MainActivity main = TestBackend.launch(TestBackend.login("master"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MainFragment);
        // The master's name arrives later, so the title is polled until it ends with it.
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) main.findViewById(R.id.address_title)).getText().toString().endsWith("李师傅");
            }
        });
    }

    @Test
    public void aCompanyWithoutCommunitiesOrNoCompanyAtAllStillLogsIn() throws Exception {
        Store store = TestBackend.start().store;
        JsonObject company = store.table("Tenant").get(0);
        // Keeps the first company's Childs and a copy of the whole table, so finally can restore
        // both.
        JsonElement communities = company.get("Childs");
        List<JsonObject> all = new ArrayList<>(store.table("Tenant"));
        try {
            synchronized (store) {
                // With no communities, the header falls back to the company's own name.
                company.add("Childs", new JsonArray());
            }
            MainActivity main = TestBackend.launch(TestBackend.login("admin"));
            assertEquals("阳光物业", ((TextView) main.findViewById(R.id.fa_tv_name)).getText().toString());
            synchronized (store) {
                // With no companies at all, login must still end at MainActivity.
                store.table("Tenant").clear();
            }
            // Clears the queued started activities so the intent checked is the one from this
            // login.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            assertEquals(MainActivity.class.getName(), TestBackend.login("admin").getComponent().getClassName());
        } finally {
            synchronized (store) {
                company.add("Childs", communities);
                store.table("Tenant").clear();
                store.table("Tenant").addAll(all);
            }
        }
    }

    @Test
    public void aFailedLoginOrCommunityLoadClosesTheLoadingDialog() throws Exception {
        Server s = TestBackend.start();
        // Points the app at an address the login request cannot reach.
        System.setProperty("propertymaster.server", "http://127.0.0.1:1");
        try {
            Dialog loading = typeAndLogIn("admin");
            TestBackend.await(() -> !loading.isShowing());
        } finally {
            TestBackend.start();
        }
        // The community load fails with an ApiError, whose message must appear in a dialog.
        Endpoint real = s.replace("Tenant/Gets", req -> {
            throw new ApiError(1, "小区加载失败");
        });
        try {
            Dialog loading = typeAndLogIn("admin");
            TestBackend.await(() -> !loading.isShowing());
            assertTrue(TestBackend.dialogText().contains("小区加载失败"));
        } finally {
            s.replace("Tenant/Gets", real);
        }
        // The address is switched only after the login request went out, so a failure on a later
        // request must close the dialog too.
        Dialog loading = typeAndLogIn("admin");
        System.setProperty("propertymaster.server", "http://127.0.0.1:1");
        try {
            TestBackend.await(() -> !loading.isShowing());
        } finally {
            TestBackend.start();
        }
    }

    /** Logs in on the login screen of the server set now and returns its loading dialog, the answer not yet handled. */
    private static Dialog typeAndLogIn(String user) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.al_name)).setText(user);
        ((TextView) login.findViewById(R.id.al_pwd)).setText("123456");
        login.findViewById(R.id.al_login).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anEmptyNameOrPasswordIsRefusedAndSendsNothing() throws Exception {
        TestBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.al_name)).setText("admin");
        // The password is left empty; with no latest dialog, the loading dialog never appeared.
        TestBackend.click(login.findViewById(R.id.al_login));
        assertEquals(login.getString(R.string.toast_no_name_pwd), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
