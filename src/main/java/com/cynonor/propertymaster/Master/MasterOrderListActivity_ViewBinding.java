/*
 * Binds MasterOrderListActivity's three radio buttons, its list and its image to the activity's
 * fields by view id, and sends each radio button click to onViewClicked. unbind later clears the
 * fields and removes the click listeners. The one-argument constructor searches the activity's
 * decor view.
 */
package com.cynonor.propertymaster.Master;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.XListView;

public class MasterOrderListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private MasterOrderListActivity target;

  /**
   * These hold the clicked views so that unbind can remove their listeners.
   */
  private View view2131689841;
  private View view2131689842;
  private View view2131689843;

  @UiThread
  public MasterOrderListActivity_ViewBinding(MasterOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterOrderListActivity_ViewBinding(final MasterOrderListActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout throws here, and the message names the field and the method.
    view = Utils.findRequiredView(source, R.id.amol_rb1, "field 'amolRb1' and method 'onViewClicked'");
    target.amolRb1 = Utils.castView(view, R.id.amol_rb1, "field 'amolRb1'", RadioButton.class);
    view2131689841 = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // released, so one tap starts one load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.amol_rb2, "field 'amolRb2' and method 'onViewClicked'");
    target.amolRb2 = Utils.castView(view, R.id.amol_rb2, "field 'amolRb2'", RadioButton.class);
    view2131689842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.amol_rb3, "field 'amolRb3' and method 'onViewClicked'");
    target.amolRb3 = Utils.castView(view, R.id.amol_rb3, "field 'amolRb3'", RadioButton.class);
    view2131689843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list and the image take no clicks, so they are only looked up and type-checked.
    target.amolListview = Utils.findRequiredViewAsType(source, R.id.amol_listview, "field 'amolListview'", XListView.class);
    target.amolIsgone = Utils.findRequiredViewAsType(source, R.id.amol_isgone, "field 'amolIsgone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amolRb1 = null;
    target.amolRb2 = null;
    target.amolRb3 = null;
    target.amolListview = null;
    target.amolIsgone = null;

    // Removing the listeners stops these views from reaching the activity through the click
    // handlers.
    view2131689841.setOnClickListener(null);
    view2131689841 = null;
    view2131689842.setOnClickListener(null);
    view2131689842 = null;
    view2131689843.setOnClickListener(null);
    view2131689843 = null;
  }
}
