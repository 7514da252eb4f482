/*
 * Connects ExaminationTypeActivity's three view fields to views found by id, and disconnects them
 * again. The one-argument constructor searches the activity's window decor view. Each lookup fails
 * with an error naming the field if the view is missing or has another type.
 */
package com.cynonor.propertymaster.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExaminationTypeActivity_ViewBinding implements Unbinder {
  private ExaminationTypeActivity target;

  @UiThread
  public ExaminationTypeActivity_ViewBinding(ExaminationTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminationTypeActivity_ViewBinding(ExaminationTypeActivity target, View source) {
    this.target = target;

    target.aetEdit = Utils.findRequiredViewAsType(source, R.id.aet_edit, "field 'aetEdit'", EditText.class);
    target.aetRv = Utils.findRequiredViewAsType(source, R.id.aet_rv, "field 'aetRv'", ListView.class);
    target.homepageAetl = Utils.findRequiredViewAsType(source, R.id.homepage_aetl, "field 'homepageAetl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminationTypeActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aetEdit = null;
    target.aetRv = null;
    target.homepageAetl = null;
  }
}
