/*
 * Binds MainActivity's content frame and three radio buttons. Each radio button forwards the
 * clicked view to onViewClicked(View), where the activity tells them apart by id. unbind nulls the
 * four fields, removes the three listeners, and throws if called a second time.
 */
package com.cynonor.propertymaster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The radio buttons are also kept here, so unbind can still reach them after the activity fields
   * are cleared.
   */
  private View viewMainRadio1;

  private View viewMainRadio2;

  private View viewMainRadio3;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
    // Throws if main_radio1 is missing. The text names the field and handler in that error.
    view = Utils.findRequiredView(source, R.id.main_radio1, "field 'mainRadio1' and method 'onViewClicked'");
    target.mainRadio1 = Utils.castView(view, R.id.main_radio1, "field 'mainRadio1'", RadioButton.class);
    viewMainRadio1 = view;
    // The debounced listener ignores clicks until the main thread has handled the current one, so
    // rapid taps on two radio buttons do not both reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_radio2, "field 'mainRadio2' and method 'onViewClicked'");
    target.mainRadio2 = Utils.castView(view, R.id.main_radio2, "field 'mainRadio2'", RadioButton.class);
    viewMainRadio2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_radio3, "field 'mainRadio3' and method 'onViewClicked'");
    target.mainRadio3 = Utils.castView(view, R.id.main_radio3, "field 'mainRadio3'", RadioButton.class);
    viewMainRadio3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContent = null;
    target.mainRadio1 = null;
    target.mainRadio2 = null;
    target.mainRadio3 = null;

    // Each listener captures target, so removing them lets the activity be collected.
    viewMainRadio1.setOnClickListener(null);
    viewMainRadio1 = null;
    viewMainRadio2.setOnClickListener(null);
    viewMainRadio2 = null;
    viewMainRadio3.setOnClickListener(null);
    viewMainRadio3 = null;
  }
}
