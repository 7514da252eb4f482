/*
 * Connects the list, the label and the whole-selection toggle of AddBanActivity to their views by
 * id, and unbind clears those fields again.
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

public class AddBanActivity_ViewBinding implements Unbinder {
  private AddBanActivity target;

  @UiThread
  public AddBanActivity_ViewBinding(AddBanActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBanActivity_ViewBinding(AddBanActivity target, View source) {
    this.target = target;

    target.aplLv = Utils.findRequiredViewAsType(source, R.id.apl_lv, "field 'aplLv'", ListView.class);
    target.aabNameBan = Utils.findRequiredViewAsType(source, R.id.aab_name_ban, "field 'aabNameBan'", TextView.class);
    target.mAabAddWhole = Utils.findRequiredViewAsType(source, R.id.aab_add_whole, "field 'mAabAddWhole'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBanActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aplLv = null;
    target.aabNameBan = null;
    target.mAabAddWhole = null;
  }
}
