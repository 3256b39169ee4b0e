/*
 * Finds the password screen's five views by ID under a source view and assigns them to the
 * activity's fields, then nulls those fields on unbind. The lookup throws unless the send-code
 * view is a CountdownTextView and each other view is the EditText or TextView its field declares.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.CountdownTextView;
import com.jalrerex.unicorn.R;

public class EditLoginPasswordActivity_ViewBinding implements Unbinder {
  private EditLoginPasswordActivity target;

  @UiThread
  public EditLoginPasswordActivity_ViewBinding(EditLoginPasswordActivity target) {
    // Searching from the decor view covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLoginPasswordActivity_ViewBinding(EditLoginPasswordActivity target, View source) {
    this.target = target;

    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.sendCode = Utils.findRequiredViewAsType(source, R.id.send_code, "field 'sendCode'", CountdownTextView.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLoginPasswordActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.code = null;
    target.sendCode = null;
    target.newPassword = null;
    target.submit = null;
  }
}
