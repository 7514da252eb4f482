/*
 * Connects Processing_CenterActivity's annotated fields to views in its layout and routes clicks
 * on the five radio buttons to onViewClicked or onViewClicked2. The constructor finds each view by
 * id under source, casts it and stores it on target. It also keeps the five clickable views in its
 * own fields, so unbind can still detach their listeners after the target's fields are nulled.
 * unbind may be called only once.
 */
package com.cynonor.propertymaster.AppLication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Processing_CenterActivity_ViewBinding implements Unbinder {
  private Processing_CenterActivity target;

  private View viewApcTitleRadio1;

  private View viewApcTitleRadio2;

  private View viewApcTitleRadio3;

  private View viewApcTitle2Radio1;

  private View viewApcTitle2Radio2;

  @UiThread
  public Processing_CenterActivity_ViewBinding(Processing_CenterActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Processing_CenterActivity_ViewBinding(final Processing_CenterActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field, and the method where one is bound. It is used in the
    // error raised when the id is missing or the view has another type.
    target.apcReturn = Utils.findRequiredViewAsType(source, R.id.apc_return, "field 'apcReturn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.apc_title_radio1, "field 'apcTitleRadio1' and method 'onViewClicked'");
    target.apcTitleRadio1 = Utils.castView(view, R.id.apc_title_radio1, "field 'apcTitleRadio1'", RadioButton.class);
    viewApcTitleRadio1 = view;
    // The debouncing listener lets a quick second tap be ignored. A double tap on a tab therefore
    // triggers one reload rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apc_title_radio2, "field 'apcTitleRadio2' and method 'onViewClicked'");
    target.apcTitleRadio2 = Utils.castView(view, R.id.apc_title_radio2, "field 'apcTitleRadio2'", RadioButton.class);
    viewApcTitleRadio2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apc_title_radio3, "field 'apcTitleRadio3' and method 'onViewClicked'");
    target.apcTitleRadio3 = Utils.castView(view, R.id.apc_title_radio3, "field 'apcTitleRadio3'", RadioButton.class);
    viewApcTitleRadio3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two filter buttons are bound like the tabs but call onViewClicked2.
    view = Utils.findRequiredView(source, R.id.apc_title2_radio1, "field 'apcTitle2Radio1' and method 'onViewClicked2'");
    target.apcTitle2Radio1 = Utils.castView(view, R.id.apc_title2_radio1, "field 'apcTitle2Radio1'", RadioButton.class);
    viewApcTitle2Radio1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apc_title2_radio2, "field 'apcTitle2Radio2' and method 'onViewClicked2'");
    target.apcTitle2Radio2 = Utils.castView(view, R.id.apc_title2_radio2, "field 'apcTitle2Radio2'", RadioButton.class);
    viewApcTitle2Radio2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    // The list and refresh layout are bound without listeners, because the activity sets their
    // adapter and listeners itself.
    target.apcLv = Utils.findRequiredViewAsType(source, R.id.apc_lv, "field 'apcLv'", ListView.class);
    target.apcSmart = Utils.findRequiredViewAsType(source, R.id.apc_Smart, "field 'apcSmart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Processing_CenterActivity target = this.target;
    // target is cleared before anything else, so a second call throws here instead of touching
    // views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apcReturn = null;
    target.apcTitleRadio1 = null;
    target.apcTitleRadio2 = null;
    target.apcTitleRadio3 = null;
    target.apcTitle2Radio1 = null;
    target.apcTitle2Radio2 = null;
    target.apcLv = null;
    target.apcSmart = null;

    // These listeners hold a reference to target. Removing them stops the views from keeping the
    // activity reachable after unbind.
    viewApcTitleRadio1.setOnClickListener(null);
    viewApcTitleRadio1 = null;
    viewApcTitleRadio2.setOnClickListener(null);
    viewApcTitleRadio2 = null;
    viewApcTitleRadio3.setOnClickListener(null);
    viewApcTitleRadio3 = null;
    viewApcTitle2Radio1.setOnClickListener(null);
    viewApcTitle2Radio1 = null;
    viewApcTitle2Radio2.setOnClickListener(null);
    viewApcTitle2Radio2 = null;
  }
}
