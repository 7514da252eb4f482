/*
 * Wires MyCameraFaceThreeActivity's layout into its fields and click handlers. The constructor
 * finds each view by id and casts it into the activity field. For the six click targets it also
 * stores the view and attaches a listener. unbind nulls the fields and detaches those listeners.
 * Every click target forwards the clicked view to onViewClicked(View), so the activity tells them
 * apart by id. Because the fields are assigned through the MyCameraFaceThreeActivity type, an
 * instance of a subclass is bound the same way.
 */
package com.cynonor.propertymaster.Face.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;

/**
 * Binds the preview surface and step buttons of MyCameraFaceThreeActivity (and of FaceEnttryThreeActivity, which extends it).
 */
public class MyCameraFaceThreeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null once unbind has run.
   */
  private MyCameraFaceThreeActivity target;

  private View faceCloseView;
  private View faceBtnLTopView;
  private View faceBtnPhotographView;
  private View faceBtnAgainLView;
  private View faceBtnRBottomView;
  private View faceBtnROkView;

  @UiThread
  public MyCameraFaceThreeActivity_ViewBinding(MyCameraFaceThreeActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCameraFaceThreeActivity_ViewBinding(final MyCameraFaceThreeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if face_close is missing from the layout. The text names the field and handler in
    // that error.
    view = Utils.findRequiredView(source, R.id.face_close, "field 'mFaceClose' and method 'onViewClicked'");
    target.mFaceClose = Utils.castView(view, R.id.face_close, "field 'mFaceClose'", ImageView.class);
    faceCloseView = view;
    // Debounced, so repeated clicks that come before the main thread catches up reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast; they get no private View field
    // here.
    target.mFaceTitle = Utils.findRequiredViewAsType(source, R.id.face_title, "field 'mFaceTitle'", TextView.class);
    target.mFaceLinShowimg = Utils.findRequiredViewAsType(source, R.id.face_lin_showimg, "field 'mFaceLinShowimg'", LinearLayout.class);
    target.mFacePromptTv = Utils.findRequiredViewAsType(source, R.id.face_prompt_tv, "field 'mFacePromptTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.face_btn_l_top, "field 'mFaceBtnLTop' and method 'onViewClicked'");
    target.mFaceBtnLTop = Utils.castView(view, R.id.face_btn_l_top, "field 'mFaceBtnLTop'", TextView.class);
    faceBtnLTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFaceImg = Utils.findRequiredViewAsType(source, R.id.face_img, "field 'mFaceImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.face_btn_photograph, "field 'mFaceBtnPhotograph' and method 'onViewClicked'");
    target.mFaceBtnPhotograph = Utils.castView(view, R.id.face_btn_photograph, "field 'mFaceBtnPhotograph'", ImageView.class);
    faceBtnPhotographView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_btn_again_l, "field 'mFaceBtnAgainL' and method 'onViewClicked'");
    target.mFaceBtnAgainL = Utils.castView(view, R.id.face_btn_again_l, "field 'mFaceBtnAgainL'", ImageView.class);
    faceBtnAgainLView = view;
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
    // test_surface is bound as a plain SurfaceView and has no click handler, so unbind only nulls
    // it.
    target.camera_sf = Utils.findRequiredViewAsType(source, R.id.test_surface, "field 'camera_sf'", SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCameraFaceThreeActivity target = this.target;
    // A second unbind throws instead of calling setOnClickListener on views that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity fields are null, and any code that uses them after unbind sees
    // null.
    target.mFaceClose = null;
    target.mFaceTitle = null;
    target.mFaceLinShowimg = null;
    target.mFacePromptTv = null;
    target.mFaceBtnLTop = null;
    target.mFaceImg = null;
    target.mFaceBtnPhotograph = null;
    target.mFaceBtnAgainL = null;
    target.mFaceBtnRBottom = null;
    target.mFaceBtnROk = null;
    target.camera_sf = null;

    // The listeners capture target, so detaching them stops the views from holding the activity.
    faceCloseView.setOnClickListener(null);
    faceCloseView = null;
    faceBtnLTopView.setOnClickListener(null);
    faceBtnLTopView = null;
    faceBtnPhotographView.setOnClickListener(null);
    faceBtnPhotographView = null;
    faceBtnAgainLView.setOnClickListener(null);
    faceBtnAgainLView = null;
    faceBtnRBottomView.setOnClickListener(null);
    faceBtnRBottomView = null;
    faceBtnROkView.setOnClickListener(null);
    faceBtnROkView = null;
  }
}
