/*
 * Binds the views of an OwnerListActivity layout to the activity's fields and routes their clicks
 * to its handlers, and later undoes that binding. The constructor looks up each view by id under a
 * root view, casts it to the field's type, and stores it on the activity. For clickable views it
 * keeps its own reference and attaches a listener. Both radio buttons call onViewClicked, and the
 * bottom image and three bottom text views call onViewClicked2. unbind clears everything once;
 * calling it again throws.
 */
package com.cynonor.propertymaster.AppLication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OwnerListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null here to detect a repeated
   * call.
   */
  private OwnerListActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach these views to remove their
   * listeners after it has nulled those fields.
   */
  private View aolRadio1View;
  private View aolRadio2View;
  private View aolBomImgView;
  private View aolBomTextView;
  private View aolBomFalseView;
  private View aolBomTrueView;

  @UiThread
  public OwnerListActivity_ViewBinding(OwnerListActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerListActivity_ViewBinding(final OwnerListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // handler so that error says which binding broke.
    view = Utils.findRequiredView(source, R.id.aol_radio1, "field 'aolRadio1' and method 'onViewClicked'");
    target.aolRadio1 = Utils.castView(view, R.id.aol_radio1, "field 'aolRadio1'", RadioButton.class);
    aolRadio1View = view;
    // The listener captures the final target, so it holds the activity until unbind detaches it.
    // The debouncing base filters rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aol_radio2, "field 'aolRadio2' and method 'onViewClicked'");
    target.aolRadio2 = Utils.castView(view, R.id.aol_radio2, "field 'aolRadio2'", RadioButton.class);
    aolRadio2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step
    // and keeps no extra reference here.
    target.aolLv = Utils.findRequiredViewAsType(source, R.id.aol_lv, "field 'aolLv'", ListView.class);
    target.homepageExamination = Utils.findRequiredViewAsType(source, R.id.homepage_aol, "field 'homepageExamination'", SmartRefreshLayout.class);
    target.aolaView = Utils.findRequiredView(source, R.id.aola_view, "field 'aolaView'");
    // The bottom-bar views repeat the radio-button pattern but dispatch to onViewClicked2, so that
    // handler must tell the four views apart by the View it receives.
    view = Utils.findRequiredView(source, R.id.aol_bom_img, "field 'aolBomImg' and method 'onViewClicked2'");
    target.aolBomImg = Utils.castView(view, R.id.aol_bom_img, "field 'aolBomImg'", ImageView.class);
    aolBomImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aol_bom_text, "field 'aolBomText' and method 'onViewClicked2'");
    target.aolBomText = Utils.castView(view, R.id.aol_bom_text, "field 'aolBomText'", TextView.class);
    aolBomTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aol_bom_false, "field 'aolBomFalse' and method 'onViewClicked2'");
    target.aolBomFalse = Utils.castView(view, R.id.aol_bom_false, "field 'aolBomFalse'", TextView.class);
    aolBomFalseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aol_bom_true, "field 'aolBomTrue' and method 'onViewClicked2'");
    target.aolBomTrue = Utils.castView(view, R.id.aol_bom_true, "field 'aolBomTrue'", TextView.class);
    aolBomTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.aolBomLin = Utils.findRequiredViewAsType(source, R.id.aol_bom_lin, "field 'aolBomLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerListActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aolRadio1 = null;
    target.aolRadio2 = null;
    target.aolLv = null;
    target.homepageExamination = null;
    target.aolaView = null;
    target.aolBomImg = null;
    target.aolBomText = null;
    target.aolBomFalse = null;
    target.aolBomTrue = null;
    target.aolBomLin = null;

    // Listeners are removed because each one references the activity; leaving them would keep it
    // reachable from the views.
    aolRadio1View.setOnClickListener(null);
    aolRadio1View = null;
    aolRadio2View.setOnClickListener(null);
    aolRadio2View = null;
    aolBomImgView.setOnClickListener(null);
    aolBomImgView = null;
    aolBomTextView.setOnClickListener(null);
    aolBomTextView = null;
    aolBomFalseView.setOnClickListener(null);
    aolBomFalseView = null;
    aolBomTrueView.setOnClickListener(null);
    aolBomTrueView = null;
  }
}
