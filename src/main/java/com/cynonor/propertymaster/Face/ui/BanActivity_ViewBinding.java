/*
 * Binds BanActivity's title text, building list and floor grid by id and widget type. unbind()
 * nulls them and throws if called a second time.
 */
package com.cynonor.propertymaster.Face.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.GridViews;

public class BanActivity_ViewBinding implements Unbinder {
  private BanActivity target;

  @UiThread
  public BanActivity_ViewBinding(BanActivity target) {
    // Looks the views up under the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanActivity_ViewBinding(BanActivity target, View source) {
    this.target = target;

    target.abanTitle = Utils.findRequiredViewAsType(source, R.id.aban_title, "field 'abanTitle'", TextView.class);
    target.abanLv = Utils.findRequiredViewAsType(source, R.id.aban_lv, "field 'abanLv'", ListView.class);
    target.abanGv = Utils.findRequiredViewAsType(source, R.id.aban_gv, "field 'abanGv'", GridViews.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BanActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.abanTitle = null;
    target.abanLv = null;
    target.abanGv = null;
  }
}
