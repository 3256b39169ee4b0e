/*
 * Binds the views of one goods-list row into the holder's fields and clears them again. The two
 * divider lines are looked up as plain Views, and every other view is looked up and cast to its
 * field's class, so a layout lacking an id or holding another view type fails as soon as the
 * holder is built. unbind() clears its own reference before nulling the fields, so a second call
 * throws IllegalStateException instead of running twice.
 */
package com.jalrerex.unicorn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.RoundAngleImageView;
import com.jalrerex.unicorn.R;

public class GoodsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); the check in unbind() relies on this.
   */
  private GoodsListAdapter.ViewHolder target;

  @UiThread
  public GoodsListAdapter$ViewHolder_ViewBinding(GoodsListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView without a type, because the holder declares these lines as View.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundAngleImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'actualPrice'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    target.sales = Utils.findRequiredViewAsType(source, R.id.sales, "field 'sales'", TextView.class);
    target.amountLayout = Utils.findRequiredViewAsType(source, R.id.amount_layout, "field 'amountLayout'", LinearLayout.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.estimateCommission = Utils.findRequiredViewAsType(source, R.id.estimate_commission, "field 'estimateCommission'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Take the holder and clear the field first, which marks the binding spent.
    GoodsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the row views be released even if the holder lives on.
    target.topLine = null;
    target.bottomLine = null;
    target.image = null;
    target.title = null;
    target.actualPrice = null;
    target.originalPrice = null;
    target.sales = null;
    target.amountLayout = null;
    target.amount = null;
    target.estimateCommission = null;
    target.shopName = null;
  }
}
