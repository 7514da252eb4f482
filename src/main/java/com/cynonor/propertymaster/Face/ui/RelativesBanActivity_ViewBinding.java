/*
 * Fills the picker activity's title, building list and floor grid fields from its layout by id,
 * failing at once if any view is missing or has another type. unbind nulls the fields and throws
 * if called twice. No listeners are bound here.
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

public class RelativesBanActivity_ViewBinding implements Unbinder {
  private RelativesBanActivity target;

  @UiThread
  public RelativesBanActivity_ViewBinding(RelativesBanActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelativesBanActivity_ViewBinding(RelativesBanActivity target, View source) {
    this.target = target;

    target.abanTitle = Utils.findRequiredViewAsType(source, R.id.aban_title, "field 'abanTitle'", TextView.class);
    target.abanLv = Utils.findRequiredViewAsType(source, R.id.aban_lv, "field 'abanLv'", ListView.class);
    target.abanGv = Utils.findRequiredViewAsType(source, R.id.aban_gv, "field 'abanGv'", GridViews.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelativesBanActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.abanTitle = null;
    target.abanLv = null;
    target.abanGv = null;
  }
}
