/*
 * Binds each view field of a CollectOrBrowseFootprintsGoodsListAdapter.ViewHolder to the view with
 * the matching id in one row, and clears them on unbind. The constructor fills the fields from the
 * source view. unbind nulls the stored target first, so it can run only once after binding.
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

public class CollectOrBrowseFootprintsGoodsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder. It is null once unbind has run, and that is what the guard in unbind checks.
   */
  private CollectOrBrowseFootprintsGoodsListAdapter.ViewHolder target;

  @UiThread
  public CollectOrBrowseFootprintsGoodsListAdapter$ViewHolder_ViewBinding(CollectOrBrowseFootprintsGoodsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different class. The
    // quoted field name appears in that error.
    target.ddlayout = Utils.findRequiredViewAsType(source, R.id.ddlayout, "field 'ddlayout'", LinearLayout.class);
    target.dlayout = Utils.findRequiredViewAsType(source, R.id.dlayout, "field 'dlayout'", LinearLayout.class);
    // slideLayout, topLine and bottomLine are declared as plain View, so they are looked up
    // without a class check.
    target.slideLayout = Utils.findRequiredView(source, R.id.slide_layout, "field 'slideLayout'");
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
    CollectOrBrowseFootprintsGoodsListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here. Any field added to the binding has to be
    // cleared in both places.
    target.ddlayout = null;
    target.dlayout = null;
    target.slideLayout = null;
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
