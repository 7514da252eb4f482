/*
 * Shows a bottom dialog with one scroll picker over a caller's list and reports the confirmed
 * item's text and id to the subclass's ButtonnOk. The constructor builds the dialog through init,
 * then stores the first item as the default pick. The picker's listener keeps selectedId and
 * selectedText current, and show only displays the prepared dialog.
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
import com.cynonor.propertymaster.mlzq.widget.PickerScrollView;
import com.cynonor.propertymaster.mlzq.widget.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以选择性别
 * 
 *
 */
public abstract class ShowDialogPicker {

	Dialog area_dialog;
	PickerScrollView psv;
	private List<Pickers> items = new ArrayList<Pickers>();
	private String Title = "";

	/**
	 * Id and text of the current pick; they are updated on each scroll and read on confirm.
	 */
	String selectedId = "";
	String selectedText = "";
	private Activity activity;

	public ShowDialogPicker(Activity activity, List<Pickers> items,
			String Title) {
		this.activity = activity;
		this.items = items;
		this.Title = Title;
		init();
		// A null or empty list hides the picker, and selectedId and selectedText stay "", so
		// confirming then reports two empty strings.
		if (this.items == null) {
			psv.setVisibility(View.GONE);
		} else {
			if (this.items.size() == 0) {
				psv.setVisibility(View.GONE);
			} else {
				psv.setVisibility(View.VISIBLE);
				selectedId = this.items.get(0).getShowId();
				selectedText = this.items.get(0).getShowConetnt();
			}
		}
	}

	public void show() {
		area_dialog.show();
	}

	public abstract void ButtonnOk(String text, String id);

	private void init() {
		area_dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);

		// 获取自定义Dialog布局中的控件
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_sex,
				null);
		TextView tv_close = (TextView) view.findViewById(R.id.area_close);
		TextView tv_type = (TextView) view.findViewById(R.id.dialog_type);
		tv_type.setText(Title);
		TextView tv_confirm = (TextView) view.findViewById(R.id.area_confirm);

		psv = (PickerScrollView) view.findViewById(R.id.area_listsex);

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
		// The dialog spans the full display width and one third of its height.
		p.width = d.getWidth(); // 宽度设置为屏幕宽度

		p.height = d.getHeight() / 3;
		area_dialog.getWindow().setAttributes(p);

		// 按钮关闭事件
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				area_dialog.dismiss();
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the text first, then the id, and dismisses the dialog after the callback
				// returns.
				ButtonnOk(selectedText, selectedId);
				area_dialog.dismiss();
			}
		});
		// The picker gets its own list holding the same items, so adding to or removing from the
		// caller's list later does not change it. A null list gives an empty picker.
		List<Pickers> pickerses = new ArrayList<Pickers>();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				pickerses.add(items.get(i));
			}
		}
		// 设置数据
		psv.setData(pickerses);
		// Starts on the first item, matching the default the constructor stores.
		psv.setSelected(0);
		// 设置选中回调
		PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {

			@Override
			public void onSelect(Pickers pickers) {
				selectedId = pickers.getShowId();
				selectedText = pickers.getShowConetnt();
			}
		};
		psv.setOnSelectListener(pickerListener);

	}

}
