/*
 * Tests MyHttpUtils against the test backend through a DataBack subclass. That subclass stores
 * whatever arrives in success (onSuccess), failure (onFile) or error (onError), each a one-element
 * array that stays null until its callback fires. awaitAnswer polls until any of the three is set.
 * Separately, the session test writes the "user" preferences, clears User's static fields and
 * reruns MyApplication.onCreate to check that the token, type and tenant come back.
 */
package com.cynonor.propertymaster.mlzq.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynonor.propertymaster.TestBackend;
import com.cynonor.propertymaster.mlzq.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class MyHttpUtilsTest {
    private Context context;
    /**
     * Each slot keeps the last value its callback delivered; null means that callback has not
     * fired.
     */
    private final DataBase[] success = new DataBase[1];
    private final DataBase[] failure = new DataBase[1];
    private final Exception[] error = new Exception[1];

    @Before
    public void setUp() {
        TestBackend.start();
        context = RuntimeEnvironment.getApplication();
    }

    private DataBack recorder() {
        return new DataBack(context) {
            @Override
            public void onSuccess(DataBase response) {
                success[0] = response;
            }

            @Override
            public void onFile(DataBase response) {
                failure[0] = response;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base onError still runs before the exception is recorded.
                super.onError(call, e, id);
                error[0] = e;
            }
        };
    }

    private void awaitAnswer() throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any one of the three outcomes ends the wait, so each test asserts afterwards
                // which one arrived.
                return success[0] != null || failure[0] != null || error[0] != null;
            }
        });
    }

    private void login(String password) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("username", "admin");
        // The password is sent as MyUrl.getSignature of the plain text, not as the plain text.
        map.put("password", MyUrl.getSignature(password));
        map.put("fromurl", "android");
        MyHttpUtils.doPost(context, "http://api.example/Employee/Login", map, recorder());
        awaitAnswer();
    }

    @Test
    public void wrongPasswordReachesOnFileWithTheServersMessage() throws Exception {
        // A wrong password must come back as a failure answer with a nonzero code and a message,
        // not as a transport error.
        login("654321");
        assertNotNull(failure[0]);
        assertTrue(failure[0].getErrorcode() != 0);
        assertFalse(failure[0].getErrormsg().isEmpty());
    }

    @Test
    public void unreachableServerReachesOnError() throws Exception {
        String server = System.getProperty("propertymaster.server");
        // Points the server property at an address where nothing answers, so the request fails to
        // connect and reaches onError; the previous value is restored in finally.
        System.setProperty("propertymaster.server", "http://127.0.0.1:1");
        try {
            MyHttpUtils.doPostToken("http://api.example/Tenant/Gets", new HashMap<String, String>(), recorder());
            awaitAnswer();
        } finally {
            System.setProperty("propertymaster.server", server);
        }
        assertNotNull(error[0]);
    }

    @Test
    public void theSessionIsKeptInTheUserPreferencesAndRestoredAtStart() {
        SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        // commit writes synchronously, so the values are on disk before onCreate reads them.
        editor.putString("token", "T1").putString("type", "WX_Repair").putString("EmployeeId", "E2").putInt("TenantId", 1).commit();
        User.setTenant(context, "12", "翠湖小区");
        // The statics are cleared, so after onCreate they can only hold what was restored from the
        // preferences.
        User.TOKEN = null;
        User.Type = null;
        User.TenantName = "";
        ((MyApplication) context).onCreate();
        assertEquals("T1", User.TOKEN);
        assertEquals("WX_Repair", User.Type);
        assertEquals("12", User.getTenantid(context));
        assertEquals("翠湖小区", User.getTenantName(context));
    }
}
