package com.cynonor.propertymaster.PersonalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.TestBackend;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The placeholder screens: my bill, my evaluations, comment moderation and a comment. */
@RunWith(RobolectricTestRunner.class)
public class MyBillActivity03Test {

    @Test
    public void theBillShowsSampleRowsAndARefreshReplacesThem() {
        MyBillActivity03 bill = Robolectric.buildActivity(MyBillActivity03.class).setup().get();
        ListView lv = (ListView) bill.findViewById(R.id.amb_lv);
        assertEquals(10, lv.getAdapter().getCount());
        assertTrue(TestBackend.texts(lv.getAdapter().getView(0, null, lv)).contains("+500.00"));
        ((SmartRefreshLayout) bill.findViewById(R.id.homepage_bill)).autoRefresh();
        assertEquals(10, lv.getAdapter().getCount());
    }

    @Test
    public void theEvaluationsShowBlankRowsAPageAtATime() {
        MyEvaluateActivity04 evaluate = Robolectric.buildActivity(MyEvaluateActivity04.class).setup().get();
        ListView lv = (ListView) evaluate.findViewById(R.id.aem_lv);
        assertEquals(20, lv.getAdapter().getCount());
        ((SmartRefreshLayout) evaluate.findViewById(R.id.homepage_aem)).autoRefresh();
        assertEquals(20, lv.getAdapter().getCount());
    }

    @Test
    public void commentsToModerateOpenAndTheReviewedTabHidesTheButtons() throws Exception {
        MyCommentActivity05 comments = Robolectric.buildActivity(MyCommentActivity05.class).setup().get();
        ListView lv = (ListView) comments.findViewById(R.id.amc_lv);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_comment_LinLay1).getVisibility());
        row.findViewById(R.id.item_comment_messages).performClick();
        CommentMessageActivity comment = TestBackend.launch(TestBackend.nextStarted());
        assertTrue(TestBackend.texts(comment.getWindow().getDecorView()).contains("评论审核"));

        comments.findViewById(R.id.amc_radio2).performClick();
        // ButterKnife takes clicks again only once the looper runs: leave none off for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, lv.getAdapter().getCount());
        assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_comment_LinLay1).getVisibility());
    }
}
