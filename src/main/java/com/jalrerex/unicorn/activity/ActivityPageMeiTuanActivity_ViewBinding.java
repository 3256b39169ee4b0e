/*
 * Binds the five views of ActivityPageMeiTuanActivity to its fields by looking up each resource ID
 * under a source view and casting the result to the field's type. unbind nulls those fields again.
 * The constructor must run after the activity's layout is set, because each lookup is required and
 * ButterKnife fails when a view is missing.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrerex.unicorn.R;

public class ActivityPageMeiTuanActivity_ViewBinding implements Unbinder {
  private ActivityPageMeiTuanActivity target;

  @UiThread
  public ActivityPageMeiTuanActivity_ViewBinding(ActivityPageMeiTuanActivity target) {
    // Uses the window's decor view as the search root, so the views are found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPageMeiTuanActivity_ViewBinding(ActivityPageMeiTuanActivity target, View source) {
    this.target = target;

    target.backgroundUrl = Utils.findRequiredViewAsType(source, R.id.background_url, "field 'backgroundUrl'", ImageView.class);
    target.ivGetCoupons = Utils.findRequiredViewAsType(source, R.id.iv_get_coupons, "field 'ivGetCoupons'", ImageView.class);
    target.backColor = Utils.findRequiredViewAsType(source, R.id.back_color, "field 'backColor'", LinearLayout.class);
    target.shareMakeMoney = Utils.findRequiredViewAsType(source, R.id.share_make_money, "field 'shareMakeMoney'", TextView.class);
    target.getCoupons = Utils.findRequiredViewAsType(source, R.id.get_coupons, "field 'getCoupons'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPageMeiTuanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call throw above instead of nulling
    // the fields again.
    this.target = null;

    target.backgroundUrl = null;
    target.ivGetCoupons = null;
    target.backColor = null;
    target.shareMakeMoney = null;
    target.getCoupons = null;
  }
}
