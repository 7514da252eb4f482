/*
 * Binds the views of a RepairListActivity and sends clicks on its nine radio buttons to its
 * onViewClicked. Each button is looked up once, checked to be a RadioButton, kept in its own
 * viewAprRadio field and given ButterKnife's DebouncingOnClickListener, which suppresses repeated
 * clicks in quick succession and passes the clicked view on. onViewClicked therefore has to tell
 * the buttons apart by id. unbind nulls the activity's fields, detaches each listener through the
 * kept views and then drops them, and it works only once.
 */
package com.cynonor.propertymaster.AppLication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RepairListActivity_ViewBinding implements Unbinder {
  private RepairListActivity target;
  /**
   * The nine views are kept apart from the activity's fields because unbind nulls those fields
   * first and still needs the views to detach their listeners.
   */
  private View viewAprRadio1;
  private View viewAprRadio2;
  private View viewAprRadio3;
  private View viewAprRadio4;
  private View viewAprRadio5;
  private View viewAprRadio6;
  private View viewAprRadio7;
  private View viewAprRadio8;
  private View viewAprRadio9;

  @UiThread
  public RepairListActivity_ViewBinding(RepairListActivity target) {
    // Without an explicit root, lookups start from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairListActivity_ViewBinding(final RepairListActivity target, View source) {
    this.target = target;

    View view;
    target.aprLv = Utils.findRequiredViewAsType(source, R.id.apr_lv, "field 'aprLv'", ListView.class);
    target.homepageAelist = Utils.findRequiredViewAsType(source, R.id.homepage_aelist, "field 'homepageAelist'", SmartRefreshLayout.class);
    target.aprIsgone = Utils.findRequiredViewAsType(source, R.id.apr_isgone, "field 'aprIsgone'", TextView.class);
    // aprTitleTop is bound as a plain View, with no class check.
    target.aprTitleTop = Utils.findRequiredView(source, R.id.apr_Title_top, "field 'aprTitleTop'");
    // The description names both the field and the method and appears in the exception thrown when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.apr_radio1, "field 'aprRadio1' and method 'onViewClicked'");
    // castView throws if the found view is not a RadioButton.
    target.aprRadio1 = Utils.castView(view, R.id.apr_radio1, "field 'aprRadio1'", RadioButton.class);
    viewAprRadio1 = view;
    // The listener captures target, which is why it must be removed in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apr_radio2, "field 'aprRadio2' and method 'onViewClicked'");
    target.aprRadio2 = Utils.castView(view, R.id.apr_radio2, "field 'aprRadio2'", RadioButton.class);
    viewAprRadio2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apr_radio3, "field 'aprRadio3' and method 'onViewClicked'");
    target.aprRadio3 = Utils.castView(view, R.id.apr_radio3, "field 'aprRadio3'", RadioButton.class);
    viewAprRadio3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apr_radio4, "field 'aprRadio4' and method 'onViewClicked'");
    target.aprRadio4 = Utils.castView(view, R.id.apr_radio4, "field 'aprRadio4'", RadioButton.class);
    viewAprRadio4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apr_radio5, "field 'aprRadio5' and method 'onViewClicked'");
    target.aprRadio5 = Utils.castView(view, R.id.apr_radio5, "field 'aprRadio5'", RadioButton.class);
    viewAprRadio5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apr_radio6, "field 'aprRadio6' and method 'onViewClicked'");
    target.aprRadio6 = Utils.castView(view, R.id.apr_radio6, "field 'aprRadio6'", RadioButton.class);
    viewAprRadio6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apr_radio7, "field 'aprRadio7' and method 'onViewClicked'");
    target.aprRadio7 = Utils.castView(view, R.id.apr_radio7, "field 'aprRadio7'", RadioButton.class);
    viewAprRadio7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apr_radio8, "field 'aprRadio8' and method 'onViewClicked'");
    target.aprRadio8 = Utils.castView(view, R.id.apr_radio8, "field 'aprRadio8'", RadioButton.class);
    viewAprRadio8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last button follows the same pattern, so all nine share the single onViewClicked entry
    // point.
    view = Utils.findRequiredView(source, R.id.apr_radio9, "field 'aprRadio9' and method 'onViewClicked'");
    target.aprRadio9 = Utils.castView(view, R.id.apr_radio9, "field 'aprRadio9'", RadioButton.class);
    viewAprRadio9 = view;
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
    RepairListActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled before the listeners are detached, so that step uses the separate
    // viewAprRadio references rather than target's fields.
    target.aprLv = null;
    target.homepageAelist = null;
    target.aprIsgone = null;
    target.aprTitleTop = null;
    target.aprRadio1 = null;
    target.aprRadio2 = null;
    target.aprRadio3 = null;
    target.aprRadio4 = null;
    target.aprRadio5 = null;
    target.aprRadio6 = null;
    target.aprRadio7 = null;
    target.aprRadio8 = null;
    target.aprRadio9 = null;

    // Removing each listener drops its reference to target, so a view that outlives the activity
    // does not keep the activity in memory.
    viewAprRadio1.setOnClickListener(null);
    viewAprRadio1 = null;
    viewAprRadio2.setOnClickListener(null);
    viewAprRadio2 = null;
    viewAprRadio3.setOnClickListener(null);
    viewAprRadio3 = null;
    viewAprRadio4.setOnClickListener(null);
    viewAprRadio4 = null;
    viewAprRadio5.setOnClickListener(null);
    viewAprRadio5 = null;
    viewAprRadio6.setOnClickListener(null);
    viewAprRadio6 = null;
    viewAprRadio7.setOnClickListener(null);
    viewAprRadio7 = null;
    viewAprRadio8.setOnClickListener(null);
    viewAprRadio8 = null;
    viewAprRadio9.setOnClickListener(null);
    viewAprRadio9 = null;
  }
}
