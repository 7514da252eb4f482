/*
 * Drives the face-enrolment screens under Robolectric against TestBackend's server and store. Each
 * test opens a screen through open, which records its controller so closeScreens can take it down
 * afterwards. createSurface, click and extracted stand in for the camera surface, the user and the
 * recognition loop. Results are read from the next started intent, from the customer's Face row
 * through face, or from the broadcasts the application recorded. setUp logs in and declares a
 * camera feature before any screen is built.
 */
package com.cynonor.propertymaster.Face.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.arcsoft.facerecognition.AFR_FSDKFace;
import com.cynonor.propertymaster.Face.FaceCheckActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.cynonor.propertymaster.bean.UpdataFacePhotosBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.guo.android_extend.widget.CameraSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

/**
 * Face enrolment in five poses (FaceEnttryFiveActivity) and three poses (FaceEnttryThreeActivity,
 * the MyCameraFaceThreeActivity its callers start), and the FaceLodaing splash. The ArcSoft engines
 * refuse the empty licence keys: a shot shows "未检测到人脸"; the rest is driven from behind that
 * check, handing the screen's handler the features its recognition loop would have extracted.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceEnrolmentTest {

    /**
     * One NV21 preview frame at 1920x1080 is a full Y plane plus a half-size interleaved VU plane,
     * so 1920*1080*3/2 = 3,110,400 bytes. Each use takes a clone, so a screen that keeps or writes
     * the array cannot change what later uses get.
     */
    private static final byte[] FRAME = new byte[1920 * 1080 * 3 / 2];

    /**
     * Holds only screens opened through open. The splash screens built directly with
     * Robolectric.buildActivity are not in it and are not taken down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Stops the screens' recognition loops. */
    @After
    public void closeScreens() {
        // Runs each screen back down through the lifecycle in Android's order, after setup brought
        // it to resumed.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start, resume and makes the screen visible, so its views exist and
        // whatever onResume starts is running when the test gets it.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** A click, then the main looper runs (ButterKnife takes one click per frame). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.login("admin");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    /** The camera view's surface comes up: it opens the camera its screen sets up. */
    static void createSurface(Activity a) {
        // Robolectric's SurfaceView has no real surface. Its fake holder keeps the callbacks the
        // view registered, and calling surfaceCreated on each imitates the surface coming up.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) a.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
        }
    }

    static Object field(Object o, String name) throws Exception {
        // Walks up from the runtime class, so a field declared in a superclass is found and a
        // subclass field of the same name wins. At Object the last NoSuchFieldException is
        // rethrown, which ends the otherwise unbounded loop.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c == Object.class) throw e;
            }
        }
    }

    /** What the recognition loop does with an extracted feature: message 2 to the screen's handler. */
    static void extracted(Activity a, byte[] feature) throws Exception {
        ((Handler) field(a, "handler")).obtainMessage(2, new AFR_FSDKFace(feature)).sendToTarget();
        // Idling runs the message now on the test thread, so assertions after the call already see
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(Activity a) {
        // Tests use the prompt in face_title to tell which pose step the screen is on.
        return ((TextView) a.findViewById(R.id.face_title)).getText().toString();
    }

    private static String b64(int k) {
        // The expected stored form of the feature {k, 9} handed in at step k, encoded with
        // Base64.DEFAULT flags.
        return Base64.encodeToString(new byte[]{(byte) k, 9}, Base64.DEFAULT);
    }

    /** A resident of its own (no list shows tenant 99) whose faces a test may replace. */
    private static String resident(String id) {
        // Adds the customer row while holding the store's monitor, as face does for its lookup.
        Store store = TestBackend.start().store;
        JsonObject c = new JsonObject();
        c.addProperty("Id", id);
        c.addProperty("AccountId", "ACC-" + id);
        c.addProperty("TenantId", "99");
        c.addProperty("Name", "录脸测试");
        synchronized (store) {
            store.table("Customer").add(c);
        }
        return id;
    }

    private static JsonObject face(String customerId) {
        Store store = TestBackend.start().store;
        synchronized (store) {
            // The lookup keys on CustomerId, so the row found is the one for the id that resident
            // created.
            return store.find("Face", "CustomerId", customerId);
        }
    }

    private static Intent lastBroadcast(String action) {
        Intent found = null;
        // Keeps the last matching broadcast of all those sent during the test, so an earlier
        // broadcast with the same action is passed over.
        for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(b.getAction())) found = b;
        }
        // Fails with the action as its message when no such broadcast was sent.
        assertNotNull(action, found);
        return found;
    }

    /** Up, front, down, left, right: shutter, the frame with the face, its feature, next. */
    private static void fivePoses(FaceEnttryFiveActivity a) throws Exception {
        // Prompts in the order the screen asks for them; step k must show titles[k-1] before its
        // shutter press.
        String[] titles = {"仰视拍照", "正视拍照", "俯视拍照", "左侧拍照", "右侧拍照"};
        for (int k = 1; k <= 5; k++) {
            assertEquals(titles[k - 1], title(a));
            click(a, R.id.face_btn_photograph);
            // Hands the screen a fresh preview frame in mImageNV21 before the feature for that
            // pose is delivered.
            a.mImageNV21 = FRAME.clone();
            // The feature {k, 9} differs per step, so the assertions can tell which pose's feature
            // ended up in which extra or column.
            extracted(a, new byte[]{(byte) k, 9});
            // The fifth pose has no next step; callers press OK themselves.
            if (k < 5) click(a, R.id.face_btn_r_bottom);
        }
    }

    @Test
    public void fivePosesOfANewResidentGoToTheRegistrationWithFeaturesAndPhotos() throws Exception {
        FaceEnttryFiveActivity a = open(FaceEnttryFiveActivity.class, new Intent());
        createSurface(a);
        // The shutter press followed by a frame through the camera view's preview callback runs
        // the real detection path. Awaiting the toast shows that path reports no face, and the
        // title check shows the screen stayed on the first pose.
        click(a, R.id.face_btn_photograph);
        ((CameraSurfaceView) a.findViewById(R.id.surfaceView)).onPreviewFrame(FRAME.clone(), null);
        TestBackend.await(() -> "未检测到人脸".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("仰视拍照", title(a));

        fivePoses(a);
        click(a, R.id.face_btn_r_ok);
        // Without an id the screen starts the registration screen, and nextStarted yields the
        // intent it used.
        Intent next = TestBackend.nextStarted();
        assertEquals(AddHousetwoActivity.class.getName(), next.getComponent().getClassName());
        // face1 to face5 carry the encoded features in shot order, e.g. face3 holds b64(3) from
        // the downward pose.
        for (int k = 1; k <= 5; k++) {
            assertEquals(b64(k), next.getStringExtra("face" + k));
        }
        // images holds a JSON UpdataFacePhotosBean, and its first and fifth paths must name files
        // that exist.
        UpdataFacePhotosBean photos = new Gson().fromJson(next.getStringExtra("images"), UpdataFacePhotosBean.class);
        assertTrue(new File(photos.getPath1()).exists());
        assertTrue(new File(photos.getPath5()).exists());
    }

    @Test
    public void fivePosesOfAKnownResidentReplaceTheFacesAndTellTheWorkbench() throws Exception {
        String id = resident("T-FIVE");
        // With an id, OK updates that customer instead of going on to registration.
        FaceEnttryFiveActivity a = open(FaceEnttryFiveActivity.class, new Intent().putExtra("id", id));
        createSurface(a);
        fivePoses(a);
        click(a, R.id.face_btn_r_ok);
        // The screen finishes only after its save completes, so the test polls until then.
        TestBackend.await(a::isFinishing);
        JsonObject f = face(id);
        // The five poses land as up to UpperFace, front to FaceModel, down to LowerFace, left to
        // LeftFace and right to RightFace.
        assertEquals(b64(1), Store.str(f, "UpperFace"));
        assertEquals(b64(2), Store.str(f, "FaceModel"));
        assertEquals(b64(3), Store.str(f, "LowerFace"));
        assertEquals(b64(4), Store.str(f, "LeftFace"));
        assertEquals(b64(5), Store.str(f, "RightFace"));
        // The broadcast must carry state 1 and the same customer id.
        Intent told = lastBroadcast("com.cynonor.propertymaster.isupface");
        assertEquals(1, told.getIntExtra("state", -1));
        assertEquals(id, told.getStringExtra("id"));
    }

    @Test
    public void fivePosesRefuseToSkipAStepAndSwitchingTheCameraKeepsTheResident() throws Exception {
        // C1 need not exist in the store, since this test never reaches a save.
        FaceEnttryFiveActivity a = open(FaceEnttryFiveActivity.class, new Intent().putExtra("id", "C1"));
        createSurface(a);
        // Pressing OK before every pose is shot is refused with a toast.
        click(a, R.id.face_btn_r_ok);
        assertEquals("请完成所有步骤", ShadowToast.getTextOfLatestToast());
        // Retake before any shot asks for a shot first.
        click(a, R.id.face_btn_again_l);
        assertEquals("请点击拍照", ShadowToast.getTextOfLatestToast());
        // setface starts a fresh five-pose screen rather than switching cameras in place, and
        // passes the id on to it.
        click(a, R.id.setface);
        Intent again = TestBackend.nextStarted();
        assertEquals(FaceEnttryFiveActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("C1", again.getStringExtra("id"));
    }

    /** Front, left, right on the three-pose screen. */
    private static void threePoses(Activity a) throws Exception {
        // Unlike fivePoses, this checks no title per step and sets no frame.
        for (int k = 1; k <= 3; k++) {
            click(a, R.id.face_btn_photograph);
            extracted(a, new byte[]{(byte) k, 9});
            if (k < 3) click(a, R.id.face_btn_r_bottom);
        }
    }

    @Test
    public void threePosesOfANewResidentGoToTheRegistration() throws Exception {
        FaceEnttryThreeActivity a = open(FaceEnttryThreeActivity.class, new Intent());
        click(a, R.id.face_btn_photograph);
        // This screen holds an android.hardware.Camera itself, so the frame goes through the
        // shadow camera's preview callback; no createSurface call is made.
        shadowOf((Camera) field(a, "mCamera")).invokePreviewCallback(FRAME.clone());
        TestBackend.await(() -> "未检测到人脸".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("正视拍照", title(a));

        threePoses(a);
        // After the third step the screen still shows the last pose.
        assertEquals("右侧拍照", title(a));
        click(a, R.id.face_btn_r_ok);
        Intent next = TestBackend.nextStarted();
        assertEquals(AddHousetwoActivity.class.getName(), next.getComponent().getClassName());
        // Only face1, face3 and the presence of images are checked here.
        assertEquals(b64(1), next.getStringExtra("face1"));
        assertEquals(b64(3), next.getStringExtra("face3"));
        assertNotNull(next.getStringExtra("images"));
    }

    @Test
    public void threePosesFromTheOwnerScreenReplaceTheFacesAndAnswerIt() throws Exception {
        String id = resident("T-THREE");
        // type 1 marks the caller as the owner screen, which is answered on the isupface2 action
        // rather than isupface.
        FaceEnttryThreeActivity a = open(FaceEnttryThreeActivity.class, new Intent().putExtra("id", id).putExtra("type", 1));
        threePoses(a);
        click(a, R.id.face_btn_r_ok);
        TestBackend.await(a::isFinishing);
        JsonObject f = face(id);
        // The three poses land as front to FaceModel, left to LeftFace and right to RightFace.
        assertEquals(b64(1), Store.str(f, "FaceModel"));
        assertEquals(b64(2), Store.str(f, "LeftFace"));
        assertEquals(b64(3), Store.str(f, "RightFace"));
        Intent told = lastBroadcast("com.cynonor.propertymaster.isupface2");
        assertEquals(1, told.getIntExtra("state", -1));
        assertEquals(id, told.getStringExtra("id"));
    }

    @Test
    public void theSplashRoutesToEnrolmentOrToTheCheckOfTheResident() throws Exception {
        // state 0 sends the splash straight to five-pose enrolment.
        Robolectric.buildActivity(FaceLodaing.class, new Intent().putExtra("state", 0)).setup();
        assertEquals(FaceEnttryFiveActivity.class.getName(), TestBackend.nextStarted().getComponent().getClassName());
        // state 1 sends it to the face check, carrying the id along.
        Robolectric.buildActivity(FaceLodaing.class, new Intent().putExtra("state", 1).putExtra("id", "C1")).setup();
        Intent check = TestBackend.nextStarted();
        assertEquals(FaceCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("C1", check.getStringExtra("id"));
    }
}
