/*
 * Binds the views of RepairMessagesActivity's layout to its fields, and later releases them. The
 * two-argument constructor looks up each view by id under a given root and stores it, typed, in
 * the activity's field. The one-argument form uses the activity window's decor view as that root.
 * unbind() may run once after construction: it drops the link to the activity and sets every bound
 * field back to null, and a second call throws.
 */
package com.cynonor.propertymaster.Repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.mlzq.widget.ExpandListView;
import com.cynonor.propertymaster.mlzq.widget.MyTextView;

public class RepairMessagesActivity_ViewBinding implements Unbinder {
  /**
   * Each instance serves one activity; this is its only state, non-null from construction until
   * unbind() runs.
   */
  private RepairMessagesActivity target;

  @UiThread
  public RepairMessagesActivity_ViewBinding(RepairMessagesActivity target) {
    // The decor view is the window's top-level view, so every id in the content layout can be
    // found under it; the content must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairMessagesActivity_ViewBinding(RepairMessagesActivity target, View source) {
    // The target is stored first so unbind() can reach the same activity later. The lookups then
    // run in order, and the first id that is missing or holds a view of another type ends the
    // constructor with an exception, leaving later fields unset.
    this.target = target;

    // The quoted text is used only to name the field in the error message when this lookup fails.
    target.armTvStatus1 = Utils.findRequiredViewAsType(source, R.id.arm_tv_Status1, "field 'armTvStatus1'", TextView.class);
    target.armTvNumber2 = Utils.findRequiredViewAsType(source, R.id.arm_tv_Number2, "field 'armTvNumber2'", TextView.class);
    target.armTvTime3 = Utils.findRequiredViewAsType(source, R.id.arm_tv_Time3, "field 'armTvTime3'", TextView.class);
    target.armTvOwner4 = Utils.findRequiredViewAsType(source, R.id.arm_tv_Owner4, "field 'armTvOwner4'", TextView.class);
    target.armTvPhone5 = Utils.findRequiredViewAsType(source, R.id.arm_tv_Phone5, "field 'armTvPhone5'", TextView.class);
    // This id is bound as an ImageView while its neighbours are TextViews; the class argument must
    // match the view the layout declares for that id, or the cast check throws.
    target.armTvPhone5Btn = Utils.findRequiredViewAsType(source, R.id.arm_tv_Phone5_Btn, "field 'armTvPhone5Btn'", ImageView.class);
    // MyTextView, ExpandListView and ClearEditText are the app's own widget classes, so the layout
    // must declare those types, or subclasses of them, for these ids.
    target.armTvAddress6 = Utils.findRequiredViewAsType(source, R.id.arm_tv_Address6, "field 'armTvAddress6'", MyTextView.class);
    target.armTvName7 = Utils.findRequiredViewAsType(source, R.id.arm_tv_Name7, "field 'armTvName7'", TextView.class);
    target.armTvType8 = Utils.findRequiredViewAsType(source, R.id.arm_tv_Type8, "field 'armTvType8'", TextView.class);
    target.armTvMoney9 = Utils.findRequiredViewAsType(source, R.id.arm_tv_Money9, "field 'armTvMoney9'", TextView.class);
    target.armTvType10 = Utils.findRequiredViewAsType(source, R.id.arm_tv_Type10, "field 'armTvType10'", TextView.class);
    target.armTvEta11 = Utils.findRequiredViewAsType(source, R.id.arm_tv_Eta11, "field 'armTvEta11'", TextView.class);
    target.armTvReallyarrived12 = Utils.findRequiredViewAsType(source, R.id.arm_tv_Reallyarrived12, "field 'armTvReallyarrived12'", TextView.class);
    // Bound as a TextView even though its name ends in Btn; no listener is attached here, because
    // this class only stores views.
    target.armTvReallyarrived12Btn = Utils.findRequiredViewAsType(source, R.id.arm_tv_Reallyarrived12_btn, "field 'armTvReallyarrived12Btn'", TextView.class);
    target.armTvExpectedComplete13 = Utils.findRequiredViewAsType(source, R.id.arm_tv_ExpectedComplete13, "field 'armTvExpectedComplete13'", TextView.class);
    target.armTvComplete14 = Utils.findRequiredViewAsType(source, R.id.arm_tv_Complete14, "field 'armTvComplete14'", TextView.class);
    target.armGv15 = Utils.findRequiredViewAsType(source, R.id.arm_Gv15, "field 'armGv15'", GridView.class);
    target.armTvIsTimely16 = Utils.findRequiredViewAsType(source, R.id.arm_tv_isTimely16, "field 'armTvIsTimely16'", TextView.class);
    target.armTvIsSatisfaction17 = Utils.findRequiredViewAsType(source, R.id.arm_tv_isSatisfaction17, "field 'armTvIsSatisfaction17'", TextView.class);
    target.armTvMessage18 = Utils.findRequiredViewAsType(source, R.id.arm_tv_Message18, "field 'armTvMessage18'", MyTextView.class);
    target.armGv19 = Utils.findRequiredViewAsType(source, R.id.arm_Gv19, "field 'armGv19'", GridView.class);
    target.armLv20 = Utils.findRequiredViewAsType(source, R.id.arm_Lv20, "field 'armLv20'", ExpandListView.class);
    target.armLinLay1 = Utils.findRequiredViewAsType(source, R.id.arm_LinLay1, "field 'armLinLay1'", LinearLayout.class);
    target.armLinLay2 = Utils.findRequiredViewAsType(source, R.id.arm_LinLay2, "field 'armLinLay2'", LinearLayout.class);
    target.armLinLay3 = Utils.findRequiredViewAsType(source, R.id.arm_LinLay3, "field 'armLinLay3'", LinearLayout.class);
    target.armLvListtalk21 = Utils.findRequiredViewAsType(source, R.id.arm_Lv_listtalk21, "field 'armLvListtalk21'", ExpandListView.class);
    target.armEdtcontent = Utils.findRequiredViewAsType(source, R.id.arm_edtcontent, "field 'armEdtcontent'", ClearEditText.class);
    target.armBtnsend = Utils.findRequiredViewAsType(source, R.id.arm_btnsend, "field 'armBtnsend'", TextView.class);
    target.armPhotos = Utils.findRequiredViewAsType(source, R.id.arm_Photos, "field 'armPhotos'", ImageView.class);
    target.armLinLay1Money1 = Utils.findRequiredViewAsType(source, R.id.arm_LinLay1_Money1, "field 'armLinLay1Money1'", TextView.class);
    target.armLinLay1Money2 = Utils.findRequiredViewAsType(source, R.id.arm_LinLay1_Money2, "field 'armLinLay1Money2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the lines below can still
    // reach the activity while this binding no longer holds it.
    RepairMessagesActivity target = this.target;
    // A null target means unbind() already ran, and a repeated call is reported as an error
    // instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here in the same order, so the activity stops
    // holding its views; a field added to the constructor needs a matching line here.
    target.armTvStatus1 = null;
    target.armTvNumber2 = null;
    target.armTvTime3 = null;
    target.armTvOwner4 = null;
    target.armTvPhone5 = null;
    target.armTvPhone5Btn = null;
    target.armTvAddress6 = null;
    target.armTvName7 = null;
    target.armTvType8 = null;
    target.armTvMoney9 = null;
    target.armTvType10 = null;
    target.armTvEta11 = null;
    target.armTvReallyarrived12 = null;
    target.armTvReallyarrived12Btn = null;
    target.armTvExpectedComplete13 = null;
    target.armTvComplete14 = null;
    target.armGv15 = null;
    target.armTvIsTimely16 = null;
    target.armTvIsSatisfaction17 = null;
    target.armTvMessage18 = null;
    target.armGv19 = null;
    target.armLv20 = null;
    target.armLinLay1 = null;
    target.armLinLay2 = null;
    target.armLinLay3 = null;
    target.armLvListtalk21 = null;
    target.armEdtcontent = null;
    target.armBtnsend = null;
    target.armPhotos = null;
    target.armLinLay1Money1 = null;
    target.armLinLay1Money2 = null;
  }
}
