/*
 * Shows a centered, untitled confirmation dialog with a message and two buttons, whose texts and
 * click handling come from a subclass. The constructors fill the message and button texts, either
 * from the abstract setMessages/setButton1Text/setButton2Text hooks or from an argument. The
 * public setters can change those texts until show() builds the dialog. Each button runs its
 * onButton hook, then dismisses the dialog.
 */
package com.cynonor.propertymaster.other;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynonor.propertymaster.R;

public abstract class ShowOkNoTitle {
	private String Messages = "";
	private String True = "确定";
	private String False = "取消";
	private boolean isClick = false;
	private Activity context;
	private Dialog dialog;

	/**
	 * Takes the message and both button texts from the subclass hooks; isClick stays false, so
	 * show() leaves the dialog's cancel settings untouched.
	 */
	public ShowOkNoTitle(Activity context) {
		this.context = context;
		Messages = setMessages();
		True = setButton1Text();
		False = setButton2Text();
		this.isClick = false;
	}

	/**
	 * Uses the given message; the button texts keep their field initial values because the text
	 * hooks are not called here.
	 */
	public ShowOkNoTitle(Activity context, String Messages) {
		this.context = context;
		this.isClick = false;
		this.Messages = Messages;

	}

	public ShowOkNoTitle(Activity context, boolean isclick) {
		this.context = context;
		Messages = setMessages();
		True = setButton1Text();
		False = setButton2Text();
		this.isClick = false;
		// When isclick is true, show() lets the back key cancel the dialog but not a touch outside
		// it.
		this.isClick = isclick;
	}

	public void setMessages(String text) {
		Messages = text;
	}

	public void setButton1Text(String text) {
		True = text;
	}

	public void setButton2Text(String text) {
		False = text;
	}

	/**
	 * Only usable after show(), which creates the dialog; before that the dialog field is null.
	 */
	public void dismiss() {
		dialog.dismiss();
	}

	public void show() {
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);

		View view = context.getLayoutInflater().inflate(
				R.layout.item_cunrrency_windows_notitle, null);
		TextView tv1 = (TextView) view
				.findViewById(R.id.item_cunrrency_Messages);

		TextView tv2 = (TextView) view.findViewById(R.id.item_cunrrency_bt1);
		TextView tv3 = (TextView) view.findViewById(R.id.item_cunrrency_bt2);

		tv1.setText(Messages);
		tv2.setText(True);
		tv3.setText(False);
		tv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The hook runs before dismissal, so it receives a dialog that is still showing.
				onButton1(dialog);
				dialog.dismiss();
			}
		});
		tv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButton2(dialog);
				dialog.dismiss();
			}
		});


		dialog.setContentView(view);
		if (isClick) {
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
		}
		dialog.show();

		// Size and gravity are applied after show(): the window wraps its content and is centered
		// on screen.
		WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();

		params.gravity = Gravity.CENTER;
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay();

		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
	}

	public abstract String setMessages();

	public abstract String setButton1Text();

	public abstract String setButton2Text();

	public abstract void onButton1(Dialog dialog);

	public abstract void onButton2(Dialog dialog);
}
