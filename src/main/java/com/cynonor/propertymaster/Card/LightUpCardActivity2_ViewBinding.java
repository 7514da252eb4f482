/*
 * Binds LightUpCardActivity2 to its layout. The constructor looks up ten views by id, stores each
 * one in a field of the activity, and gives the card button a debounced click handler that calls
 * onViewClicked2. unbind undoes all of this: it nulls every bound field and removes the listener.
 * Clearing the target reference also acts as the guard that lets unbind succeed only once per
 * binding.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LightUpCardActivity2_ViewBinding implements Unbinder {
  private LightUpCardActivity2 target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View cardBtnView;

  @UiThread
  public LightUpCardActivity2_ViewBinding(LightUpCardActivity2 target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightUpCardActivity2_ViewBinding(final LightUpCardActivity2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
    target.cardSex = Utils.findRequiredViewAsType(source, R.id.card_sex, "field 'cardSex'", TextView.class);
    target.cardIdcard = Utils.findRequiredViewAsType(source, R.id.card_idcard, "field 'cardIdcard'", TextView.class);
    target.cardPhone = Utils.findRequiredViewAsType(source, R.id.card_phone, "field 'cardPhone'", TextView.class);
    target.cardLv = Utils.findRequiredViewAsType(source, R.id.card_lv, "field 'cardLv'", ExpandListView.class);
    target.cardTime = Utils.findRequiredViewAsType(source, R.id.card_time, "field 'cardTime'", TextView.class);
    target.cardLin = Utils.findRequiredViewAsType(source, R.id.card_lin, "field 'cardLin'", LinearLayout.class);
    View view;
    // Found as a plain View first, so the same reference can be cast into the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.card_btn, "field 'cardBtn' and method 'onViewClicked2'");
    target.cardBtn = Utils.castView(view, R.id.card_btn, "field 'cardBtn'", TextView.class);
    cardBtnView = view;
    // The debouncing listener drops repeat clicks that come before it re-enables itself, so a
    // burst of taps reaches onViewClicked2 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
    target.alucTimeLin = Utils.findRequiredViewAsType(source, R.id.aluc_time_lin, "field 'alucTimeLin'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightUpCardActivity2 target = this.target;
    // A second unbind fails here rather than nulling the fields twice.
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
    target.alucTimeLin = null;
    target.refreshLayout = null;

    // Removing the listener releases the anonymous listener's hold on the activity.
    cardBtnView.setOnClickListener(null);
    cardBtnView = null;
  }
}
