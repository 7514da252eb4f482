/*
 * Connects OthersListActivity's two radio buttons, list and refresh layout to its fields, sends
 * clicks on both radio buttons to onViewClicked, and undoes all of this in unbind. Each button is
 * looked up, cast, stored in view2131689891 or view2131689892 so that unbind can remove its
 * listener, and then given a DebouncingOnClickListener. A missing or mistyped view makes the
 * constructor fail.
 */
package com.cynonor.propertymaster.AppLication;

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

public class OthersListActivity_ViewBinding implements Unbinder {
    private OthersListActivity target;

    private View view2131689891;
    private View view2131689892;

    @UiThread
    public OthersListActivity_ViewBinding(OthersListActivity target) {
        // With no source view given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OthersListActivity_ViewBinding(final OthersListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.aolist_radio1, "field 'aolistRadio1' and method 'onViewClicked'");
        target.aolistRadio1 = Utils.castView(view, R.id.aolist_radio1, "field 'aolistRadio1'", RadioButton.class);
        view2131689891 = view;
        // Clicks are passed on to target.onViewClicked; ButterKnife's debouncing listener ignores
        // a repeat click that arrives before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.aoliset_radio2, "field 'aolisetRadio2' and method 'onViewClicked'");
        target.aolisetRadio2 = Utils.castView(view, R.id.aoliset_radio2, "field 'aolisetRadio2'", RadioButton.class);
        view2131689892 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.aolisetLv = Utils.findRequiredViewAsType(source, R.id.aoliset_lv, "field 'aolisetLv'", ListView.class);
        target.homepageAoliset = Utils.findRequiredViewAsType(source, R.id.homepage_aoliset, "field 'homepageAoliset'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OthersListActivity target = this.target;
        // Unbinding twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aolistRadio1 = null;
        target.aolisetRadio2 = null;
        target.aolisetLv = null;
        target.homepageAoliset = null;

        // The stored buttons lose their listeners, so after unbind they no longer call into the
        // activity.
        view2131689891.setOnClickListener(null);
        view2131689891 = null;
        view2131689892.setOnClickListener(null);
        view2131689892 = null;
    }
}
