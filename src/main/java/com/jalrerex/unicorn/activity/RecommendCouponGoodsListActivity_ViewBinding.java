/*
 * Connects RecommendCouponGoodsListActivity's goodsList field to the view with id goods_list, and
 * clears it again on unbind.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;

public class RecommendCouponGoodsListActivity_ViewBinding implements Unbinder {
  private RecommendCouponGoodsListActivity target;

  @UiThread
  public RecommendCouponGoodsListActivity_ViewBinding(
      RecommendCouponGoodsListActivity target) {
    // Without an explicit root view, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendCouponGoodsListActivity_ViewBinding(RecommendCouponGoodsListActivity target,
      View source) {
    this.target = target;

    // A required lookup throws if the layout lacks this id or the view has another type.
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", PullRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendCouponGoodsListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsList = null;
  }
}
