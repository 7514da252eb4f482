/*
 * Shows a full-screen filter popup under an anchor view with a search box, a year-month field and
 * three type buttons, and hands the chosen values to the subclass through onSuccess. setData
 * preloads values, and show calls Init, which inflates a fresh popup each time and fills it from
 * the fields. The buttons, the month picker and setTypeBg all write back into those fields, and
 * the confirm button reads them. Year and month are static, so every instance shares them, and -1
 * in either means no month is chosen.
 */
package com.cynonor.propertymaster.other;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.mlzq.widget.SupportPopupWindow;

public abstract class PayCurrencyShow {

	private Activity context;

	/***
	 * 记录搜索值
	 */
	private String MutliWord = "";
	/**
	 * Static: constructing any instance, or calling setData on any instance, changes the year and
	 * month that every other instance sees.
	 */
	private static int mYear = -1;
	private static int mMonth = -1;
	private int mType = -1;

	private View anchor;
	private SupportPopupWindow window;
	private TextView type1;
	private TextView type2;
	private TextView type3;
	private LinearLayout type_linlay;
	private boolean isTypeLinGone = false;

	/**
	 * Fallback year and month for the picker. They are filled from the clock on the first Init and
	 * kept for later Inits of this instance.
	 */
	private int sYear = -1;
	private int sMonth = -1;

	public PayCurrencyShow(Activity context, View anchor) {
		this.context = context;
		this.anchor = anchor;
		this.MutliWord = "";
		mYear = -1;
		mMonth = -1;
		mType = -1;
	}

	/**
	 * Init builds a new window on each call, so the dismiss here acts on that new, not-yet-shown
	 * window before it drops down under the anchor.
	 */
	public void show() {

		Init();
		window.dismiss();
		window.showAsDropDown(anchor);
	}

	/**
	 * Called on confirm with the trimmed search text, the year and month (-1 when none is chosen)
	 * and a type index from 0 to 2.
	 */
	public abstract void onSuccess(String muliwords, int year, int month,
			int type);

	/**
	 * 初始化数据
	 * 
	 * @param mutliWord
	 * @param year
	 * @param month
	 * @param type
	 */
	public void setData(String mutliWord, int year, int month, int type) {
		// Values are stored as given and take effect only on the next Init. A month of 3 is shown
		// unpadded as year-3, while a picked month shows as year-03.
		this.MutliWord = mutliWord;
		mYear = year;
		mMonth = month;
		mType = type;
	}

	/**
	 * Rebuilds the popup from the current fields; a missing year and month stay missing (-1) and
	 * the time text empty until a month is picked.
	 */
	public void Init() {

		View twoView = context.getLayoutInflater().inflate(
				R.layout.dialog_filterpar, null);
		window = new SupportPopupWindow(twoView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		window.setAnimationStyle(R.style.ActionSheetDialogStyle);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		window.setFocusable(true);// 必须要
		window.setOutsideTouchable(true);
		window.update();
		
		// 设置控件
		final EditText txt_Time = (EditText) twoView.findViewById(R.id.df_time);
		final ClearEditText txt_search = (ClearEditText) twoView.findViewById(R.id.df_messages);
		type1 = (TextView) twoView.findViewById(R.id.df_type1);
		type2 = (TextView) twoView.findViewById(R.id.df_type2);
		type3 = (TextView) twoView.findViewById(R.id.df_type3);

		TextView BtnC = (TextView) twoView.findViewById(R.id.df_reset);
		TextView BtnO = (TextView) twoView.findViewById(R.id.df_complete);
		View view1 = twoView.findViewById(R.id.dialog_View);
		type_linlay=(LinearLayout) twoView.findViewById(R.id.df_LinLay1);
		
		 

		txt_search.setText(MutliWord);
		
		
		
		// Tapping this view closes the popup without calling onSuccess.
		view1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				window.dismiss();
			}
		});
		
		txt_search.setText(MutliWord);
		//初始化时间文字
		if (mYear != -1 && mMonth != -1) {
			txt_Time.setText(mYear + "-" + mMonth);

		} else
			txt_Time.setText("");
		
		// With no type given, the first button is highlighted and reported; setTypeBg also writes
		// the index back to mType.
		if (mType==-1) {
			mType=0;
		}
		setTypeBg(mType);
		

		// 点击重置
		BtnC.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reset clears the fields and inputs but leaves the popup open. sYear and sMonth
				// are kept, so the picker still opens on its fallback month.
				MutliWord = "";
				mYear = -1;
				mMonth = -1;
				mType = 0;
				
				setTypeBg(mType);
				
				txt_search.setText("");
				txt_Time.setText("");

			}
		});

		type1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setTypeBg(0);
			}
		});

		type2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setTypeBg(1);
			}
		});

		type3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setTypeBg(2);
			}
		});

		// 点击确定
		BtnO.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				window.dismiss();
				// The search text is read from the box only here. Year, month and type were
				// already written to the fields by their own listeners.
				MutliWord = txt_search.getText().toString().trim();
				onSuccess(MutliWord, mYear, mMonth, mType);
			}
		});

		long sysTime = System.currentTimeMillis();
		CharSequence sysTimeStrY = DateFormat.format("yyyy", sysTime);
		CharSequence sysTimeStrM = DateFormat.format("MM", sysTime);

		// Two-digit month text such as "07" parses to 7. This year becomes the centre of the
		// picker's year list.
		final int year = Integer.parseInt(sysTimeStrY.toString());
		int month = Integer.parseInt(sysTimeStrM.toString());

		if (sYear == -1) {
			sYear = year;
		}

		if (sMonth == -1) {
			sMonth = month;
		}

		txt_Time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Without a year and month (none passed to setData, or reset) the picker opens on
				// the current month; until one is picked, onSuccess gets none (-1).
				new ShowDate2(context, year, mYear == -1 ? sYear : mYear, mMonth == -1 ? sMonth : mMonth,
						new ShowDate2.ShowTime() {
							@Override
							public void time(int year, int month) {
								mYear = year;
								mMonth = month;

								String str_m = "";
								// Pads single-digit months: 7 becomes "07", while 11 stays "11".
								if (month < 10) {
									str_m = "0" + month;
								} else {
									str_m = month + "";
								}

								txt_Time.setText(year + "-" + str_m);
							}
						});
			}
		});

	}

	/**
	 * Greys all three buttons, then highlights the one at index and stores index in mType. Any
	 * other index leaves all three grey and mType unchanged.
	 */
	private void setTypeBg(int index) {
		type1.setTextColor(Color.parseColor("#999999"));
		type2.setTextColor(Color.parseColor("#999999"));
		type3.setTextColor(Color.parseColor("#999999"));

		type1.setBackgroundResource(R.drawable.pay_c999_5);
		type2.setBackgroundResource(R.drawable.pay_c999_5);
		type3.setBackgroundResource(R.drawable.pay_c999_5);

		switch (index) {
		case 0:
			mType = index;
			type1.setTextColor(Color.parseColor("#ffcc00"));
			type1.setBackgroundResource(R.drawable.pay_yell_5);
			break;
		case 1:
			mType = index;
			type2.setTextColor(Color.parseColor("#ffcc00"));
			type2.setBackgroundResource(R.drawable.pay_yell_5);
			break;
		case 2:
			mType = index;
			type3.setTextColor(Color.parseColor("#ffcc00"));
			type3.setBackgroundResource(R.drawable.pay_yell_5);
			break;
		}
	}

}
