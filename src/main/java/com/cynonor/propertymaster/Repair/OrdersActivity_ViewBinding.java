/*
 * Binds the order screen's three edit texts and its button to the fields aoEt1, aoEt2, aoEt3 and
 * aoBtn of OrdersActivity, and sends a click on any of the four views to the one method
 * onViewClicked, which tells them apart by the view it gets. A constructor runs once while the
 * activity sets up its views, and unbind undoes both steps. Calling unbind a second time throws.
 */
package com.cynonor.propertymaster.Repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;

public class OrdersActivity_ViewBinding implements Unbinder {
  private OrdersActivity target;

  /**
   * Each of these four fields keeps one bound view, so that unbind can take its click listener off
   * again after the activity's fields have been cleared.
   */
  private View view2131689600;
  private View view2131689601;
  private View view2131689602;
  private View view2131689603;

  @UiThread
  public OrdersActivity_ViewBinding(OrdersActivity target) {
    // Looks the views up under the window's decor view, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrdersActivity_ViewBinding(final OrdersActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no view with this id, so a missing or renamed id
    // fails here rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.ao_et1, "field 'aoEt1' and method 'onViewClicked'");
    target.aoEt1 = Utils.castView(view, R.id.ao_et1, "field 'aoEt1'", EditText.class);
    view2131689600 = view;
    // The debouncing listener drops a second click that comes before the first has been handled,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ao_et2, "field 'aoEt2' and method 'onViewClicked'");
    target.aoEt2 = Utils.castView(view, R.id.ao_et2, "field 'aoEt2'", EditText.class);
    view2131689601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ao_et3, "field 'aoEt3' and method 'onViewClicked'");
    target.aoEt3 = Utils.castView(view, R.id.ao_et3, "field 'aoEt3'", EditText.class);
    view2131689602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ao_btn, "field 'aoBtn' and method 'onViewClicked'");
    target.aoBtn = Utils.castView(view, R.id.ao_btn, "field 'aoBtn'", TextView.class);
    view2131689603 = view;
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
    OrdersActivity target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails loudly instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aoEt1 = null;
    target.aoEt2 = null;
    target.aoEt3 = null;
    target.aoBtn = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity, which the
    // views would otherwise keep.
    view2131689600.setOnClickListener(null);
    view2131689600 = null;
    view2131689601.setOnClickListener(null);
    view2131689601 = null;
    view2131689602.setOnClickListener(null);
    view2131689602 = null;
    view2131689603.setOnClickListener(null);
    view2131689603 = null;
  }
}
