/*
 * Binds a SwitchoverCellActivity's title text, a second text view and two list views from a root
 * view into its fields. It clears them again on unbind, which may run only once.
 */
package com.cynonor.propertymaster.AppLication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;

public class SwitchoverCellActivity_ViewBinding implements Unbinder {
  private SwitchoverCellActivity target;

  @UiThread
  public SwitchoverCellActivity_ViewBinding(SwitchoverCellActivity target) {
    // Searching from the decor view means the activity's layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchoverCellActivity_ViewBinding(SwitchoverCellActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or has the wrong type; the message names the field that failed.
    target.ascTitle = Utils.findRequiredViewAsType(source, R.id.asc_Title, "field 'ascTitle'", TextView.class);
    target.ascUp = Utils.findRequiredViewAsType(source, R.id.asc_upTv, "field 'ascUp'", TextView.class);
    target.ascLv1 = Utils.findRequiredViewAsType(source, R.id.asc_lv1, "field 'ascLv1'", ListView.class);
    target.ascLv2 = Utils.findRequiredViewAsType(source, R.id.asc_lv2, "field 'ascLv2'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchoverCellActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ascTitle = null;
    target.ascUp = null;
    target.ascLv1 = null;
    target.ascLv2 = null;
  }
}
