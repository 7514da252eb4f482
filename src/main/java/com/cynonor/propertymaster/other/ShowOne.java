package com.cynonor.propertymaster.other;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynonor.propertymaster.R;

/**
 * A message with one "确定" button, shown as soon as it is made. The button runs ButtonOnClick
 * and closes the dialog.
 */
public abstract class ShowOne {

	private Dialog dialog;

	public abstract String setMessages();

	public abstract void ButtonOnClick();

	public ShowOne(Activity context) {
		// Without isclick the Dialog's own cancel defaults stay.
		this(context, false);
	}

	/**
	 * isclick true: back may close the dialog, a touch outside may not (as in ShowOk).
	 */
	public ShowOne(Activity context, boolean isclick) {
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		View view = context.getLayoutInflater().inflate(R.layout.item_cunrrency_windows_notitle, null);
		((TextView) view.findViewById(R.id.item_cunrrency_Messages)).setText(setMessages());
		TextView ok = (TextView) view.findViewById(R.id.item_cunrrency_bt1);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs before the dialog closes.
				ButtonOnClick();
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.item_cunrrency_bt2).setVisibility(View.GONE);
		dialog.setContentView(view);
		// With isclick false the dialog is left as the style makes it.
		if (isclick) {
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
		}
		dialog.show();
		// Centred and sized to its content, on the window of the shown dialog.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
	}
}
