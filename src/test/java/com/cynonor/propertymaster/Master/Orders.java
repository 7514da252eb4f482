package com.cynonor.propertymaster.Master;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import java.util.Map;

import backend.Store;

/** Repair orders of the tests' own, and the pickers and lists of the order screens. */
public final class Orders {

    /**
     * Only static helpers; never instantiated.
     */
    private Orders() {
    }

    /** A new order of the master E2 in the given status (the fields each status has), first in the store. */
    public static JsonObject add(int status) {
        // Statuses build on one another: from 3 an order has its assignment, from 4 its arrival,
        // from 5 its completion and costs, and 6 is status 5 paid.
        Store store = TestBackend.start().store;
        String id = store.newId();
        JsonObject r = new JsonParser().parse("{\"TenantId\":11,\"Name\":\"测试业主\",\"MobilePhone\":\"13900000099\","
                + "\"Address\":\"阳光花园9栋901\",\"Url\":\"[]\",\"Type\":1,\"ServiceType\":1,\"AcceptType\":1,"
                + "\"IsPay\":false,\"Efficiency\":0,\"Evaluate\":0,\"CreateTime\":\"2024-05-06 08:00:00\",\"AssignId\":\"E2\"}").getAsJsonObject();
        r.addProperty("Id", id);
        r.addProperty("No", "T" + id);
        r.addProperty("Content", "测试报修" + id);
        r.addProperty("Status", status);
        // Status 3 and up is assigned to E2, the logged-in master, so the order shows in that
        // master's lists.
        if (status >= 3) {
            r.addProperty("RepairtId", "E2");
            r.addProperty("RepairName", "李师傅");
            r.addProperty("ExpectArriveTime", "2024-05-06 14:00:00");
            r.addProperty("MasterRemark", "下午上门");
        }
        if (status >= 4) {
            r.addProperty("ActualArriveTime", "2024-05-06 14:05:00");
            r.addProperty("ArriveUrl", "");
            r.addProperty("ExpectCompleteTime", "2024-05-06 17:00:00");
        }
        if (status >= 5) {
            r.addProperty("RepairCompleteTime", "2024-05-06 16:30:00");
            r.addProperty("RepairUrl", "[]");
            // The cost fields agree: 2 × 12.5 = 25.0 of material, plus 50.0 of labour, gives the
            // 75.0 total the closing screen shows.
            r.addProperty("CostItem", "[{\"Name\":\"阀芯\",\"Number\":2.0,\"Price\":12.5,\"Cost\":25.0,\"Remark\":\"铜质\"}]");
            r.addProperty("MaterielCost", 25.0);
            r.addProperty("LaborCost", 50.0);
            r.addProperty("CostTotal", 75.0);
        }
        if (status >= 6) {
            r.addProperty("IsPay", true);
        }
        // Every change to a store table in these tests is made while holding the store's lock.
        synchronized (store) {
            // Index 0 puts the order first, so it is on the first page of each list without
            // loading more.
            store.table("Repair").add(0, r);
        }
        return r;
    }

    public static String content(JsonObject order) {
        return Store.str(order, "Content");
    }

    /** Opens the order from its tab (1 to start, 2 in repair, 3 finished) and gives the screen it opens. */
    public static <T extends Activity> T open(JsonObject order, int tab) throws Exception {
        MasterOrderListActivity list = Robolectric.buildActivity(MasterOrderListActivity.class).setup().get();
        AbsListView lv = (AbsListView) list.findViewById(R.id.amol_listview);
        // Tab 1 is the one shown on opening, so only 2 and 3 need a click; any tab other than 2
        // clicks the third.
        if (tab > 1) {
            list.findViewById(tab == 2 ? R.id.amol_rb2 : R.id.amol_rb3).performClick();
        }
        tapRow(lv, TestBackend.awaitRow(lv, content(order)));
        return TestBackend.launch(TestBackend.nextStarted());
    }

    /** Taps the time field and confirms today's date and the present time; the text it then shows. */
    public static String pickTime(TextView field) {
        // Idling before each step lets the previous step's dialog be shown, so getLatestDialog
        // returns the picker meant and not an older one.
        shadowOf(Looper.getMainLooper()).idle();
        field.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return field.getText().toString();
    }

    /**
     * Takes a photo through the dialog the trigger opens (camera, then crop), as the camera and
     * crop apps would: the crop writes a picture into the file it was given. (FileProvider keeps
     * the roots it found first, while each test has an external storage of its own.)
     */
    public static void photo(Activity screen, View trigger) throws Throwable {
        // Permissions and mounted storage must be in place before the trigger is tapped, or the
        // screen asks for them instead of opening the camera.
        allowCamera();
        trigger.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.duhi_takephoto).performClick();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // This copy does what the crop app would do; without a file at the output path the screen
        // gets no picture back.
        Files.copy(Paths.get(PICTURE), Paths.get(out.getPath()), StandardCopyOption.REPLACE_EXISTING);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    /** Grants the camera, storage and phone and mounts the storage. */
    public static void allowCamera() throws Throwable {
        // FileProvider keeps its roots in a private static cache; emptying it makes the next
        // lookup use this test's external storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** A picture of the app's own. */
    public static final String PICTURE = "src/main/res/drawable/faile.png";

    /** Moves the wheel of the latest picker down by steps entries and confirms. */
    public static void pick(int steps) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestBackend.turn(dialog.findViewById(R.id.area_listsex), steps);
        dialog.findViewById(R.id.area_confirm).performClick();
    }

    /** Taps the row at the position. */
    public static void tapRow(AbsListView list, int position) {
        // A new row view (no recycled view) is built and passed with its position and item id, as
        // the list would pass a real tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** A finger's tap on the list where the row view is (or was last) shown; the list handles it as on a screen. */
    public static void touch(AbsListView list, View row) {
        // x falls in the row's left padding, away from its child views, so the list and not a
        // button in the row takes the tap.
        float x = row.getPaddingLeft() / 2f;
        // The row's last top is used even if the list has since changed, so the tap may land where
        // no row now is.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time and are 50 ms apart, a tap well short of a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the view of the given id in the row at the position. */
    public static void tapInRow(AbsListView list, int position, int id) {
        // A new row view is built for the position, and the click goes to that view's listener.
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(id).performClick();
    }
}
