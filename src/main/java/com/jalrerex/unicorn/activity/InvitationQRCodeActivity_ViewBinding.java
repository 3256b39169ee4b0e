/*
 * Finds the four views InvitationQRCodeActivity uses, by id in the window's decor view or in a
 * given root, and stores them in its fields; unbind clears them again. Each lookup throws if its
 * id is missing or the view is of another type. unbind works once and throws if called again after
 * the target has been cleared.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.page_indicator.CirclePageIndicator;
import com.jalrerex.unicorn.R;

public class InvitationQRCodeActivity_ViewBinding implements Unbinder {
  private InvitationQRCodeActivity target;

  @UiThread
  public InvitationQRCodeActivity_ViewBinding(InvitationQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationQRCodeActivity_ViewBinding(InvitationQRCodeActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.saveImage = Utils.findRequiredViewAsType(source, R.id.save_image, "field 'saveImage'", TextView.class);
    target.myGoShare = Utils.findRequiredViewAsType(source, R.id.my_go_share, "field 'myGoShare'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before the fields are cleared, so a repeat call throws rather than
    // clearing twice.
    InvitationQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.saveImage = null;
    target.myGoShare = null;
    target.indicator = null;
  }
}
