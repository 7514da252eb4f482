/*
 * Tests the repair-completion screen on an order that is already in repair. Before each test, a
 * status-4 order for the logged-in master is added and opened from the second tab of the master's
 * list. Tests feed photos in through the popup's camera or album item, add and edit materials
 * through AddMaterialActivity results, pick the completion time and submit. Afterwards they read
 * the order object the store holds to check the status and saved fields. Clicks are handled by
 * ButterKnife, so the main looper is idled between repeated clicks.
 */
package com.cynonor.propertymaster.Master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.cynonor.propertymaster.mlzq.addpicture.ImageItem;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import backend.Store;

/** Completing a repair with photos, materials and costs, and a material line. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaintainIngActivityTest {

    /**
     * Orders.add puts this same JsonObject into the Repair table, so the assertions see whatever
     * the backend writes into it.
     */
    private JsonObject order;
    private MaintainIngActivity screen;

    @Before
    public void openAnOrderInRepair() throws Exception {
        TestBackend.login("master");
        // Status 4 lists the order under the second, in-repair tab, which is why it is opened with
        // tab 2.
        order = Orders.add(4);
        screen = Orders.open(order, 2);
    }

    /**
     * Grants the permissions before the popup opens, so the chosen item goes straight to its
     * intent without a permission request.
     */
    private void popup(int item) throws Throwable {
        Orders.allowCamera();
        screen.findViewById(R.id.amsd_takecompleteimg).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /** The material screen the add button or a row's edit opens, filled and submitted; its result handed back. */
    private AddMaterialActivity material(String name, String count, String price) throws Exception {
        // Both the add button and a row's edit must start the material screen with request code 3;
        // otherwise the test fails here.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        AddMaterialActivity add = TestBackend.launch(started.intent);
        ((TextView) add.findViewById(R.id.aam_name)).setText(name);
        ((TextView) add.findViewById(R.id.aam_count)).setText(count);
        ((TextView) add.findViewById(R.id.aam_price)).setText(price);
        add.findViewById(R.id.core_title_right).performClick();
        // The material screen finishes only when all three fields are filled, so its result is
        // passed back only then; with a field empty, the still-open screen is returned so the
        // caller can check it.
        if (add.isFinishing()) {
            shadowOf(screen).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        }
        return add;
    }

    private String total() {
        return ((TextView) screen.findViewById(R.id.amsd_allmoney)).getText().toString();
    }

    @Test
    public void aMasterCompletesTheRepairWithAPhotoAMaterialAndTheLabourFee() throws Throwable {
        // Nothing is granted yet, so the camera item first asks for permissions; the test then
        // grants them and answers both as granted, and only then does the screen start the camera.
        screen.findViewById(R.id.amsd_takecompleteimg).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        Orders.allowCamera();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String path = out.getPath();
        // Drops the first path segment of the output URI and resolves the rest under external
        // storage; for example "/a/b/c.jpg" becomes "/b/c.jpg" there.
        File shot = new File(Environment.getExternalStorageDirectory(), path.substring(path.indexOf('/', 1)));
        // Writes a real picture into that file, as the camera app would, before reporting
        // RESULT_OK.
        Files.copy(Paths.get(Orders.PICTURE), shot.toPath());
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        // Lets the photo result be processed before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.amsd_addmaterial).performClick();
        material("阀芯", "2", "12.5");
        ((TextView) screen.findViewById(R.id.amsd_edtpersonalMoney)).setText("30");
        // The material costs 2 × 12.5 = 25, and with the 30 labour fee the total is 55.0.
        assertEquals("55.0元", total());
        String done = Orders.pickTime((TextView) screen.findViewById(R.id.amsd_tv_completedtime));
        ((TextView) screen.findViewById(R.id.amsd_remark)).setText("已更换");
        screen.findViewById(R.id.core_title_right).performClick();
        // Submission goes through the backend asynchronously, so the test polls until the screen
        // finishes.
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });

        // Completion moves the order from status 4 to 5.
        assertEquals("5", Store.str(order, "Status"));
        assertEquals(done, Store.str(order, "RepairCompleteTime"));
        assertEquals("55.0", Store.str(order, "CostTotal"));
        assertEquals("已更换", Store.str(order, "RepairContent"));
        assertTrue(Store.str(order, "CostItem").contains("\"Name\":\"阀芯\""));
        // The "/upload/" path shows the photo was uploaded and its stored path recorded.
        assertTrue(Store.str(order, "RepairUrl").contains("/upload/"));
    }

    @Test
    public void completingNeedsAPhotoThenTheLabourFee() throws Throwable {
        screen.findViewById(R.id.core_title_right).performClick();
        assertTrue(TestBackend.dialogText().contains("至少上传一张图片"));

        popup(R.id.item_popupwindows_Photo);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // With no image chosen yet, the screen tells the picker that 3 images can be added.
        assertEquals(3, picker.intent.getIntExtra("can_add_image_size", 0));
        ImageItem item = new ImageItem();
        item.sourcePath = Orders.PICTURE;
        ArrayList<ImageItem> chosen = new ArrayList<>();
        chosen.add(item);
        // Plays the picker's answer: a list holding one ImageItem whose sourcePath is a real file.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("image_list", chosen));
        Orders.pickTime((TextView) screen.findViewById(R.id.amsd_tv_completedtime));
        screen.findViewById(R.id.core_title_right).performClick();
        assertTrue(TestBackend.dialogText().contains("请填写完整"));
        assertEquals("4", Store.str(order, "Status"));
    }

    @Test
    public void aMaterialNeedsItsFieldsAndIsEditedKeptOnCancelAndDeletedWithTheTotal() throws Exception {
        screen.findViewById(R.id.amsd_addmaterial).performClick();
        // The empty price keeps the material screen open with the incomplete-form dialog.
        AddMaterialActivity add = material("阀芯", "2", "");
        assertFalse(add.isFinishing());
        assertTrue(TestBackend.dialogText().contains("请填写完整"));
        ((TextView) add.findViewById(R.id.aam_price)).setText("12.5");
        // Idles the looper, as the last test's comment explains, so the second submit is not
        // ignored.
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.core_title_right).performClick();
        // The result is handed back by hand here, because material() only does so when the first
        // submit finishes the screen.
        shadowOf(screen).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("25.0元", total());

        ListView materials = (ListView) screen.findViewById(R.id.amsd_materiallist);
        Orders.tapInRow(materials, 0, R.id.im_update);
        ShadowActivity.IntentForResult left = shadowOf(screen).getNextStartedActivityForResult();
        // A cancelled edit returns no data, and the row must stay in the list.
        shadowOf(screen).receiveResult(left.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, materials.getAdapter().getCount());
        Orders.tapInRow(materials, 0, R.id.im_update);
        AddMaterialActivity edit = material("阀芯", "3", "12.5");
        assertEquals("阀芯", ((TextView) edit.findViewById(R.id.aam_name)).getText().toString());
        // With the count changed to 3, the total becomes 3 × 12.5 = 37.5; deleting the only row
        // then brings it to 0.0.
        assertEquals("37.5元", total());
        Orders.tapInRow(materials, 0, R.id.im_delete);
        assertEquals("0.0元", total());
    }

    @Test
    public void theOwnerIsCalledAfterConfirming() throws Throwable {
        // Grants CALL_PHONE, among others, so that confirming the dialog starts ACTION_CALL
        // directly with the order's phone number.
        Orders.allowCamera();
        screen.findViewById(R.id.amsd_tvPhone).performClick();
        assertTrue(TestBackend.dialogText().contains("您是否需要拨打业主电话？\n业主：测试业主\n电话：13900000099"));
        ShadowDialog.getLatestDialog().findViewById(R.id.item_cunrrency_bt1).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000099", call.getDataString());
        // ButterKnife takes clicks again only once the looper runs: leave none off for the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
