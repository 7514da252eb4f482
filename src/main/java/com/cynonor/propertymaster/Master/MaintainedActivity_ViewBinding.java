/*
 * Connects a MaintainedActivity to its layout in the same way MaintainIngActivity_ViewBinding
 * does. The constructor turns each view id into an activity field and gives five of those views a
 * debounced listener that calls target.onViewClicked. It keeps those five views in its own fields.
 * unbind clears the activity's fields, removes the five listeners and marks the binder as cleared,
 * so it works only once.
 */
package com.cynonor.propertymaster.Master;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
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

public class MaintainedActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null only between construction and the first unbind, and unbind checks that null
   * state.
   */
  private MaintainedActivity target;

  /**
   * These fields hold the five views that got a listener, so unbind can call
   * setOnClickListener(null) on exactly those views.
   */
  private View view2131689789;
  private View view2131689795;
  private View view2131689797;
  private View view2131689808;
  private View view2131689809;

  @UiThread
  public MaintainedActivity_ViewBinding(MaintainedActivity target) {
    // Searches the whole decor view, so the activity's content must be set first or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintainedActivity_ViewBinding(final MaintainedActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing or the view is of
    // another class. The layout and the field types therefore have to match.
    target.amedNumber = Utils.findRequiredViewAsType(source, R.id.amed_Number, "field 'amedNumber'", TextView.class);
    target.amedCreateTime = Utils.findRequiredViewAsType(source, R.id.amed_createTime, "field 'amedCreateTime'", TextView.class);
    target.amedTvRepairPersonnel = Utils.findRequiredViewAsType(source, R.id.amed_tvRepairPersonnel, "field 'amedTvRepairPersonnel'", TextView.class);
    // The raw View is needed twice: once for the type-checked cast into the field and once for
    // removing the listener in unbind.
    View view = Utils.findRequiredView(source, R.id.amed_tvPhone, "field 'amedTvPhone' and method 'onViewClicked'");
    target.amedTvPhone = Utils.castView(view, R.id.amed_tvPhone, "field 'amedTvPhone'", TextView.class);
    view2131689789 = view;
    // A click that lands before the listener's posted re-enable step runs is ignored, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views send their clicks here, so onViewClicked has to tell them apart by p0.
        target.onViewClicked(p0);
      }
    });
    target.amedTvAddress = Utils.findRequiredViewAsType(source, R.id.amed_tvAddress, "field 'amedTvAddress'", MyTextView.class);
    target.amedMessage = Utils.findRequiredViewAsType(source, R.id.amed_Message, "field 'amedMessage'", TextView.class);
    target.amedImageGv = Utils.findRequiredViewAsType(source, R.id.amed_image_gv, "field 'amedImageGv'", GridViews.class);
    target.amedTvArrivalstime = Utils.findRequiredViewAsType(source, R.id.amed_tv_arrivalstime, "field 'amedTvArrivalstime'", TextView.class);
    target.amedTvArrivalsedtime = Utils.findRequiredViewAsType(source, R.id.amed_tv_arrivalsedtime, "field 'amedTvArrivalsedtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amed_lookphoto, "field 'amedLookphoto' and method 'onViewClicked'");
    target.amedLookphoto = Utils.castView(view, R.id.amed_lookphoto, "field 'amedLookphoto'", TextView.class);
    view2131689795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.amedTvCompletetime = Utils.findRequiredViewAsType(source, R.id.amed_tv_completetime, "field 'amedTvCompletetime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amed_tv_completedtime, "field 'amedTvCompletedtime' and method 'onViewClicked'");
    target.amedTvCompletedtime = Utils.castView(view, R.id.amed_tv_completedtime, "field 'amedTvCompletedtime'", TextView.class);
    view2131689797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This binder has nothing matching amsd_imgmore3, amsd_takecompleteimg or amsd_addmaterial.
    // That is why five views carry listeners here and seven in the other binder.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.amedRepairgrid = Utils.findRequiredViewAsType(source, R.id.amed_repairgrid, "field 'amedRepairgrid'", GridViews.class);
    target.amedRemark = Utils.findRequiredViewAsType(source, R.id.amed_remark, "field 'amedRemark'", EditText.class);
    target.amedMateriallist = Utils.findRequiredViewAsType(source, R.id.amed_materiallist, "field 'amedMateriallist'", ExpandListView.class);
    // This view must be an EditText here, a stricter check than the TextView check used for
    // amsd_edtpersonalMoney in the other binder.
    target.amedEdtpersonalMoney = Utils.findRequiredViewAsType(source, R.id.amed_edtpersonalMoney, "field 'amedEdtpersonalMoney'", EditText.class);
    target.amedAllmoney = Utils.findRequiredViewAsType(source, R.id.amed_allmoney, "field 'amedAllmoney'", TextView.class);
    target.amedMateriallayout = Utils.findRequiredViewAsType(source, R.id.amed_materiallayout, "field 'amedMateriallayout'", LinearLayout.class);
    target.itListtalk = Utils.findRequiredViewAsType(source, R.id.it_listtalk, "field 'itListtalk'", ExpandListView.class);
    target.itTalklinearlayout = Utils.findRequiredViewAsType(source, R.id.it_talklinearlayout, "field 'itTalklinearlayout'", LinearLayout.class);
    target.armEdtcontent = Utils.findRequiredViewAsType(source, R.id.arm_edtcontent, "field 'armEdtcontent'", ClearEditText.class);
    // arm_Photos and arm_btnsend are the same ids that MaintainIngActivity_ViewBinding binds, and
    // the fields that hold their views have the same names there.
    view = Utils.findRequiredView(source, R.id.arm_Photos, "field 'armPhotos' and method 'onViewClicked'");
    target.armPhotos = Utils.castView(view, R.id.arm_Photos, "field 'armPhotos'", ImageView.class);
    view2131689808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arm_btnsend, "field 'armBtnsend' and method 'onViewClicked'");
    target.armBtnsend = Utils.castView(view, R.id.arm_btnsend, "field 'armBtnsend'", TextView.class);
    view2131689809 = view;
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
    MaintainedActivity target = this.target;
    // Throws on a repeat call, because the next line has already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared first, so the binder counts as spent even if a later step fails.
    this.target = null;

    // After this, any read of these activity fields returns null rather than a detached view.
    target.amedNumber = null;
    target.amedCreateTime = null;
    target.amedTvRepairPersonnel = null;
    target.amedTvPhone = null;
    target.amedTvAddress = null;
    target.amedMessage = null;
    target.amedImageGv = null;
    target.amedTvArrivalstime = null;
    target.amedTvArrivalsedtime = null;
    target.amedLookphoto = null;
    target.amedTvCompletetime = null;
    target.amedTvCompletedtime = null;
    target.textView = null;
    target.amedRepairgrid = null;
    target.amedRemark = null;
    target.amedMateriallist = null;
    target.amedEdtpersonalMoney = null;
    target.amedAllmoney = null;
    target.amedMateriallayout = null;
    target.itListtalk = null;
    target.itTalklinearlayout = null;
    target.armEdtcontent = null;
    target.armPhotos = null;
    target.armBtnsend = null;

    // Each listener holds the captured target. Removing the listeners stops a surviving view from
    // keeping the activity alive or delivering clicks after unbind.
    view2131689789.setOnClickListener(null);
    view2131689789 = null;
    view2131689795.setOnClickListener(null);
    view2131689795 = null;
    view2131689797.setOnClickListener(null);
    view2131689797 = null;
    view2131689808.setOnClickListener(null);
    view2131689808 = null;
    view2131689809.setOnClickListener(null);
    view2131689809 = null;
  }
}
