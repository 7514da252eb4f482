/*
 * Binds the views of MyCommentActivity05 and releases them again. The constructor looks up each
 * required view by id and stores it in the activity's fields. It also sends clicks on the two
 * radio buttons to the activity's onViewClicked. unbind clears those fields and detaches both
 * click listeners, and it may run only once per binder.
 */
package com.cynonor.propertymaster.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCommentActivity05_ViewBinding implements Unbinder {
  private MyCommentActivity05 target;

  private View view2131689851;

  private View view2131689852;

  @UiThread
  public MyCommentActivity05_ViewBinding(MyCommentActivity05 target) {
    // With only the activity given, the search starts from the window's decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommentActivity05_ViewBinding(final MyCommentActivity05 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.amc_radio1, "field 'amcRadio1' and method 'onViewClicked'");
    target.amcRadio1 = Utils.castView(view, R.id.amc_radio1, "field 'amcRadio1'", RadioButton.class);
    // The view is kept in this field so unbind can later remove the listener set on it.
    view2131689851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amc_radio2, "field 'amcRadio2' and method 'onViewClicked'");
    target.amcRadio2 = Utils.castView(view, R.id.amc_radio2, "field 'amcRadio2'", RadioButton.class);
    view2131689852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.amcLv = Utils.findRequiredViewAsType(source, R.id.amc_lv, "field 'amcLv'", ListView.class);
    target.homepageAmc = Utils.findRequiredViewAsType(source, R.id.homepage_amc, "field 'homepageAmc'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentActivity05 target = this.target;
    // Clearing target first marks the binder as used, so a second unbind throws here before
    // touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amcRadio1 = null;
    target.amcRadio2 = null;
    target.amcLv = null;
    target.homepageAmc = null;

    // Detaching the listeners drops their references to the activity held through the anonymous
    // classes.
    view2131689851.setOnClickListener(null);
    view2131689851 = null;
    view2131689852.setOnClickListener(null);
    view2131689852 = null;
  }
}
