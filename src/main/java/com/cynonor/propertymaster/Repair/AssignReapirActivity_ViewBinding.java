/*
 * Binds the activity's group list, member grid and summary text to their layout views, and clears
 * those fields again on unbind.
 */
package com.cynonor.propertymaster.Repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.GridViews;

public class AssignReapirActivity_ViewBinding implements Unbinder {
  private AssignReapirActivity target;

  @UiThread
  public AssignReapirActivity_ViewBinding(AssignReapirActivity target) {
    // Binding to the activity's whole window, so the views are looked up among everything it
    // shows.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssignReapirActivity_ViewBinding(AssignReapirActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type, and the quoted field name is
    // used in the error if it does not.
    target.aarLv = Utils.findRequiredViewAsType(source, R.id.aar_lv, "field 'aarLv'", ListView.class);
    target.aarGv = Utils.findRequiredViewAsType(source, R.id.aar_gv, "field 'aarGv'", GridViews.class);
    target.aarTv = Utils.findRequiredViewAsType(source, R.id.aar_tv, "field 'aarTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignReapirActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aarLv = null;
    target.aarGv = null;
    target.aarTv = null;
  }
}
