/*
 * Binds VoteListActivity's list view and refresh layout from a root view into its fields. unbind
 * nulls them again and throws if it is run twice.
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

public class VoteListActivity_ViewBinding implements Unbinder {
  private VoteListActivity target;

  @UiThread
  public VoteListActivity_ViewBinding(VoteListActivity target) {
    // The decor view only holds these views after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteListActivity_ViewBinding(VoteListActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view is not a ListView.
    target.avlLv = Utils.findRequiredViewAsType(source, R.id.avl_lv, "field 'avlLv'", ListView.class);
    target.homepageAvl = Utils.findRequiredViewAsType(source, R.id.homepage_avl, "field 'homepageAvl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avlLv = null;
    target.homepageAvl = null;
  }
}
