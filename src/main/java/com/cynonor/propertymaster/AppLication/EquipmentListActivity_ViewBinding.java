/*
 * Looks up the list and refresh layout that EquipmentListActivity reads by their ids in the view
 * tree, stores them in the activity's fields, and clears them again on unbind.
 */
package com.cynonor.propertymaster.AppLication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EquipmentListActivity_ViewBinding implements Unbinder {
  private EquipmentListActivity target;

  @UiThread
  public EquipmentListActivity_ViewBinding(EquipmentListActivity target) {
    // Uses the window's decor view as the root, so it only finds the views after setContent has
    // installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentListActivity_ViewBinding(EquipmentListActivity target, View source) {
    this.target = target;

    target.aelLv = Utils.findRequiredViewAsType(source, R.id.ael_lv, "field 'aelLv'", ListView.class);
    target.homepageAel = Utils.findRequiredViewAsType(source, R.id.homepage_ael, "field 'homepageAel'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aelLv = null;
    target.homepageAel = null;
  }
}
