/*
 * Looks up the list view and refresh layout of MyEvaluateActivity04 by id and stores them in its
 * fields. unbind clears them and can run only once, and a second call throws
 * IllegalStateException.
 */
package com.cynonor.propertymaster.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyEvaluateActivity04_ViewBinding implements Unbinder {
  private MyEvaluateActivity04 target;

  @UiThread
  public MyEvaluateActivity04_ViewBinding(MyEvaluateActivity04 target) {
    // Without a source, the lookup uses the window's decor view, so the activity's layout must be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEvaluateActivity04_ViewBinding(MyEvaluateActivity04 target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing or the view has another
    // class.
    target.aemLv = Utils.findRequiredViewAsType(source, R.id.aem_lv, "field 'aemLv'", ListView.class);
    target.homepageAem = Utils.findRequiredViewAsType(source, R.id.homepage_aem, "field 'homepageAem'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEvaluateActivity04 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aemLv = null;
    target.homepageAem = null;
  }
}
