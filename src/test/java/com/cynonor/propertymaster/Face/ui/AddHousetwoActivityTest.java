/*
 * Walks AddHousetwoActivity through registering residents after face enrolment, against the test
 * backend's Store. Helpers start each child screen from the intent the form fired: AddBanActivity
 * for houses, and GetIdPhotoActivity for ID card photos with a blank preview frame. Each helper
 * passes the child's result back to the form. The SMS code is read from the VerificationCode
 * table. After submitting and confirming the dialog, the tests check the new Customer and Face
 * rows and the broadcast sent to the workbench. One test checks the form's validation, field by
 * field.
 */
package com.cynonor.propertymaster.Face.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.cynonor.propertymaster.mlzq.widget.GridViews;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Store;

/**
 * Registering a resident after the face enrolment: identity, sex, SMS code, houses picked in
 * AddBanActivity, ID card photos taken in GetIdPhotoActivity, then Face/Create and the broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class AddHousetwoActivityTest {

    /**
     * The first face feature as Base64. The Face row's FaceModel is later compared with exactly
     * this string.
     */
    private static final String FACE1 = Base64.encodeToString(new byte[]{1, 1}, Base64.DEFAULT);
    /**
     * Shared with the backend threads; every scan below holds its lock.
     */
    private Store store;

    @Before
    public void logIn() throws Exception {
        TestBackend.login("admin");
        store = TestBackend.start().store;
    }

    /** Started as the three-pose enrolment starts it: three features and the photos' paths. */
    private AddHousetwoActivity open(String imagesJson) throws Exception {
        // All three features must be present; the last test shows that the screen closes when only
        // face1 is given.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), AddHousetwoActivity.class)
                .putExtra("face1", FACE1)
                .putExtra("face2", Base64.encodeToString(new byte[]{2, 2}, Base64.DEFAULT))
                .putExtra("face3", Base64.encodeToString(new byte[]{3, 3}, Base64.DEFAULT))
                .putExtra("images", imagesJson);
        return TestBackend.launch(it);
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        FaceEnrolmentTest.click(a, id);
    }

    private static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static String dialogTexts() {
        return TestBackend.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    private static void submit(Activity a) {
        // The form submits from the title bar's right button.
        click(a, R.id.core_title_right);
    }

    private static void awaitToast(final String text) throws Exception {
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** "添加门牌号": picks the floor of the building row in AddBanActivity and hands its result back. */
    private static void pickHouse(AddHousetwoActivity a, final int building, int floor) throws Exception {
        click(a, R.id.ah_number);
        Intent toBan = TestBackend.nextStarted();
        AddBanActivity ban = TestBackend.launch(toBan);
        final ListView lv = (ListView) ban.findViewById(R.id.apl_lv);
        // Building rows load asynchronously, so the test waits until the wanted position exists.
        TestBackend.await(() -> lv.getAdapter().getCount() > building);
        // Clicking the building row fills its floor grid, which is also loaded asynchronously.
        lv.performItemClick(null, building, building);
        final GridViews[] gv = new GridViews[1];
        TestBackend.await(() -> {
            // Each poll asks the adapter for a new row view, so it sees the grid once its floors
            // have arrived.
            gv[0] = (GridViews) lv.getAdapter().getView(building, null, lv).findViewById(R.id.item_payment_gvs);
            return gv[0].getAdapter().getCount() > floor;
        });
        gv[0].performItemClick(null, floor, floor);
        // Choosing a floor sets the result and finishes AddBanActivity.
        assertTrue(ban.isFinishing());
        shadowOf(a).receiveResult(toBan, shadowOf(ban).getResultCode(), shadowOf(ban).getResultIntent());
    }

    private static void pickSex(AddHousetwoActivity a) {
        click(a, R.id.ah_sex);
        // Confirming the sex dialog without changing it gives "先生", which is saved as Sex "1".
        dialogClick(R.id.area_confirm);
    }

    private String sendCode(AddHousetwoActivity a, final String phone) throws Exception {
        set(a, R.id.ah_phone, phone);
        // The newest code row before the request. A new row, found as a different object, shows
        // that the SMS request reached the backend.
        final JsonObject before = last("VerificationCode", "MobilePhone", phone);
        click(a, R.id.ar_cdTextview2);
        final JsonObject[] code = new JsonObject[1];
        TestBackend.await(() -> (code[0] = last("VerificationCode", "MobilePhone", phone)) != before);
        return Store.str(code[0], "Code");
    }

    private JsonObject last(String table, String key, String value) {
        synchronized (store) {
            List<JsonObject> rows = store.table(table);
            // Scans from the end of the table, so the newest matching row is returned, or null if
            // there is none.
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (value.equals(Store.str(rows.get(i), key))) return rows.get(i);
            }
        }
        return null;
    }

    /** "拍照" in the photo dialog of an ID side: GetIdPhotoActivity takes a preview frame, its result comes back. */
    private static void photographIdSide(AddHousetwoActivity a, int slot, String title) throws Exception {
        click(a, slot);
        dialogClick(R.id.duhi_takephoto);
        Intent toCamera = TestBackend.nextStarted();
        assertEquals(title, toCamera.getStringExtra("title"));
        GetIdPhotoActivity camera = TestBackend.launch(toCamera);
        FaceEnrolmentTest.createSurface(camera);
        ((com.guo.android_extend.widget.CameraSurfaceView) camera.findViewById(R.id.surfaceView))
                .onPreviewFrame(new byte[1920 * 1080 * 3 / 2], null);
        click(camera, R.id.face_btn_photograph);
        // Taking the photo and accepting it sets the camera screen's result, which then goes back
        // to the form.
        click(camera, R.id.face_btn_r_ok);
        shadowOf(a).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    @Test
    public void anOwnerIsRegisteredWithHouseSexCodeAndFacePhotoAndTheWorkbenchIsTold() throws Exception {
        File photo = File.createTempFile("face", ".jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // A minimal JPEG file: the start marker 0xFFD8, one byte, and the end marker 0xFFD9.
        out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 7, (byte) 0xff, (byte) 0xd9});
        out.close();
        // The "images" extra is JSON; path1 is the face photo uploaded with the Face row.
        AddHousetwoActivity a = open("{\"path1\":\"" + photo.getPath() + "\"}");
        assertEquals("阳光花园", ((TextView) a.findViewById(R.id.core_title_name)).getText().toString());

        // Building 1, floor 1 picks the second building's second house, shown as "2栋 102".
        pickHouse(a, 1, 1);
        assertEquals("2栋 102", ((TextView) ((GridViews) a.findViewById(R.id.gv_floors)).getAdapter()
                .getView(0, null, null).findViewById(R.id.item_del_textview)).getText().toString());
        set(a, R.id.ah_name, "孙测试");
        pickSex(a);
        assertEquals("先生", ((TextView) a.findViewById(R.id.ah_sex)).getText().toString());
        set(a, R.id.ah_cardNumber, "440301199901011111");
        set(a, R.id.ah_DomicilePlace, "广东省深圳市");
        String code = sendCode(a, "13911110001");
        photographIdSide(a, R.id.imgPositive, "身份证正面");
        awaitToast("正面照片上传成功");

        set(a, R.id.ar_code, code.equals("000000") ? "000001" : "000000");
        submit(a);
        // The confirm dialog lists the chosen houses, numbered from 1.
        assertTrue(dialogTexts().contains("1. 2栋 102"));
        dialogClick(R.id.item_cunrrency_bt1);
        awaitToast("验证码错误");
        // A refused code leaves the form open, so it can be submitted again with the right code.
        assertFalse(a.isFinishing());

        set(a, R.id.ar_code, code);
        submit(a);
        dialogClick(R.id.item_cunrrency_bt1);
        TestBackend.await(a::isFinishing);

        JsonObject c = last("Customer", "MobilePhone", "13911110001");
        // House 2栋 102 is saved as FloorId F6, and the owner radio button gives Identity "1".
        assertEquals("F6", Store.str(c, "FloorId"));
        assertEquals("1", Store.str(c, "Identity"));
        assertEquals("1", Store.str(c, "Sex"));
        assertEquals("孙测试", Store.str(c, "Name"));
        JsonObject face = last("Face", "CustomerId", Store.str(c, "Id"));
        assertEquals(FACE1, Store.str(face, "FaceModel"));
        // The face photo is uploaded, and its server path is stored in the Face row.
        assertTrue(Store.str(face, "Image").contains("/upload/"));
        Intent told = null;
        for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Keeps the last broadcast with this action in case several were sent.
            if ("com.cynonor.propertymaster.isupface".equals(b.getAction())) told = b;
        }
        assertNotNull(told);
        assertEquals(0, told.getIntExtra("state", -1));
        // The broadcast joins the estate name and the house with no space between them, and its
        // "id" is the new customer's id.
        assertEquals("阳光花园2栋102", told.getStringExtra("ok"));
        assertEquals(Store.str(c, "Id"), told.getStringExtra("id"));
    }

    @Test
    public void aConfirmedTenantSendsBothIdCardPhotosTakenWithTheCamera() throws Exception {
        AddHousetwoActivity a = open("{}");
        // The tenant option shows the tenant count field and the tenant-only section.
        click(a, R.id.ah_three);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_Tenant).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.show_tempandreting).getVisibility());
        pickHouse(a, 0, 3);
        set(a, R.id.ah_name, "周租客");
        pickSex(a);
        set(a, R.id.ah_Tenant, "2");
        set(a, R.id.ah_cardNumber, "440301199901012222");
        set(a, R.id.ah_DomicilePlace, "湖南省长沙市");
        set(a, R.id.ar_code, sendCode(a, "13911110002"));
        // Marking the tenant as confirmed makes both ID card sides required: submitting with only
        // the front is refused until the back is taken.
        click(a, R.id.aha_confirmed);
        photographIdSide(a, R.id.imgPositive, "身份证正面");
        awaitToast("正面照片上传成功");
        submit(a);
        assertEquals("请选择身份证反面图片", ShadowToast.getTextOfLatestToast());
        photographIdSide(a, R.id.imgNegative, "身份证反面");
        awaitToast("背面照片上传成功");
        submit(a);
        dialogClick(R.id.item_cunrrency_bt1);
        TestBackend.await(a::isFinishing);

        JsonObject c = last("Customer", "MobilePhone", "13911110002");
        // A tenant is saved with Identity "3" and the count typed in ah_Tenant as Number "2".
        assertEquals("3", Store.str(c, "Identity"));
        assertEquals("2", Store.str(c, "Number"));
        assertEquals("true", Store.str(c, "IsConfirm"));
        assertTrue(Store.str(c, "IdCardPhotop").contains("/upload/"));
        assertTrue(Store.str(c, "IdCardPhotor").contains("/upload/"));
    }

    @Test
    public void theFormRefusesEachMissingFieldInTurn() throws Exception {
        AddHousetwoActivity a = open("{}");
        // The family member option shows the kinship field, which becomes required later in the
        // sequence.
        click(a, R.id.ah_rbtwo);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_kinship).getVisibility());
        // Each submit reports only the first missing field, so the fields are filled one at a time
        // in the order the form checks them.
        submit(a);
        assertEquals(a.getString(R.string.fa_p_foo), ShadowToast.getTextOfLatestToast());
        pickHouse(a, 0, 0);
        submit(a);
        assertEquals(a.getString(R.string.fa_p_name), ShadowToast.getTextOfLatestToast());
        set(a, R.id.ah_name, "王家属");
        submit(a);
        assertEquals(a.getString(R.string.fa_p_sex), ShadowToast.getTextOfLatestToast());
        pickSex(a);
        submit(a);
        assertEquals(a.getString(R.string.fa_p_guanxi), ShadowToast.getTextOfLatestToast());
        set(a, R.id.ah_kinship, "女儿");
        set(a, R.id.ah_cardNumber, "44030119990101");
        submit(a);
        // A 14-digit ID number is refused; the 18-digit number that follows passes.
        assertEquals(a.getString(R.string.fa_p_idcard), ShadowToast.getTextOfLatestToast());
        set(a, R.id.ah_cardNumber, "440301199901013333");
        submit(a);
        assertEquals(a.getString(R.string.fa_p_address), ShadowToast.getTextOfLatestToast());
        set(a, R.id.ah_DomicilePlace, "广东省");
        set(a, R.id.ah_phone, "1391111");
        click(a, R.id.ar_cdTextview2);
        // The code button refuses a 7-digit phone number before any request is sent, and
        // submitting refuses it too.
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        submit(a);
        assertEquals(a.getString(R.string.fa_p_phone), ShadowToast.getTextOfLatestToast());
        set(a, R.id.ah_phone, "13911110003");
        submit(a);
        assertEquals(a.getString(R.string.fa_p_code), ShadowToast.getTextOfLatestToast());
        set(a, R.id.ar_code, "123456");
        click(a, R.id.aha_confirmed);
        submit(a);
        // Once confirmed is ticked, the ID card front photo is checked last, after all the text
        // fields.
        assertEquals("请选择身份证正面图片", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void itemBindingCanTakeTheWholeEstateInsteadOfHouses() throws Exception {
        AddHousetwoActivity a = open("{}");
        click(a, R.id.ah_rbfour);
        click(a, R.id.ah_number);
        Intent toBan = TestBackend.nextStarted();
        // The item option opens AddBanActivity with type 4.
        assertEquals(4, toBan.getIntExtra("type", -1));
        final AddBanActivity ban = TestBackend.launch(toBan);
        // The whole-estate button gets its listener only after the screen has loaded, so the test
        // waits for it before clicking.
        TestBackend.await(() -> ban.findViewById(R.id.aab_add_whole).hasOnClickListeners());
        click(ban, R.id.aab_add_whole);
        shadowOf(a).receiveResult(toBan, shadowOf(ban).getResultCode(), shadowOf(ban).getResultIntent());
        assertEquals(a.getString(R.string.fa_p_all), ((TextView) a.findViewById(R.id.ah_number)).getText().toString());
        // Choosing the whole estate replaces the house list, which is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.gv_floors).getVisibility());
        set(a, R.id.ah_name, "物品");
        submit(a);
        // With the whole estate chosen, the house check passes, so after the name the next field
        // reported missing is sex.
        assertEquals(a.getString(R.string.fa_p_sex), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheFaceFeaturesTheScreenCloses() throws Exception {
        AddHousetwoActivity a = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), AddHousetwoActivity.class)
                .putExtra("face1", FACE1));
        // Missing features are reported with a toast, and the screen finishes at once.
        assertEquals(a.getString(R.string.fa_face_null), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
