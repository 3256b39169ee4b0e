/*
 * Connects WithdrawActivity's annotated fields to views of its layout, and clears them again when
 * unbound.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.CountdownTextView;
import com.jalrerex.unicorn.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Without an explicit root, the search runs from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // identifies the culprit in that error.
    target.lblAliPay = Utils.findRequiredViewAsType(source, R.id.lbl_aliPay, "field 'lblAliPay'", TextView.class);
    target.tvAliPayAccount = Utils.findRequiredViewAsType(source, R.id.tv_aliPayAccount, "field 'tvAliPayAccount'", TextView.class);
    target.panelAlipayAccount = Utils.findRequiredViewAsType(source, R.id.panel_alipayAccount, "field 'panelAlipayAccount'", LinearLayout.class);
    target.lblRealName = Utils.findRequiredViewAsType(source, R.id.lbl_realName, "field 'lblRealName'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_realName, "field 'tvRealName'", TextView.class);
    target.panelRealName = Utils.findRequiredViewAsType(source, R.id.panel_realName, "field 'panelRealName'", LinearLayout.class);
    target.lblOutMoney = Utils.findRequiredViewAsType(source, R.id.lbl_outMoney, "field 'lblOutMoney'", TextView.class);
    target.lblPer = Utils.findRequiredViewAsType(source, R.id.lbl_per, "field 'lblPer'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    // divider is kept as a plain View, so no type check applies to it.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.hintPercentage = Utils.findRequiredViewAsType(source, R.id.hint_percentage, "field 'hintPercentage'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_totalMoney, "field 'tvTotalMoney'", TextView.class);
    target.btnAllMoney = Utils.findRequiredViewAsType(source, R.id.btn_allMoney, "field 'btnAllMoney'", Button.class);
    target.allMoneyLayout = Utils.findRequiredViewAsType(source, R.id.allMoneyLayout, "field 'allMoneyLayout'", LinearLayout.class);
    target.panelMoney = Utils.findRequiredViewAsType(source, R.id.panel_money, "field 'panelMoney'", LinearLayout.class);
    target.actionSendVerifyCode = Utils.findRequiredViewAsType(source, R.id.action_send_verify_code, "field 'actionSendVerifyCode'", CountdownTextView.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'etVerifyCode'", EditText.class);
    target.layoutVerifyCode = Utils.findRequiredViewAsType(source, R.id.layout_verify_code, "field 'layoutVerifyCode'", RelativeLayout.class);
    target.lblHintCode = Utils.findRequiredViewAsType(source, R.id.lbl_hint_code, "field 'lblHintCode'", TextView.class);
    target.panelVerifyCode = Utils.findRequiredViewAsType(source, R.id.panel_verifyCode, "field 'panelVerifyCode'", LinearLayout.class);
    target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws; target is cleared before the fields so a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's hold on its views after unbinding.
    target.lblAliPay = null;
    target.tvAliPayAccount = null;
    target.panelAlipayAccount = null;
    target.lblRealName = null;
    target.tvRealName = null;
    target.panelRealName = null;
    target.lblOutMoney = null;
    target.lblPer = null;
    target.etMoney = null;
    target.divider = null;
    target.hintPercentage = null;
    target.tvTotalMoney = null;
    target.btnAllMoney = null;
    target.allMoneyLayout = null;
    target.panelMoney = null;
    target.actionSendVerifyCode = null;
    target.etVerifyCode = null;
    target.layoutVerifyCode = null;
    target.lblHintCode = null;
    target.panelVerifyCode = null;
    target.btnWithdraw = null;
  }
}
