/*
 * Connects ExaminationListActivity's annotated fields to views found by id. Clicks on both radio
 * buttons go to onViewClicked with the clicked view, so the activity can tell the tabs apart. Each
 * lookup throws an exception naming the field if its view is missing or has another type. unbind
 * clears the fields and listeners again.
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

public class ExaminationListActivity_ViewBinding implements Unbinder {
  private ExaminationListActivity target;

  /**
   * These two references exist so that unbind can remove the radio buttons' click listeners.
   */
  private View view2131689660;

  private View view2131689661;

  @UiThread
  public ExaminationListActivity_ViewBinding(ExaminationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminationListActivity_ViewBinding(final ExaminationListActivity target, View source) {
    this.target = target;

    View view;
    target.aelistLv = Utils.findRequiredViewAsType(source, R.id.aelist_lv, "field 'aelistLv'", ListView.class);
    target.homepageAelist = Utils.findRequiredViewAsType(source, R.id.homepage_aelist, "field 'homepageAelist'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ael_title2_radio1, "field 'aelistRadio1' and method 'onViewClicked'");
    target.aelistRadio1 = Utils.castView(view, R.id.ael_title2_radio1, "field 'aelistRadio1'", RadioButton.class);
    view2131689660 = view;
    // The debouncing listener ignores clicks that come too quickly after one another, so one tap
    // starts one page-1 load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ael_title2_radio2, "field 'aelistRadio2' and method 'onViewClicked'");
    target.aelistRadio2 = Utils.castView(view, R.id.ael_title2_radio2, "field 'aelistRadio2'", RadioButton.class);
    view2131689661 = view;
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
    ExaminationListActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aelistLv = null;
    target.homepageAelist = null;
    target.aelistRadio1 = null;
    target.aelistRadio2 = null;

    // Removing the listeners stops the radio buttons from calling into the activity after
    // unbinding.
    view2131689660.setOnClickListener(null);
    view2131689660 = null;
    view2131689661.setOnClickListener(null);
    view2131689661 = null;
  }
}
