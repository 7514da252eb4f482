/*
 * Connects MaintainMessageActivity's bound fields to views in a source view and routes clicks on
 * both buttons to onViewClicked. The constructor fills the fields, and unbind clears them. The
 * lookups are the required kind, so the layout must contain every listed id. Clicks pass through a
 * DebouncingOnClickListener before they reach the activity.
 */
package com.cynonor.propertymaster.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;

public class MaintainMessageActivity_ViewBinding implements Unbinder {
    private MaintainMessageActivity target;

    /**
     * These fields hold the two button views so that unbind can detach their listeners after the
     * activity's fields are cleared.
     */
    private View view2131689864;
    private View view2131689865;

    @UiThread
    public MaintainMessageActivity_ViewBinding(MaintainMessageActivity target) {
        // The one-argument form searches the window's decor view, so the activity's content must
        // be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaintainMessageActivity_ViewBinding(final MaintainMessageActivity target, View source) {
        this.target = target;

        View view;
        target.ammTv1Name = Utils.findRequiredViewAsType(source, R.id.amm_tv1_name, "field 'ammTv1Name'", TextView.class);
        target.ammTvState = Utils.findRequiredViewAsType(source, R.id.amm_tv_state, "field 'ammTvState'", TextView.class);
        target.ammTv2Address = Utils.findRequiredViewAsType(source, R.id.amm_tv2_address, "field 'ammTv2Address'", TextView.class);
        target.ammTv3Type = Utils.findRequiredViewAsType(source, R.id.amm_tv3_type, "field 'ammTv3Type'", TextView.class);
        target.ammTv4State = Utils.findRequiredViewAsType(source, R.id.amm_tv4_state, "field 'ammTv4State'", TextView.class);
        target.ammTv5Time = Utils.findRequiredViewAsType(source, R.id.amm_tv5_time, "field 'ammTv5Time'", TextView.class);
        target.ammEdittext = Utils.findRequiredViewAsType(source, R.id.amm_edittext, "field 'ammEdittext'", EditText.class);
        // The button is first fetched as a plain View so that the same object gets the click
        // listener, then cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.amm_btn1, "field 'ammBtn1' and method 'onViewClicked'");
        target.ammBtn1 = Utils.castView(view, R.id.amm_btn1, "field 'ammBtn1'", TextView.class);
        view2131689864 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.amm_btn2, "field 'ammBtn2' and method 'onViewClicked'");
        target.ammBtn2 = Utils.castView(view, R.id.amm_btn2, "field 'ammBtn2'", TextView.class);
        view2131689865 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MaintainMessageActivity target = this.target;
        // unbind works once; a second call throws, because target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ammTv1Name = null;
        target.ammTvState = null;
        target.ammTv2Address = null;
        target.ammTv3Type = null;
        target.ammTv4State = null;
        target.ammTv5Time = null;
        target.ammEdittext = null;
        target.ammBtn1 = null;
        target.ammBtn2 = null;

        // Removing the listeners drops their captured reference to the activity.
        view2131689864.setOnClickListener(null);
        view2131689864 = null;
        view2131689865.setOnClickListener(null);
        view2131689865 = null;
    }
}
