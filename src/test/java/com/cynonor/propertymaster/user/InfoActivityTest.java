/*
 * Tests the profile screen, the password change and the phone change, including the SMS code each
 * of them requests. Each test adds an employee row with its own user name and phone, logs in and
 * launches the screen it needs. lastCodeRow finds the newest code the backend stored for a phone,
 * and typeSentCode requests a code and types it. awaitDialogMessage reads and then clears the
 * latest alert, so each check sees its own dialog. The refusal tests show the order of checks: new
 * password equal to the old one and a confirmation mismatch are caught first, then the old
 * password, the code and the login ticket.
 */
package com.cynonor.propertymaster.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.cynonor.propertymaster.mlzq.http.MyUrl;
import com.google.gson.JsonObject;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** My information, the password change, the phone change and the SMS code they send (GlobalData.getCode). */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /** An employee of this test's own, logged in (password 123456). */
    private static JsonObject loginAsNew(String userName, String phone) throws Exception {
        JsonObject emp = new JsonObject();
        // The Id is "core_" plus the user name, so "core_pwd2" becomes "core_core_pwd2", which is
        // the EmployeeId matched when tickets are removed later.
        emp.addProperty("Id", "core_" + userName);
        emp.addProperty("TenantId", 1);
        emp.addProperty("Name", "测试员");
        emp.addProperty("UserName", userName);
        emp.addProperty("Password", "123456");
        emp.addProperty("MobilePhone", phone);
        emp.addProperty("Role", "WX_Tenant");
        emp.addProperty("RoleName", "物业管理员");
        // The table is changed under the store's lock because the backend's threads read it at the
        // same time.
        Store store = TestBackend.start().store;
        synchronized (store) {
            store.table("Employee").add(emp);
        }
        TestBackend.login(userName);
        return emp;
    }

    private static InfoActivity info(final String phone) throws Exception {
        final InfoActivity info = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class));
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for the phone text shows that the profile has loaded, not just that the
                // activity was created.
                return text(info, R.id.core_info_phone).equals(phone);
            }
        });
        return info;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String awaitDialogMessage() throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Resetting means the next wait cannot return straight away on this same dialog.
        ShadowAlertDialog.reset();
        return message;
    }

    private static void awaitFinished(final Activity a) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled because the screen finishes only after the backend confirms the change.
                return a.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    private static JsonObject lastCodeRow(String phone) {
        Store store = TestBackend.start().store;
        JsonObject last = null;
        synchronized (store) {
            // Every row is scanned and the last match is kept, so the newest code for the phone
            // wins. The result is null if none was ever sent.
            for (JsonObject row : store.table("VerificationCode")) {
                if (phone.equals(Store.str(row, "MobilePhone"))) {
                    last = row;
                }
            }
        }
        return last;
    }

    /** Asks for an SMS code with 获取验证码 and types the code the stand-in sent. */
    private static String typeSentCode(UpdatePwdORPayPwdActivity pwd, final String phone) throws Exception {
        final JsonObject before = lastCodeRow(phone);
        click(pwd, R.id.btn_aupop_getcode);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compared by reference: a new row object means a new code was stored. When before
                // is null, any match counts.
                return lastCodeRow(phone) != before;
            }
        });
        String code = Store.str(lastCodeRow(phone), "Code");
        set(pwd, R.id.edt_aupop_code, code);
        return code;
    }

    @Test
    public void changingThePasswordFromMyInformation() throws Exception {
        JsonObject emp = loginAsNew("core_pwd", "13911110001");
        InfoActivity info = info("13911110001");
        assertEquals("core_pwd", text(info, R.id.core_info_username));
        click(info, R.id.core_info_pwd);
        Intent it = TestBackend.nextStarted();
        assertEquals(1, it.getIntExtra("type", 0));
        UpdatePwdORPayPwdActivity pwd = TestBackend.launch(it);
        // The phone is masked to its first three and last four digits: "13911110001" becomes
        // "139****0001".
        assertEquals("139****0001", text(pwd, R.id.tv_aupop_phone));
        typeSentCode(pwd, "13911110001");
        set(pwd, R.id.edt_aupop_oldPwd, "123456");
        set(pwd, R.id.edt_aupop_Pwd, "654321");
        set(pwd, R.id.edt_aupop_confirmPwd, "654321");
        click(pwd, R.id.btn_aupop_confirm);
        awaitFinished(pwd);
        // The backend keeps the new password as its signature, so a successful change shows up as
        // a PasswordSign equal to getSignature("654321").
        assertEquals(MyUrl.getSignature("654321"), Store.str(emp, "PasswordSign"));

        // Returning OK to the profile screen must show the changed toast and pass OK on as its own
        // result.
        shadowOf(info).receiveResult(it, Activity.RESULT_OK, new Intent());
        assertEquals(info.getString(R.string.core_info_changed), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePasswordChangeRefusesARepeatedOldPasswordAMismatchAWrongOldPasswordAndAWrongCode() throws Exception {
        JsonObject emp = loginAsNew("core_pwd2", "13911110002");
        UpdatePwdORPayPwdActivity pwd = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(),
                UpdatePwdORPayPwdActivity.class).putExtra("title", "修改密码").putExtra("phone", "13911110002")
                .putExtra("type", 1));
        set(pwd, R.id.edt_aupop_oldPwd, "123456");
        set(pwd, R.id.edt_aupop_Pwd, "123456");
        set(pwd, R.id.edt_aupop_confirmPwd, "123456");
        // No code has been typed yet, but the refusal is about the new password matching the old
        // one, so this check runs before any code or backend check.
        click(pwd, R.id.btn_aupop_confirm);
        assertEquals(pwd.getString(R.string.info_pwd_show_on), awaitDialogMessage());

        set(pwd, R.id.edt_aupop_Pwd, "654321");
        set(pwd, R.id.edt_aupop_confirmPwd, "654322");
        // Again no code is needed: a mismatched confirmation is refused locally.
        click(pwd, R.id.btn_aupop_confirm);
        assertEquals(pwd.getString(R.string.info_pwd_show_n), awaitDialogMessage());

        // Now a real code is typed. The old password is wrong and the confirmation matches, so the
        // refusal must come from the backend's password check.
        String code = typeSentCode(pwd, "13911110002");
        set(pwd, R.id.edt_aupop_oldPwd, "111111");
        set(pwd, R.id.edt_aupop_confirmPwd, "654321");
        click(pwd, R.id.btn_aupop_confirm);
        assertEquals("原密码错误", awaitDialogMessage());
        assertFalse(pwd.isFinishing());

        set(pwd, R.id.edt_aupop_oldPwd, "123456");
        set(pwd, R.id.edt_aupop_code, "000000".equals(code) ? "000001" : "000000");
        click(pwd, R.id.btn_aupop_confirm);
        assertEquals("验证码错误", awaitDialogMessage());
        assertFalse(pwd.isFinishing());
        // No refused attempt may have changed the stored password.
        assertFalse(emp.has("PasswordSign"));

        Store store = TestBackend.start().store;
        synchronized (store) {
            // Removing this employee's tickets ends the login session, so the next confirm is
            // refused with the session-expired message instead of being processed.
            store.table("Ticket").removeIf(t -> "core_core_pwd2".equals(Store.str(t, "EmployeeId")));
        }
        click(pwd, R.id.btn_aupop_confirm);
        assertEquals("登录已失效，请重新登录", awaitDialogMessage());
    }

    @Test
    public void getCodeSendsAnSmsAndCountsDownOnTheButtonOnlyWhenSent() throws Exception {
        loginAsNew("core_code", "13911110003");
        UpdatePwdORPayPwdActivity bad = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(),
                UpdatePwdORPayPwdActivity.class).putExtra("title", "修改密码").putExtra("phone", "123")
                .putExtra("type", 1));
        // The phone "123" is rejected before anything is sent. The button keeps its initial label
        // and no countdown starts.
        click(bad, R.id.btn_aupop_getcode);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "手机号不正确".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(bad.getString(R.string.core_get_code), text(bad, R.id.btn_aupop_getcode));

        final UpdatePwdORPayPwdActivity pwd = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(),
                UpdatePwdORPayPwdActivity.class).putExtra("title", "修改密码").putExtra("phone", "13911110003")
                .putExtra("type", 1));
        click(pwd, R.id.btn_aupop_getcode);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The countdown label ends in "s", which shows that the code was sent and the
                // timer started.
                return text(pwd, R.id.btn_aupop_getcode).endsWith("s");
            }
        });
        assertFalse(pwd.findViewById(R.id.btn_aupop_getcode).isClickable());
        assertTrue(lastCodeRow("13911110003") != null);
        // Advancing 61 seconds runs the countdown to its end, after which the button reads
        // "resend" and becomes clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        assertEquals("重新发送", text(pwd, R.id.btn_aupop_getcode));
        assertTrue(pwd.findViewById(R.id.btn_aupop_getcode).isClickable());
        GradientDrawable next = (GradientDrawable) pwd.getDrawable(R.drawable.shape_gradient_grey_cir);
        // The grey circle shape resource resolves to #dddddd.
        assertEquals(Color.parseColor("#dddddd"), next.getColor().getDefaultColor());
    }

    @Test
    public void changingThePhoneWithTheSmsCodeSentToTheOldOne() throws Exception {
        JsonObject emp = loginAsNew("core_phone", "13911110004");
        InfoActivity info = info("13911110004");
        click(info, R.id.core_info_change_phone);
        Intent it = TestBackend.nextStarted();
        final UpdataPhoneActivity phone = TestBackend.launch(it);
        assertEquals("139****0004", text(phone, R.id.tv_aup_phone));
        click(phone, R.id.btn_aup_getcode);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(phone, R.id.btn_aup_getcode).endsWith("s");
            }
        });
        // The code is read only after the countdown started, so its row already exists.
        String code = Store.str(lastCodeRow("13911110004"), "Code");

        set(phone, R.id.edt_aup_code, code);
        set(phone, R.id.edt_aup_Pwd, "13911119999");
        set(phone, R.id.edt_aup_confirmPwd, "13911119998");
        // The new phone and its confirmation differ, so the change is refused locally with the
        // not-same message.
        click(phone, R.id.btn_aup_confirm);
        assertEquals(phone.getString(R.string.core_phone_not_same), awaitDialogMessage());

        set(phone, R.id.edt_aup_code, "000000".equals(code) ? "000001" : "000000");
        set(phone, R.id.edt_aup_confirmPwd, "13911119999");
        click(phone, R.id.btn_aup_confirm);
        assertEquals("验证码错误", awaitDialogMessage());

        set(phone, R.id.edt_aup_code, code);
        // With the right code, the screen finishes with OK and the backend row takes the new
        // phone.
        click(phone, R.id.btn_aup_confirm);
        awaitFinished(phone);
        assertEquals("13911119999", Store.str(emp, "MobilePhone"));

        shadowOf(info).receiveResult(it, Activity.RESULT_OK, new Intent());
        // After the OK result, a newly opened profile screen must load the new phone; info waits
        // until it shows.
        info("13911119999");
    }
}
