/*
 * Connects a MaintainIngActivity to its layout. The two-argument constructor looks up each view by
 * resource id and stores it in a field of the activity. Seven of those views get a click handler,
 * and every one of these handlers forwards to target.onViewClicked. The binder keeps its own
 * reference to those seven views so that unbind can later remove their listeners. The constructor
 * needs the activity's content to exist already, and unbind can be called only once because a
 * second call throws.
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

/**
 * Implementing Unbinder gives the activity one unbind call that releases every view reference and
 * click listener set up here.
 */
public class MaintainIngActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and that null is how the
   * binder knows it has already been cleared.
   */
  private MaintainIngActivity target;

  /**
   * Each of these fields holds one view that was given a click listener, so unbind can remove
   * exactly those listeners.
   */
  private View view2131689813;
  private View view2131689819;
  private View view2131689821;
  private View view2131689823;
  private View view2131689827;
  private View view2131689808;
  private View view2131689809;

  @UiThread
  public MaintainIngActivity_ViewBinding(MaintainIngActivity target) {
    // Searches from the window's decor view, so every id below must exist in the activity's
    // content. If this runs before the content view is set, the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintainIngActivity_ViewBinding(final MaintainIngActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted text names the field in that error.
    target.amsdNumber = Utils.findRequiredViewAsType(source, R.id.amsd_Number, "field 'amsdNumber'", TextView.class);
    target.amsdCreateTime = Utils.findRequiredViewAsType(source, R.id.amsd_createTime, "field 'amsdCreateTime'", TextView.class);
    target.amsdTvRepairPersonnel = Utils.findRequiredViewAsType(source, R.id.amsd_tvRepairPersonnel, "field 'amsdTvRepairPersonnel'", TextView.class);
    // A clickable view is bound in two steps. findRequiredView returns the raw View, and castView
    // checks its type, so the same View can be stored in the field and also kept for removing its
    // listener later.
    View view = Utils.findRequiredView(source, R.id.amsd_tvPhone, "field 'amsdTvPhone' and method 'onViewClicked'");
    target.amsdTvPhone = Utils.castView(view, R.id.amsd_tvPhone, "field 'amsdTvPhone'", TextView.class);
    view2131689813 = view;
    // The debouncing listener ignores a click that arrives before its posted re-enable step has
    // run, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views call this same handler, so onViewClicked has to tell them
        // apart by p0, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.amsdTvAddress = Utils.findRequiredViewAsType(source, R.id.amsd_tvAddress, "field 'amsdTvAddress'", MyTextView.class);
    target.amsdMessage = Utils.findRequiredViewAsType(source, R.id.amsd_Message, "field 'amsdMessage'", TextView.class);
    target.amsdImageGv = Utils.findRequiredViewAsType(source, R.id.amsd_image_gv, "field 'amsdImageGv'", GridViews.class);
    target.amsdTvArrivalstime = Utils.findRequiredViewAsType(source, R.id.amsd_tv_arrivalstime, "field 'amsdTvArrivalstime'", TextView.class);
    target.amsdTvArrivalsedtime = Utils.findRequiredViewAsType(source, R.id.amsd_tv_arrivalsedtime, "field 'amsdTvArrivalsedtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amsd_lookphoto, "field 'amsdLookphoto' and method 'onViewClicked'");
    target.amsdLookphoto = Utils.castView(view, R.id.amsd_lookphoto, "field 'amsdLookphoto'", TextView.class);
    view2131689819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.amsdTvCompletetime = Utils.findRequiredViewAsType(source, R.id.amsd_tv_completetime, "field 'amsdTvCompletetime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amsd_tv_completedtime, "field 'amsdTvCompletedtime' and method 'onViewClicked'");
    target.amsdTvCompletedtime = Utils.castView(view, R.id.amsd_tv_completedtime, "field 'amsdTvCompletedtime'", TextView.class);
    view2131689821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.amsdImgmore3 = Utils.findRequiredViewAsType(source, R.id.amsd_imgmore3, "field 'amsdImgmore3'", ImageView.class);
    // textView and the it_ and arm_ ids are also looked up by MaintainedActivity_ViewBinding, so
    // any change to them must keep both binders in step.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amsd_takecompleteimg, "field 'amsdTakecompleteimg' and method 'onViewClicked'");
    target.amsdTakecompleteimg = Utils.castView(view, R.id.amsd_takecompleteimg, "field 'amsdTakecompleteimg'", ImageView.class);
    view2131689823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.amsdRemark = Utils.findRequiredViewAsType(source, R.id.amsd_remark, "field 'amsdRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.amsd_addmaterial, "field 'amsdAddmaterial' and method 'onViewClicked'");
    target.amsdAddmaterial = Utils.castView(view, R.id.amsd_addmaterial, "field 'amsdAddmaterial'", TextView.class);
    view2131689827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.amsdMateriallist = Utils.findRequiredViewAsType(source, R.id.amsd_materiallist, "field 'amsdMateriallist'", ExpandListView.class);
    // This view is checked as a TextView, while the other binder requires an EditText at
    // amed_edtpersonalMoney. An EditText passes this check too, because it extends TextView.
    target.amsdEdtpersonalMoney = Utils.findRequiredViewAsType(source, R.id.amsd_edtpersonalMoney, "field 'amsdEdtpersonalMoney'", TextView.class);
    target.amsdAllmoney = Utils.findRequiredViewAsType(source, R.id.amsd_allmoney, "field 'amsdAllmoney'", TextView.class);
    target.amsdMateriallayout = Utils.findRequiredViewAsType(source, R.id.amsd_materiallayout, "field 'amsdMateriallayout'", LinearLayout.class);
    target.itListtalk = Utils.findRequiredViewAsType(source, R.id.it_listtalk, "field 'itListtalk'", ExpandListView.class);
    target.itTalklinearlayout = Utils.findRequiredViewAsType(source, R.id.it_talklinearlayout, "field 'itTalklinearlayout'", LinearLayout.class);
    // The layout must declare ClearEditText, or a subclass of it, at arm_edtcontent, or the type
    // check here throws.
    target.armEdtcontent = Utils.findRequiredViewAsType(source, R.id.arm_edtcontent, "field 'armEdtcontent'", ClearEditText.class);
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
    // If any earlier required lookup throws, the constructor stops at that point, and the
    // listeners already attached stay on their views.
    target.amsdRepairgrid = Utils.findRequiredViewAsType(source, R.id.amsd_repairgrid, "field 'amsdRepairgrid'", GridViews.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintainIngActivity target = this.target;
    // A repeat call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before anything else, so the binder counts as spent even if a later
    // step fails.
    this.target = null;

    // After these lines, code that reads the activity's view fields gets null, not a stale view.
    target.amsdNumber = null;
    target.amsdCreateTime = null;
    target.amsdTvRepairPersonnel = null;
    target.amsdTvPhone = null;
    target.amsdTvAddress = null;
    target.amsdMessage = null;
    target.amsdImageGv = null;
    target.amsdTvArrivalstime = null;
    target.amsdTvArrivalsedtime = null;
    target.amsdLookphoto = null;
    target.amsdTvCompletetime = null;
    target.amsdTvCompletedtime = null;
    target.amsdImgmore3 = null;
    target.textView = null;
    target.amsdTakecompleteimg = null;
    target.amsdRemark = null;
    target.amsdAddmaterial = null;
    target.amsdMateriallist = null;
    target.amsdEdtpersonalMoney = null;
    target.amsdAllmoney = null;
    target.amsdMateriallayout = null;
    target.itListtalk = null;
    target.itTalklinearlayout = null;
    target.armEdtcontent = null;
    target.armPhotos = null;
    target.armBtnsend = null;
    target.amsdRepairgrid = null;

    // Each anonymous listener captures target. Removing the listeners stops a view that outlives
    // unbind from keeping the activity reachable or still sending it clicks.
    view2131689813.setOnClickListener(null);
    view2131689813 = null;
    view2131689819.setOnClickListener(null);
    view2131689819 = null;
    view2131689821.setOnClickListener(null);
    view2131689821 = null;
    view2131689823.setOnClickListener(null);
    view2131689823 = null;
    view2131689827.setOnClickListener(null);
    view2131689827 = null;
    view2131689808.setOnClickListener(null);
    view2131689808 = null;
    view2131689809.setOnClickListener(null);
    view2131689809 = null;
  }
}
