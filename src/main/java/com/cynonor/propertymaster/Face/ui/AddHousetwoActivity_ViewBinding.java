/*
 * Binds the views of AddHousetwoActivity's layout to the activity's fields, and routes clicks on
 * thirteen of those views to the activity's click handler. The constructor looks up each view by
 * resource id, casts it to the field's widget type and stores it on the target. For each clickable
 * view it also keeps a private reference and attaches a DebouncingOnClickListener that calls back
 * into the target. unbind() undoes both steps: it nulls every target field, detaches every
 * listener and clears the target, so a binding can be unbound only once.
 */
package com.cynonor.propertymaster.Face.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.mlzq.widget.CountDownTextView;
import com.cynonor.propertymaster.mlzq.widget.GridViews;

public class AddHousetwoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(). A null value means the binding has already been
   * cleared.
   */
  private AddHousetwoActivity target;

  /**
   * Each clickable view is also kept here so unbind() can remove its listener. Views bound without
   * a click handler have no such field.
   */
  private View ahRboneView;
  private View ahRbtwoView;
  private View ahThreeView;
  private View ahFourView;
  private View ahSexView;
  private View mImgPositiveView;
  private View mImgNegativeView;
  private View mImgTemporarilyView;
  private View mImgRentingView;
  private View mAhNumberView;
  private View ahaConfirmedView;
  private View ahaUnconfirmedView;
  private View ahAddhousetwoVirtaulView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set before this runs.
   */
  @UiThread
  public AddHousetwoActivity_ViewBinding(AddHousetwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHousetwoActivity_ViewBinding(final AddHousetwoActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup that also needs a listener. Its value is copied into
    // the matching private field before the next lookup replaces it.
    View view;
    // The description text is used only in the exception message raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.ah_rbone, "field 'ahRbone' and method 'onViewClicked'");
    // castView checks the found view against RadioButton. A layout that uses another widget type
    // under this id fails here, not at first use.
    target.ahRbone = Utils.castView(view, R.id.ah_rbone, "field 'ahRbone'", RadioButton.class);
    ahRboneView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // gives one onViewClicked call even on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ah_rbtwo, "field 'ahRbtwo' and method 'onViewClicked'");
    target.ahRbtwo = Utils.castView(view, R.id.ah_rbtwo, "field 'ahRbtwo'", RadioButton.class);
    ahRbtwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ah_three, "field 'ahThree' and method 'onViewClicked'");
    target.ahThree = Utils.castView(view, R.id.ah_three, "field 'ahThree'", RadioButton.class);
    ahThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id is ah_rbfour while the field is ahFour. Renaming either side must keep the id in this
    // lookup in step with the layout.
    view = Utils.findRequiredView(source, R.id.ah_rbfour, "field 'ahFour' and method 'onViewClicked'");
    target.ahFour = Utils.castView(view, R.id.ah_rbfour, "field 'ahFour'", RadioButton.class);
    ahFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view with no click handler is found and cast in one call, and no private View reference is
    // kept for it.
    target.ahName = Utils.findRequiredViewAsType(source, R.id.ah_name, "field 'ahName'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.ah_sex, "field 'ahSex' and method 'onViewClicked'");
    target.ahSex = Utils.castView(view, R.id.ah_sex, "field 'ahSex'", TextView.class);
    ahSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ahPhone = Utils.findRequiredViewAsType(source, R.id.ah_phone, "field 'ahPhone'", ClearEditText.class);
    target.mArCode = Utils.findRequiredViewAsType(source, R.id.ar_code, "field 'mArCode'", ClearEditText.class);
    target.mAhCardNumber = Utils.findRequiredViewAsType(source, R.id.ah_cardNumber, "field 'mAhCardNumber'", ClearEditText.class);
    // The four image areas are LinearLayouts, not ImageViews. They route to the same handler as
    // the radio buttons, which must tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.imgPositive, "field 'mImgPositive' and method 'onViewClicked'");
    target.mImgPositive = Utils.castView(view, R.id.imgPositive, "field 'mImgPositive'", LinearLayout.class);
    mImgPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgNegative, "field 'mImgNegative' and method 'onViewClicked'");
    target.mImgNegative = Utils.castView(view, R.id.imgNegative, "field 'mImgNegative'", LinearLayout.class);
    mImgNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTemporarily, "field 'mImgTemporarily' and method 'onViewClicked'");
    target.mImgTemporarily = Utils.castView(view, R.id.imgTemporarily, "field 'mImgTemporarily'", LinearLayout.class);
    mImgTemporarilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRenting, "field 'mImgRenting' and method 'onViewClicked'");
    target.mImgRenting = Utils.castView(view, R.id.imgRenting, "field 'mImgRenting'", LinearLayout.class);
    mImgRentingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShowTempandreting = Utils.findRequiredViewAsType(source, R.id.show_tempandreting, "field 'mShowTempandreting'", LinearLayout.class);
    target.mGvFloors = Utils.findRequiredViewAsType(source, R.id.gv_floors, "field 'mGvFloors'", GridViews.class);
    target.mAhTenant = Utils.findRequiredViewAsType(source, R.id.ah_Tenant, "field 'mAhTenant'", ClearEditText.class);
    target.mAhKinship = Utils.findRequiredViewAsType(source, R.id.ah_kinship, "field 'mAhKinship'", ClearEditText.class);
    target.mLlTenant = Utils.findRequiredViewAsType(source, R.id.ll_Tenant, "field 'mLlTenant'", LinearLayout.class);
    target.mLlKinship = Utils.findRequiredViewAsType(source, R.id.ll_kinship, "field 'mLlKinship'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ah_number, "field 'mAhNumber' and method 'onViewClicked'");
    target.mAhNumber = Utils.castView(view, R.id.ah_number, "field 'mAhNumber'", TextView.class);
    mAhNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAhDomicilePlace = Utils.findRequiredViewAsType(source, R.id.ah_DomicilePlace, "field 'mAhDomicilePlace'", ClearEditText.class);
    target.arCdTextview2 = Utils.findRequiredViewAsType(source, R.id.ar_cdTextview2, "field 'arCdTextview2'", CountDownTextView.class);
    view = Utils.findRequiredView(source, R.id.aha_confirmed, "field 'ahaConfirmed' and method 'onViewClicked'");
    target.ahaConfirmed = Utils.castView(view, R.id.aha_confirmed, "field 'ahaConfirmed'", RadioButton.class);
    ahaConfirmedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aha_unconfirmed, "field 'ahaUnconfirmed' and method 'onViewClicked'");
    target.ahaUnconfirmed = Utils.castView(view, R.id.aha_unconfirmed, "field 'ahaUnconfirmed'", RadioButton.class);
    ahaUnconfirmedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the only binding whose listener calls the no-argument onViewClicked(). The clicked
    // view p0 is dropped, so that handler cannot tell which view was clicked.
    view = Utils.findRequiredView(source, R.id.ah_addhousetwo_virtaul, "field 'ahAddhousetwoVirtaul' and method 'onViewClicked'");
    target.ahAddhousetwoVirtaul = Utils.castView(view, R.id.ah_addhousetwo_virtaul, "field 'ahAddhousetwoVirtaul'", LinearLayout.class);
    ahAddhousetwoVirtaulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.addhousetwoVirtaulLin = Utils.findRequiredViewAsType(source, R.id.addhousetwo_virtaul_lin, "field 'addhousetwoVirtaulLin'", LinearLayout.class);
    target.ahAddhousetwoVirtaulImg = Utils.findRequiredViewAsType(source, R.id.ah_addhousetwo_virtaul_img, "field 'ahAddhousetwoVirtaulImg'", ImageView.class);
  }

  /**
   * Must be called at most once. The target is cleared before any other step, so a second call
   * throws instead of touching already-nulled fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddHousetwoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this first marks the binding as spent, even if a later step fails.
    this.target = null;

    // After this point, any activity code that reads these fields gets null. Callbacks that run
    // after unbinding must check for that.
    target.ahRbone = null;
    target.ahRbtwo = null;
    target.ahThree = null;
    target.ahFour = null;
    target.ahName = null;
    target.ahSex = null;
    target.ahPhone = null;
    target.mArCode = null;
    target.mAhCardNumber = null;
    target.mImgPositive = null;
    target.mImgNegative = null;
    target.mImgTemporarily = null;
    target.mImgRenting = null;
    target.mShowTempandreting = null;
    target.mGvFloors = null;
    target.mAhTenant = null;
    target.mAhKinship = null;
    target.mLlTenant = null;
    target.mLlKinship = null;
    target.mAhNumber = null;
    target.mAhDomicilePlace = null;
    target.arCdTextview2 = null;
    target.ahaConfirmed = null;
    target.ahaUnconfirmed = null;
    target.ahAddhousetwoVirtaul = null;
    target.addhousetwoVirtaulLin = null;
    target.ahAddhousetwoVirtaulImg = null;

    // Removing each listener stops the view from holding an anonymous listener that refers to the
    // activity. Without it, the view would keep the activity reachable after unbinding.
    ahRboneView.setOnClickListener(null);
    ahRboneView = null;
    ahRbtwoView.setOnClickListener(null);
    ahRbtwoView = null;
    ahThreeView.setOnClickListener(null);
    ahThreeView = null;
    ahFourView.setOnClickListener(null);
    ahFourView = null;
    ahSexView.setOnClickListener(null);
    ahSexView = null;
    mImgPositiveView.setOnClickListener(null);
    mImgPositiveView = null;
    mImgNegativeView.setOnClickListener(null);
    mImgNegativeView = null;
    mImgTemporarilyView.setOnClickListener(null);
    mImgTemporarilyView = null;
    mImgRentingView.setOnClickListener(null);
    mImgRentingView = null;
    mAhNumberView.setOnClickListener(null);
    mAhNumberView = null;
    ahaConfirmedView.setOnClickListener(null);
    ahaConfirmedView = null;
    ahaUnconfirmedView.setOnClickListener(null);
    ahaUnconfirmedView = null;
    ahAddhousetwoVirtaulView.setOnClickListener(null);
    ahAddhousetwoVirtaulView = null;
  }
}
