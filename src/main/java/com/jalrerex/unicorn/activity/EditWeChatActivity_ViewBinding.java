/*
 * Binds EditWeChatActivity's four view fields from the window's decor view or from a given root,
 * and nulls them on unbind. The stored target is cleared first, so calling unbind twice throws
 * IllegalStateException.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrerex.unicorn.R;

public class EditWeChatActivity_ViewBinding implements Unbinder {
  private EditWeChatActivity target;

  @UiThread
  public EditWeChatActivity_ViewBinding(EditWeChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditWeChatActivity_ViewBinding(EditWeChatActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message when the id is absent or the
    // view is not of the named type.
    target.addQrCode = Utils.findRequiredViewAsType(source, R.id.add_qr_code, "field 'addQrCode'", ImageView.class);
    target.weChat = Utils.findRequiredViewAsType(source, R.id.we_chat, "field 'weChat'", EditText.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditWeChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addQrCode = null;
    target.weChat = null;
    target.delete = null;
    target.submit = null;
  }
}
