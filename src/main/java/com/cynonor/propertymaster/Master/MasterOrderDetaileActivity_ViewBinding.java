/*
 * Looks up the detail activity's ten views by id and stores them in its fields. Clicks on the
 * phone text, the arrival-time text and the submit button all go to the activity's single
 * onViewClicked, which tells them apart by view id. unbind nulls every field and detaches the
 * three listeners, and it throws if called a second time.
 */
package com.cynonor.propertymaster.Master;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.GridViews;
import com.cynonor.propertymaster.mlzq.widget.MyTextView;

public class MasterOrderDetaileActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value there makes a repeated unbind throw.
   */
  private MasterOrderDetaileActivity target;

  /**
   * The three clickable views are kept so their listeners can still be removed after the
   * activity's fields are nulled.
   */
  private View amodTvPhoneView;
  private View amodTvArrivalstimeView;
  private View amodClickView;

  @UiThread
  public MasterOrderDetaileActivity_ViewBinding(MasterOrderDetaileActivity target) {
    // Uses the decor view as the search root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterOrderDetaileActivity_ViewBinding(final MasterOrderDetaileActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The text
    // names the field for that error.
    target.amodNumber = Utils.findRequiredViewAsType(source, R.id.amod_Number, "field 'amodNumber'", TextView.class);
    target.amodCreateTime = Utils.findRequiredViewAsType(source, R.id.amod_createTime, "field 'amodCreateTime'", TextView.class);
    target.amodTvRepairPersonnel = Utils.findRequiredViewAsType(source, R.id.amod_tvRepairPersonnel, "field 'amodTvRepairPersonnel'", TextView.class);
    // For clickable views, the lookup is split into find and cast so the same View can be kept and
    // given a listener. The message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.amod_tvPhone, "field 'amodTvPhone' and method 'onViewClicked'");
    target.amodTvPhone = Utils.castView(view, R.id.amod_tvPhone, "field 'amodTvPhone'", TextView.class);
    amodTvPhoneView = view;
    // The debouncing listener passes the clicked view on, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to the project's MyTextView, so the layout must use that class for this id.
    target.amodTvAddress = Utils.findRequiredViewAsType(source, R.id.amod_tvAddress, "field 'amodTvAddress'", MyTextView.class);
    target.amodMessage = Utils.findRequiredViewAsType(source, R.id.amod_Message, "field 'amodMessage'", TextView.class);
    // Must be the project's GridViews, to which the activity later attaches the image adapter.
    target.amodImageGv = Utils.findRequiredViewAsType(source, R.id.amod_image_gv, "field 'amodImageGv'", GridViews.class);
    view = Utils.findRequiredView(source, R.id.amod_tv_arrivalstime, "field 'amodTvArrivalstime' and method 'onViewClicked'");
    target.amodTvArrivalstime = Utils.castView(view, R.id.amod_tv_arrivalstime, "field 'amodTvArrivalstime'", TextView.class);
    amodTvArrivalstimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.amodEdtRemark = Utils.findRequiredViewAsType(source, R.id.amod_edtRemark, "field 'amodEdtRemark'", EditText.class);
    // The submit button, whose click starts the time check and the Rob or Accept post.
    view = Utils.findRequiredView(source, R.id.amod_click, "field 'amodClick' and method 'onViewClicked'");
    target.amodClick = Utils.castView(view, R.id.amod_click, "field 'amodClick'", Button.class);
    amodClickView = view;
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
    MasterOrderDetaileActivity target = this.target;
    // A second unbind throws rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amodNumber = null;
    target.amodCreateTime = null;
    target.amodTvRepairPersonnel = null;
    target.amodTvPhone = null;
    target.amodTvAddress = null;
    target.amodMessage = null;
    target.amodImageGv = null;
    target.amodTvArrivalstime = null;
    target.amodEdtRemark = null;
    target.amodClick = null;

    // Listeners are removed last, using the kept references, because the activity's fields are
    // already null by then.
    amodTvPhoneView.setOnClickListener(null);
    amodTvPhoneView = null;
    amodTvArrivalstimeView.setOnClickListener(null);
    amodTvArrivalstimeView = null;
    amodClickView.setOnClickListener(null);
    amodClickView = null;
  }
}
