/*
 * Binds the messageSwitch field of SetMessageNotificationActivity to the message_switch view and
 * clears it on unbind. The lookup throws if that id is missing or is not a Switch, and a second
 * unbind throws.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrerex.unicorn.R;

public class SetMessageNotificationActivity_ViewBinding implements Unbinder {
  private SetMessageNotificationActivity target;

  @UiThread
  public SetMessageNotificationActivity_ViewBinding(SetMessageNotificationActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMessageNotificationActivity_ViewBinding(SetMessageNotificationActivity target,
      View source) {
    this.target = target;

    target.messageSwitch = Utils.findRequiredViewAsType(source, R.id.message_switch, "field 'messageSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetMessageNotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageSwitch = null;
  }
}
