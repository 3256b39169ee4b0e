/*
 * Binds the views of a GoodsLinksToConvertActivity layout to the activity's fields, and later
 * clears them, through ButterKnife's Unbinder contract. The one-argument constructor looks views
 * up from the activity window's decor view. The two-argument constructor looks them up from any
 * root view it is given. Each lookup throws if its id is missing or, for typed lookups, if the
 * view has another class. The binding holds the activity until unbind nulls every bound field, and
 * unbind works only once per binding.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.RoundAngleImageView;
import com.jalrerex.unicorn.R;

public class GoodsLinksToConvertActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how a second unbind is
   * detected.
   */
  private GoodsLinksToConvertActivity target;

  @UiThread
  public GoodsLinksToConvertActivity_ViewBinding(GoodsLinksToConvertActivity target) {
    // Uses the decor view as the root, so the activity's content view must already be set;
    // otherwise every required lookup below fails and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsLinksToConvertActivity_ViewBinding(GoodsLinksToConvertActivity target, View source) {
    this.target = target;

    // Each field is filled from the layout by id; the quoted text names the field in the exception
    // raised if the id is missing or its view is not of the stated class.
    target.ivConvertIcon = Utils.findRequiredViewAsType(source, R.id.iv_convert_icon, "field 'ivConvertIcon'", ImageView.class);
    target.tvConvertTitle = Utils.findRequiredViewAsType(source, R.id.tv_convert_title, "field 'tvConvertTitle'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.btnConversion = Utils.findRequiredViewAsType(source, R.id.btn_conversion, "field 'btnConversion'", Button.class);
    // topLine is bound as a plain View, so its class is not checked, only its presence.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundAngleImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'actualPrice'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.amountLayout = Utils.findRequiredViewAsType(source, R.id.amount_layout, "field 'amountLayout'", LinearLayout.class);
    target.sales = Utils.findRequiredViewAsType(source, R.id.sales, "field 'sales'", TextView.class);
    target.estimateCommission = Utils.findRequiredViewAsType(source, R.id.estimate_commission, "field 'estimateCommission'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.myGoShare = Utils.findRequiredViewAsType(source, R.id.my_go_share, "field 'myGoShare'", TextView.class);
    target.llGoodsLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods_layout, "field 'llGoodsLayout'", LinearLayout.class);
    target.llConversionFailureTip = Utils.findRequiredViewAsType(source, R.id.ll_conversion_failure_tip, "field 'llConversionFailureTip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsLinksToConvertActivity target = this.target;
    // The first call nulls target, so a repeated call throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer keeps the activity reachable.
    this.target = null;

    // Nulling each field drops the activity's references to its view tree, so any code that reads
    // these fields after unbind sees null.
    target.ivConvertIcon = null;
    target.tvConvertTitle = null;
    target.tvEmpty = null;
    target.etContent = null;
    target.btnConversion = null;
    target.topLine = null;
    target.image = null;
    target.title = null;
    target.actualPrice = null;
    target.originalPrice = null;
    target.amount = null;
    target.amountLayout = null;
    target.sales = null;
    target.estimateCommission = null;
    target.shopName = null;
    target.tvCopy = null;
    target.myGoShare = null;
    target.llGoodsLayout = null;
    target.llConversionFailureTip = null;
  }
}
