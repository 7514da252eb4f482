/*
 * Binds LoginActivity's logo, name and password fields, password visibility toggle, login button
 * and bottom text. Only the login button is a click target, and it calls the no-argument
 * onViewClicked. unbind nulls all six fields and removes that listener, and it throws if called
 * twice.
 */
package com.cynonor.propertymaster.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewAlLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout, and names the field in the error.
    target.alLogo = Utils.findRequiredViewAsType(source, R.id.al_logo, "field 'alLogo'", ImageView.class);
    target.alName = Utils.findRequiredViewAsType(source, R.id.al_name, "field 'alName'", ClearEditText.class);
    target.alPwd = Utils.findRequiredViewAsType(source, R.id.al_pwd, "field 'alPwd'", ClearEditText.class);
    target.alIshidepwd = Utils.findRequiredViewAsType(source, R.id.al_ishidepwd, "field 'alIshidepwd'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.al_login, "field 'alLogin' and method 'onViewClicked'");
    target.alLogin = Utils.castView(view, R.id.al_login, "field 'alLogin'", Button.class);
    viewAlLogin = view;
    // Debounced, so a quick double tap on the login button calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.loginBomTv = Utils.findRequiredViewAsType(source, R.id.login_bom_tv, "field 'loginBomTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alLogo = null;
    target.alName = null;
    target.alPwd = null;
    target.alIshidepwd = null;
    target.alLogin = null;
    target.loginBomTv = null;

    // The listener captures target, so removing it keeps the button from holding the activity.
    viewAlLogin.setOnClickListener(null);
    viewAlLogin = null;
  }
}
