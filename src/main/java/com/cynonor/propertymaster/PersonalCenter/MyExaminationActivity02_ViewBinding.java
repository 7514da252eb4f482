/*
 * Finds MyExaminationActivity02's list view and refresh layout by id and assigns them to its
 * fields, so binding must follow setting the layout. unbind nulls both fields and throws
 * IllegalStateException if it is called a second time.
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

public class MyExaminationActivity02_ViewBinding implements Unbinder {
  private MyExaminationActivity02 target;

  @UiThread
  public MyExaminationActivity02_ViewBinding(MyExaminationActivity02 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyExaminationActivity02_ViewBinding(MyExaminationActivity02 target, View source) {
    this.target = target;

    // A missing view, or one of another class, makes the lookup throw with the quoted field named
    // in the message.
    target.ameLv = Utils.findRequiredViewAsType(source, R.id.ame_lv, "field 'ameLv'", ListView.class);
    target.homepageExamination = Utils.findRequiredViewAsType(source, R.id.homepage_examination, "field 'homepageExamination'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExaminationActivity02 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated call fail at the check above.
    this.target = null;

    target.ameLv = null;
    target.homepageExamination = null;
  }
}
