/*
 * Connects NewsFragment2's list and refresh layout fields to the views with matching ids in a
 * given root view, and clears them again on unbind. Each lookup throws if its view is missing or
 * has another type, and a second unbind throws IllegalStateException.
 */
package com.cynonor.propertymaster.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsFragment2_ViewBinding implements Unbinder {
  private NewsFragment2 target;

  @UiThread
  public NewsFragment2_ViewBinding(NewsFragment2 target, View source) {
    this.target = target;

    target.fnLv = Utils.findRequiredViewAsType(source, R.id.fn_lv, "field 'fnLv'", ListView.class);
    target.homepage2 = Utils.findRequiredViewAsType(source, R.id.homepage2, "field 'homepage2'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fnLv = null;
    target.homepage2 = null;
  }
}
