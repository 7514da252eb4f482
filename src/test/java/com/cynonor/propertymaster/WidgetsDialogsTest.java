package com.cynonor.propertymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynonor.propertymaster.mlzq.utile.ChooseDateDialog;
import com.cynonor.propertymaster.mlzq.widget.PickerScrollView;
import com.cynonor.propertymaster.mlzq.widget.Pickers;
import com.cynonor.propertymaster.other.CurrencyShow;
import com.cynonor.propertymaster.other.PayCurrencyShow;
import com.cynonor.propertymaster.other.SearchBaen;
import com.cynonor.propertymaster.other.ShowDialogPicker;
import com.cynonor.propertymaster.other.ShowOne;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsDialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void pickerHandsTheChosenItemToItsCallback() {
        List<Pickers> list = new ArrayList<>();
        list.add(new Pickers("家庭维修", "1"));
        list.add(new Pickers("公共维修", "2"));
        final String[] chosen = new String[2];
        new ShowDialogPicker(activity, list, "类型") {
            @Override
            public void ButtonnOk(String content, String id) {
                chosen[0] = content;
                chosen[1] = id;
            }
        }.show();
        Dialog dialog = latestDialog();
        PickerScrollView wheel = (PickerScrollView) dialog.findViewById(R.id.area_listsex);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 500, 500);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 250, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 250, 150, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 150, 0));
        dialog.findViewById(R.id.area_confirm).performClick();
        assertEquals("公共维修", chosen[0]);
        assertEquals("2", chosen[1]);
    }

    @Test
    public void dateDialogGivesTheTimeInTheFormItsCallersParse() {
        TextView target = new TextView(activity);
        new ChooseDateDialog().showTimeDialog(activity, target);
        DatePickerDialog date = (DatePickerDialog) latestDialog();
        date.updateDate(2024, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TimePickerDialog time = (TimePickerDialog) latestDialog();
        time.updateTime(9, 7);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String text = target.getText().toString();
        assertEquals("2024-03-05 09:07:00", text);
        assertEquals("2024/03/05", ChooseDateDialog.getObliqueTime(text));
        assertEquals("03-05", ChooseDateDialog.getMonthTime(text));
    }

    @Test
    public void filterPopupHandsItsFieldsToOnSuccess() {
        List<Pickers> types = new ArrayList<>();
        types.add(new Pickers("物业通知", "7"));
        final SearchBaen[] result = new SearchBaen[1];
        CurrencyShow cs = new CurrencyShow(activity, types, activity.findViewById(android.R.id.content), "类型", "开始", "结束") {
            @Override
            public void onSuccess(SearchBaen baen) {
                result[0] = baen;
            }
        };
        cs.Init();
        cs.show();
        View popup = latestPopup();
        ((EditText) popup.findViewById(R.id.df_edtsearch)).setText("停水");
        cs.textType.performClick();
        latestDialog().findViewById(R.id.area_confirm).performClick();
        popup.findViewById(R.id.df_starttime).performClick();
        latestDialog().findViewById(R.id.time_ok).performClick();
        popup.findViewById(R.id.df_complete).performClick();

        long now = System.currentTimeMillis();
        String today = DateFormat.format("yyyy", now) + "-" + Integer.parseInt(DateFormat.format("MM", now).toString())
                + "-" + Integer.parseInt(DateFormat.format("dd", now).toString());
        assertEquals("停水", result[0].getMessages());
        assertEquals("7", result[0].getTypeID());
        assertEquals("物业通知", result[0].getTypeName());
        assertEquals(today, result[0].getStartTime());
        assertEquals("", result[0].getEndTime());
    }

    @Test
    public void paymentFilterHandsBackTheMonthItShows() {
        final int[] result = new int[3];
        PayCurrencyShow pcs = new PayCurrencyShow(activity, activity.findViewById(android.R.id.content)) {
            @Override
            public void onSuccess(String words, int year, int month, int type) {
                result[0] = year;
                result[1] = month;
                result[2] = type;
            }
        };
        pcs.setData("", 2023, 5, 1);
        pcs.show();
        View popup = latestPopup();
        assertEquals("2023-5", ((TextView) popup.findViewById(R.id.df_time)).getText().toString());
        popup.findViewById(R.id.df_complete).performClick();
        assertEquals(2023, result[0]);
        assertEquals(5, result[1]);
        assertEquals(1, result[2]);
    }

    @Test
    public void oneButtonDialogShowsItselfAndRunsItsButton() {
        final boolean[] clicked = new boolean[1];
        new ShowOne(activity) {
            @Override
            public String setMessages() {
                return "指派成功";
            }

            @Override
            public void ButtonOnClick() {
                clicked[0] = true;
            }
        };
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("指派成功", ((TextView) dialog.findViewById(R.id.item_cunrrency_Messages)).getText().toString());
        dialog.findViewById(R.id.item_cunrrency_bt1).performClick();
        assertTrue(clicked[0]);
        assertFalse(dialog.isShowing());
    }
}
