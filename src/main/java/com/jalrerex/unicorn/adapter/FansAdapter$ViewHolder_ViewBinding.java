/*
 * Wires the views of one fans-list row into the holder's fields and later clears them. The
 * constructor looks up each view by id in the row's root view and casts it to the field's type, so
 * a missing id or a view of the wrong class fails when the holder is built, not later during
 * binding. unbind() may run only once: it drops its own reference first, then nulls every field,
 * and a second call throws IllegalStateException.
 */
package com.jalrerex.unicorn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.RoundImageView;
import com.jalrerex.unicorn.R;

public class FansAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind() sets this to null, which is how a repeated call is detected.
   */
  private FansAdapter.ViewHolder target;

  @UiThread
  public FansAdapter$ViewHolder_ViewBinding(FansAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name goes into the error message when the id is absent or the view has
    // another type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.fansNum = Utils.findRequiredViewAsType(source, R.id.fans_num, "field 'fansNum'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.levelName = Utils.findRequiredViewAsType(source, R.id.level_name, "field 'levelName'", TextView.class);
    target.jt = Utils.findRequiredViewAsType(source, R.id.jt, "field 'jt'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and clear the field before nulling the views, so the binding counts as
    // spent from this point on.
    FansAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the row views from a holder that may still be referenced elsewhere.
    target.avatar = null;
    target.nickname = null;
    target.details = null;
    target.orderNumber = null;
    target.fansNum = null;
    target.phone = null;
    target.time = null;
    target.levelName = null;
    target.jt = null;
  }
}
