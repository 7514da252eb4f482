/*
 * Connects the feedback message screen's activity to the views in its layout, using Butter Knife's
 * Unbinder contract. A constructor looks up each required view by resource id under a root view,
 * casts it and stores it in a field of the activity. Later, unbind clears those fields and forgets
 * the activity, so the binding works once per instance.
 */
package com.cynonor.propertymaster.AppLication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.CircleNetworkImageView;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.mlzq.widget.ExpandListView;
import com.cynonor.propertymaster.mlzq.widget.GridViews;
import com.cynonor.propertymaster.mlzq.widget.MyTextView;

public class FeedbackMessageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null here marks the bindings as already cleared.
   */
  private FeedbackMessageActivity target;

  @UiThread
  public FeedbackMessageActivity_ViewBinding(FeedbackMessageActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole content;
    // the layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackMessageActivity_ViewBinding(FeedbackMessageActivity target, View source) {
    this.target = target;

    // Each lookup finds the view with the id under source and casts it to the given class; the
    // quoted text names the field in the exception thrown when the id is absent or the view has
    // another type, so one missing view stops construction.
    target.afmAdderss1 = Utils.findRequiredViewAsType(source, R.id.afm_Adderss1, "field 'afmAdderss1'", MyTextView.class);
    target.afmTime2 = Utils.findRequiredViewAsType(source, R.id.afm_Time2, "field 'afmTime2'", TextView.class);
    target.afmName3 = Utils.findRequiredViewAsType(source, R.id.afm_Name3, "field 'afmName3'", TextView.class);
    target.afmPhone4 = Utils.findRequiredViewAsType(source, R.id.afm_Phone4, "field 'afmPhone4'", TextView.class);
    target.afmMessages5 = Utils.findRequiredViewAsType(source, R.id.afm_Messages5, "field 'afmMessages5'", MyTextView.class);
    target.afmGv6 = Utils.findRequiredViewAsType(source, R.id.afm_Gv6, "field 'afmGv6'", GridViews.class);
    target.armLvListtalk21 = Utils.findRequiredViewAsType(source, R.id.arm_Lv_listtalk21, "field 'armLvListtalk21'", ExpandListView.class);
    target.armLinLay3 = Utils.findRequiredViewAsType(source, R.id.arm_LinLay3, "field 'armLinLay3'", LinearLayout.class);
    // Field name and id differ here and on the next two lines; the id alone decides which view
    // lands in the field.
    target.armEdtcontent = Utils.findRequiredViewAsType(source, R.id.afm_edit, "field 'armEdtcontent'", ClearEditText.class);
    target.armPhotos = Utils.findRequiredViewAsType(source, R.id.afm_Photos, "field 'armPhotos'", ImageView.class);
    target.armBtnsend = Utils.findRequiredViewAsType(source, R.id.afm_Btook, "field 'armBtnsend'", TextView.class);
    target.afmText1 = Utils.findRequiredViewAsType(source, R.id.afm_text_1, "field 'afmText1'", TextView.class);
    target.afmText2 = Utils.findRequiredViewAsType(source, R.id.afm_text_2, "field 'afmText2'", TextView.class);
    target.afmText3 = Utils.findRequiredViewAsType(source, R.id.afm_text_3, "field 'afmText3'", TextView.class);
    target.afmText4 = Utils.findRequiredViewAsType(source, R.id.afm_text_4, "field 'afmText4'", TextView.class);
    target.afmAgeTime = Utils.findRequiredViewAsType(source, R.id.afm_age_Time, "field 'afmAgeTime'", TextView.class);
    target.afmAgeImg = Utils.findRequiredViewAsType(source, R.id.afm_age_img, "field 'afmAgeImg'", CircleNetworkImageView.class);
    target.afmAgeName = Utils.findRequiredViewAsType(source, R.id.afm_age_name, "field 'afmAgeName'", TextView.class);
    target.ialImg2 = Utils.findRequiredViewAsType(source, R.id.ial_img2, "field 'ialImg2'", NetworkImageView.class);
    target.afmAgeMessages = Utils.findRequiredViewAsType(source, R.id.afm_age_Messages, "field 'afmAgeMessages'", TextView.class);
    target.afmLinLay1 = Utils.findRequiredViewAsType(source, R.id.afm_LinLay1, "field 'afmLinLay1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackMessageActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding keeps no reference to the activity after
    // unbinding.
    this.target = null;

    // Dropping each view reference lets the views be released with the layout; any activity code
    // that reads these fields after unbind gets null.
    target.afmAdderss1 = null;
    target.afmTime2 = null;
    target.afmName3 = null;
    target.afmPhone4 = null;
    target.afmMessages5 = null;
    target.afmGv6 = null;
    target.armLvListtalk21 = null;
    target.armLinLay3 = null;
    target.armEdtcontent = null;
    target.armPhotos = null;
    target.armBtnsend = null;
    target.afmText1 = null;
    target.afmText2 = null;
    target.afmText3 = null;
    target.afmText4 = null;
    target.afmAgeTime = null;
    target.afmAgeImg = null;
    target.afmAgeName = null;
    target.ialImg2 = null;
    target.afmAgeMessages = null;
    target.afmLinLay1 = null;
  }
}
