/*
 * Connects each @BindView field of OwnerMessageActivity to its view and clears them again.
 * ButterKnife.bind(this) in the activity builds it with the window's decor view; the constructor
 * looks up each id and casts it, and unbind nulls the target and every bound field.
 */
package com.cynonor.propertymaster.AppLication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.cynonor.propertymaster.R;

public class OwnerMessageActivity_ViewBinding implements Unbinder {
  private OwnerMessageActivity target;

  /**
   * Searches from the decor view, so it must run after the content layout is set, as onCreate does
   * after setContent.
   */
  @UiThread
  public OwnerMessageActivity_ViewBinding(OwnerMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerMessageActivity_ViewBinding(OwnerMessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or has another type; the quoted field name
    // identifies the field in that error.
    target.aomUpBtn = Utils.findRequiredViewAsType(source, R.id.aom_upBtn, "field 'aomUpBtn'", TextView.class);
    target.aomType = Utils.findRequiredViewAsType(source, R.id.aom_type, "field 'aomType'", TextView.class);
    target.aomName = Utils.findRequiredViewAsType(source, R.id.aom_name, "field 'aomName'", TextView.class);
    target.aomSex = Utils.findRequiredViewAsType(source, R.id.aom_sex, "field 'aomSex'", TextView.class);
    target.aomNumberText = Utils.findRequiredViewAsType(source, R.id.aom_number_text, "field 'aomNumberText'", TextView.class);
    target.aomNumber = Utils.findRequiredViewAsType(source, R.id.aom_number, "field 'aomNumber'", TextView.class);
    target.aomLinlayNumber = Utils.findRequiredViewAsType(source, R.id.aom_linlay_number, "field 'aomLinlayNumber'", LinearLayout.class);
    target.aomIdcard = Utils.findRequiredViewAsType(source, R.id.aom_idcard, "field 'aomIdcard'", TextView.class);
    target.aomPhone = Utils.findRequiredViewAsType(source, R.id.aom_phone, "field 'aomPhone'", TextView.class);
    target.aomImg1 = Utils.findRequiredViewAsType(source, R.id.aom_img1, "field 'aomImg1'", NetworkImageView.class);
    target.aomImg2 = Utils.findRequiredViewAsType(source, R.id.aom_img2, "field 'aomImg2'", NetworkImageView.class);
    target.aomImg3 = Utils.findRequiredViewAsType(source, R.id.aom_img3, "field 'aomImg3'", NetworkImageView.class);
    target.aomImg4 = Utils.findRequiredViewAsType(source, R.id.aom_img4, "field 'aomImg4'", NetworkImageView.class);
    target.aomLaylinImage = Utils.findRequiredViewAsType(source, R.id.aom_laylin_image, "field 'aomLaylinImage'", LinearLayout.class);
    target.aomTerritoriality = Utils.findRequiredViewAsType(source, R.id.aom_Territoriality, "field 'aomTerritoriality'", TextView.class);
    target.aomRelatedProperty = Utils.findRequiredViewAsType(source, R.id.aom_relatedProperty, "field 'aomRelatedProperty'", TextView.class);
    target.aomTitleText = Utils.findRequiredViewAsType(source, R.id.aom_Title_text, "field 'aomTitleText'", TextView.class);
    target.mAomRegisterAddress = Utils.findRequiredViewAsType(source, R.id.aom_RegisterAddress, "field 'mAomRegisterAddress'", TextView.class);
  }

  /**
   * A second call throws because target is already null; clearing the fields lets the views be
   * released with the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    OwnerMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aomUpBtn = null;
    target.aomType = null;
    target.aomName = null;
    target.aomSex = null;
    target.aomNumberText = null;
    target.aomNumber = null;
    target.aomLinlayNumber = null;
    target.aomIdcard = null;
    target.aomPhone = null;
    target.aomImg1 = null;
    target.aomImg2 = null;
    target.aomImg3 = null;
    target.aomImg4 = null;
    target.aomLaylinImage = null;
    target.aomTerritoriality = null;
    target.aomRelatedProperty = null;
    target.aomTitleText = null;
    target.mAomRegisterAddress = null;
  }
}
