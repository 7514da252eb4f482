/*
 * Connects OwnerModifyActivity to its layout: the constructor looks up the five views by id and
 * stores them in the activity's fields. It also gives the sex and OK views debounced click
 * listeners that forward to onViewClicked. unbind undoes this once, clearing the fields and
 * listeners.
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
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;

public class OwnerModifyActivity_ViewBinding implements Unbinder {
  private OwnerModifyActivity target;

  private View aomSexView;
  private View aomOKView;

  @UiThread
  public OwnerModifyActivity_ViewBinding(OwnerModifyActivity target) {
    // With no source given, the lookup runs over the activity window's decor view, so the layout
    // must already be set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerModifyActivity_ViewBinding(final OwnerModifyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is absent or of another
    // type, rather than leaving a null field.
    target.mAomName = Utils.findRequiredViewAsType(source, R.id.aom_name, "field 'mAomName'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.aom_sex, "field 'mAomSex' and method 'onViewClicked'");
    target.mAomSex = Utils.castView(view, R.id.aom_sex, "field 'mAomSex'", TextView.class);
    // The view is kept so unbind can remove its listener after the target's field is cleared.
    aomSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAomIdcard = Utils.findRequiredViewAsType(source, R.id.aom_idcard, "field 'mAomIdcard'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.aom_OK, "field 'mAomOK' and method 'onViewClicked'");
    target.mAomOK = Utils.castView(view, R.id.aom_OK, "field 'mAomOK'", TextView.class);
    aomOKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAomDomicilePlace = Utils.findRequiredViewAsType(source, R.id.aom_DomicilePlace, "field 'mAomDomicilePlace'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerModifyActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAomName = null;
    target.mAomSex = null;
    target.mAomIdcard = null;
    target.mAomOK = null;
    target.mAomDomicilePlace = null;

    aomSexView.setOnClickListener(null);
    aomSexView = null;
    aomOKView.setOnClickListener(null);
    aomOKView = null;
  }
}
