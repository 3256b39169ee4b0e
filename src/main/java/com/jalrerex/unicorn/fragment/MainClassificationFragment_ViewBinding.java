/*
 * ButterKnife binding for MainClassificationFragment: the constructor fills its three view fields
 * from the inflated view, and unbind clears them once.
 */
package com.jalrerex.unicorn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;

public class MainClassificationFragment_ViewBinding implements Unbinder {
  private MainClassificationFragment target;

  /**
   * Each lookup throws with the quoted field description if its id is absent from the view, so a
   * layout missing any of these ids fails at bind time.
   */
  @UiThread
  public MainClassificationFragment_ViewBinding(MainClassificationFragment target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.bigClassList = Utils.findRequiredViewAsType(source, R.id.big_class_list, "field 'bigClassList'", PullRecyclerView.class);
    target.smallClassList = Utils.findRequiredViewAsType(source, R.id.small_class_list, "field 'smallClassList'", PullRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainClassificationFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.bigClassList = null;
    target.smallClassList = null;
  }
}
