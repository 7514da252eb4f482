/*
 * Binds the main fragment's menu grid and its address title to the fragment's fields fmGridMenu
 * and addressTitle. Binding takes the fragment's root view, because a fragment has no window of
 * its own, and unbind clears both fields again when that view goes away.
 */
package com.cynonor.propertymaster.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.GridViews;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Both lookups throw when the layout lacks the id, so a missing view fails here and not later as
   * a null field.
   */
  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.fmGridMenu = Utils.findRequiredViewAsType(source, R.id.fm_gridMenu, "field 'fmGridMenu'", GridViews.class);
    target.addressTitle = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'addressTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fmGridMenu = null;
    target.addressTitle = null;
  }
}
