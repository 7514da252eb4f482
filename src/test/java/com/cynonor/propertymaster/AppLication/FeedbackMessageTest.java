/*
 * Robolectric tests for the service ticket detail screen. open seeds a complaint assigned to a
 * staff member, with one Reply row and one Dialogue line, and starts the detail as the processing
 * centre does. It waits for the applicant name and the chat line before returning, and keeps the
 * ticket id in a field for later store lookups. The tests cover the shown data and the latest
 * reply, sending chat lines and replies, attaching a cropped album photo, and assigning an
 * unassigned ticket.
 */
package com.cynonor.propertymaster.AppLication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** The detail of a service ticket: its data, the latest reply, the chat, replying and assigning. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackMessageTest {

    /**
     * Set by open, and read afterwards to match stored rows to this test's ticket.
     */
    private String id;

    /** A complaint with one staff reply and one chat line; the detail as the processing centre opens it. */
    private FeedbackMessageActivity open(boolean reply) throws Exception {
        String c = Apl.community();
        id = c + "a";
        FeedbackListTest.ticket(c, "a", 1, "E1", false, "楼上装修噪音太大");
        // The Reply row's ServiceId links it to the ticket; the detail shows it as the latest
        // reply.
        Apl.add("Reply", "{'Id':'" + c + "r','ServiceId':'" + id + "','Content':'已联系楼上业主','EmployeeName':'王丽','Url':'','CreateTime':'2024-03-11 09:00:00'}");
        // Type 2 is the chat type for ticket dialogue, the same type a sent line is stored with
        // below.
        Apl.add("Dialogue", "{'Id':'" + c + "d','FromId':'" + id + "','Type':2,'Name':'陈女士','HeadImage':'','Content':'今晚还在施工','Url':'','CreateTime':'2024-03-11 21:00:00'}");
        Apl.staff(c);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), FeedbackMessageActivity.class)
                .putExtra("type", true).putExtra("id", id).putExtra("Num", 1).putExtra("isReply", reply);
        final FeedbackMessageActivity detail = TestBackend.launch(it);
        Apl.awaitText(detail.findViewById(R.id.afm_Name3), "陈女士");
        TestBackend.awaitRow((ListView) detail.findViewById(R.id.arm_Lv_listtalk21), "今晚还在施工");
        return detail;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Fills the input and presses send, as a user would; the tests wait for any result themselves.
     */
    private static void send(Activity screen, String words) {
        ((TextView) screen.findViewById(R.id.afm_edit)).setText(words);
        screen.findViewById(R.id.afm_Btook).performClick();
    }

    @Test
    public void aTicketShowsItsDataTheLatestReplyAndTheChat() throws Exception {
        FeedbackMessageActivity detail = open(false);
        // Num 1 gives the complaint title and the complaint time label; an assigned ticket gets no
        // assign action in the title bar.
        assertEquals("投诉详情", text(detail, R.id.core_title_name));
        assertEquals("", text(detail, R.id.core_title_right));
        assertEquals("投诉时间：", text(detail, R.id.afm_text_1));
        assertEquals("阳光花园3栋502", text(detail, R.id.afm_Adderss1));
        // The middle four digits of the seeded mobile number are masked.
        assertEquals("139****0011", text(detail, R.id.afm_Phone4));
        assertTrue(text(detail, R.id.afm_Messages5).endsWith("楼上装修噪音太大"));
        // The latest-reply block is visible because a Reply row exists, and shows its author and
        // text.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.afm_LinLay1).getVisibility());
        assertEquals("王丽", text(detail, R.id.afm_age_name));
        assertEquals("已联系楼上业主", text(detail, R.id.afm_age_Messages));
        assertEquals("我来说两句...", ((TextView) detail.findViewById(R.id.afm_edit)).getHint().toString());
    }

    @Test
    public void aChatLineIsStoredAndShownAndAnEmptyOneIsRefused() throws Exception {
        FeedbackMessageActivity detail = open(false);
        ListView chat = detail.findViewById(R.id.arm_Lv_listtalk21);
        send(detail, "请尽快处理");
        TestBackend.awaitRow(chat, "请尽快处理");
        // The new line follows the seeded one, and the input is cleared after sending.
        assertEquals(2, chat.getAdapter().getCount());
        assertEquals("", text(detail, R.id.afm_edit));
        JsonObject line = TestBackend.start().store.find("Dialogue", "Content", "请尽快处理");
        assertEquals(id, line.get("FromId").getAsString());
        // The stored line is tied to the ticket by FromId and stored with chat type 2.
        assertEquals(2, line.get("Type").getAsInt());

        // A single space counts as empty: the screen answers with a dialog rather than storing a
        // line.
        send(detail, " ");
        Apl.awaitDialog("请输入留言内容");
    }

    @Test
    public void aReplyIsStoredShownAsTheLatestAndTheScreenTurnsToChat() throws Exception {
        final FeedbackMessageActivity detail = open(true);
        assertEquals(View.GONE, detail.findViewById(R.id.afm_Photos).getVisibility());
        assertEquals("我来回复...", ((TextView) detail.findViewById(R.id.afm_edit)).getHint().toString());
        // In reply mode the text is stored as a reply and shown as the latest one, under the
        // signed-in staff member's name. The ticket's status is set to 1, and the screen then
        // switches back to chat mode with photos shown.
        send(detail, "明天上午派人处理");
        Apl.awaitText(detail.findViewById(R.id.afm_age_Messages), "明天上午派人处理");
        assertEquals("张经理", text(detail, R.id.afm_age_name));
        assertEquals(1, Apl.find("Service", id).get("Status").getAsInt());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.afm_Photos).getVisibility());
        assertEquals("我来说两句...", ((TextView) detail.findViewById(R.id.afm_edit)).getHint().toString());
    }

    @Test
    public void aPhotoFromTheAlbumIsCroppedUploadedAndShownInTheChat() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // External storage is reported as mounted and the read permission granted, so the photo
        // path gets past both checks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FeedbackMessageActivity detail = open(false);
        detail.findViewById(R.id.afm_Photos).performClick();
        // The photo button opens a choice dialog, and picking from the album starts the system
        // picker for a result.
        Apl.clickInDialog(R.id.duhi_changeimg);
        ShadowActivity.IntentForResult album = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());

        File picked = new File(Environment.getExternalStorageDirectory(), "apl_picked.png");
        Files.copy(Paths.get("src/main/res/drawable/faile.png"), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(detail).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked image leads to a crop request whose EXTRA_OUTPUT names the file the cropped
        // image must land in.
        ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No crop app runs here, so the test writes the image to that output path itself before
        // sending the crop result.
        Files.copy(picked.toPath(), Paths.get(cropped.getPath()), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        final ListView chat = detail.findViewById(R.id.arm_Lv_listtalk21);
        TestBackend.await(() -> chat.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, Apl.row(chat, 1).findViewById(R.id.ial_img2).getVisibility());
        JsonObject line = null;
        // The last Dialogue row whose FromId is this ticket is kept. Its Url must point under an
        // upload path, showing the image was uploaded and not only shown.
        for (JsonObject row : TestBackend.start().store.table("Dialogue")) {
            if (id.equals(row.get("FromId").getAsString())) {
                line = row;
            }
        }
        assertTrue(line.get("Url").getAsString().contains("/upload/"));
    }

    @Test
    public void anUnassignedTicketIsAssignedFromItsDetail() throws Exception {
        String c = Apl.community();
        // An unassigned ticket of type 3, opened with IsAssign false, gets the other-type title
        // and the submission time label.
        FeedbackListTest.ticket(c, "a", 3, "", false, "建议增加遮阳棚");
        Apl.staff(c);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), FeedbackMessageActivity.class)
                .putExtra("id", c + "a").putExtra("Num", 3).putExtra("IsAssign", false);
        FeedbackMessageActivity detail = TestBackend.launch(it);
        assertEquals("其他详情", text(detail, R.id.core_title_name));
        assertEquals("提交时间：", text(detail, R.id.afm_text_1));
        assertEquals("指派", text(detail, R.id.core_title_right));
        detail.findViewById(R.id.core_title_right).performClick();
        // The assign action starts the assign screen for a result, passing the ticket id.
        ShadowActivity.IntentForResult assign = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(FeedbackDiaLeaActivity.class.getName(), assign.intent.getComponent().getClassName());
        assertEquals(c + "a", assign.intent.getStringExtra("id"));
        // An OK result shows a success toast and clears the assign action from the title bar.
        shadowOf(detail).receiveResult(assign.intent, Activity.RESULT_OK, new Intent());
        assertEquals("指派成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(detail, R.id.core_title_right));
    }
}
