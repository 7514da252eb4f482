/*
 * Connects an UpdatePwdORPayPwdActivity to its layout. The constructor finds seven views by id,
 * assigns them to the activity's fields, and sends clicks on the get-code and confirm buttons to
 * onViewClicked; unbind undoes all of this. It carries out what the activity's BindView and
 * OnClick annotations declare, and keeps the two button views so their listeners can be cleared
 * later.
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

public class UpdatePwdORPayPwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdORPayPwdActivity target;

  private View viewBtnAupopGetcode;

  private View viewBtnAupopConfirm;

  @UiThread
  public UpdatePwdORPayPwdActivity_ViewBinding(UpdatePwdORPayPwdActivity target) {
    // Searches from the decor view, so setContent must have run first; the activity calls
    // ButterKnife.bind right after setContent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdORPayPwdActivity_ViewBinding(final UpdatePwdORPayPwdActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvAupopPhone = Utils.findRequiredViewAsType(source, R.id.tv_aupop_phone, "field 'tvAupopPhone'", TextView.class);
    target.edtAupopCode = Utils.findRequiredViewAsType(source, R.id.edt_aupop_code, "field 'edtAupopCode'", ClearEditText.class);
    // A missing or wrongly typed view makes the lookup throw with the field name in the message,
    // so the failure shows at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.btn_aupop_getcode, "field 'btnAupopGetcode' and method 'onViewClicked'");
    target.btnAupopGetcode = Utils.castView(view, R.id.btn_aupop_getcode, "field 'btnAupopGetcode'", Button.class);
    viewBtnAupopGetcode = view;
    // Both listeners forward to the same onViewClicked, which switches on the view id, and
    // debouncing drops rapid repeat taps before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtAupopOldPwd = Utils.findRequiredViewAsType(source, R.id.edt_aupop_oldPwd, "field 'edtAupopOldPwd'", ClearEditText.class);
    target.edtAupopPwd = Utils.findRequiredViewAsType(source, R.id.edt_aupop_Pwd, "field 'edtAupopPwd'", ClearEditText.class);
    target.edtAupopConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edt_aupop_confirmPwd, "field 'edtAupopConfirmPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_aupop_confirm, "field 'btnAupopConfirm' and method 'onViewClicked'");
    target.btnAupopConfirm = Utils.castView(view, R.id.btn_aupop_confirm, "field 'btnAupopConfirm'", Button.class);
    viewBtnAupopConfirm = view;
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
    UpdatePwdORPayPwdActivity target = this.target;
    // This guard makes unbind single-use: the first call nulls target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even if the activity object outlives its
    // layout.
    target.tvAupopPhone = null;
    target.edtAupopCode = null;
    target.btnAupopGetcode = null;
    target.edtAupopOldPwd = null;
    target.edtAupopPwd = null;
    target.edtAupopConfirmPwd = null;
    target.btnAupopConfirm = null;

    // The listeners capture target, so they are detached to drop that last reference.
    viewBtnAupopGetcode.setOnClickListener(null);
    viewBtnAupopGetcode = null;
    viewBtnAupopConfirm.setOnClickListener(null);
    viewBtnAupopConfirm = null;
  }
}
