/*
 * Binds the margin activity's name and amount text views and its margin_item layout, and nulls all
 * three on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one throws if any of the ids is missing from the given view or has the wrong type.
 * unbind clears target first, so a second call throws IllegalStateException.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrerex.unicorn.R;

public class MyMarginActivity_ViewBinding implements Unbinder {
  private MyMarginActivity target;

  @UiThread
  public MyMarginActivity_ViewBinding(MyMarginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMarginActivity_ViewBinding(MyMarginActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the text used for the error when the view is missing.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.amout = Utils.findRequiredViewAsType(source, R.id.amout, "field 'amout'", TextView.class);
    target.marginItem = Utils.findRequiredViewAsType(source, R.id.margin_item, "field 'marginItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMarginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.amout = null;
    target.marginItem = null;
  }
}
