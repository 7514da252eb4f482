/*
 * Binds ImageShowGesture's close button and image view, found under a root view, and routes close
 * clicks through a debouncing listener to onViewClicked. It keeps the target and the clicked view
 * so that unbind can null both fields and remove the click listener. Unbind can succeed only once.
 */
package com.cynonor.propertymaster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.mlzq.widget.MatrixImageViewNet;

public class ImageShowGesture_ViewBinding implements Unbinder {
  private ImageShowGesture target;

  private View clickedView;

  @UiThread
  public ImageShowGesture_ViewBinding(ImageShowGesture target) {
    // With no source view given, the window's decor view is the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageShowGesture_ViewBinding(final ImageShowGesture target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ais_colse, "field 'mAisColse' and method 'onViewClicked'");
    target.mAisColse = Utils.castView(view, R.id.ais_colse, "field 'mAisColse'", ImageView.class);
    // Kept so that unbind can remove the listener set on the next line.
    clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mAisImg = Utils.findRequiredViewAsType(source, R.id.ais_img, "field 'mAisImg'", MatrixImageViewNet.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageShowGesture target = this.target;
    // The first unbind nulls target, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAisColse = null;
    target.mAisImg = null;

    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
