/*
 * Tests the staff workbench in MainActivity after an admin login, and the dialog it shows when it
 * receives the "isupface" broadcast. assertTileOpens renders a tile through the grid adapter,
 * checks its first text, clicks it and checks which activity was started. broadcast sends an
 * intent, drains the main looper so the receiver runs, and returns the newest dialog. The dialog
 * tests then press its two buttons and check the target screen and extras for a property result, a
 * face result and a broadcast with no extras.
 */
package com.cynonor.propertymaster.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.cynonor.propertymaster.AppLication.EquipmentListActivity;
import com.cynonor.propertymaster.AppLication.ExaminationListActivity;
import com.cynonor.propertymaster.AppLication.NoticeListActivity;
import com.cynonor.propertymaster.AppLication.OwnerListActivity;
import com.cynonor.propertymaster.AppLication.PaymentListActivity;
import com.cynonor.propertymaster.AppLication.Processing_CenterActivity;
import com.cynonor.propertymaster.AppLication.Service_CenterActivity;
import com.cynonor.propertymaster.AppLication.SwitchoverCellActivity;
import com.cynonor.propertymaster.Card.CardActivity;
import com.cynonor.propertymaster.Face.FaceCheckActivity;
import com.cynonor.propertymaster.Face.ui.FaceEnttryFiveActivity;
import com.cynonor.propertymaster.Face.ui.FaceEnttryThreeActivity;
import com.cynonor.propertymaster.MainActivity;
import com.cynonor.propertymaster.NoneActivity;
import com.cynonor.propertymaster.PersonalCenter.MyExaminationActivity02;
import com.cynonor.propertymaster.PersonalCenter.MyMaintainActivity01;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.SmsInfo.SmsInfoActivity;
import com.cynonor.propertymaster.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The staff workbench (tab 1) and the dialog it shows after a face or property entry. */
@RunWith(RobolectricTestRunner.class)
public class AppLicationFragment1Test {

    /**
     * Several tiles lead to NoneActivity, so for those the "title" extra is the only thing that
     * tells them apart. The helper therefore also requires that extra to equal the tile's label.
     */
    private static void assertTileOpens(GridView grid, int position, String label, Class<?> screen) throws Exception {
        // getView with a null convertView builds a fresh tile view, and its first text is taken to
        // be the label.
        assertEquals(label, TestBackend.texts(grid.getAdapter().getView(position, null, grid)).get(0));
        grid.performItemClick(null, position, position);
        Intent it = TestBackend.nextStarted();
        // The label is passed as the assertion message, so a failure names the tile that opened
        // the wrong screen.
        assertEquals(label, screen.getName(), it.getComponent().getClassName());
        if (screen == NoneActivity.class) {
            assertEquals(label, it.getStringExtra("title"));
        }
    }

    private static Dialog broadcast(MainActivity main, Intent result) {
        main.sendBroadcast(result);
        // sendBroadcast only queues delivery. Idling the main looper runs the receiver, so the
        // dialog exists before getLatestDialog is read; without this the call could return an
        // older dialog or null.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> texts(Dialog dialog) {
        return TestBackend.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void theTilesOpenTheirScreens() throws Exception {
        MainActivity main = TestBackend.launch(TestBackend.login("admin"));
        GridView grid1 = (GridView) main.findViewById(R.id.fa_gv_function);
        // The first grid is checked at positions 0 and 1 only.
        assertTileOpens(grid1, 0, "服务中心", Service_CenterActivity.class);
        assertTileOpens(grid1, 1, "处理中心", Processing_CenterActivity.class);
        GridView grid2 = (GridView) main.findViewById(R.id.fa_gv_function2);
        // The count of 13 matches the table's length, so every tile in the second grid is checked
        // and none is left out.
        assertEquals(13, grid2.getAdapter().getCount());
        Object[][] tiles = {
                {"小区通知", NoticeListActivity.class}, {"设备维修", EquipmentListActivity.class},
                {"我的维修", MyMaintainActivity01.class}, {"业主管理", OwnerListActivity.class},
                {"我的审批", MyExaminationActivity02.class}, {"审批管理", ExaminationListActivity.class},
                {"缴费管理", PaymentListActivity.class}, {"人脸录入", FaceEnttryThreeActivity.class},
                {"磁卡录入", CardActivity.class}, {"短信信息", SmsInfoActivity.class},
                {"投票管理", NoneActivity.class}, {"交房验房", NoneActivity.class}, {"敬请期待", NoneActivity.class}};
        for (int i = 0; i < tiles.length; i++) {
            assertTileOpens(grid2, i, (String) tiles[i][0], (Class<?>) tiles[i][1]);
        }
        // The community switch text is a separate view, not a grid tile.
        main.findViewById(R.id.fa_tv_switch).performClick();
        assertEquals(SwitchoverCellActivity.class.getName(), TestBackend.nextStarted().getComponent().getClassName());
    }

    @Test
    public void afterAPropertyEntryTheDialogListsThePropertiesAndLeadsToTheFaceCheck() throws Exception {
        MainActivity main = TestBackend.launch(TestBackend.login("admin"));
        // State 0 carries a comma-separated property list in "ok" and an id that must be handed on
        // to the face check.
        Dialog dialog = broadcast(main, new Intent("com.cynonor.propertymaster.isupface")
                .putExtra("state", 0).putExtra("ok", "1栋101,2栋202").putExtra("id", "C7"));
        assertTrue(texts(dialog).contains("申请房产审核成功"));
        // The "ok" value "1栋101,2栋202" is split at the comma and numbered one item per line after
        // the heading, giving "1. 1栋101" and "2. 2栋202".
        assertTrue(texts(dialog).contains("您已成功录入以下房产：\n1. 1栋101\n2. 2栋202"));
        // The first button must both dismiss the dialog and start FaceCheckActivity, carrying the
        // broadcast id "C7" and a type of 0.
        dialog.findViewById(R.id.item_cunrrency_bt1).performClick();
        assertFalse(dialog.isShowing());
        Intent check = TestBackend.nextStarted();
        assertEquals(FaceCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("C7", check.getStringExtra("id"));
        assertEquals(0, check.getIntExtra("type", -1));

        // With state 1, the "ok" text is shown as the message itself instead of being split into a
        // list.
        dialog = broadcast(main, new Intent("com.cynonor.propertymaster.isupface")
                .putExtra("state", 1).putExtra("ok", "人脸录入成功").putExtra("id", "U3"));
        assertTrue(texts(dialog).contains("人脸录入成功"));
        // On this dialog the second button leads to face entry instead of the face check.
        dialog.findViewById(R.id.item_cunrrency_bt2).performClick();
        assertEquals(FaceEnttryThreeActivity.class.getName(), TestBackend.nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutAResultTheDialogAsksToReviewTheProperties() throws Exception {
        MainActivity main = TestBackend.launch(TestBackend.login("admin"));
        // With no extras at all, the dialog falls back to a prompt to confirm the requested
        // properties in owner management.
        Intent noResult = new Intent("com.cynonor.propertymaster.isupface");
        Dialog dialog = broadcast(main, noResult);
        assertTrue(texts(dialog).contains("请前往业主管理确认您申请审批的房产"));
        dialog.findViewById(R.id.item_cunrrency_bt1).performClick();
        assertEquals(OwnerListActivity.class.getName(), TestBackend.nextStarted().getComponent().getClassName());
        // The same intent is sent again to get a fresh dialog, so that the second button can be
        // tested after the first one was used.
        broadcast(main, noResult).findViewById(R.id.item_cunrrency_bt2).performClick();
        assertEquals(FaceEnttryFiveActivity.class.getName(), TestBackend.nextStarted().getComponent().getClassName());
    }
}
