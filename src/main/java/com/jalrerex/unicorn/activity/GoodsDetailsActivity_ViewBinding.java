/*
 * Binds the views of GoodsDetailsActivity's layout to its fields and clears them on unbind. It
 * covers the same goods detail views as the second detail screen, plus a collection button and a
 * guessWhatGoods list with its container. Each constructor fills every field by id and type, and
 * unbind nulls them all and permits a single call.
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
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.youth.banner.Banner;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means this binding has already been
   * released.
   */
  private GoodsDetailsActivity target;

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    // Searches from the window's decor view, which holds the content only after setContentView has
    // been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or
    // the view has another class. The order of lookups does not matter, since each only reads
    // source.
    target.collection = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collection'", IconButton.class);
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goods_image, "field 'goodsImage'", Banner.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.monthlySales = Utils.findRequiredViewAsType(source, R.id.monthly_sales, "field 'monthlySales'", TextView.class);
    target.income = Utils.findRequiredViewAsType(source, R.id.income, "field 'income'", TextView.class);
    target.noCoupons = Utils.findRequiredViewAsType(source, R.id.no_coupons, "field 'noCoupons'", TextView.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);
    target.couponPriceLayout = Utils.findRequiredViewAsType(source, R.id.coupon_price_layout, "field 'couponPriceLayout'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // goods_content is bound as a WebView, the same type the second detail screen expects.
    target.goodsContent = Utils.findRequiredViewAsType(source, R.id.goods_content, "field 'goodsContent'", WebView.class);
    target.goodsContentLayout = Utils.findRequiredViewAsType(source, R.id.goods_content_layout, "field 'goodsContentLayout'", LinearLayout.class);
    target.goodsShare = Utils.findRequiredViewAsType(source, R.id.goods_share, "field 'goodsShare'", ImageView.class);
    target.goodsBuy = Utils.findRequiredViewAsType(source, R.id.goods_buy, "field 'goodsBuy'", ImageView.class);
    target.viewGoodsDetails = Utils.findRequiredViewAsType(source, R.id.view_goods_details, "field 'viewGoodsDetails'", IconButton.class);
    // guessWhatGoods must be a PullRecyclerView, or a subclass of it, in the layout, or binding
    // fails here.
    target.guessWhatGoods = Utils.findRequiredViewAsType(source, R.id.guess_what_goods, "field 'guessWhatGoods'", PullRecyclerView.class);
    target.guessWhatGoodsLayout = Utils.findRequiredViewAsType(source, R.id.guess_what_goods_layout, "field 'guessWhatGoodsLayout'", LinearLayout.class);
    target.goHome = Utils.findRequiredViewAsType(source, R.id.go_home, "field 'goHome'", IconButton.class);
    target.goUpgrade = Utils.findRequiredViewAsType(source, R.id.go_upgrade, "field 'goUpgrade'", RelativeLayout.class);
    target.getCouponLayout = Utils.findRequiredViewAsType(source, R.id.get_coupon_layout, "field 'getCouponLayout'", RelativeLayout.class);
    target.ljlqLayout = Utils.findRequiredViewAsType(source, R.id.ljlq_layout, "field 'ljlqLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    // Calling unbind twice throws rather than clearing fields on a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first lets the activity be collected even though this object may
    // outlive it.
    this.target = null;

    // Every field set in the constructor is nulled below, so a field added there needs a matching
    // line here.
    target.collection = null;
    target.goodsImage = null;
    target.title = null;
    target.originalPrice = null;
    target.price = null;
    target.shopName = null;
    target.monthlySales = null;
    target.income = null;
    target.noCoupons = null;
    target.couponPrice = null;
    target.couponPriceLayout = null;
    target.time = null;
    target.goodsContent = null;
    target.goodsContentLayout = null;
    target.goodsShare = null;
    target.goodsBuy = null;
    target.viewGoodsDetails = null;
    target.guessWhatGoods = null;
    target.guessWhatGoodsLayout = null;
    target.goHome = null;
    target.goUpgrade = null;
    target.getCouponLayout = null;
    target.ljlqLayout = null;
  }
}
