/*
 * Binds SmsInfoActivity's four annotated fields to their views, and clears them again on unbind().
 * The one-argument constructor searches the window's decor view. Each lookup throws if the id is
 * missing or, for the typed lookups, if the id holds another view type.
 */
package com.cynonor.propertymaster.SmsInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.mlzq.widget.ExpandListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmsInfoActivity_ViewBinding implements Unbinder {
    private SmsInfoActivity target;

    @UiThread
    public SmsInfoActivity_ViewBinding(SmsInfoActivity target) {
this(target, target.getWindow().getDecorView());
}

@UiThread
public SmsInfoActivity_ViewBinding(SmsInfoActivity target, View source) {
    this.target= target;

        // aolaView is bound as a plain View, so no type check is made for it.
        target.aolaView = Utils.findRequiredView(source, R.id.aola_view, "field 'aolaView'");
        target.aolLv = Utils.findRequiredViewAsType(source, R.id.aol_lv, "field 'aolLv'", ExpandListView.class);
        target.homepageExamination = Utils.findRequiredViewAsType(source, R.id.homepage_aol, "field 'homepageExamination'", SmartRefreshLayout.class);
        target.asiEdit = Utils.findRequiredViewAsType(source, R.id.asi_edit, "field 'asiEdit'", ClearEditText.class);
        }

@Override
@CallSuper
public void unbind() {
        SmsInfoActivity target =this.target;
        // A second unbind() throws, because the first one already set the target to null.
        if(target==null)throw new IllegalStateException("Bindings already cleared.");
        this.target=null;

        target.aolaView=null;
        target.aolLv=null;
        target.homepageExamination=null;
        target.asiEdit=null;
        }
        }
