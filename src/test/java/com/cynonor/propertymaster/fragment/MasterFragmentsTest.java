/*
 * Tests MainActivity's home screen after logging in as the repair master. The first test waits for
 * the title to show the community and name, then checks the label and target screen of each of the
 * six menu tiles. The second test swaps the backend's Employee/Get handler for one that blocks
 * until the test has switched to the messages tab, and then either forwards to the real handler or
 * throws an ApiError. In both cases the messages fragment must still be shown afterwards. The real
 * handler is put back in a finally block.
 */
package com.cynonor.propertymaster.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.cynonor.propertymaster.AppLication.NoticeListActivity;
import com.cynonor.propertymaster.MainActivity;
import com.cynonor.propertymaster.Master.MasterGetOrdersActivity;
import com.cynonor.propertymaster.Master.MasterOrderListActivity;
import com.cynonor.propertymaster.Master.RepairMoneyActivity;
import com.cynonor.propertymaster.PersonalCenter.MyExaminationActivity02;
import com.cynonor.propertymaster.PersonalCenter.MyMaintainActivity01;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;

import backend.ApiError;
import backend.Endpoint;
import backend.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** The repair master's home (MainFragment). */
@RunWith(RobolectricTestRunner.class)
public class MasterFragmentsTest {

    @Test
    public void theMastersHomeShowsCommunityAndNameAndItsTilesOpenTheirScreens() throws Exception {
        final MainActivity main = TestBackend.launch(TestBackend.login("master"));
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The comparison is exact, so the separator must be three spaces, a dash and two
                // spaces between the community and the name.
                return "翠湖小区   -  李师傅".equals(((TextView) main.findViewById(R.id.address_title)).getText().toString());
            }
        });
        GridView grid = (GridView) main.findViewById(R.id.fm_gridMenu);
        Object[][] tiles = {
                {"接单抢单", MasterGetOrdersActivity.class}, {"我的维修单", MasterOrderListActivity.class},
                {"报修收费", RepairMoneyActivity.class}, {"小区通知", NoticeListActivity.class},
                {"我的维护", MyMaintainActivity01.class}, {"我的审批", MyExaminationActivity02.class}};
        // Equal counts mean that the loop covers every tile the adapter offers.
        assertEquals(tiles.length, grid.getAdapter().getCount());
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(tiles[i][0], TestBackend.texts(grid.getAdapter().getView(i, null, grid)).get(0));
            grid.performItemClick(null, i, i);
            assertEquals(((Class<?>) tiles[i][1]).getName(), TestBackend.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void leavingTheHomeBeforeTheMastersInfoOrItsRefusalComesKeepsTheAppRunning() throws Exception {
        // Runs the same sequence twice: once with a late normal answer and once with a late
        // refusal.
        leaveBeforeTheAnswer(false);
        leaveBeforeTheAnswer(true);
    }

    /** Opens the master's home and goes to the messages tab before Employee/Get answers (or refuses). */
    private static void leaveBeforeTheAnswer(final boolean refuse) throws Exception {
        Server s = TestBackend.start();
        final CountDownLatch left = new CountDownLatch(1);
        final AtomicBoolean answered = new AtomicBoolean();
        // A one-element array lets the lambda reach the handler it replaced. The lambda reads
        // real[0] only when a request arrives, which happens after replace has returned and the
        // old handler has been stored.
        final Endpoint[] real = new Endpoint[1];
        real[0] = s.replace("Employee/Get", req -> {
            try {
                // Blocks the backend thread until the test has left the home tab. The 10-second
                // limit keeps the handler from hanging if the latch is never released.
                left.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Set before answering or throwing, so that the test's wait ends once the response is
            // on its way.
            answered.set(true);
            if (refuse) {
                throw new ApiError(1, "获取信息失败");
            }
            return real[0].handle(req);
        });
        try {
            // Clears activity starts queued by earlier steps, so they do not carry into this run.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            MainActivity main = TestBackend.launch(TestBackend.login("master"));
            main.findViewById(R.id.main_radio2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Released only after the tab switch has been processed, so the answer always arrives
            // after the home screen was left.
            left.countDown();
            TestBackend.await(answered::get);
            // Lets the late response reach the UI before the check, so a crash or a fragment swap
            // caused by it would show up.
            TestBackend.settle();
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof NewsFragment2);
        } finally {
            // Restored in finally, so later runs and tests reach the real endpoint even if an
            // assertion above fails.
            s.replace("Employee/Get", real[0]);
        }
    }
}
