/*
 * Shows the same kind of two-button dialog as ShowFangOK from its own layout, with an optional
 * flag that lets back cancel it while touches outside do not. The one-argument and boolean
 * constructors read the texts from the abstract methods; the three-argument constructor and the
 * setters set them directly. Each call to show builds a fresh dialog from them.
 */
package com.cynonor.propertymaster.other;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynonor.propertymaster.R;

public abstract class ShowOk {

	private Activity context;

	private String Title = "";
	private String Messages = "";
	private String True = "确定";
	private String False = "取消";

	/**
	 * When true, show makes the dialog cancelable but ignores touches outside it. When false, the
	 * dialog keeps its default cancel behaviour.
	 */
	private boolean isClick = false;

	private Dialog dialog;

	public abstract void onButton1(Dialog dialog);

	public abstract void onButton2(Dialog dialog);

	public abstract String setTitleText();

	public abstract String setMessages();

	public abstract String setButton1Text();

	public abstract String setButton2Text();

	/**
	 * Subclass overrides called here run before the subclass's own fields are set.
	 */
	public ShowOk(Activity context) {
		this.context = context;
		Title = setTitleText();
		Messages = setMessages();
		True = setButton1Text();
		False = setButton2Text();
		isClick = false;
	}

	public ShowOk(Activity context, String Titel, String Messages) {
		this.context = context;
		isClick = false;
		this.Title = Titel;
		this.Messages = Messages;

	}

	/**
	 * isClick ends up equal to isclick. The abstract text methods run here, before the subclass's
	 * fields are initialised.
	 */
	public ShowOk(Activity context, boolean isclick) {
		this.context = context;
		Title = setTitleText();
		Messages = setMessages();
		True = setButton1Text();
		False = setButton2Text();
		isClick = false;
		this.isClick = isclick;
	}

	public void setTitleText(String text) {
		Title = text;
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
	 * Requires show to have run first, because dialog is created there.
	 */
	public void dismiss() {

		dialog.dismiss();
	}

	public void show() {

		dialog = new Dialog(context,R.style.ActionSheetDialogStyle);

		View view = context.getLayoutInflater().inflate(
				R.layout.item_cunrrency_windows, null);

		TextView tv0 = (TextView) view.findViewById(R.id.item_cunrrency_Title);
		TextView tv1 = (TextView) view
				.findViewById(R.id.item_cunrrency_Messages);
		TextView tv2 = (TextView) view.findViewById(R.id.item_cunrrency_bt1);
		TextView tv3 = (TextView) view.findViewById(R.id.item_cunrrency_bt2);

		tv0.setText(Title);
		tv1.setText(Messages);
		tv2.setText(True);
		tv3.setText(False);

		// Handlers receive the dialog and must dismiss it themselves.
		tv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onButton1(dialog);
			}
		});

		tv3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onButton2(dialog);
			}
		});

		dialog.setContentView(view);

		if (isClick) {
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
		}

		dialog.show();

		// Applied after show, centring the dialog at its content size.
		WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();
		params.gravity = Gravity.CENTER;// 显示在中间
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;

		dialog.getWindow().setAttributes(params);
	}

}
