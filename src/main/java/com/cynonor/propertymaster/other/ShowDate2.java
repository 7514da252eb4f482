/*
 * Builds and at once shows a bottom dialog with two scroll pickers, one for years and one for
 * months, and reports the choice through ShowTime. The constructor fills both lists and finds the
 * starting indexes, and init wires the dialog. The pickers' select listeners then overwrite year
 * and month, which the confirm button passes to ShowTime.
 */
package com.cynonor.propertymaster.other;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.Pickers;

import java.util.ArrayList;
import java.util.List;

public class ShowDate2 {

	Dialog area_dialog;
	PickerScrollViewmin psv_month;
	PickerScrollViewmin psv_year;
	private List<Pickers> timeYear = new ArrayList<Pickers>();
	private List<Pickers> timeMonth = new ArrayList<Pickers>();

	/**
	 * Index of the preselected year in timeYear. It stays 0 when year lies outside the list, which
	 * then starts on old_year-99.
	 */
	private int year_num = 0;
	private int year;
	private int month;
	private Activity activity;

	ShowTime st;

	/**
	 * 年份列表为 old_year 前后各99年，默认选中传来的 year
	 * 
	 * @param context
	 * @param old_year
	 *            年份列表的中心年份
	 * @param year
	 *            默认选中的年份
	 * @param month
	 *            默认选中的月份
	 * @param st
	 */

	public ShowDate2(Activity context, int old_year, int year, int month,
			ShowTime st) {
		activity = context;
		this.year = year;
		this.st = st;
		this.month = month;

		int j = 0;

		// Lists 199 years, from old_year-99 through old_year+99, so when year equals old_year,
		// year_num is 99.
		for (int i = (old_year - 99); i <= (old_year + 99); i++) {
			if (i == year) {
				this.year_num = j;
			}
			timeYear.add(new Pickers(i + "", i + ""));
			j++;
		}

		for (int i = 1; i <= 12; i++) {
			timeMonth.add(new Pickers(i + "", i + ""));
		}

		init();
		area_dialog.show();
	}

	private void init() {
		area_dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
		// 获取自定义Dialog布局中的控件
		View view = LayoutInflater.from(activity).inflate(R.layout.time_show2, null);
		TextView tv_close = (TextView) view.findViewById(R.id.time_close);
		TextView tv_type = (TextView) view.findViewById(R.id.time_title);
		tv_type.setText("请选择时间");
		TextView tv_confirm = (TextView) view.findViewById(R.id.time_ok);

		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				area_dialog.dismiss();
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports year and month as last set by the pickers, or the constructor values if
				// neither picker was scrolled; the close button reports nothing.
				area_dialog.dismiss();
				if (st != null) {
					st.time(year, month);
				}

			}
		});
		psv_year = (PickerScrollViewmin) view.findViewById(R.id.time_year);
		psv_month = (PickerScrollViewmin) view.findViewById(R.id.time_month);

		// 定义Dialog布局和参数
		activity.setFinishOnTouchOutside(false);
		area_dialog.setContentView(view);
		Window dialogWindow = area_dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		// 获得当前窗体
		// 获取屏幕尺寸,你也可以让你的dialog大小不受屏幕影响。
		WindowManager m = activity.getWindowManager();
		Display d = m.getDefaultDisplay();
		// 获取对话框当前的参值
		WindowManager.LayoutParams p = area_dialog.getWindow().getAttributes();
		// The dialog width matches the screen width in pixels, and its height is left to the
		// layout.
		p.width = activity.getResources().getDisplayMetrics().widthPixels;// 宽度设置为屏幕
		area_dialog.getWindow().setAttributes(p);

		// 设置数据
		psv_year.setData(timeYear);
		psv_year.setSelected(year_num);
		psv_year.setSELECTED_SUFFIX_CHARACTER("年");
		// 设置数据
		psv_month.setData(timeMonth);
		// Months are listed 1 to 12, so month 1 maps to index 0.
		psv_month.setSelected(month - 1);
		psv_month.setSELECTED_SUFFIX_CHARACTER("月");

		// 设置选中回调
		PickerScrollViewmin.onSelectListener pickerListener = new PickerScrollViewmin.onSelectListener() {
			@Override
			public void onSelect(Pickers pickers) {
				// Picker ids are the year and month numbers as text, so parsing gives the number
				// back.
				ShowDate2.this.year = Integer.parseInt(pickers.getShowId());

			}
		};
		psv_year.setOnSelectListener(pickerListener);

		// 设置选中回调
		PickerScrollViewmin.onSelectListener pickerListener1 = new PickerScrollViewmin.onSelectListener() {
			@Override
			public void onSelect(Pickers pickers) {
				ShowDate2.this.month = Integer.parseInt(pickers.getShowId());
			}
		};
		psv_month.setOnSelectListener(pickerListener1);

	}

	/**
	 * Receives the year and month on confirm.
	 */
	public interface ShowTime {
		public void time(int year, int month);
	}
}
