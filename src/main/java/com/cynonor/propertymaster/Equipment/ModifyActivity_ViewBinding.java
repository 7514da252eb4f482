/*
 * Attaches ModifyActivity's form fields to their views. Clicks on the type, time, second name and
 * status fields and on the submit button all go to target.onViewClicked, which gets the tapped
 * view so one method can tell them apart. Every lookup is required, so this must run after the
 * activity's layout is set. unbind nulls all eight fields and removes the five click listeners,
 * and it may run only once.
 */
package com.cynonor.propertymaster.Equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;

public class ModifyActivity_ViewBinding implements Unbinder {
  private ModifyActivity target;

  /**
   * These five fields keep the clickable views so unbind can still reach them to remove their
   * listeners after the target's fields are nulled.
   */
  private View view2131689700;
  private View view2131689701;
  private View view2131689702;
  private View view2131689703;
  private View view2131689704;

  @UiThread
  public ModifyActivity_ViewBinding(ModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyActivity_ViewBinding(final ModifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the plain view is also needed, both to store and to attach the click listener.
    view = Utils.findRequiredView(source, R.id.ade_ced_Type1, "field 'adeCedType1' and method 'onViewClicked'");
    target.adeCedType1 = Utils.castView(view, R.id.ade_ced_Type1, "field 'adeCedType1'", ClearEditText.class);
    view2131689700 = view;
    // DebouncingOnClickListener ignores further clicks until its reset has run on the main thread,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Name2 and Address3 are plain input fields and get no click handler.
    target.adeCedName2 = Utils.findRequiredViewAsType(source, R.id.ade_ced_Name2, "field 'adeCedName2'", ClearEditText.class);
    target.adeCedAddress3 = Utils.findRequiredViewAsType(source, R.id.ade_ced_Address3, "field 'adeCedAddress3'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.ade_ced_Time4, "field 'adeCedTime4' and method 'onViewClicked'");
    target.adeCedTime4 = Utils.castView(view, R.id.ade_ced_Time4, "field 'adeCedTime4'", ClearEditText.class);
    view2131689701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ade_ced_Name5, "field 'adeCedName5' and method 'onViewClicked'");
    target.adeCedName5 = Utils.castView(view, R.id.ade_ced_Name5, "field 'adeCedName5'", ClearEditText.class);
    view2131689702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ade_ced_IsOk6, "field 'adeCedIsOk6' and method 'onViewClicked'");
    target.adeCedIsOk6 = Utils.castView(view, R.id.ade_ced_IsOk6, "field 'adeCedIsOk6'", ClearEditText.class);
    view2131689703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ade_BtnUp, "field 'adeBtnUp' and method 'onViewClicked'");
    target.adeBtnUp = Utils.castView(view, R.id.ade_BtnUp, "field 'adeBtnUp'", TextView.class);
    view2131689704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // adeCedLinLay1 is only bound, not made clickable. AddEquipmentActivity hides it after
    // binding.
    target.adeCedLinLay1 = Utils.findRequiredViewAsType(source, R.id.ade_ced_LinLay1, "field 'adeCedLinLay1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyActivity target = this.target;
    // The first unbind nulls target, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adeCedType1 = null;
    target.adeCedName2 = null;
    target.adeCedAddress3 = null;
    target.adeCedTime4 = null;
    target.adeCedName5 = null;
    target.adeCedIsOk6 = null;
    target.adeBtnUp = null;
    target.adeCedLinLay1 = null;

    // Listeners are removed through the saved views because the target's matching fields have
    // already been set to null above.
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
    view2131689701.setOnClickListener(null);
    view2131689701 = null;
    view2131689702.setOnClickListener(null);
    view2131689702 = null;
    view2131689703.setOnClickListener(null);
    view2131689703 = null;
    view2131689704.setOnClickListener(null);
    view2131689704 = null;
  }
}
