/*
 * Connects a MySetupActivity06 to its layout. It looks up each bound view under a root and casts
 * it into the activity's field. For the four clickable views it attaches a debouncing listener
 * that forwards to the activity's single onViewClicked, which tells them apart by id. The
 * clickable views are also held here so that unbind can detach their listeners after clearing the
 * activity's fields.
 */
package com.cynonor.propertymaster.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynonor.propertymaster.R;

public class MySetupActivity06_ViewBinding implements Unbinder {
  private MySetupActivity06 target;

  private View sysUpdata1View;

  private View sysColor2View;

  private View sysVoice3View;

  private View mSysLanguage4View;

  @UiThread
  public MySetupActivity06_ViewBinding(MySetupActivity06 target) {
    // Searches from the window's decor view, so this must run after the activity has set its
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySetupActivity06_ViewBinding(final MySetupActivity06 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sys_updata1, "field 'sysUpdata1' and method 'onViewClicked'");
    // castView fails with the field description if the view found is not a LinearLayout.
    target.sysUpdata1 = Utils.castView(view, R.id.sys_updata1, "field 'sysUpdata1'", LinearLayout.class);
    sysUpdata1View = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables on the next
    // main-thread pass, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_color2, "field 'sysColor2' and method 'onViewClicked'");
    target.sysColor2 = Utils.castView(view, R.id.sys_color2, "field 'sysColor2'", LinearLayout.class);
    sysColor2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_voice3, "field 'sysVoice3' and method 'onViewClicked'");
    target.sysVoice3 = Utils.castView(view, R.id.sys_voice3, "field 'sysVoice3'", ImageView.class);
    sysVoice3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three text views only need to exist and be TextViews. No listener is attached, so there
    // is no stored view field to clear for them.
    target.sysTvEdition1 = Utils.findRequiredViewAsType(source, R.id.sys_tv_edition1, "field 'sysTvEdition1'", TextView.class);
    target.sysTvCache2 = Utils.findRequiredViewAsType(source, R.id.sys_tv_cache2, "field 'sysTvCache2'", TextView.class);
    target.mSysTvLanguage4 = Utils.findRequiredViewAsType(source, R.id.sys_tv_language4, "field 'mSysTvLanguage4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sys_language4, "field 'mSysLanguage4' and method 'onViewClicked'");
    target.mSysLanguage4 = Utils.castView(view, R.id.sys_language4, "field 'mSysLanguage4'", LinearLayout.class);
    mSysLanguage4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySetupActivity06 target = this.target;
    // Clearing target before anything else turns a repeat unbind into this exception rather than a
    // second pass over views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sysUpdata1 = null;
    target.sysColor2 = null;
    target.sysVoice3 = null;
    target.sysTvEdition1 = null;
    target.sysTvCache2 = null;
    target.mSysTvLanguage4 = null;
    target.mSysLanguage4 = null;

    sysUpdata1View.setOnClickListener(null);
    sysUpdata1View = null;
    sysColor2View.setOnClickListener(null);
    sysColor2View = null;
    sysVoice3View.setOnClickListener(null);
    sysVoice3View = null;
    mSysLanguage4View.setOnClickListener(null);
    mSysLanguage4View = null;
  }
}
