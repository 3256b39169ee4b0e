/*
 * Connects the views of one grid goods card to the holder's fields and releases them again. The
 * constructor finds each view by id in the card's root and casts it to the field's class, so a
 * layout that lacks an id or holds another view type fails when the holder is created. unbind()
 * clears its own reference first and then nulls all fields, so a second call throws
 * IllegalStateException.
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

public class GridGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks the binding as used.
   */
  private GridGoodsAdapter.ViewHolder target;

  @UiThread
  public GridGoodsAdapter$ViewHolder_ViewBinding(GridGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or has the
    // wrong type.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundAngleImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'actualPrice'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    target.sales = Utils.findRequiredViewAsType(source, R.id.sales, "field 'sales'", TextView.class);
    target.amountLayout = Utils.findRequiredViewAsType(source, R.id.amount_layout, "field 'amountLayout'", LinearLayout.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.estimateCommission = Utils.findRequiredViewAsType(source, R.id.estimate_commission, "field 'estimateCommission'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clear the field before nulling the views, so the binding is marked spent from the start.
    GridGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the card's view references while the holder object may still be alive.
    target.layout = null;
    target.image = null;
    target.title = null;
    target.actualPrice = null;
    target.originalPrice = null;
    target.sales = null;
    target.amountLayout = null;
    target.amount = null;
    target.estimateCommission = null;
    target.shopName = null;
    target.priceLayout = null;
  }
}
