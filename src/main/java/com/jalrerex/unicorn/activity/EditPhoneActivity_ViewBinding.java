/*
 * Binds EditPhoneActivity's five view fields to their layout views and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one looks each
 * id up under the given root and assigns the cast view to the target field. unbind nulls those
 * fields and the stored target, so a second call throws IllegalStateException.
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

public class EditPhoneActivity_ViewBinding implements Unbinder {
  private EditPhoneActivity target;

  @UiThread
  public EditPhoneActivity_ViewBinding(EditPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhoneActivity_ViewBinding(EditPhoneActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message when the id is absent or the
    // view is not of the named type.
    target.newPhoneTitle = Utils.findRequiredViewAsType(source, R.id.new_phone_title, "field 'newPhoneTitle'", TextView.class);
    target.newPhone = Utils.findRequiredViewAsType(source, R.id.new_phone, "field 'newPhone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.sendCode = Utils.findRequiredViewAsType(source, R.id.send_code, "field 'sendCode'", CountdownTextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPhoneTitle = null;
    target.newPhone = null;
    target.code = null;
    target.sendCode = null;
    target.submit = null;
  }
}
