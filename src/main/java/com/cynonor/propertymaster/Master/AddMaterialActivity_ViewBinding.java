/*
 * ButterKnife binding for AddMaterialActivity: the constructor looks up five EditText views by id
 * and assigns them to the activity's fields, and unbind clears those fields again.
 */
package com.cynonor.propertymaster.Master;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;

public class AddMaterialActivity_ViewBinding implements Unbinder {
  private AddMaterialActivity target;

  @UiThread
  public AddMaterialActivity_ViewBinding(AddMaterialActivity target) {
    // Without an explicit root, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMaterialActivity_ViewBinding(AddMaterialActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view is not
    // an EditText.
    target.aamName = Utils.findRequiredViewAsType(source, R.id.aam_name, "field 'aamName'", EditText.class);
    target.aamCount = Utils.findRequiredViewAsType(source, R.id.aam_count, "field 'aamCount'", EditText.class);
    target.aamPrice = Utils.findRequiredViewAsType(source, R.id.aam_price, "field 'aamPrice'", EditText.class);
    target.aamAllprice = Utils.findRequiredViewAsType(source, R.id.aam_allprice, "field 'aamAllprice'", EditText.class);
    target.aamRemark = Utils.findRequiredViewAsType(source, R.id.aam_remark, "field 'aamRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMaterialActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aamName = null;
    target.aamCount = null;
    target.aamPrice = null;
    target.aamAllprice = null;
    target.aamRemark = null;
  }
}
