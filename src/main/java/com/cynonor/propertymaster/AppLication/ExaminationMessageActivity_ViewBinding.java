/*
 * Connects the examination message screen's fields to views in its layout and clears them again.
 * Construction looks up fourteen views by resource id, casts each to its field's type and stores
 * it on the activity. unbind drops the activity reference and then nulls every field, so binding
 * must come first and unbind may run only once.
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

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.mlzq.widget.ExpandListView;
import com.cynonor.propertymaster.mlzq.widget.ProhibitionofslidingGridView;

public class ExaminationMessageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity only between construction and unbind; null marks the bindings as
   * already cleared.
   */
  private ExaminationMessageActivity target;

  /**
   * Searches from the activity window's decor view, so the layout must already be set when this
   * runs.
   */
  @UiThread
  public ExaminationMessageActivity_ViewBinding(ExaminationMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if source has no view with that id or the view is not of the stated class,
   * with the quoted field name in the error. A missing view therefore fails the whole binding here
   * instead of leaving a null field.
   */
  @UiThread
  public ExaminationMessageActivity_ViewBinding(ExaminationMessageActivity target, View source) {
    this.target = target;

    target.aemName1 = Utils.findRequiredViewAsType(source, R.id.aem_name_1, "field 'aemName1'", TextView.class);
    target.aemPhone2 = Utils.findRequiredViewAsType(source, R.id.aem_phone_2, "field 'aemPhone2'", TextView.class);
    target.aemType3 = Utils.findRequiredViewAsType(source, R.id.aem_type_3, "field 'aemType3'", TextView.class);
    target.aemState4 = Utils.findRequiredViewAsType(source, R.id.aem_state_4, "field 'aemState4'", TextView.class);
    target.aemTitle5 = Utils.findRequiredViewAsType(source, R.id.aem_title_5, "field 'aemTitle5'", TextView.class);
    target.aemMessage6 = Utils.findRequiredViewAsType(source, R.id.aem_message_6, "field 'aemMessage6'", TextView.class);
    target.afmGv6 = Utils.findRequiredViewAsType(source, R.id.afm_Gv6, "field 'afmGv6'", ProhibitionofslidingGridView.class);
    target.afmEdit = Utils.findRequiredViewAsType(source, R.id.afm_edit, "field 'afmEdit'", ClearEditText.class);
    target.afmPhotos = Utils.findRequiredViewAsType(source, R.id.afm_Photos, "field 'afmPhotos'", ImageView.class);
    target.afmBtook = Utils.findRequiredViewAsType(source, R.id.afm_Btook, "field 'afmBtook'", TextView.class);
    target.aemHandleLv = Utils.findRequiredViewAsType(source, R.id.aem_handle_lv, "field 'aemHandleLv'", ExpandListView.class);
    target.aemChatLv = Utils.findRequiredViewAsType(source, R.id.aem_chat_lv, "field 'aemChatLv'", ExpandListView.class);
    target.armTvPhone5Btn = Utils.findRequiredViewAsType(source, R.id.arm_tv_Phone5_Btn, "field 'armTvPhone5Btn'", ImageView.class);
    target.aemHanLay = Utils.findRequiredViewAsType(source, R.id.aem_Han_Lay, "field 'aemHanLay'", LinearLayout.class);
  }

  /**
   * A second call finds target null and throws, so each binding is released exactly once.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExaminationMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on; any later
    // use of these fields finds null.
    target.aemName1 = null;
    target.aemPhone2 = null;
    target.aemType3 = null;
    target.aemState4 = null;
    target.aemTitle5 = null;
    target.aemMessage6 = null;
    target.afmGv6 = null;
    target.afmEdit = null;
    target.afmPhotos = null;
    target.afmBtook = null;
    target.aemHandleLv = null;
    target.aemChatLv = null;
    target.armTvPhone5Btn = null;
    target.aemHanLay = null;
  }
}
