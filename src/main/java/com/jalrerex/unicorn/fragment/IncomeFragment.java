/*
 * Shows a user's and their team's payment counts and estimated income for one period, chosen by
 * mType (0 to 3: today, yesterday, this month, last month, matching the getters used in
 * setShowData). onCreateView restores mType, inflates and binds the views, and wires four help
 * icons that open an explanatory dialog titled by getTimeTitle. setShowData fills the text from a
 * ProfitInfoEntity.Data and only works while the views are bound, between onCreateView and
 * onDestroyView. onDestroyView closes the tracked dialog and unbinds the views.
 */
package com.jalrerex.unicorn.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.open.fragment.BaseFragment;
import com.library.open.utils.FormatUtils;
import com.library.open.widget.SimpleDialog;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.entity.ProfitInfoEntity;

public class IncomeFragment extends BaseFragment {
    @BindView(R.id.settlement_income)
    TextView settlementIncome;
    @BindView(R.id.my_fkbs)
    TextView myFkbs;
    @BindView(R.id.my_fkbs_bz)
    ImageView myFkbsBz;
    @BindView(R.id.my_number_payments)
    TextView myNumberPayments;
    @BindView(R.id.my_ygsy)
    TextView myYgsy;
    @BindView(R.id.my_ygsy_bz)
    ImageView myYgsyBz;
    @BindView(R.id.my_prediction_income)
    TextView myPredictionIncome;
    @BindView(R.id.team_fkbs)
    TextView teamFkbs;
    @BindView(R.id.team_fkbs_bz)
    ImageView teamFkbsBz;
    @BindView(R.id.team_number_payments)
    TextView teamNumberPayments;
    @BindView(R.id.team_ygsy)
    TextView teamYgsy;
    @BindView(R.id.team_ygsy_bz)
    ImageView teamYgsyBz;
    @BindView(R.id.team_prediction_income)
    TextView teamPredictionIncome;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding a
     * second time throws.
     */
    Unbinder unbinder;
    /**
     * Set through the one-argument constructor, which also keeps it in the arguments, so a
     * fragment the system rebuilds with the no-argument constructor reads it back in
     * onCreateView.
     */
    int mType;
    /**
     * Holds only the most recently created help dialog, which is the one onDestroyView closes.
     */
    SimpleDialog mDescriptionDialog;

    public IncomeFragment() {

    }

    /**
     * The period is also put in the arguments, which the system keeps when it recreates the
     * fragment through the no-argument path.
     */
    @SuppressLint("ValidFragment")
    public IncomeFragment(int type) {
        mType = type;
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments mType keeps its field value, which is 0 (today) for a fragment built
        // with the no-argument constructor.
        if (getArguments() != null) mType = getArguments().getInt("TYPE");
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_income, null);
        // The @BindView fields stay null until this call, so the listeners below must be set after
        // it.
        unbinder = ButterKnife.bind(this, view);

        // Each listener reads mType at click time, so the dialog title always follows the current
        // period.
        myFkbsBz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timeTitle = getTimeTitle(mType);
                showDescriptionDialog(timeTitle + "个人付款笔数", timeTitle + "个人所有付款的订单数量，只包含有效订单");
            }
        });
        myYgsyBz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timeTitle = getTimeTitle(mType);
                showDescriptionDialog(timeTitle + "个人预估收益", timeTitle + "个人所有订单的预估收益，只包含有效订单");
            }
        });
        teamFkbsBz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timeTitle = getTimeTitle(mType);
                showDescriptionDialog(timeTitle + "团队付款笔数", timeTitle + "团队所有付款的订单数量，只包含有效订单");
            }
        });
        teamYgsyBz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timeTitle = getTimeTitle(mType);
                showDescriptionDialog(timeTitle + "团队预估收益", timeTitle + "团队所有订单的预估收益，只包含有效订单");
            }
        });

        // The inflated view goes to the base class, and what it returns becomes the fragment's
        // view.
        return super.onCreateView(view, inflater, container, savedInstanceState);
    }

    /**
     * Builds a new dialog on every tap and replaces the field, so earlier dialogs are no longer
     * referenced.
     */
    private void showDescriptionDialog(String title, String description) {
        mDescriptionDialog = new SimpleDialog(mContext);
        mDescriptionDialog.setTitle(title, true);
        mDescriptionDialog.setMessage(description, true);
        // The only button just dismisses the dialog.
        mDescriptionDialog.setNegativeButton("确定", Color.parseColor("#007AFF"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mDescriptionDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a dialog still open when the view goes away, so it does not outlive the views it
        // was opened from.
        if (mDescriptionDialog != null && mDescriptionDialog.isShowing()) {
            mDescriptionDialog.dismiss();
        }
        // Nulls every bound view field; setShowData must not run after this.
        unbinder.unbind();
    }

    /**
     * Picks the getter group for mType; a value outside 0 to 3 leaves all texts unchanged. For
     * example, with mType 2 the this-month getters fill the five texts. Appending an empty string
     * gives setText text whatever the getter returns.
     */
    public void setShowData(ProfitInfoEntity.Data data) {
        switch (mType) {
            case 0:
                settlementIncome.setText("结算收入:¥ " + FormatUtils.priceFormat(data.getTodayLiquidation()));
                myNumberPayments.setText(data.getTodayMyCount() + "");
                myPredictionIncome.setText(FormatUtils.priceFormat(data.getTodayMyProfit()));
                teamNumberPayments.setText(data.getTodayTeamCount() + "");
                teamPredictionIncome.setText(FormatUtils.priceFormat(data.getTodayTeamProfit()));
                break;
            case 1:
                settlementIncome.setText("结算收入:¥ " + FormatUtils.priceFormat(data.getYesterdayLiquidation()));
                myNumberPayments.setText(data.getYesterdayMyCount() + "");
                myPredictionIncome.setText(FormatUtils.priceFormat(data.getYesterdayMyProfit()));
                teamNumberPayments.setText(data.getYesterdayTeamCount() + "");
                teamPredictionIncome.setText(FormatUtils.priceFormat(data.getYesterdayTeamProfit()));
                break;
            case 2:
                settlementIncome.setText("结算收入:¥ " + FormatUtils.priceFormat(data.getThisMonthLiquidation()));
                myNumberPayments.setText(data.getThisMonthMyCount() + "");
                myPredictionIncome.setText(FormatUtils.priceFormat(data.getThisMonthMyProfit()));
                teamNumberPayments.setText(data.getThisMonthTeamCount() + "");
                teamPredictionIncome.setText(FormatUtils.priceFormat(data.getThisMonthTeamProfit()));
                break;
            case 3:
                settlementIncome.setText("结算收入:¥ " + FormatUtils.priceFormat(data.getLastMonthLiquidation()));
                myNumberPayments.setText(data.getLastMonthMyCount() + "");
                myPredictionIncome.setText(FormatUtils.priceFormat(data.getLastMonthMyProfit()));
                teamNumberPayments.setText(data.getLastMonthTeamCount() + "");
                teamPredictionIncome.setText(FormatUtils.priceFormat(data.getLastMonthTeamProfit()));
                break;
            default:
                break;
        }
    }

    /**
     * Any type other than 0 to 3 yields an empty prefix, so the dialog title and message then hold
     * only the fixed suffix.
     */
    private String getTimeTitle(int type) {
        String timeTitle = "";
        if (type == 0) {
            timeTitle = "今日";
        } else if (type == 1) {
            timeTitle = "昨日";
        } else if (type == 2) {
            timeTitle = "本月";
        } else if (type == 3) {
            timeTitle = "上月";
        }
        return timeTitle;
    }
}
