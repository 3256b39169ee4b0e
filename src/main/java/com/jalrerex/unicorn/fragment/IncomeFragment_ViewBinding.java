/*
 * Connects IncomeFragment's view fields to the views in an inflated layout, looking each one up by
 * resource id and checking its type. ButterKnife.bind in IncomeFragment.onCreateView creates this
 * object and hands it back as the Unbinder. unbind then clears the same thirteen fields and can
 * only run once.
 */
package com.jalrerex.unicorn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrerex.unicorn.R;

public class IncomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private IncomeFragment target;

  @UiThread
  public IncomeFragment_ViewBinding(IncomeFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from source or the
    // view has a different class, so the layout must contain all thirteen ids.
    target.settlementIncome = Utils.findRequiredViewAsType(source, R.id.settlement_income, "field 'settlementIncome'", TextView.class);
    target.myFkbs = Utils.findRequiredViewAsType(source, R.id.my_fkbs, "field 'myFkbs'", TextView.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeFragment target = this.target;
    // A second unbind, or unbind after clearing, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call takes the exception path above.
    this.target = null;

    // Dropping these references keeps the fragment from holding on to the destroyed view
    // hierarchy.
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
  }
}
