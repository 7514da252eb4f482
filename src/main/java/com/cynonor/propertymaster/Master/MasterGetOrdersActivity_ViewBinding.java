/*
 * Looks up the activity's two radio buttons, its list, its refresh layout and its empty-state
 * image by id, and stores them in its fields. It also routes clicks on both radio buttons to
 * onViewClicked. unbind undoes this: it nulls the fields and removes the two click listeners, and
 * it may run only once.
 */
package com.cynonor.propertymaster.Master;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MasterGetOrdersActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MasterGetOrdersActivity target;

  /**
   * The radio views are kept so unbind can remove their click listeners after the activity's
   * fields are cleared.
   */
  private View aofRadio1View;
  private View aofRadio2View;

  @UiThread
  public MasterGetOrdersActivity_ViewBinding(MasterGetOrdersActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterGetOrdersActivity_ViewBinding(final MasterGetOrdersActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.aof_radio1, "field 'aofRadio1' and method 'onViewClicked'");
    target.aofRadio1 = Utils.castView(view, R.id.aof_radio1, "field 'aofRadio1'", RadioButton.class);
    aofRadio1View = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a fast double tap triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aof_radio2, "field 'aofRadio2' and method 'onViewClicked'");
    target.aofRadio2 = Utils.castView(view, R.id.aof_radio2, "field 'aofRadio2'", RadioButton.class);
    aofRadio2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ordersLv = Utils.findRequiredViewAsType(source, R.id.aof_lv, "field 'ordersLv'", ListView.class);
    target.homepageOrders = Utils.findRequiredViewAsType(source, R.id.homepage_aof, "field 'homepageOrders'", SmartRefreshLayout.class);
    target.aofIsgone = Utils.findRequiredViewAsType(source, R.id.aof_isgone, "field 'aofIsgone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterGetOrdersActivity target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aofRadio1 = null;
    target.aofRadio2 = null;
    target.ordersLv = null;
    target.homepageOrders = null;
    target.aofIsgone = null;

    aofRadio1View.setOnClickListener(null);
    aofRadio1View = null;
    aofRadio2View.setOnClickListener(null);
    aofRadio2View = null;
  }
}
