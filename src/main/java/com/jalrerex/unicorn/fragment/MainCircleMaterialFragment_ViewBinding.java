/*
 * Binds three views of the material-circle fragment by resource ID and releases them again. The
 * constructor looks up each view in source and writes it into the target's fields; unbind clears
 * them. Call unbind at most once per binding, after which the target holds no view references.
 */
package com.jalrerex.unicorn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;

public class MainCircleMaterialFragment_ViewBinding implements Unbinder {
  private MainCircleMaterialFragment target;

  @UiThread
  public MainCircleMaterialFragment_ViewBinding(MainCircleMaterialFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the layout has no view with this ID, and the quoted field name is
    // used in the error message.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // The AsType lookup also casts the view and fails if it is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.circleMaterialList = Utils.findRequiredViewAsType(source, R.id.circle_material_list, "field 'circleMaterialList'", PullRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCircleMaterialFragment target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    // Nulling these fields lets the views be garbage-collected even while the fragment object
    // itself lives on.
    target.statusBar = null;
    target.title = null;
    target.circleMaterialList = null;
  }
}
