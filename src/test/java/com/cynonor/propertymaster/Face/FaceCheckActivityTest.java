/*
 * Opens the face check screen with a resident id and type, waits for the stored features to load,
 * and drives the result dialogs. The camera feature is turned on before each test, and every
 * controller that is opened is destroyed after the test. A mismatch is produced by filling the
 * face and frame fields the recognition loop reads; a match is produced by posting message 2 to
 * the screen's private handler, found by reflection.
 */
package com.cynonor.propertymaster.Face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.TextView;

import com.arcsoft.facetracking.AFT_FSDKFace;
import com.cynonor.propertymaster.Face.ui.FaceEnttryThreeActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

/**
 * Checking a resident's face against the stored features (Face/Gets). The recognition engine
 * refuses the empty licence keys, so every extracted face scores 0: the screen shows the mismatch
 * dialog. A match is handed to the screen's handler as its recognition loop would.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckActivityTest {

    /**
     * Controllers started in a test, so each one can be paused, stopped and destroyed afterwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestBackend.login("admin");
        // The camera feature is reported present, so the screen goes on to load features rather
        // than stopping.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    @After
    public void closeScreens() {
        // Runs the rest of the lifecycle, so each test's screens release their resources before
        // the next test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** Started as the workbench's "验证人脸" starts it. */
    private FaceCheckActivity check(Intent intent) {
        ActivityController<FaceCheckActivity> c = Robolectric.buildActivity(FaceCheckActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static void awaitPrompt(final FaceCheckActivity a, final String text) throws Exception {
        TestBackend.await(() -> text.equals(((TextView) a.findViewById(R.id.face_prompt_tv)).getText().toString()));
    }

    private static String dialogTexts() {
        return TestBackend.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    @Test
    public void theRefusedEngineEndsInAMismatchWhoseReEnrolButtonOpensTheThreePoseScreen() throws Exception {
        final FaceCheckActivity a = check(new Intent().putExtra("id", "C1").putExtra("type", 0));
        awaitPrompt(a, "加载成功,请开始校验");
        // Supplies a face and a blank frame for the loop to take. The frame size is 1920 * 1080 *
        // 3 / 2 = 3,110,400 bytes, the NV21 size at 12 bits per pixel.
        a.mAFT_FSDKFace = new AFT_FSDKFace();
        a.mImageNV21 = new byte[1920 * 1080 * 3 / 2];
        TestBackend.await(() -> dialogTexts().contains("您的人脸与录入的人脸数据不匹配"));
        // The first dialog button starts re-enrolment and closes the check.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_cunrrency_bt1).performClick();
        Intent next = TestBackend.nextStarted();
        assertEquals(FaceEnttryThreeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C1", next.getStringExtra("id"));
        // The resident id and type given to the check are passed on unchanged to the three-pose
        // screen.
        assertEquals(0, next.getIntExtra("type", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aMatchIsConfirmedAndClosesTheCheck() throws Exception {
        FaceCheckActivity a = check(new Intent().putExtra("id", "C5").putExtra("type", 1));
        awaitPrompt(a, "加载成功,请开始校验");
        Field f = FaceCheckActivity.class.getDeclaredField("handler");
        f.setAccessible(true);
        ((Handler) f.get(a)).obtainMessage(2).sendToTarget();
        TestBackend.await(() -> dialogTexts().contains("人脸比对成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.item_cunrrency_bt1).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutStoredFacesATapOnThePromptLoadsAgain() throws Exception {
        // No Face row exists for this id, so loading ends in the retry prompt.
        FaceCheckActivity a = check(new Intent().putExtra("id", "T-CHECK").putExtra("type", 0));
        awaitPrompt(a, "未获取到人脸数据,点击重试");
        Store store = TestBackend.start().store;
        JsonObject face = new JsonObject();
        face.addProperty("Id", "FA-T-CHECK");
        face.addProperty("CustomerId", "T-CHECK");
        face.addProperty("FaceModel", "AQI=");
        face.addProperty("LeftFace", "");
        face.addProperty("RightFace", "");
        // The row is added under the Store's lock, so the retry finds a stored feature.
        synchronized (store) {
            store.table("Face").add(face);
        }
        // Tapping the prompt loads the features again, and this time the success prompt appears.
        a.findViewById(R.id.face_prompt_tv).performClick();
        awaitPrompt(a, "加载成功,请开始校验");
    }

    @Test
    public void aStartWithoutAResidentIsRefused() throws Exception {
        // An intent carrying no "id" is refused with a toast and closes the screen.
        FaceCheckActivity a = check(new Intent().putExtra("state", 1));
        assertEquals("传入参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
