/*
 * Connects AppLicationFragment1's fields and its click handler to views in the inflated layout.
 * The constructor looks up each required view by id, casts it, and assigns it to the fragment. It
 * then gives the switch text a debounced listener that calls onViewClicked. unbind reverses this
 * and can run only once.
 */
package com.cynonor.propertymaster.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.GridViews;

public class AppLicationFragment1_ViewBinding implements Unbinder {
  private AppLicationFragment1 target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view2131690097;

  @UiThread
  public AppLicationFragment1_ViewBinding(final AppLicationFragment1 target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws at bind time. The description string names
    // the field in that error.
    target.faTvName = Utils.findRequiredViewAsType(source, R.id.fa_tv_name, "field 'faTvName'", TextView.class);
    target.faGvFunction = Utils.findRequiredViewAsType(source, R.id.fa_gv_function, "field 'faGvFunction'", GridView.class);
    target.faGvFunction2 = Utils.findRequiredViewAsType(source, R.id.fa_gv_function2, "field 'faGvFunction2'", GridViews.class);
    view = Utils.findRequiredView(source, R.id.fa_tv_switch, "field 'faTvSwitch' and method 'onViewClicked'");
    target.faTvSwitch = Utils.castView(view, R.id.fa_tv_switch, "field 'faTvSwitch'", TextView.class);
    view2131690097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLicationFragment1 target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faTvName = null;
    target.faGvFunction = null;
    target.faGvFunction2 = null;
    target.faTvSwitch = null;

    view2131690097.setOnClickListener(null);
    view2131690097 = null;
  }
}
