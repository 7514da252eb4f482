/*
 * Fills the photo-capture activity's view fields from its layout and routes four clickable views
 * to the activity's single onViewClicked handler. The constructor looks up each view by id under
 * the given root and fails at once if one is missing or has another type. unbind reverses
 * everything: it nulls the fields and detaches the listeners, and it may run only once.
 */
package com.cynonor.propertymaster.Face.ui;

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

public class GetIdPhotoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; set to null by unbind, which is how a second unbind is detected.
   */
  private GetIdPhotoActivity target;

  /**
   * The four clickable views are also kept here because unbind nulls the activity's fields before
   * it detaches their listeners.
   */
  private View faceBtnLTopView;
  private View faceBtnPhotographView;
  private View faceBtnROkView;
  private View faceCloseView;

  @UiThread
  public GetIdPhotoActivity_ViewBinding(GetIdPhotoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetIdPhotoActivity_ViewBinding(final GetIdPhotoActivity target, View source) {
    this.target = target;

    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", CameraSurfaceView.class);
    target.mGlsurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceView, "field 'mGlsurfaceView'", CameraGLSurfaceView.class);
    target.mFaceLinShowimg = Utils.findRequiredViewAsType(source, R.id.face_lin_showimg, "field 'mFaceLinShowimg'", LinearLayout.class);
    View view;
    // findRequiredView throws with the quoted description if the id is absent; castView then
    // throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.face_btn_l_top, "field 'mFaceBtnLTop' and method 'onViewClicked'");
    target.mFaceBtnLTop = Utils.castView(view, R.id.face_btn_l_top, "field 'mFaceBtnLTop'", TextView.class);
    faceBtnLTopView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once; the handler tells buttons apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_btn_photograph, "field 'mFaceBtnPhotograph' and method 'onViewClicked'");
    target.mFaceBtnPhotograph = Utils.castView(view, R.id.face_btn_photograph, "field 'mFaceBtnPhotograph'", ImageView.class);
    faceBtnPhotographView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_btn_r_ok, "field 'mFaceBtnROk' and method 'onViewClicked'");
    target.mFaceBtnROk = Utils.castView(view, R.id.face_btn_r_ok, "field 'mFaceBtnROk'", TextView.class);
    faceBtnROkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_close, "field 'mFaceClose' and method 'onViewClicked'");
    target.mFaceClose = Utils.castView(view, R.id.face_close, "field 'mFaceClose'", ImageView.class);
    faceCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mFaceTitle = Utils.findRequiredViewAsType(source, R.id.face_title, "field 'mFaceTitle'", TextView.class);
    // No cast here, so whatever View the layout holds under this id is stored as is.
    target.mAgipViewBg = Utils.findRequiredView(source, R.id.agip_view_bg, "field 'mAgipViewBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GetIdPhotoActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mSurfaceView = null;
    target.mGlsurfaceView = null;
    target.mFaceLinShowimg = null;
    target.mFaceBtnLTop = null;
    target.mFaceBtnPhotograph = null;
    target.mFaceBtnROk = null;
    target.mFaceClose = null;
    target.mFaceTitle = null;
    target.mAgipViewBg = null;

    // Removing the listeners drops the anonymous listeners' references to the activity along with
    // the views.
    faceBtnLTopView.setOnClickListener(null);
    faceBtnLTopView = null;
    faceBtnPhotographView.setOnClickListener(null);
    faceBtnPhotographView = null;
    faceBtnROkView.setOnClickListener(null);
    faceBtnROkView = null;
    faceCloseView.setOnClickListener(null);
    faceCloseView = null;
  }
}
