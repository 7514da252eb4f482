/*
 * Shows a centred dialog with a title, a message and two buttons, and leaves what each button does
 * to the subclass through onButton1 and onButton2. The texts come either from the abstract
 * set-named methods, read once by the one-argument constructor, or from the three-argument
 * constructor and the setter overloads. Each call to show builds a new dialog from them.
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

public abstract class ShowFangOK {

	private Activity context;

	private String Title = "";
	private String Messages = "";
	private String True = "确定";
	private String False = "取消";

	private Dialog dialog;

	public abstract void onButton1(Dialog dialog);

	public abstract void onButton2(Dialog dialog);

	public abstract String setTitleText();

	public abstract String setMessages();

	public abstract String setButton1Text();

	public abstract String setButton2Text();

	/**
	 * These overrides run during construction, before any field of the subclass is initialised, so
	 * they must not rely on such fields.
	 */
	public ShowFangOK(Activity context) {
		this.context = context;
		
		Title = setTitleText();
		Messages = setMessages();
		True = setButton1Text();
		False = setButton2Text();
	}

	/**
	 * The button labels keep their defaults here, and the abstract text methods are not called.
	 */
	public ShowFangOK(Activity context, String Titel, String Messages) {
		this.context = context;
		this.Title = Titel;
		this.Messages = Messages;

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
	 * Needs an earlier show, because dialog is only created there.
	 */
	public void dismiss() {

		dialog.dismiss();
	}

	public void show() {

		dialog = new Dialog(context,R.style.ActionSheetDialogStyle);

		View view = context.getLayoutInflater().inflate(
				R.layout.item_cunrrency_fang, null);

		TextView tv0 = (TextView) view.findViewById(R.id.item_cunrrency_Title);
		TextView tv1 = (TextView) view
				.findViewById(R.id.item_cunrrency_Messages);
		TextView tv2 = (TextView) view.findViewById(R.id.item_cunrrency_bt1);
		TextView tv3 = (TextView) view.findViewById(R.id.item_cunrrency_bt2);

		tv0.setText(Title);
		tv1.setText(Messages);
		tv2.setText(True);
		tv3.setText(False);

		// The buttons do not close the dialog themselves; each handler gets the dialog so it can
		// dismiss it.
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

		
		
		
		
		dialog.show();

		
		// The layout parameters are set after show, centring the dialog at its content size.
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
