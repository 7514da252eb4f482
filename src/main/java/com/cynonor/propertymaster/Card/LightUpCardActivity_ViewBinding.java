/*
 * Binds LightUpCardActivity to its layout. Eight views are found by id and stored in the
 * activity's fields. Two of them get debounced click handlers: the time view calls onViewClicked
 * and the card button calls onViewClicked2. unbind nulls all eight fields, removes both listeners,
 * and can run only once because clearing the target is its guard.
 */
package com.cynonor.propertymaster.Card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.ExpandListView;

public class LightUpCardActivity_ViewBinding implements Unbinder {
  private LightUpCardActivity target;

  /**
   * Kept, like cardBtnView, so that unbind can remove the listener it attached.
   */
  private View cardTimeView;

  private View cardBtnView;

  @UiThread
  public LightUpCardActivity_ViewBinding(LightUpCardActivity target) {
    // Uses the decor view as the search root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightUpCardActivity_ViewBinding(final LightUpCardActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws, and the quoted field name appears in the error.
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
    target.cardSex = Utils.findRequiredViewAsType(source, R.id.card_sex, "field 'cardSex'", TextView.class);
    target.cardIdcard = Utils.findRequiredViewAsType(source, R.id.card_idcard, "field 'cardIdcard'", TextView.class);
    target.cardPhone = Utils.findRequiredViewAsType(source, R.id.card_phone, "field 'cardPhone'", TextView.class);
    target.cardLv = Utils.findRequiredViewAsType(source, R.id.card_lv, "field 'cardLv'", ExpandListView.class);
    View view;
    // The time view is both stored as a field and made clickable, so it is found as a View before
    // being cast.
    view = Utils.findRequiredView(source, R.id.card_time, "field 'cardTime' and method 'onViewClicked'");
    target.cardTime = Utils.castView(view, R.id.card_time, "field 'cardTime'", TextView.class);
    cardTimeView = view;
    // Debounced, so rapid repeated taps on the time view call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cardLin = Utils.findRequiredViewAsType(source, R.id.card_lin, "field 'cardLin'", LinearLayout.class);
    // The local view variable is reused for the second clickable view; its reference is saved
    // first in cardTimeView, so the earlier view can still be reached.
    view = Utils.findRequiredView(source, R.id.card_btn, "field 'cardBtn' and method 'onViewClicked2'");
    target.cardBtn = Utils.castView(view, R.id.card_btn, "field 'cardBtn'", TextView.class);
    cardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LightUpCardActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardName = null;
    target.cardSex = null;
    target.cardIdcard = null;
    target.cardPhone = null;
    target.cardLv = null;
    target.cardTime = null;
    target.cardLin = null;
    target.cardBtn = null;

    // Both listeners are removed so that neither keeps a reference to the activity.
    cardTimeView.setOnClickListener(null);
    cardTimeView = null;
    cardBtnView.setOnClickListener(null);
    cardBtnView = null;
  }
}
