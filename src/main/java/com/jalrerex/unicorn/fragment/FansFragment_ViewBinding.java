/*
 * Connects FansFragment's @BindView fields to views in the inflated layout and clears them again
 * later. ButterKnife.bind finds this class by name and returns it as the Unbinder that
 * onDestroyView calls.
 */
package com.jalrerex.unicorn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;

public class FansFragment_ViewBinding implements Unbinder {
  private FansFragment target;

  @UiThread
  public FansFragment_ViewBinding(FansFragment target, View source) {
    // findRequiredViewAsType throws, naming the field, if an id is missing or has the wrong type;
    // the fields are assigned directly, so they must not be private.
    this.target = target;

    target.fansList = Utils.findRequiredViewAsType(source, R.id.fans_list, "field 'fansList'", PullRecyclerView.class);
    target.totalFans = Utils.findRequiredViewAsType(source, R.id.total_fans, "field 'totalFans'", TextView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", TextView.class);
    target.inviteStepsLayout = Utils.findRequiredViewAsType(source, R.id.invite_steps_layout, "field 'inviteStepsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansFragment target = this.target;
    // A second unbind throws because target was nulled the first time; clearing the fields stops
    // the fragment from holding the destroyed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fansList = null;
    target.totalFans = null;
    target.invite = null;
    target.inviteStepsLayout = null;
  }
}
