/*
 * Connects a MyMaintainActivity01 to its layout. It finds two radio buttons, a list view and a
 * refresh layout under a root view, stores them in the activity's fields, and sends clicks on both
 * radio buttons to the activity's onViewClicked. unbind later undoes this by clearing the fields
 * and the click listeners, and it may run only once.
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

public class MyMaintainActivity01_ViewBinding implements Unbinder {
  private MyMaintainActivity01 target;

  private View aelRadio1View;

  private View aelRadio2View;

  @UiThread
  public MyMaintainActivity01_ViewBinding(MyMaintainActivity01 target) {
    // Searches from the window's decor view, so the activity must have set its content before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMaintainActivity01_ViewBinding(final MyMaintainActivity01 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this description if the id is absent. The view
    // is kept in aelRadio1View so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ael_radio1, "field 'aelRadio1' and method 'onViewClicked'");
    target.aelRadio1 = Utils.castView(view, R.id.ael_radio1, "field 'aelRadio1'", RadioButton.class);
    aelRadio1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ael_radio2, "field 'aelRadio2' and method 'onViewClicked'");
    target.aelRadio2 = Utils.castView(view, R.id.ael_radio2, "field 'aelRadio2'", RadioButton.class);
    aelRadio2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aelLv = Utils.findRequiredViewAsType(source, R.id.ael_lv, "field 'aelLv'", ListView.class);
    target.homepageAel = Utils.findRequiredViewAsType(source, R.id.homepage_ael, "field 'homepageAel'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMaintainActivity01 target = this.target;
    // Nulling target first makes a second unbind throw here instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aelRadio1 = null;
    target.aelRadio2 = null;
    target.aelLv = null;
    target.homepageAel = null;

    aelRadio1View.setOnClickListener(null);
    aelRadio1View = null;
    aelRadio2View.setOnClickListener(null);
    aelRadio2View = null;
  }
}
