/*
 * Connects PaymentListActivity's annotated fields to the views with matching ids and sends clicks
 * on the two tab containers to onViewClicked. The constructor looks each view up in the source and
 * fails if a required view is absent or of the wrong type. unbind clears the fields and removes
 * the listeners, and can run only once.
 */
package com.cynonor.propertymaster.AppLication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PaymentListActivity_ViewBinding implements Unbinder {
  private PaymentListActivity target;

  private View aplDaiLinView;

  private View aplYiLinView;

  @UiThread
  public PaymentListActivity_ViewBinding(PaymentListActivity target) {
    // The window's decor view is the root, so views are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentListActivity_ViewBinding(final PaymentListActivity target, View source) {
    this.target = target;

    View view;
    target.aplLv = Utils.findRequiredViewAsType(source, R.id.apl_lv, "field 'aplLv'", ListView.class);
    target.aplSmart = Utils.findRequiredViewAsType(source, R.id.apl_Smart, "field 'aplSmart'", SmartRefreshLayout.class);
    target.aplView = Utils.findRequiredView(source, R.id.apl_view, "field 'aplView'");
    target.mAplDaiMes = Utils.findRequiredViewAsType(source, R.id.apl_dai_mes, "field 'mAplDaiMes'", TextView.class);
    target.mAplDaiBom = Utils.findRequiredView(source, R.id.apl_dai_bom, "field 'mAplDaiBom'");
    view = Utils.findRequiredView(source, R.id.apl_dai_lin, "field 'mAplDaiLin' and method 'onViewClicked'");
    target.mAplDaiLin = Utils.castView(view, R.id.apl_dai_lin, "field 'mAplDaiLin'", RelativeLayout.class);
    // Kept so unbind can detach this view's click listener.
    aplDaiLinView = view;
    // Debounced so that a burst of taps does not all reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAplYiMes = Utils.findRequiredViewAsType(source, R.id.apl_yi_mes, "field 'mAplYiMes'", TextView.class);
    target.mAplYiBom = Utils.findRequiredView(source, R.id.apl_yi_bom, "field 'mAplYiBom'");
    view = Utils.findRequiredView(source, R.id.apl_yi_lin, "field 'mAplYiLin' and method 'onViewClicked'");
    target.mAplYiLin = Utils.castView(view, R.id.apl_yi_lin, "field 'mAplYiLin'", RelativeLayout.class);
    aplYiLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAplLinLay1 = Utils.findRequiredViewAsType(source, R.id.apl_LinLay1, "field 'mAplLinLay1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentListActivity target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aplLv = null;
    target.aplSmart = null;
    target.aplView = null;
    target.mAplDaiMes = null;
    target.mAplDaiBom = null;
    target.mAplDaiLin = null;
    target.mAplYiMes = null;
    target.mAplYiBom = null;
    target.mAplYiLin = null;
    target.mAplLinLay1 = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // activity.
    aplDaiLinView.setOnClickListener(null);
    aplDaiLinView = null;
    aplYiLinView.setOnClickListener(null);
    aplYiLinView = null;
  }
}
