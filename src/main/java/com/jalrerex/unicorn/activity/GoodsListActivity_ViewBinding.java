/*
 * Binds the sort and filter controls and the pull-to-refresh goods list of a GoodsListActivity
 * layout to the activity's fields, and clears them again on unbind. Lookups go by id from a root
 * view, which is the activity's decor view by default. Each lookup throws if a view is missing or
 * is not of the stated class. The instance keeps the activity until unbind, which may run only
 * once.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.IconButton;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // The content view must already be in the window, because every lookup below is required and
    // throws when its view is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target, View source) {
    this.target = target;

    // The three sort buttons are checked against the library's IconButton class; a layout that
    // declares another class at these ids makes the binding throw.
    target.filterComposite = Utils.findRequiredViewAsType(source, R.id.filter_composite, "field 'filterComposite'", IconButton.class);
    target.filterCouponPrice = Utils.findRequiredViewAsType(source, R.id.filter_coupon_price, "field 'filterCouponPrice'", IconButton.class);
    target.filterSales = Utils.findRequiredViewAsType(source, R.id.filter_sales, "field 'filterSales'", IconButton.class);
    target.filterCoupon = Utils.findRequiredViewAsType(source, R.id.filter_coupon, "field 'filterCoupon'", ImageView.class);
    // goodsList must be the library's PullRecyclerView, not a plain RecyclerView, or the type
    // check fails.
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", PullRecyclerView.class);
    target.filterCompositeLayout = Utils.findRequiredViewAsType(source, R.id.filter_composite_layout, "field 'filterCompositeLayout'", RelativeLayout.class);
    target.filterCouponPriceLayout = Utils.findRequiredViewAsType(source, R.id.filter_coupon_price_layout, "field 'filterCouponPriceLayout'", RelativeLayout.class);
    target.filterSalesLayout = Utils.findRequiredViewAsType(source, R.id.filter_sales_layout, "field 'filterSalesLayout'", RelativeLayout.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", LinearLayout.class);
    target.filterCouponLayout = Utils.findRequiredViewAsType(source, R.id.filter_coupon_layout, "field 'filterCouponLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListActivity target = this.target;
    // A repeated unbind finds target already null and throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is reset to null so the activity holds no view references after unbinding, and
    // later reads of these fields get null.
    target.filterComposite = null;
    target.filterCouponPrice = null;
    target.filterSales = null;
    target.filterCoupon = null;
    target.goodsList = null;
    target.filterCompositeLayout = null;
    target.filterCouponPriceLayout = null;
    target.filterSalesLayout = null;
    target.filterLayout = null;
    target.filterCouponLayout = null;
  }
}
