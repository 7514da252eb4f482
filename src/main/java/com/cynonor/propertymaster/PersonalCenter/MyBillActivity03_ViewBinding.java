/*
 * Connects MyBillActivity03's bound fields to views in a source view and sends clicks on both
 * radio buttons to onViewClicked. The list view and refresh layout are bound only as fields.
 * unbind clears every field and detaches both click listeners.
 */
package com.cynonor.propertymaster.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyBillActivity03_ViewBinding implements Unbinder {
    private MyBillActivity03 target;

    /**
     * These fields hold the two radio button views so that unbind can remove their click
     * listeners.
     */
    private View view2131689846;
    private View view2131689847;

    @UiThread
    public MyBillActivity03_ViewBinding(MyBillActivity03 target) {
        // Searches the activity's decor view, so setContent must run before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBillActivity03_ViewBinding(final MyBillActivity03 target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.amb_radio1, "field 'ambRadio1' and method 'onViewClicked'");
        target.ambRadio1 = Utils.castView(view, R.id.amb_radio1, "field 'ambRadio1'", RadioButton.class);
        view2131689846 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.amb_radio2, "field 'ambRadio2' and method 'onViewClicked'");
        target.ambRadio2 = Utils.castView(view, R.id.amb_radio2, "field 'ambRadio2'", RadioButton.class);
        view2131689847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two views get no listener here; the activity attaches its own refresh listeners
        // after binding.
        target.ambLv = Utils.findRequiredViewAsType(source, R.id.amb_lv, "field 'ambLv'", ListView.class);
        target.homepageBill = Utils.findRequiredViewAsType(source, R.id.homepage_bill, "field 'homepageBill'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBillActivity03 target = this.target;
        // A second unbind throws, because target is set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ambRadio1 = null;
        target.ambRadio2 = null;
        target.ambLv = null;
        target.homepageBill = null;

        view2131689846.setOnClickListener(null);
        view2131689846 = null;
        view2131689847.setOnClickListener(null);
        view2131689847 = null;
    }
}
