/*
 * Shows a bottom dialog with one scroll picker over a caller's list, preselects the item at
 * Number, and reports the confirmed item's text and id to ButtonnOk. The constructor checks Number
 * before init uses it, then stores the default pick after init. The picker's listener keeps
 * selectedId and selectedText in step with scrolling. The cancel and confirm labels come from
 * string resources.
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
 */
public abstract class ShowDialogYuYan {

	Dialog area_dialog;
	PickerScrollView psv;
	private List<Pickers> items = new ArrayList<Pickers>();
	private String Title = "";
	private int Number = 0;
	String selectedId = "";
	String selectedText = "";
	private Activity activity;

	public ShowDialogYuYan(Activity activity, List<Pickers> items,
			String Title, int Number) {
		this.activity = activity;
		this.items = items;
		this.Title = Title;
		// A Number outside 0 to size-1 falls back to 0: with three items, both 5 and -1 give 0. A
		// null list also gives 0.
		if (this.items != null) {
			if (Number >= 0 && Number < items.size()) {
				this.Number = Number;
			} else {
				this.Number = 0;
			}
		} else {
			this.Number = 0;
		}
		init();
		// A null or empty list hides the picker and leaves both selections empty, so confirming
		// reports two empty strings.
		if (this.items == null) {
			psv.setVisibility(View.GONE);
		} else {
			if (this.items.size() == 0) {
				psv.setVisibility(View.GONE);
			} else {
				psv.setVisibility(View.VISIBLE);
				selectedId = this.items.get(this.Number).getShowId();
				selectedText = this.items.get(this.Number).getShowConetnt();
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

		// 替换
		tv_close.setText(activity.getString(R.string.mysetup_cancel));
		tv_confirm.setText(activity.getString(R.string.mysetup_determine));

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
				// Passes the text first, then the id; the dialog closes after the callback.
				ButtonnOk(selectedText, selectedId);
				area_dialog.dismiss();
			}
		});
		// 设置数据
		psv.setData(items);
		// Uses the same index as the default stored by the constructor, so the shown item and the
		// reported item agree before any scroll.
		psv.setSelected(Number);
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
