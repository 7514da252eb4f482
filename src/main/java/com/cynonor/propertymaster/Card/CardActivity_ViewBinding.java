/*
 * Connects CardActivity's cardLv field to the ListView with id card_lv, and unbind clears that
 * field again. The one-argument constructor searches the activity's whole window, while the
 * two-argument one searches any given view tree.
 */
package com.cynonor.propertymaster.Card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;

/**
 * Binds the menu list of CardActivity.
 */
public class CardActivity_ViewBinding implements Unbinder {
  private CardActivity target;

  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(final CardActivity target, View source) {
    this.target = target;

    // If card_lv is missing or is not a ListView, findRequiredViewAsType throws at once, so a
    // wrong layout fails here rather than at first use.
    target.cardLv = Utils.findRequiredViewAsType(source, R.id.card_lv, "field 'cardLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardActivity target = this.target;
    // The first unbind sets target to null, so a second call ends up in this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardLv = null;
  }
}
