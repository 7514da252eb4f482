/*
 * Connects LightUpCardActivity1's annotated fields and click handlers to views in its layout, and
 * later undoes that wiring. The constructor looks up each view by id and stores it in the
 * activity. It attaches listeners to card_time and card_btn that call onViewClicked and
 * onViewClicked2. unbind nulls those fields and detaches the two listeners, and it may run only
 * once.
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

public class LightUpCardActivity1_ViewBinding implements Unbinder {
  private LightUpCardActivity1 target;

  /**
   * Kept so unbind can remove the click listener from the card_time view.
   */
  private View view2131689774;

  /**
   * Kept so unbind can remove the click listener from the card_btn view.
   */
  private View view2131689775;

  @UiThread
  public LightUpCardActivity1_ViewBinding(LightUpCardActivity1 target) {
    // Without an explicit root, the lookups run against the activity window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightUpCardActivity1_ViewBinding(final LightUpCardActivity1 target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, naming the field
    // in the message.
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
    target.cardSex = Utils.findRequiredViewAsType(source, R.id.card_sex, "field 'cardSex'", TextView.class);
    target.cardIdcard = Utils.findRequiredViewAsType(source, R.id.card_idcard, "field 'cardIdcard'", TextView.class);
    target.cardPhone = Utils.findRequiredViewAsType(source, R.id.card_phone, "field 'cardPhone'", TextView.class);
    target.cardLv = Utils.findRequiredViewAsType(source, R.id.card_lv, "field 'cardLv'", ExpandListView.class);
    view = Utils.findRequiredView(source, R.id.card_time, "field 'cardTime' and method 'onViewClicked'");
    target.cardTime = Utils.castView(view, R.id.card_time, "field 'cardTime'", TextView.class);
    view2131689774 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to the
    // activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cardLin = Utils.findRequiredViewAsType(source, R.id.card_lin, "field 'cardLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.card_btn, "field 'cardBtn' and method 'onViewClicked2'");
    target.cardBtn = Utils.castView(view, R.id.card_btn, "field 'cardBtn'", TextView.class);
    view2131689775 = view;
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
    LightUpCardActivity1 target = this.target;
    // A second unbind fails loudly instead of running on a cleared target.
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

    // Detaching the listeners drops their references to the activity.
    view2131689774.setOnClickListener(null);
    view2131689774 = null;
    view2131689775.setOnClickListener(null);
    view2131689775 = null;
  }
}
