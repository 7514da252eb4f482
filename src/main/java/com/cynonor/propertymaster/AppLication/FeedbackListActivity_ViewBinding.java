/*
 * Binds FeedbackListActivity's two radio buttons, list and refresh layout by id, and routes clicks
 * on both buttons to one handler on the activity. Unbind clears the fields and detaches the click
 * listeners, so the views stop calling into the activity.
 */
package com.cynonor.propertymaster.AppLication;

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

public class FeedbackListActivity_ViewBinding implements Unbinder {
  private FeedbackListActivity target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View rb2View;
  private View rb4View;

  @UiThread
  public FeedbackListActivity_ViewBinding(FeedbackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackListActivity_ViewBinding(final FeedbackListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the message names both the field and the
    // handler that needed it.
    view = Utils.findRequiredView(source, R.id.as_list_rb2, "field 'asListRb2' and method 'onViewClicked'");
    target.asListRb2 = Utils.castView(view, R.id.as_list_rb2, "field 'asListRb2'", RadioButton.class);
    rb2View = view;
    // Butterknife's debouncing listener ignores a repeat click that arrives before the previous
    // one has finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both buttons call the same handler, which gets the clicked view so it can tell them
        // apart.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_list_rb4, "field 'asListRb4' and method 'onViewClicked'");
    target.asListRb4 = Utils.castView(view, R.id.as_list_rb4, "field 'asListRb4'", RadioButton.class);
    rb4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.aflLv = Utils.findRequiredViewAsType(source, R.id.afl_lv, "field 'aflLv'", ListView.class);
    target.aflSmart = Utils.findRequiredViewAsType(source, R.id.afl_Smart, "field 'aflSmart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.asListRb2 = null;
    target.asListRb4 = null;
    target.aflLv = null;
    target.aflSmart = null;

    // Clearing the listeners ensures later clicks do not reach the unbound target, whose fields
    // are now null.
    rb2View.setOnClickListener(null);
    rb2View = null;
    rb4View.setOnClickListener(null);
    rb4View = null;
  }
}
