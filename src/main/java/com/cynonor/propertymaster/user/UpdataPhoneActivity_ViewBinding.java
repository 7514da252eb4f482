/*
 * Connects an UpdataPhoneActivity to its layout. The constructor finds six views by id, stores
 * them in the activity's fields, and sends clicks on the get-code and confirm buttons to the
 * activity's onViewClicked; unbind reverses all of this. The two button views are also kept here
 * so their listeners can be removed later. Each binding can be unbound only once.
 */
package com.cynonor.propertymaster.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;

public class UpdataPhoneActivity_ViewBinding implements Unbinder {
  private UpdataPhoneActivity target;

  private View viewBtnAupGetcode;

  private View viewBtnAupConfirm;

  @UiThread
  public UpdataPhoneActivity_ViewBinding(UpdataPhoneActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdataPhoneActivity_ViewBinding(final UpdataPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvAupPhone = Utils.findRequiredViewAsType(source, R.id.tv_aup_phone, "field 'tvAupPhone'", TextView.class);
    target.edtAupCode = Utils.findRequiredViewAsType(source, R.id.edt_aup_code, "field 'edtAupCode'", ClearEditText.class);
    // findRequiredView throws if the id is absent from the layout, and its message names both the
    // field and the click method the view serves.
    view = Utils.findRequiredView(source, R.id.btn_aup_getcode, "field 'btnAupGetcode' and method 'onViewClicked'");
    target.btnAupGetcode = Utils.castView(view, R.id.btn_aup_getcode, "field 'btnAupGetcode'", Button.class);
    // Kept so unbind can still reach the button and detach its listener after the activity's field
    // has been nulled.
    viewBtnAupGetcode = view;
    // The debouncing listener filters rapid repeat clicks. Both buttons share one handler, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtAupPwd = Utils.findRequiredViewAsType(source, R.id.edt_aup_Pwd, "field 'edtAupPwd'", ClearEditText.class);
    target.edtAupConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edt_aup_confirmPwd, "field 'edtAupConfirmPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_aup_confirm, "field 'btnAupConfirm' and method 'onViewClicked'");
    target.btnAupConfirm = Utils.castView(view, R.id.btn_aup_confirm, "field 'btnAupConfirm'", Button.class);
    viewBtnAupConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdataPhoneActivity target = this.target;
    // Nulling target first makes a second unbind call throw rather than clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAupPhone = null;
    target.edtAupCode = null;
    target.btnAupGetcode = null;
    target.edtAupPwd = null;
    target.edtAupConfirmPwd = null;
    target.btnAupConfirm = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity.
    viewBtnAupGetcode.setOnClickListener(null);
    viewBtnAupGetcode = null;
    viewBtnAupConfirm.setOnClickListener(null);
    viewBtnAupConfirm = null;
  }
}
