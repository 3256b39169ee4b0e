/*
 * Binds ApplyOperatorActivity's image and apply fields to the views with matching IDs under a
 * source view, and sets both back to null on unbind. The one-argument constructor searches the
 * activity's decor view.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrerex.unicorn.R;

public class ApplyOperatorActivity_ViewBinding implements Unbinder {
  private ApplyOperatorActivity target;

  @UiThread
  public ApplyOperatorActivity_ViewBinding(ApplyOperatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyOperatorActivity_ViewBinding(ApplyOperatorActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.apply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyOperatorActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.apply = null;
  }
}
