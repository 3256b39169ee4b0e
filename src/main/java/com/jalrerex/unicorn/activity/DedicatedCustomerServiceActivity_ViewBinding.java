/*
 * Looks up the five TextViews of the customer-service screen by resource ID and stores them in the
 * activity's fields, then clears them again on unbind. All lookups happen in the constructor, and
 * each throws if its view is absent or is not a TextView. Unbind may run only once: it clears the
 * target first, so a second call throws.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrerex.unicorn.R;

public class DedicatedCustomerServiceActivity_ViewBinding implements Unbinder {
  private DedicatedCustomerServiceActivity target;

  /**
   * Searches from the window's decor view, so a view anywhere in the activity's content can be
   * found.
   */
  @UiThread
  public DedicatedCustomerServiceActivity_ViewBinding(DedicatedCustomerServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DedicatedCustomerServiceActivity_ViewBinding(DedicatedCustomerServiceActivity target,
      View source) {
    this.target = target;

    target.customerServiceWechat = Utils.findRequiredViewAsType(source, R.id.customer_service_wechat, "field 'customerServiceWechat'", TextView.class);
    target.copyCustomerServiceWechat = Utils.findRequiredViewAsType(source, R.id.copy_customer_service_wechat, "field 'copyCustomerServiceWechat'", TextView.class);
    target.qqGroup = Utils.findRequiredViewAsType(source, R.id.qq_group, "field 'qqGroup'", TextView.class);
    target.copyQqGroup = Utils.findRequiredViewAsType(source, R.id.copy_qq_group, "field 'copyQqGroup'", TextView.class);
    target.operatingHours = Utils.findRequiredViewAsType(source, R.id.operating_hours, "field 'operatingHours'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DedicatedCustomerServiceActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerServiceWechat = null;
    target.copyCustomerServiceWechat = null;
    target.qqGroup = null;
    target.copyQqGroup = null;
    target.operatingHours = null;
  }
}
