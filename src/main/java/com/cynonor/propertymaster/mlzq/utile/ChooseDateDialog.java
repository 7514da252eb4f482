package com.cynonor.propertymaster.mlzq.utile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a date and then a time, and the times of the server's texts.
 */
public class ChooseDateDialog {

    /** The form of the server's times and of the picked time. */
    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * A date dialog, then a time dialog; the picked time goes into target in FORMAT, e.g.
     * "2024-03-05 09:07:00".
     */
    public void showTimeDialog(final Activity activity, final TextView target) {
        // One Calendar serves both dialogs. It starts at now, so both open on the current date and
        // time. The date is set first and the time later.
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is zero-based, as both DatePicker and Calendar use it.
                c.set(year, month, dayOfMonth);
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        c.set(Calendar.MINUTE, minute);
                        // Seconds are zeroed, so the picked text always ends in ":00".
                        c.set(Calendar.SECOND, 0);
                        target.setText(new SimpleDateFormat(FORMAT, Locale.CHINA).format(c.getTime()));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** "2024-03-05 09:07:00" gives "03-05". */
    public static String getMonthTime(String dateTime) {
        return reformat(dateTime, "MM-dd");
    }

    /** "2024-03-05 09:07:00" gives "2024/03/05". */
    public static String getObliqueTime(String dateTime) {
        return reformat(dateTime, "yyyy/MM/dd");
    }

    /** A text that is not in FORMAT is given back as it is (null as ""). */
    private static String reformat(String dateTime, String pattern) {
        if (dateTime == null) {
            return "";
        }
        try {
            // parse(String) reads only a leading match, so text after the seconds is ignored. A
            // date-only "2024-03-05" fails and comes back unchanged.
            Date date = new SimpleDateFormat(FORMAT, Locale.CHINA).parse(dateTime);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return dateTime;
        }
    }
}
