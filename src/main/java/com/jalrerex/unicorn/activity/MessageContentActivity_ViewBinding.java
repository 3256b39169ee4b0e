/*
 * Connects MessageContentActivity's title, time and content fields to their TextViews by id. When
 * only the activity is given, it searches the decor view, and unbind sets all three fields to
 * null.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrerex.unicorn.R;

public class MessageContentActivity_ViewBinding implements Unbinder {
  private MessageContentActivity target;

  @UiThread
  public MessageContentActivity_ViewBinding(MessageContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageContentActivity_ViewBinding(MessageContentActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageContentActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws IllegalStateException
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.content = null;
  }
}
