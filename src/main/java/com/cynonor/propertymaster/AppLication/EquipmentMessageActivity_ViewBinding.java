/*
 * Connects EquipmentMessageActivity's annotated fields to views found by id, installs the delete
 * click handler, and unbind undoes both. The one-argument constructor searches the activity's
 * whole window. Each lookup throws an exception naming the field if its view is missing or has
 * another type.
 */
package com.cynonor.propertymaster.AppLication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.ExpandListView;

public class EquipmentMessageActivity_ViewBinding implements Unbinder {
  private EquipmentMessageActivity target;

  /**
   * Kept only so that unbind can remove the delete view's click listener.
   */
  private View view2131689645;

  @UiThread
  public EquipmentMessageActivity_ViewBinding(EquipmentMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentMessageActivity_ViewBinding(final EquipmentMessageActivity target,
      View source) {
    this.target = target;

    View view;
    target.aeName1 = Utils.findRequiredViewAsType(source, R.id.ae_Name1, "field 'aeName1'", TextView.class);
    // The delete view is both a field and the click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.ae_Delete, "field 'aeDelete' and method 'onViewClicked'");
    target.aeDelete = Utils.castView(view, R.id.ae_Delete, "field 'aeDelete'", TextView.class);
    view2131689645 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap opens a single confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.aeAddress2 = Utils.findRequiredViewAsType(source, R.id.ae_Address2, "field 'aeAddress2'", TextView.class);
    target.aeType3 = Utils.findRequiredViewAsType(source, R.id.ae_Type3, "field 'aeType3'", TextView.class);
    target.aeState4 = Utils.findRequiredViewAsType(source, R.id.ae_State4, "field 'aeState4'", TextView.class);
    target.aeIsOk5 = Utils.findRequiredViewAsType(source, R.id.ae_isOk5, "field 'aeIsOk5'", TextView.class);
    target.aeTime6 = Utils.findRequiredViewAsType(source, R.id.ae_Time6, "field 'aeTime6'", TextView.class);
    target.aeTime7 = Utils.findRequiredViewAsType(source, R.id.ae_Time7, "field 'aeTime7'", TextView.class);
    target.aeTime8 = Utils.findRequiredViewAsType(source, R.id.ae_Time8, "field 'aeTime8'", TextView.class);
    target.aeELv = Utils.findRequiredViewAsType(source, R.id.ae_eLv, "field 'aeELv'", ExpandListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentMessageActivity target = this.target;
    // A second call to unbind throws, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aeName1 = null;
    target.aeDelete = null;
    target.aeAddress2 = null;
    target.aeType3 = null;
    target.aeState4 = null;
    target.aeIsOk5 = null;
    target.aeTime6 = null;
    target.aeTime7 = null;
    target.aeTime8 = null;
    target.aeELv = null;

    // Removing the listener stops the view from calling into the activity after unbinding.
    view2131689645.setOnClickListener(null);
    view2131689645 = null;
  }
}
