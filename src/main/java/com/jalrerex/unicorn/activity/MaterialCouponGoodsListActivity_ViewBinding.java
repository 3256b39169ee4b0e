/*
 * Looks up the goods_list view in MaterialCouponGoodsListActivity by id and stores it in
 * goodsList. The one-argument constructor uses the decor view as the search root, and unbind
 * clears the field.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;

public class MaterialCouponGoodsListActivity_ViewBinding implements Unbinder {
  private MaterialCouponGoodsListActivity target;

  @UiThread
  public MaterialCouponGoodsListActivity_ViewBinding(MaterialCouponGoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialCouponGoodsListActivity_ViewBinding(MaterialCouponGoodsListActivity target, View source) {
    this.target = target;

    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", PullRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialCouponGoodsListActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsList = null;
  }
}
