/*
 * Connects the four views of NoticeMessageActivity's layout to its fields and releases them again.
 * The two-argument constructor looks up each view by id under source and fails if a view is
 * missing or has the wrong type. The one-argument constructor uses the activity window's decor
 * view as source, and unbind nulls all four fields and may run only once.
 */
package com.cynonor.propertymaster.AppLication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.cynonor.propertymaster.R;

public class NoticeMessageActivity_ViewBinding implements Unbinder {
    private NoticeMessageActivity target;

    @UiThread
    public NoticeMessageActivity_ViewBinding(NoticeMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeMessageActivity_ViewBinding(NoticeMessageActivity target, View source) {
        this.target = target;

        target.tvAadTitle = Utils.findRequiredViewAsType(source, R.id.tv_aad_title, "field 'tvAadTitle'", TextView.class);
        target.tvAadTime = Utils.findRequiredViewAsType(source, R.id.tv_aad_time, "field 'tvAadTime'", TextView.class);
        target.imgAadImage = Utils.findRequiredViewAsType(source, R.id.img_aad_image, "field 'imgAadImage'", NetworkImageView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.web_aadcontent, "field 'webview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeMessageActivity target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAadTitle = null;
        target.tvAadTime = null;
        target.imgAadImage = null;
        target.webview = null;
    }
}
