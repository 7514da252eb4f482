/*
 * Looks up seven required views in the given tree and stores them in FaceCheckActivity's fields.
 * Only face_img gets a click handler, and it calls the no-argument onViewClicked. unbind clears
 * the fields and that listener and may be called only once.
 */
package com.cynonor.propertymaster.Face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.guo.android_extend.widget.CameraGLSurfaceView;
import com.guo.android_extend.widget.CameraSurfaceView;

/**
 * Binds the camera views and labels of FaceCheckActivity; face_img switches the camera.
 */
public class FaceCheckActivity_ViewBinding implements Unbinder {
  private FaceCheckActivity target;

  /**
   * Holds the face_img view so unbind can remove its listener after mFaceImg itself has been
   * nulled.
   */
  private View faceImgView;

  @UiThread
  public FaceCheckActivity_ViewBinding(FaceCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceCheckActivity_ViewBinding(final FaceCheckActivity target, View source) {
    this.target = target;

    View view;
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", CameraSurfaceView.class);
    target.mGlsurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceView, "field 'mGlsurfaceView'", CameraGLSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.face_img, "field 'mFaceImg' and method 'onViewClicked'");
    target.mFaceImg = Utils.castView(view, R.id.face_img, "field 'mFaceImg'", ImageView.class);
    faceImgView = view;
    // The debounced listener turns a quick double tap on face_img into a single onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // mFaceClose is bound here but gets no click handler from this binding.
    target.mFaceClose = Utils.findRequiredViewAsType(source, R.id.face_close, "field 'mFaceClose'", ImageView.class);
    target.mFaceTitle = Utils.findRequiredViewAsType(source, R.id.face_title, "field 'mFaceTitle'", TextView.class);
    target.mFaceLinShowimg = Utils.findRequiredViewAsType(source, R.id.face_lin_showimg, "field 'mFaceLinShowimg'", LinearLayout.class);
    target.mFacePromptTv = Utils.findRequiredViewAsType(source, R.id.face_prompt_tv, "field 'mFacePromptTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceCheckActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.mGlsurfaceView = null;
    target.mFaceImg = null;
    target.mFaceClose = null;
    target.mFaceTitle = null;
    target.mFaceLinShowimg = null;
    target.mFacePromptTv = null;

    // The listener is removed through the saved reference because mFaceImg on the target is
    // already null.
    faceImgView.setOnClickListener(null);
    faceImgView = null;
  }
}
