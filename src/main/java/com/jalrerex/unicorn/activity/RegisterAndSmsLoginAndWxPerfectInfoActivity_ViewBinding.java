/*
 * Fills eleven view fields of RegisterAndSmsLoginAndWxPerfectInfoActivity from a view tree: the
 * invitation code, phone, code and password inputs, the send-code countdown view, the agreement
 * checkbox, the user agreement and privacy policy texts, two container layouts and the button.
 * Every lookup is required and checked by type; unbind drops the activity reference first and then
 * sets each field back to null.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.CountdownTextView;
import com.jalrerex.unicorn.R;

public class RegisterAndSmsLoginAndWxPerfectInfoActivity_ViewBinding implements Unbinder {
  private RegisterAndSmsLoginAndWxPerfectInfoActivity target;

  @UiThread
  public RegisterAndSmsLoginAndWxPerfectInfoActivity_ViewBinding(
      RegisterAndSmsLoginAndWxPerfectInfoActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAndSmsLoginAndWxPerfectInfoActivity_ViewBinding(
      RegisterAndSmsLoginAndWxPerfectInfoActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this lookup throw, naming the field in the
    // message.
    target.invitationCode = Utils.findRequiredViewAsType(source, R.id.invitation_code, "field 'invitationCode'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // sendCode is typed as the library's CountdownTextView, so the layout view must be that class
    // or a subclass of it.
    target.sendCode = Utils.findRequiredViewAsType(source, R.id.send_code, "field 'sendCode'", CountdownTextView.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'codeLayout'", LinearLayout.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.hook = Utils.findRequiredViewAsType(source, R.id.hook, "field 'hook'", CheckBox.class);
    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'", TextView.class);
    target.privacyPolicy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'privacyPolicy'", TextView.class);
    target.servicesAndPrivacyLayout = Utils.findRequiredViewAsType(source, R.id.services_and_privacy_layout, "field 'servicesAndPrivacyLayout'", LinearLayout.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAndSmsLoginAndWxPerfectInfoActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the released views be garbage-collected even if the activity object
    // lives on.
    target.invitationCode = null;
    target.phone = null;
    target.code = null;
    target.sendCode = null;
    target.codeLayout = null;
    target.password = null;
    target.hook = null;
    target.userAgreement = null;
    target.privacyPolicy = null;
    target.servicesAndPrivacyLayout = null;
    target.button = null;
  }
}
