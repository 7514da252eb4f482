/*
 * Connects RepairMoneyActivity to its layout. The constructor finds each required view under a
 * root view and stores it in the activity's fields. It also routes clicks on both radio buttons to
 * onViewClicked, and unbind undoes all of this.
 */
package com.cynonor.propertymaster.Master;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RepairMoneyActivity_ViewBinding implements Unbinder {
  private RepairMoneyActivity target;

  private View radio1View;
  private View radio2View;

  @UiThread
  public RepairMoneyActivity_ViewBinding(RepairMoneyActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole content set
    // by the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairMoneyActivity_ViewBinding(final RepairMoneyActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, and findRequiredView reports it when the id
    // is not in the layout.
    view = Utils.findRequiredView(source, R.id.arm_radio1, "field 'armRadio1' and method 'onViewClicked'");
    target.armRadio1 = Utils.castView(view, R.id.arm_radio1, "field 'armRadio1'", RadioButton.class);
    radio1View = view;
    // DebouncingOnClickListener drops a click that comes right after one still being handled, so a
    // quick double tap gives one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arm_radio2, "field 'armRadio2' and method 'onViewClicked'");
    target.armRadio2 = Utils.castView(view, R.id.arm_radio2, "field 'armRadio2'", RadioButton.class);
    radio2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.armLv = Utils.findRequiredViewAsType(source, R.id.arm_lv, "field 'armLv'", ListView.class);
    target.homepageArm = Utils.findRequiredViewAsType(source, R.id.homepage_arm, "field 'homepageArm'", SmartRefreshLayout.class);
    target.armIsgone = Utils.findRequiredViewAsType(source, R.id.arm_isgone, "field 'armIsgone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairMoneyActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.armRadio1 = null;
    target.armRadio2 = null;
    target.armLv = null;
    target.homepageArm = null;
    target.armIsgone = null;

    // The radio views are kept only so their listeners can be removed here; after unbind, clicks
    // no longer reach the activity.
    radio1View.setOnClickListener(null);
    radio1View = null;
    radio2View.setOnClickListener(null);
    radio2View = null;
  }
}
