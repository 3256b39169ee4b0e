/*
 * Binds the seven @BindView fields of SelectRegisterLoginActivity to views in its layout and
 * clears them again. The one-argument constructor searches the window's decor view, so the content
 * view must already be set. Each lookup throws an exception naming the field if the id is absent
 * or the view is of another type. unbind nulls the fields and may be called only once.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrerex.unicorn.R;

public class SelectRegisterLoginActivity_ViewBinding implements Unbinder {
  private SelectRegisterLoginActivity target;

  @UiThread
  public SelectRegisterLoginActivity_ViewBinding(SelectRegisterLoginActivity target) {
    // Uses the decor view as the search root so every view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRegisterLoginActivity_ViewBinding(SelectRegisterLoginActivity target, View source) {
    this.target = target;

    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", TextView.class);
    target.phoneLogin = Utils.findRequiredViewAsType(source, R.id.phone_login, "field 'phoneLogin'", TextView.class);
    target.wechatLogin = Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'wechatLogin'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.hook = Utils.findRequiredViewAsType(source, R.id.hook, "field 'hook'", CheckBox.class);
    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'", TextView.class);
    target.privacyPolicy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'privacyPolicy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRegisterLoginActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.register = null;
    target.phoneLogin = null;
    target.wechatLogin = null;
    target.close = null;
    target.hook = null;
    target.userAgreement = null;
    target.privacyPolicy = null;
  }
}
