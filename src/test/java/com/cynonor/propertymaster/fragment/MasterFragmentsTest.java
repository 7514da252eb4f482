package com.cynonor.propertymaster.fragment;

import static org.junit.Assert.assertEquals;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The repair master's home (MainFragment). */
@RunWith(RobolectricTestRunner.class)
public class MasterFragmentsTest {

    @Test
    public void theMastersHomeShowsCommunityAndNameAndItsTilesOpenTheirScreens() throws Exception {
        final MainActivity main = TestBackend.launch(TestBackend.login("master"));
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "翠湖小区   -  李师傅".equals(((TextView) main.findViewById(R.id.address_title)).getText().toString());
            }
        });
        GridView grid = (GridView) main.findViewById(R.id.fm_gridMenu);
        Object[][] tiles = {
                {"接单抢单", MasterGetOrdersActivity.class}, {"我的维修单", MasterOrderListActivity.class},
                {"报修收费", RepairMoneyActivity.class}, {"小区通知", NoticeListActivity.class},
                {"我的维护", MyMaintainActivity01.class}, {"我的审批", MyExaminationActivity02.class}};
        assertEquals(tiles.length, grid.getAdapter().getCount());
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(tiles[i][0], TestBackend.texts(grid.getAdapter().getView(i, null, grid)).get(0));
            grid.performItemClick(null, i, i);
            assertEquals(((Class<?>) tiles[i][1]).getName(), TestBackend.nextStarted().getComponent().getClassName());
        }
    }
}
