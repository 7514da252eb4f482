/*
 * Looks up the four image views and four layout rows of a Service_CenterActivity under a root view
 * and stores them in the activity's fields. Clicks on every row are routed to the activity's
 * single onViewClicked handler. The row views are also kept in this object's own fields so that
 * unbind can detach their listeners after the activity's fields are nulled. The constructor does
 * all the binding, and unbind reverses it once, throwing if it is called again.
 */
package com.cynonor.propertymaster.AppLication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.cynonor.propertymaster.R;

public class Service_CenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private Service_CenterActivity target;

  /**
   * Row views kept here so unbind can still reach them to clear their click listeners.
   */
  private View iiLinLay1View;
  private View iiLinLay2View;
  private View iiLinLay3View;
  private View iiLinLay4View;

  @UiThread
  public Service_CenterActivity_ViewBinding(Service_CenterActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set before
    // this constructor runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Service_CenterActivity_ViewBinding(final Service_CenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not a
    // NetworkImageView; the string names the field in that error message.
    target.iiImg1 = Utils.findRequiredViewAsType(source, R.id.ii_img1, "field 'iiImg1'", NetworkImageView.class);
    target.iiImg2 = Utils.findRequiredViewAsType(source, R.id.ii_img2, "field 'iiImg2'", NetworkImageView.class);
    target.iiImg3 = Utils.findRequiredViewAsType(source, R.id.ii_img3, "field 'iiImg3'", NetworkImageView.class);
    target.iiImg4 = Utils.findRequiredViewAsType(source, R.id.ii_img4, "field 'iiImg4'", NetworkImageView.class);
    // The view is looked up once and used both for the field and for the click listener, which is
    // why the description names both.
    view = Utils.findRequiredView(source, R.id.ii_LinLay1, "field 'iiLinLay1' and method 'onViewClicked'");
    target.iiLinLay1 = Utils.castView(view, R.id.ii_LinLay1, "field 'iiLinLay1'", RelativeLayout.class);
    iiLinLay1View = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick, so a quick
    // double tap does not reach the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four rows share this handler, so the activity must tell them apart by the view
        // passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ii_LinLay2, "field 'iiLinLay2' and method 'onViewClicked'");
    target.iiLinLay2 = Utils.castView(view, R.id.ii_LinLay2, "field 'iiLinLay2'", RelativeLayout.class);
    iiLinLay2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ii_LinLay3, "field 'iiLinLay3' and method 'onViewClicked'");
    target.iiLinLay3 = Utils.castView(view, R.id.ii_LinLay3, "field 'iiLinLay3'", RelativeLayout.class);
    iiLinLay3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ii_LinLay4, "field 'iiLinLay4' and method 'onViewClicked'");
    target.iiLinLay4 = Utils.castView(view, R.id.ii_LinLay4, "field 'iiLinLay4'", RelativeLayout.class);
    iiLinLay4View = view;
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
    Service_CenterActivity target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later call trips the guard above.
    this.target = null;

    target.iiImg1 = null;
    target.iiImg2 = null;
    target.iiImg3 = null;
    target.iiImg4 = null;
    target.iiLinLay1 = null;
    target.iiLinLay2 = null;
    target.iiLinLay3 = null;
    target.iiLinLay4 = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    iiLinLay1View.setOnClickListener(null);
    iiLinLay1View = null;
    iiLinLay2View.setOnClickListener(null);
    iiLinLay2View = null;
    iiLinLay3View.setOnClickListener(null);
    iiLinLay3View = null;
    iiLinLay4View.setOnClickListener(null);
    iiLinLay4View = null;
  }
}
