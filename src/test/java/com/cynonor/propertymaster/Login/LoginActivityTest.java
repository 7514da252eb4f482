package com.cynonor.propertymaster.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.cynonor.propertymaster.MainActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.cynonor.propertymaster.fragment.AppLicationFragment1;
import com.cynonor.propertymaster.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void withoutASessionTheAppReachesLoginWithTheServersReason() throws Exception {
        TestBackend.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = TestBackend.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        TestBackend.launch(next);
        assertTrue(TestBackend.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您的账号已在其他设备登录或登录已失效"));
    }

    @Test
    public void staffLogInToTheWorkbenchWithTheCommunityPickedAtLogin() throws Exception {
        final MainActivity main = TestBackend.launch(TestBackend.login("admin"));
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(tab instanceof AppLicationFragment1);
        assertEquals("阳光花园", ((TextView) main.findViewById(R.id.fa_tv_name)).getText().toString());
    }

    @Test
    public void aRepairMasterLogsInToTheMasterTab() throws Exception {
        final MainActivity main = TestBackend.launch(TestBackend.login("master"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MainFragment);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) main.findViewById(R.id.address_title)).getText().toString().endsWith("李师傅");
            }
        });
    }

    @Test
    public void anEmptyNameOrPasswordIsRefusedAndSendsNothing() throws Exception {
        TestBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.al_name)).setText("admin");
        TestBackend.click(login.findViewById(R.id.al_login));
        assertEquals(login.getString(R.string.toast_no_name_pwd), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
