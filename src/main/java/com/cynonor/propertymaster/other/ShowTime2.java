/*
 * Builds a bottom-sheet date picker with year, month and optional day scroll columns, and hands
 * the confirmed date to the subclass through ButtonOkOnClick. The constructors fill the option
 * lists and record where the starting year and month sit in them (noY, noM). show() calls init(),
 * which inflates the layout, sizes the dialog, preselects those positions and wires the listeners.
 * The listeners keep year2/month2/day2 as the live selection, resetting the lower columns whenever
 * a higher one changes, and the OK button passes that selection on.
 */
package com.cynonor.propertymaster.other;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.PickerScrollView;
import com.cynonor.propertymaster.mlzq.widget.Pickers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class ShowTime2 {
    PickerScrollView psv_year;
    PickerScrollView psv_month;
    PickerScrollView psv_day;
    private Activity activity;

    private int year;
    private int month;
    private int day;
    /**
     * Preselection positions set by the constructors: noY is the starting year's list index and
     * noM the 1-based starting month; noM stays 0 if the month is outside 1..12.
     */
    private int noY=0;
    private int noM=0;



    /**
     * Live selection, seeded from the constructor values and updated by the picker listeners; OK
     * reports these fields rather than year/month/day.
     */
    private int year2;
    private int month2;
    private int day2;


    public abstract void ButtonOkOnClick(int year,int month,int day);
    private List<Pickers> timeYear=new ArrayList<Pickers>();
    private List<Pickers> timeMonth=new ArrayList<Pickers>();
    private List<Pickers> timeDay=new ArrayList<Pickers>();

    private int branch;
    private int time;
    private int branch2;
    private int time2;
    private String Title="请选择时间";

    /**
     * Picker mode: 3 shows year, month and day, and 2 hides the day column; init() treats no other
     * value specially.
     */
    private int TIMETYPE=-1;
    /**
     * Records only the title and mode 5; activity stays null and the option lists stay empty.
     */
    public ShowTime2(int year, int month, int day, int time, int branch, String Title){
        TIMETYPE=5;

        this.Title=Title;
    }

    /**
     * 年月日
     * @param activity 父Activity
     * @param year 当前年
     * @param month 当前月
     * @param day 当前日
     * @param Title 选择框标题
     */
    public ShowTime2(Activity activity, int year, int month, int day, String Title) {
        TIMETYPE=3;
        this.Title=Title;
        this.activity=activity;
        this.year=year;
        this.month=month;
        this.day=day;
        this.year2=year;
        this.month2=month;
        this.day2=day;
        // Fills 199 years from year-99 to year+99. Each entry's second argument is the bare number
        // as text, and the listeners parse it back from getShowId().
        for (int i = year-99; i <= year+99; i++) {
            timeYear.add(new Pickers(i+activity.getString(R.string.show_time_year),""+i));
            // The list starts at year-99, so this index is always 99; for example, 2024 sits at
            // 2024 - 1925 = 99.
            if(i==year){noY=i-(year-99);}
        }
        for (int i = 1; i <= 12; i++) {
            timeMonth.add(new Pickers(i+activity.getString(R.string.show_time_month),""+i));
            // Stores the month number itself; init() subtracts 1 to turn it into a list index.
            if(i==month){noM=i;}
        }
        // month is 1-based here; for example, year 2023 and month 2 give 28 day entries.
        int daynum= getday(year,month);
        for (int i = 1; i <= daynum; i++) {
            timeDay.add(new Pickers(i+activity.getString(R.string.show_time_day),""+i));
        }
    }

    /**年月
     * @param activity 父Activity
     * @param year 当前年
     * @param month 当前月
     * @param Title 选择框标题
     */
    public ShowTime2(Activity activity, int year, int month,String Title) {
        TIMETYPE=2;
        this.year=year;
        this.month=month;
        this.activity=activity;
        this.Title=Title;
        // day2 is not seeded in this mode and keeps its default of 0.
        this.year2=year;
        this.month2=month;
        for (int i = year-99; i <= year+99; i++) {
            timeYear.add(new Pickers(i+activity.getString(R.string.show_time_year),""+i));
            // index of the current year in the picker list
            if(i==year){noY=i-(year-99);}
        }
        for (int i = 1; i <= 12; i++) {
            timeMonth.add(new Pickers(i+activity.getString(R.string.show_time_month),""+i));
            if(i==month){noM=i;}
        }
    }


    public void show() {
        init();
        area_dialog.show();
    }

    Dialog area_dialog;
    private void init() {
        area_dialog = new Dialog(activity,R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.time_show, null);
        TextView tv_close = (TextView) view.findViewById(R.id.time_close);
        TextView tv_type = (TextView) view.findViewById(R.id.time_title);
        tv_type.setText(Title);
        TextView tv_confirm = (TextView) view.findViewById(R.id.time_ok);
        psv_year= (PickerScrollView) view.findViewById(R.id.time_year);
        psv_month= (PickerScrollView) view.findViewById(R.id.time_month);
        psv_day= (PickerScrollView) view.findViewById(R.id.time_day);

        // Applies to the host activity, not to this dialog.
        activity.setFinishOnTouchOutside(false);

        area_dialog.setContentView(view);
        area_dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p =  area_dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Full display width and a third of its height; for example, a 1080×1920 display gives a
        // 1080×640 sheet pinned to the bottom.
        p.width=d.getWidth();
        p.height = d.getHeight()/3;
        area_dialog.getWindow().setAttributes(p);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area_dialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area_dialog.dismiss();
                // Reports the live selection, which differs from the constructor's date once the
                // user has scrolled a column.
                ShowTime2.this.ButtonOkOnClick(year2,month2,day2);
            }
        });
        psv_year.setData(timeYear);
        // Preselects the positions recorded by the constructor; for example, month 5 gives noM 5
        // and index 4.
        psv_year.setSelected(noY);
        psv_month.setData(timeMonth);
        psv_month.setSelected(noM-1);
        if (TIMETYPE==2){
            psv_day.setVisibility(View.GONE);

        }else if (TIMETYPE==3){
            psv_day.setData(timeDay);
            psv_day.setSelected(day-1);

        }

        PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {

            @Override
            public void onSelect(Pickers pickers){
                // A year change resets the month to January. In year-month-day mode it also
                // rebuilds the day list for that January and resets the day to 1, so the day
                // column always matches the selected month.
                year2=Integer.parseInt(pickers.getShowId());
                timeMonth.clear();
                for (int i = 1; i <= 12; i++) {
                    timeMonth.add(new Pickers(i+activity.getString(R.string.show_time_month),""+i));
                }
                psv_month.setData(timeMonth);
                psv_month.setSelected(0);
                month2=1;
                if (TIMETYPE==3) {
                    timeDay.clear();
                    int daynum = getday(year2, month2);
                    for (int i = 1; i <= daynum; i++) {
                        timeDay.add(new Pickers(i + activity.getString(R.string.show_time_day), "" + i));
                    }
                    psv_day.setData(timeDay);
                    psv_day.setSelected(0);
                    day2=1;
                }
            }
        };
        psv_year.setOnSelectListener(pickerListener);

        PickerScrollView.onSelectListener pickerListener1 = new PickerScrollView.onSelectListener() {

            @Override
            public void onSelect(Pickers pickers){
                // Rebuilds the day list for the new month within year2 and resets the day to 1;
                // for example, picking month 2 with year2 = 2024 leaves 29 days.
                month2=Integer.parseInt(pickers.getShowId());
                if (TIMETYPE==3) {
                    int daynum = getday(year2, month2);
                    timeDay.clear();
                    for (int i = 1; i <= daynum; i++) {
                        timeDay.add(new Pickers(i + activity.getString(R.string.show_time_day), "" + i));
                    }
                    psv_day.setData(timeDay);
                    psv_day.setSelected(0);
                    day2=1;
                }
            }
        };
        psv_month.setOnSelectListener(pickerListener1);
        PickerScrollView.onSelectListener pickerListener2 = new PickerScrollView.onSelectListener() {

            @Override
            public void onSelect(Pickers pickers){
                day2=Integer.parseInt(pickers.getShowId());
            }
        };
        psv_day.setOnSelectListener(pickerListener2);
    }

    /**
     * Calendar months are 0-based, so passing the 1-based month selects the next month, and day 0
     * rolls back to the last day of the month before it. For example, getday(2023, 2) sets March
     * 0, which becomes February 28 and returns 28.
     */
    private int getday(int year,int month) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, 0);
        return c.get(Calendar.DAY_OF_MONTH);
    }
}
