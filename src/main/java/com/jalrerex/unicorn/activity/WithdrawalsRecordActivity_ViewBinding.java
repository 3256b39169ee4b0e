/*
 * Binds WithdrawalsRecordActivity's list field to its view and clears it on unbind.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;

public class WithdrawalsRecordActivity_ViewBinding implements Unbinder {
  private WithdrawalsRecordActivity target;

  @UiThread
  public WithdrawalsRecordActivity_ViewBinding(WithdrawalsRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalsRecordActivity_ViewBinding(WithdrawalsRecordActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a PullRecyclerView.
    target.recordList = Utils.findRequiredViewAsType(source, R.id.record_list, "field 'recordList'", PullRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalsRecordActivity target = this.target;
    // A second unbind throws; nulling the field releases the activity's reference to the list.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordList = null;
  }
}
