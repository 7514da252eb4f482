/*
 * Connects PersonalCenterFragment3's annotated fields to views under a source root and undoes that
 * later. The constructor finds each required view, casts it into the target's field, and gives the
 * avatar and name views debounced click listeners that call target.onViewClicked. unbind clears
 * the target's fields and detaches those listeners. It may run only once per binding.
 */
package com.cynonor.propertymaster.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.CircleNetworkImageView;
import com.cynonor.propertymaster.mlzq.widget.ExpandListView;

public class PersonalCenterFragment3_ViewBinding implements Unbinder {
  private PersonalCenterFragment3 target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View imgView;
  private View tvNameView;

  @UiThread
  public PersonalCenterFragment3_ViewBinding(final PersonalCenterFragment3 target, View source) {
    this.target = target;

    View view;
    // A missing view makes findRequiredView throw, and the description string is put into that
    // error message.
    view = Utils.findRequiredView(source, R.id.fp_Img, "field 'img' and method 'onViewClicked'");
    target.img = Utils.castView(view, R.id.fp_Img, "field 'img'", CircleNetworkImageView.class);
    imgView = view;
    // Debouncing drops clicks that come in before the next main-loop pass after a handled click,
    // so a double tap does not start InfoActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fp_tv_name, "field 'fpTvName' and method 'onViewClicked'");
    target.fpTvName = Utils.castView(view, R.id.fp_tv_name, "field 'fpTvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fpTvMoney = Utils.findRequiredViewAsType(source, R.id.fp_tv_money, "field 'fpTvMoney'", TextView.class);
    target.fpLv = Utils.findRequiredViewAsType(source, R.id.fp_lv, "field 'fpLv'", ExpandListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterFragment3 target = this.target;
    // A second unbind call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.fpTvName = null;
    target.fpTvMoney = null;
    target.fpLv = null;

    imgView.setOnClickListener(null);
    imgView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
  }
}
