/*
 * Binds the assignment screen's four fields (summary label, group list, member grid and title
 * label) to layout views by id, and nulls them again on unbind, which throws if called twice.
 */
package com.cynonor.propertymaster.AppLication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.GridViews;

public class FeedbackDiaLeaActivity_ViewBinding implements Unbinder {
  private FeedbackDiaLeaActivity target;

  /**
   * Searches from the window's decor view, so the layout must be set first.
   */
  @UiThread
  public FeedbackDiaLeaActivity_ViewBinding(FeedbackDiaLeaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws as soon as an id is missing or its view has another type, naming the field in the
   * message.
   */
  @UiThread
  public FeedbackDiaLeaActivity_ViewBinding(FeedbackDiaLeaActivity target, View source) {
    this.target = target;

    target.aarTv = Utils.findRequiredViewAsType(source, R.id.aar_tv, "field 'aarTv'", TextView.class);
    target.aarLv = Utils.findRequiredViewAsType(source, R.id.aar_lv, "field 'aarLv'", ListView.class);
    target.aarGv = Utils.findRequiredViewAsType(source, R.id.aar_gv, "field 'aarGv'", GridViews.class);
    target.aarTvTitle = Utils.findRequiredViewAsType(source, R.id.aar_Tv_title, "field 'aarTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDiaLeaActivity target = this.target;
    // A repeated unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aarTv = null;
    target.aarLv = null;
    target.aarGv = null;
    target.aarTvTitle = null;
  }
}
