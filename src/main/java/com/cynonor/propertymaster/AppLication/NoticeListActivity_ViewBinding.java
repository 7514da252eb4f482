/*
 * Binds four views of a NoticeListActivity to its fields and clears them again. The one-argument
 * constructor searches from the activity's window decor view, while the two-argument one takes any
 * root view. Each lookup throws if the id is missing or, for the typed lookups, if the view has
 * the wrong class. unbind nulls the fields and works only once.
 */
package com.cynonor.propertymaster.AppLication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoticeListActivity_ViewBinding implements Unbinder {
  private NoticeListActivity target;

  @UiThread
  public NoticeListActivity_ViewBinding(NoticeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeListActivity_ViewBinding(NoticeListActivity target, View source) {
    this.target = target;

    target.anlLv = Utils.findRequiredViewAsType(source, R.id.anl_lv, "field 'anlLv'", ListView.class);
    // anlTopView is bound as a plain View, with no class check.
    target.anlTopView = Utils.findRequiredView(source, R.id.anl_TopView, "field 'anlTopView'");
    target.anlSmart = Utils.findRequiredViewAsType(source, R.id.anl_Smart, "field 'anlSmart'", SmartRefreshLayout.class);
    target.anlAdd = Utils.findRequiredViewAsType(source, R.id.anl_add, "field 'anlAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first is what makes a second unbind throw IllegalStateException.
    this.target = null;

    target.anlLv = null;
    target.anlTopView = null;
    target.anlSmart = null;
    target.anlAdd = null;
  }
}
