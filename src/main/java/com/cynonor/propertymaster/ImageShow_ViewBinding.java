/*
 * Binds ImageShow's close button and image view. A click on ais_colse calls the no-argument
 * onViewClicked. unbind nulls both fields, removes that listener, and throws if target is already
 * null.
 */
package com.cynonor.propertymaster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.mlzq.widget.MatrixImageViewNetCallBack;

public class ImageShow_ViewBinding implements Unbinder {
  private ImageShow target;

  private View clickedView;

  @UiThread
  public ImageShow_ViewBinding(ImageShow target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageShow_ViewBinding(final ImageShow target, View source) {
    this.target = target;

    View view;
    // Throws if ais_colse is missing from the layout. The id must match the layout's spelling.
    view = Utils.findRequiredView(source, R.id.ais_colse, "field 'mAisColse' and method 'onViewClicked'");
    target.mAisColse = Utils.castView(view, R.id.ais_colse, "field 'mAisColse'", ImageView.class);
    clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mAisImg = Utils.findRequiredViewAsType(source, R.id.ais_img, "field 'mAisImg'", MatrixImageViewNetCallBack.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageShow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAisColse = null;
    target.mAisImg = null;

    // The listener captures target, so it is removed to let the activity be collected.
    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
