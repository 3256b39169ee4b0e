/*
 * Looks up each view the income screen uses in a view hierarchy and stores it in the matching
 * field of IncomeActivity, then clears those fields again on unbind. The single-argument
 * constructor passes the activity's window decor view to the two-argument one, which does all the
 * lookups. unbind undoes them and may run only once per instance. Every lookup is required, so the
 * activity's layout must already be set before construction.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrerex.unicorn.R;

public class IncomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set in the constructor and cleared to null in unbind,
   * which is how a second unbind is detected.
   */
  private IncomeActivity target;

  @UiThread
  public IncomeActivity_ViewBinding(IncomeActivity target) {
    // Searches from the decor view, the root of the whole window, so any view in the content
    // layout can be found. This only works after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeActivity_ViewBinding(IncomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if no view with the id exists or it is not of the given class, and the
    // quoted text names the field in the message. A layout missing any one of these ids therefore
    // fails the whole bind at once instead of leaving a null field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.incomeDetail = Utils.findRequiredViewAsType(source, R.id.income_detail, "field 'incomeDetail'", TextView.class);
    target.withdrawalsRecord = Utils.findRequiredViewAsType(source, R.id.withdrawals_record, "field 'withdrawalsRecord'", TextView.class);
    target.zhye = Utils.findRequiredViewAsType(source, R.id.zhye, "field 'zhye'", TextView.class);
    target.accountBalance = Utils.findRequiredViewAsType(source, R.id.account_balance, "field 'accountBalance'", TextView.class);
    target.accountBalanceLayout = Utils.findRequiredViewAsType(source, R.id.account_balance_layout, "field 'accountBalanceLayout'", LinearLayout.class);
    target.withdraw = Utils.findRequiredViewAsType(source, R.id.withdraw, "field 'withdraw'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.cumulativeIncome = Utils.findRequiredViewAsType(source, R.id.cumulative_income, "field 'cumulativeIncome'", TextView.class);
    target.cumulativeIncomeLayout = Utils.findRequiredViewAsType(source, R.id.cumulative_income_layout, "field 'cumulativeIncomeLayout'", LinearLayout.class);
    target.alreadyWithdrawn = Utils.findRequiredViewAsType(source, R.id.already_withdrawn, "field 'alreadyWithdrawn'", TextView.class);
    target.alreadyWithdrawnLayout = Utils.findRequiredViewAsType(source, R.id.already_withdrawn_layout, "field 'alreadyWithdrawnLayout'", LinearLayout.class);
    target.unsettlement = Utils.findRequiredViewAsType(source, R.id.unsettlement, "field 'unsettlement'", TextView.class);
    target.unsettlementLayout = Utils.findRequiredViewAsType(source, R.id.unsettlement_layout, "field 'unsettlementLayout'", LinearLayout.class);
    target.myMargin = Utils.findRequiredViewAsType(source, R.id.my_margin, "field 'myMargin'", TextView.class);
    target.settlementIncome = Utils.findRequiredViewAsType(source, R.id.settlement_income, "field 'settlementIncome'", TextView.class);
    target.myFkbs = Utils.findRequiredViewAsType(source, R.id.my_fkbs, "field 'myFkbs'", TextView.class);
    // The class passed to each lookup must match the view's type in the layout, so changing a view
    // from TextView to ImageView or LinearLayout there means changing the class here too.
    target.myFkbsBz = Utils.findRequiredViewAsType(source, R.id.my_fkbs_bz, "field 'myFkbsBz'", ImageView.class);
    target.myNumberPayments = Utils.findRequiredViewAsType(source, R.id.my_number_payments, "field 'myNumberPayments'", TextView.class);
    target.myYgsy = Utils.findRequiredViewAsType(source, R.id.my_ygsy, "field 'myYgsy'", TextView.class);
    target.myYgsyBz = Utils.findRequiredViewAsType(source, R.id.my_ygsy_bz, "field 'myYgsyBz'", ImageView.class);
    target.myPredictionIncome = Utils.findRequiredViewAsType(source, R.id.my_prediction_income, "field 'myPredictionIncome'", TextView.class);
    target.teamFkbs = Utils.findRequiredViewAsType(source, R.id.team_fkbs, "field 'teamFkbs'", TextView.class);
    target.teamFkbsBz = Utils.findRequiredViewAsType(source, R.id.team_fkbs_bz, "field 'teamFkbsBz'", ImageView.class);
    target.teamNumberPayments = Utils.findRequiredViewAsType(source, R.id.team_number_payments, "field 'teamNumberPayments'", TextView.class);
    target.teamYgsy = Utils.findRequiredViewAsType(source, R.id.team_ygsy, "field 'teamYgsy'", TextView.class);
    target.teamYgsyBz = Utils.findRequiredViewAsType(source, R.id.team_ygsy_bz, "field 'teamYgsyBz'", ImageView.class);
    target.teamPredictionIncome = Utils.findRequiredViewAsType(source, R.id.team_prediction_income, "field 'teamPredictionIncome'", TextView.class);
    target.notExtractBalance = Utils.findRequiredViewAsType(source, R.id.not_extract_balance, "field 'notExtractBalance'", TextView.class);
    target.notExtractBalanceLayout = Utils.findRequiredViewAsType(source, R.id.not_extract_balance_layout, "field 'notExtractBalanceLayout'", LinearLayout.class);
    target.notExtractBalanceFatherLayout = Utils.findRequiredViewAsType(source, R.id.not_extract_balance_father_layout, "field 'notExtractBalanceFatherLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing views, so a second call
    // finds null and throws instead of running again.
    IncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even while the activity object lives
    // on. After unbind every one of these fields is null, so the activity must not touch them.
    target.tabLayout = null;
    target.incomeDetail = null;
    target.withdrawalsRecord = null;
    target.zhye = null;
    target.accountBalance = null;
    target.accountBalanceLayout = null;
    target.withdraw = null;
    target.hint = null;
    target.cumulativeIncome = null;
    target.cumulativeIncomeLayout = null;
    target.alreadyWithdrawn = null;
    target.alreadyWithdrawnLayout = null;
    target.unsettlement = null;
    target.unsettlementLayout = null;
    target.myMargin = null;
    target.settlementIncome = null;
    target.myFkbs = null;
    target.myFkbsBz = null;
    target.myNumberPayments = null;
    target.myYgsy = null;
    target.myYgsyBz = null;
    target.myPredictionIncome = null;
    target.teamFkbs = null;
    target.teamFkbsBz = null;
    target.teamNumberPayments = null;
    target.teamYgsy = null;
    target.teamYgsyBz = null;
    target.teamPredictionIncome = null;
    target.notExtractBalance = null;
    target.notExtractBalanceLayout = null;
    target.notExtractBalanceFatherLayout = null;
  }
}
