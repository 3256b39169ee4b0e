/*
 * Binds the views of GoodsDetails2Activity's layout to its fields and clears them again. The
 * constructors look up each view by id, cast it to the field's type and store it on the target,
 * failing fast if one is missing. unbind sets every field back to null and may be called only
 * once.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.IconButton;
import com.jalrerex.unicorn.R;
import com.youth.banner.Banner;

public class GoodsDetails2Activity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind; null afterwards marks the bindings as cleared.
   */
  private GoodsDetails2Activity target;

  @UiThread
  public GoodsDetails2Activity_ViewBinding(GoodsDetails2Activity target) {
    // Uses the window's decor view as the root, so setContentView must have run before this
    // constructor or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetails2Activity_ViewBinding(GoodsDetails2Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent from source or the view is not of the given class. A layout change that drops or
    // retypes one of these ids therefore breaks binding here.
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goods_image, "field 'goodsImage'", Banner.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.income = Utils.findRequiredViewAsType(source, R.id.income, "field 'income'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    target.monthlySales = Utils.findRequiredViewAsType(source, R.id.monthly_sales, "field 'monthlySales'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.getCouponLayout = Utils.findRequiredViewAsType(source, R.id.get_coupon_layout, "field 'getCouponLayout'", RelativeLayout.class);
    target.couponPriceLayout = Utils.findRequiredViewAsType(source, R.id.coupon_price_layout, "field 'couponPriceLayout'", LinearLayout.class);
    target.noCoupons = Utils.findRequiredViewAsType(source, R.id.no_coupons, "field 'noCoupons'", TextView.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.ljlqLayout = Utils.findRequiredViewAsType(source, R.id.ljlq_layout, "field 'ljlqLayout'", RelativeLayout.class);
    // goodsContent is bound as a WebView, so the goods_content id must stay a WebView in the
    // layout.
    target.goodsContent = Utils.findRequiredViewAsType(source, R.id.goods_content, "field 'goodsContent'", WebView.class);
    // goHome and viewGoodsDetails use the library's IconButton class, and goodsImage a Banner, so
    // those layout views must keep these types.
    target.goHome = Utils.findRequiredViewAsType(source, R.id.go_home, "field 'goHome'", IconButton.class);
    target.goodsShare = Utils.findRequiredViewAsType(source, R.id.goods_share, "field 'goodsShare'", ImageView.class);
    target.goodsBuy = Utils.findRequiredViewAsType(source, R.id.goods_buy, "field 'goodsBuy'", ImageView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.goodsContentLayout = Utils.findRequiredViewAsType(source, R.id.goods_content_layout, "field 'goodsContentLayout'", LinearLayout.class);
    target.viewGoodsDetails = Utils.findRequiredViewAsType(source, R.id.view_goods_details, "field 'viewGoodsDetails'", IconButton.class);
    target.goUpgrade = Utils.findRequiredViewAsType(source, R.id.go_upgrade, "field 'goUpgrade'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetails2Activity target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // activity reachable.
    this.target = null;

    target.goodsImage = null;
    target.title = null;
    target.income = null;
    target.price = null;
    target.originalPrice = null;
    target.monthlySales = null;
    target.shopName = null;
    target.getCouponLayout = null;
    target.couponPriceLayout = null;
    target.noCoupons = null;
    target.couponPrice = null;
    target.time = null;
    target.ljlqLayout = null;
    target.goodsContent = null;
    target.goHome = null;
    target.goodsShare = null;
    target.goodsBuy = null;
    target.bottomLayout = null;
    target.goodsContentLayout = null;
    target.viewGoodsDetails = null;
    target.goUpgrade = null;
  }
}
