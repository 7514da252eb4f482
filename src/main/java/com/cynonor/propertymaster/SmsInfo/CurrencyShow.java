/*
 * Shows a full-screen popup below an anchor view, where the user types text that is then handed to
 * the subclass. show() closes any popup still open, stores the starting text and calls Init(),
 * which inflates the layout, opens the window and wires its controls. The window field is shared
 * by show() and both click handlers. The search control passes the trimmed text to onSuccess() and
 * then closes the popup, while a tap on the backdrop view closes it with no callback.
 */
package com.cynonor.propertymaster.SmsInfo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.mlzq.widget.SupportPopupWindow;

public abstract class CurrencyShow {
    public ClearEditText edit;
    TextView btn;
    public String MutliWord = "";
    private View view_b;
    private Activity context;
    private SupportPopupWindow window;

    public CurrencyShow(Activity context, View view_b) {
        this.context = context;
        this.view_b = view_b;
    }

    public void show(String midword) {
        // Dismissing first stops two popups from stacking when show() is called again before the
        // last one closed; Init() then replaces window.
        if (window != null) {
            window.dismiss();
        }
        MutliWord = midword;
        Init();
    }

    public abstract void onSuccess(String edit);


    public void Init() {
        View view = context.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        window = new SupportPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setAnimationStyle(R.style.ActionSheetDialogStyle);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        window.showAsDropDown(view_b);
        View df = view.findViewById(R.id.df_bom_lin);
        df.setVisibility(View.GONE);
        view.findViewById(R.id.dialog_View).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }

        });

        edit = ((ClearEditText) view.findViewById(R.id.df_edtsearch));
        // A null start text becomes empty, so the field never shows the word null.
        if (MutliWord == null)
            MutliWord = "";
        edit.setText("" + MutliWord);
        edit.setHint("请输入手机号");
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        edit.setSelection(edit.getText().length());
        btn = ((TextView) view.findViewById(R.id.tv_df_search));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSuccess(edit.getText().toString().trim());
                window.dismiss();
            }
        });

    }
}
