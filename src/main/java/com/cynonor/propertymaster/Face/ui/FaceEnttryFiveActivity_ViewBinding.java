/*
 * Wires FaceEnttryFiveActivity's layout into its fields and click handlers. The constructor looks
 * up each view by id, casts it into the matching activity field and attaches a listener, and
 * unbind undoes all of it. Views that are click targets are also kept in a private View field, so
 * unbind can still reach them to detach their listeners after the activity fields are cleared. Six
 * click targets forward the clicked view to onViewClicked(View), where the activity tells them
 * apart by id. Only setface calls the no-argument onViewClicked(). The binding must be built after
 * the layout is set, and unbound only once.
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

/**
 * Binds the camera views and step buttons of FaceEnttryFiveActivity; setface switches the camera.
 */
public class FaceEnttryFiveActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a second unbind is detected.
   */
  private FaceEnttryFiveActivity target;

  private View faceCloseView;
  private View faceBtnLTopView;
  private View faceBtnPhotographView;
  private View faceBtnRBottomView;
  private View faceBtnROkView;
  private View faceBtnAgainLView;
  private View setfaceView;

  /**
   * Searches from the window's decor view, so the ids are found only once setContentView has run.
   */
  @UiThread
  public FaceEnttryFiveActivity_ViewBinding(FaceEnttryFiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceEnttryFiveActivity_ViewBinding(final FaceEnttryFiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.face_close, "field 'mFaceClose' and method 'onViewClicked'");
    target.mFaceClose = Utils.castView(view, R.id.face_close, "field 'mFaceClose'", ImageView.class);
    faceCloseView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has handled the current one, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFaceImg = Utils.findRequiredViewAsType(source, R.id.face_img, "field 'mFaceImg'", ImageView.class);
    target.mGlsurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceView, "field 'mGlsurfaceView'", CameraGLSurfaceView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", CameraSurfaceView.class);
    target.mFaceLinShowimg = Utils.findRequiredViewAsType(source, R.id.face_lin_showimg, "field 'mFaceLinShowimg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.face_btn_l_top, "field 'mFaceBtnLTop' and method 'onViewClicked'");
    target.mFaceBtnLTop = Utils.castView(view, R.id.face_btn_l_top, "field 'mFaceBtnLTop'", TextView.class);
    faceBtnLTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_btn_photograph, "field 'mFaceBtnPhotograph' and method 'onViewClicked'");
    target.mFaceBtnPhotograph = Utils.castView(view, R.id.face_btn_photograph, "field 'mFaceBtnPhotograph'", ImageView.class);
    faceBtnPhotographView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_btn_r_bottom, "field 'mFaceBtnRBottom' and method 'onViewClicked'");
    target.mFaceBtnRBottom = Utils.castView(view, R.id.face_btn_r_bottom, "field 'mFaceBtnRBottom'", TextView.class);
    faceBtnRBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_btn_r_ok, "field 'mFaceBtnROk' and method 'onViewClicked'");
    target.mFaceBtnROk = Utils.castView(view, R.id.face_btn_r_ok, "field 'mFaceBtnROk'", TextView.class);
    faceBtnROkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFacePromptTv = Utils.findRequiredViewAsType(source, R.id.face_prompt_tv, "field 'mFacePromptTv'", TextView.class);
    target.mFaceTitle = Utils.findRequiredViewAsType(source, R.id.face_title, "field 'mFaceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.face_btn_again_l, "field 'mFaceBtnAgainL' and method 'onViewClicked'");
    target.mFaceBtnAgainL = Utils.castView(view, R.id.face_btn_again_l, "field 'mFaceBtnAgainL'", ImageView.class);
    faceBtnAgainLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // setface is a click target with no activity field, so unbind only removes its listener.
    view = Utils.findRequiredView(source, R.id.setface, "method 'onViewClicked'");
    setfaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument overload, unlike the other six targets, so this handler gets no
        // view to inspect.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceEnttryFiveActivity target = this.target;
    // A second unbind throws here rather than calling setOnClickListener on views that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the activity from this point on.
    this.target = null;

    // Once these fields are nulled, any code that reads them after unbind sees null.
    target.mFaceClose = null;
    target.mFaceImg = null;
    target.mGlsurfaceView = null;
    target.mSurfaceView = null;
    target.mFaceLinShowimg = null;
    target.mFaceBtnLTop = null;
    target.mFaceBtnPhotograph = null;
    target.mFaceBtnRBottom = null;
    target.mFaceBtnROk = null;
    target.mFacePromptTv = null;
    target.mFaceTitle = null;
    target.mFaceBtnAgainL = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable.
    faceCloseView.setOnClickListener(null);
    faceCloseView = null;
    faceBtnLTopView.setOnClickListener(null);
    faceBtnLTopView = null;
    faceBtnPhotographView.setOnClickListener(null);
    faceBtnPhotographView = null;
    faceBtnRBottomView.setOnClickListener(null);
    faceBtnRBottomView = null;
    faceBtnROkView.setOnClickListener(null);
    faceBtnROkView = null;
    faceBtnAgainLView.setOnClickListener(null);
    faceBtnAgainLView = null;
    setfaceView.setOnClickListener(null);
    setfaceView = null;
  }
}
