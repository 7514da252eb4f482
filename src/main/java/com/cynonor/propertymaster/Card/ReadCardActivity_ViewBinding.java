/*
 * Binds ReadCardActivity to its layout. It looks up the number, id and button views, stores them
 * in the activity, and makes the button call onViewClicked through a debounced listener. unbind
 * clears the three fields and removes the listener, and it may be called only once.
 */
package com.cynonor.propertymaster.Card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;

public class ReadCardActivity_ViewBinding implements Unbinder {
  private ReadCardActivity target;

  /**
   * Kept so that unbind can remove the listener from the button.
   */
  private View readCardBtnView;

  @UiThread
  public ReadCardActivity_ViewBinding(ReadCardActivity target) {
    // Uses the decor view as the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadCardActivity_ViewBinding(final ReadCardActivity target, View source) {
    this.target = target;

    target.readCardNum = Utils.findRequiredViewAsType(source, R.id.read_card_num, "field 'readCardNum'", TextView.class);
    target.readCardId = Utils.findRequiredViewAsType(source, R.id.read_card_id, "field 'readCardId'", TextView.class);
    View view;
    // The button is found as a View first, so that the same reference can be cast into the field
    // and also given the listener.
    view = Utils.findRequiredView(source, R.id.read_card_btn, "field 'readCardBtn' and method 'onViewClicked'");
    target.readCardBtn = Utils.castView(view, R.id.read_card_btn, "field 'readCardBtn'", TextView.class);
    readCardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadCardActivity target = this.target;
    // The cleared target marks the binding as already undone, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.readCardNum = null;
    target.readCardId = null;
    target.readCardBtn = null;

    // Removing the listener drops its reference to the activity.
    readCardBtnView.setOnClickListener(null);
    readCardBtnView = null;
  }
}
