/*
 * Binds MasterServiceDetaileActivity's views to its fields by view id and checks each view's type.
 * Clicks on six of them go to the single onViewClicked, which tells them apart by the view passed
 * in: the phone text, the two time texts, the photos image, the send text and the photo image.
 * unbind clears every field, removes those six listeners and can run only once.
 */
package com.cynonor.propertymaster.Master;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.mlzq.widget.ExpandListView;
import com.cynonor.propertymaster.mlzq.widget.GridViews;
import com.cynonor.propertymaster.mlzq.widget.MyTextView;

public class MasterServiceDetaileActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null once unbind has run.
   */
  private MasterServiceDetaileActivity target;

  /**
   * Kept only for the six clickable views, so that unbind can take their listeners off.
   */
  private View view2131689813;
  private View view2131689818;
  private View view2131689820;
  private View view2131689808;
  private View view2131689809;
  private View view2131690004;

  @UiThread
  public MasterServiceDetaileActivity_ViewBinding(MasterServiceDetaileActivity target) {
    // Uses the activity's decor view as the place to search for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterServiceDetaileActivity_ViewBinding(final MasterServiceDetaileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the stated type. The
    // layout must therefore hold all nineteen views with matching types.
    target.amsdNumber = Utils.findRequiredViewAsType(source, R.id.amsd_Number, "field 'amsdNumber'", TextView.class);
    target.amsdCreateTime = Utils.findRequiredViewAsType(source, R.id.amsd_createTime, "field 'amsdCreateTime'", TextView.class);
    target.amsdTvRepairPersonnel = Utils.findRequiredViewAsType(source, R.id.amsd_tvRepairPersonnel, "field 'amsdTvRepairPersonnel'", TextView.class);
    // Each clickable view is found first, then cast, and its listener is set right away, all
    // inside this constructor.
    view = Utils.findRequiredView(source, R.id.amsd_tvPhone, "field 'amsdTvPhone' and method 'onViewClicked'");
    target.amsdTvPhone = Utils.castView(view, R.id.amsd_tvPhone, "field 'amsdTvPhone'", TextView.class);
    view2131689813 = view;
    // The debouncing listener drops a second click that comes before the first is released, so one
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The address, the image grid, the talk list and the edit box use this app's own widget
    // classes. The layout must declare those classes for the casts to pass.
    target.amsdTvAddress = Utils.findRequiredViewAsType(source, R.id.amsd_tvAddress, "field 'amsdTvAddress'", MyTextView.class);
    target.amsdMessage = Utils.findRequiredViewAsType(source, R.id.amsd_Message, "field 'amsdMessage'", TextView.class);
    target.amsdImageGv = Utils.findRequiredViewAsType(source, R.id.amsd_image_gv, "field 'amsdImageGv'", GridViews.class);
    target.amsdTvArrivalstime = Utils.findRequiredViewAsType(source, R.id.amsd_tv_arrivalstime, "field 'amsdTvArrivalstime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amsd_tv_arrivalsedtime, "field 'amsdTvArrivalsedtime' and method 'onViewClicked'");
    target.amsdTvArrivalsedtime = Utils.castView(view, R.id.amsd_tv_arrivalsedtime, "field 'amsdTvArrivalsedtime'", TextView.class);
    view2131689818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.amsd_tv_completetime, "field 'amsdTvCompletetime' and method 'onViewClicked'");
    target.amsdTvCompletetime = Utils.castView(view, R.id.amsd_tv_completetime, "field 'amsdTvCompletetime'", TextView.class);
    view2131689820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.itListtalk = Utils.findRequiredViewAsType(source, R.id.it_listtalk, "field 'itListtalk'", ExpandListView.class);
    target.itTalklinearlayout = Utils.findRequiredViewAsType(source, R.id.it_talklinearlayout, "field 'itTalklinearlayout'", LinearLayout.class);
    target.armEdtcontent = Utils.findRequiredViewAsType(source, R.id.arm_edtcontent, "field 'armEdtcontent'", ClearEditText.class);
    // The photos image and the send text call the same onViewClicked as the other clickable views.
    view = Utils.findRequiredView(source, R.id.arm_Photos, "field 'armPhotos' and method 'onViewClicked'");
    target.armPhotos = Utils.castView(view, R.id.arm_Photos, "field 'armPhotos'", ImageView.class);
    view2131689808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.arm_btnsend, "field 'armBtnsend' and method 'onViewClicked'");
    target.armBtnsend = Utils.castView(view, R.id.arm_btnsend, "field 'armBtnsend'", TextView.class);
    view2131689809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.amsd_imgphoto, "field 'amsdImgphoto' and method 'onViewClicked'");
    target.amsdImgphoto = Utils.castView(view, R.id.amsd_imgphoto, "field 'amsdImgphoto'", ImageView.class);
    view2131690004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views take no clicks and are only looked up and type-checked.
    target.amsdLookimg = Utils.findRequiredViewAsType(source, R.id.amsd_lookimg, "field 'amsdLookimg'", TextView.class);
    target.amsdTakephotolayout = Utils.findRequiredViewAsType(source, R.id.amsd_takephotolayout, "field 'amsdTakephotolayout'", LinearLayout.class);
    target.mAmsdImg = Utils.findRequiredViewAsType(source, R.id.amsd_img, "field 'mAmsdImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterServiceDetaileActivity target = this.target;
    // A second call throws instead of clearing bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen fields are cleared before the listeners are removed. Reading any of them from
    // the activity afterwards yields null.
    target.amsdNumber = null;
    target.amsdCreateTime = null;
    target.amsdTvRepairPersonnel = null;
    target.amsdTvPhone = null;
    target.amsdTvAddress = null;
    target.amsdMessage = null;
    target.amsdImageGv = null;
    target.amsdTvArrivalstime = null;
    target.amsdTvArrivalsedtime = null;
    target.amsdTvCompletetime = null;
    target.itListtalk = null;
    target.itTalklinearlayout = null;
    target.armEdtcontent = null;
    target.armPhotos = null;
    target.armBtnsend = null;
    target.amsdImgphoto = null;
    target.amsdLookimg = null;
    target.amsdTakephotolayout = null;
    target.mAmsdImg = null;

    // Each stored view loses its listener, so a click on it no longer reaches the activity.
    view2131689813.setOnClickListener(null);
    view2131689813 = null;
    view2131689818.setOnClickListener(null);
    view2131689818 = null;
    view2131689820.setOnClickListener(null);
    view2131689820 = null;
    view2131689808.setOnClickListener(null);
    view2131689808 = null;
    view2131689809.setOnClickListener(null);
    view2131689809 = null;
    view2131690004.setOnClickListener(null);
    view2131690004 = null;
  }
}
