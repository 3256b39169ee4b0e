/*
 * Shows the signed-in user's income screen. On creation, on pull-to-refresh and on a refresh
 * broadcast, refreshData loads user info, account totals for the current user, and the per-period
 * figures for the selected tab. mType is shared state: a tab selection sets it, getProfitInfo
 * sends it, setShowData switches on it and getTimeTitle maps it for the help dialogs. mData and
 * mUserInfo are filled by asynchronous callbacks, and the withdraw button does nothing until both
 * are set.
 */
package com.jalrerex.unicorn.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.FormatUtils;
import com.library.open.utils.T;
import com.library.open.widget.SimpleDialog;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.LoginUserInfoEntity;
import com.jalrerex.unicorn.entity.ProfitInfoEntity;
import com.jalrerex.unicorn.helper.LoginHelper;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * 收益
 *
 */
public class IncomeActivity extends UnicornCollapsibleBaseActivity {

    /**
     * The selected tab's text becomes mType, so each tab label must exactly match one of the four
     * strings that setShowData and getTimeTitle compare against.
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.settlement_income)
    TextView settlementIncome;

    @BindView(R.id.my_number_payments)
    TextView myNumberPayments;

    @BindView(R.id.my_prediction_income)
    TextView myPredictionIncome;

    @BindView(R.id.team_number_payments)
    TextView teamNumberPayments;

    @BindView(R.id.team_prediction_income)
    TextView teamPredictionIncome;

    @BindView(R.id.income_detail)
    TextView incomeDetail;

    @BindView(R.id.cumulative_income)
    TextView cumulativeIncome;

    @BindView(R.id.already_withdrawn)
    TextView alreadyWithdrawn;

    @BindView(R.id.zhye)
    TextView zhye;

    /**
     * 点击提现
     */
    @BindView(R.id.withdraw)
    TextView withdraw;

    @BindView(R.id.account_balance)
    TextView accountBalance;

    /**
     * 描述
     */
    @BindView(R.id.hint)
    TextView hint;

    @BindView(R.id.not_extract_balance_father_layout)
    LinearLayout notExtractBalanceFatherLayout;

    @BindView(R.id.not_extract_balance)
    TextView notExtractBalance;

    /**
     * 查看提现记录
     */
    @BindView(R.id.withdrawals_record)
    TextView withdrawalsRecord;

    @BindView(R.id.my_margin)
    TextView myMargin;


    @BindView(R.id.account_balance_layout)
    LinearLayout accountBalanceLayout;
    @BindView(R.id.cumulative_income_layout)
    LinearLayout cumulativeIncomeLayout;
    @BindView(R.id.already_withdrawn_layout)
    LinearLayout alreadyWithdrawnLayout;
    @BindView(R.id.unsettlement_layout)
    LinearLayout unsettlementLayout;
    @BindView(R.id.not_extract_balance_layout)
    LinearLayout notExtractBalanceLayout;

    /**
     * The default matches the first case in setShowData, so the initial getProfitInfo call, made
     * before any tab is selected, asks for and displays this period.
     */
    String mType = "今日收益";
    @BindView(R.id.unsettlement)
    TextView unsettlement;
    @BindView(R.id.my_fkbs)
    TextView myFkbs;
    @BindView(R.id.my_fkbs_bz)
    ImageView myFkbsBz;
    @BindView(R.id.my_ygsy)
    TextView myYgsy;
    @BindView(R.id.my_ygsy_bz)
    ImageView myYgsyBz;
    @BindView(R.id.team_fkbs)
    TextView teamFkbs;
    @BindView(R.id.team_fkbs_bz)
    ImageView teamFkbsBz;
    @BindView(R.id.team_ygsy)
    TextView teamYgsy;
    @BindView(R.id.team_ygsy_bz)
    ImageView teamYgsyBz;
    //绑定支付对话框
    SimpleDialog mPromptBindAliPayDialog;
    //描述提示对话框
    SimpleDialog mDescriptionDialog;
    //用户信息
    LoginUserInfoEntity mUserInfo;

    /**
     * Set only by a successful getPersonalProfitInfo; the per-period result of getProfitInfo is
     * displayed but not stored here, so withdraw checks use the account-level balance.
     */
    ProfitInfoEntity.Data mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        // Inflated with a null parent, so the layout params of the top view's root are not applied
        // at inflation time.
        View topView = LayoutInflater.from(this).inflate(R.layout.view_income_top, null);
        setTopLayout(topView);
        // Binding runs after the content view and the top view have been set up; any @BindView
        // field read before this line would still be null.
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back03, R.mipmap.back, "收益");
        setTitleTextColor(Color.WHITE, Color.parseColor("#333333"));
        // Top padding equal to the toolbar plus status bar height keeps the top view's content
        // from starting under those bars.
        topView.setPadding(0, getToolbarAndStatusBarHeight(), 0, 0);
        //设置刷新为可用
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes true so no loading dialog is shown on top of the spinner;
                // the spinner is stopped only in the getPersonalProfitInfo callbacks.
                refreshData(true);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of tab refetches, and only the per-period query; reselecting the
                // current tab does nothing, and a tab with no text would fail here.
                mType = tab.getText().toString();
                loadingDialog();
                getProfitInfo();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        //这里使用监听的形式实现刷新控件和折叠布局的配合
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded; any negative value, such as
                // -120 while collapsing, disables pull-to-refresh so the gesture does not compete
                // with collapsing the bar.
                if (verticalOffset >= 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        });

        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both values arrive from separate asynchronous requests; a tap before both have
                // loaded is silently ignored.
                if (mData == null || mUserInfo == null) {
                    return;
                }
                // A non-empty Alipay account leads to the balance checks; an empty or missing one
                // leads to the binding prompt instead.
                if (!TextUtils.isEmpty(mUserInfo.getD().getAliPayAccount())) {
                    // Example: a balance of 0 or -3 stops here, while 0.5 passes this check and
                    // stops at the next one with the minimum-amount message.
                    if (mData.getBalance() <= 0) {
                        T.showLong(mContext, "您暂时没有余额，不能提现");
                        return;
                    }
                    if (mData.getBalance() < 1) {
                        T.showLong(mContext, "最低提现金额为1元");
                        return;
                    }
                } else {
                    // A new dialog is built on each tap; the field keeps the latest one so
                    // onDestroy can dismiss it.
                    mPromptBindAliPayDialog = new SimpleDialog(IncomeActivity.this);
                    mPromptBindAliPayDialog.setTitle("提示", true);
                    mPromptBindAliPayDialog.setMessage("您尚未绑定支付宝，无法提现，是否现在就去绑定？", true);
                    // The positive slot only dismisses; the negative slot below dismisses and
                    // opens the binding screen with the user's phone.
                    mPromptBindAliPayDialog.setPositiveButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    mPromptBindAliPayDialog.setNegativeButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(mContext, BindAlipayActivity.class);
                                    intent.putExtra(BindAlipayActivity.PHONE, mUserInfo.getD().getPhone());
                                    startActivity(intent);
                                }
                            });
                    mPromptBindAliPayDialog.show();
                    return;
                }


                // Reached only with a bound account and a balance of at least 1; the phone and raw
                // balance are passed to the withdraw screen.
                Intent intent = new Intent(mContext, WithdrawActivity.class);
                intent.putExtra(WithdrawActivity.PHONE, mUserInfo.getD().getPhone());
                intent.putExtra(WithdrawActivity.BALANCE, mData.getBalance());
                startActivity(intent);
            }
        });

        myFkbsBz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads mType at click time, so the help text always names the period of the
                // currently selected tab.
                String time = getTimeTitle(mType);
                showDescriptionDialog(time + "个人付款笔数", time + "个人所有付款的订单数量，只包含有效订单");
            }
        });
        myYgsyBz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String time = getTimeTitle(mType);
                showDescriptionDialog(time + "个人预估收益", time + "个人所有订单的预估收益，只包含有效订单");
            }
        });
        teamFkbsBz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String time = getTimeTitle(mType);
                showDescriptionDialog(time + "团队付款笔数", time + "团队所有付款的订单数量，只包含有效订单");
            }
        });
        teamYgsyBz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String time = getTimeTitle(mType);
                showDescriptionDialog(time + "团队预估收益", time + "团队所有订单的预估收益，只包含有效订单");
            }
        });

        incomeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OrderActivity.class);
                intent.putExtra(OrderActivity.EXTRA_ORIGIN, -1);
                intent.putExtra(OrderActivity.EXTRA_ORIGIN_TITLE, "全部订单");
                startActivity(intent);
            }
        });

        //查看提现记录
        withdrawalsRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IncomeActivity.this, WithdrawalsRecordActivity.class));
            }
        });
        //查看保证金
        myMargin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IncomeActivity.this, MyMarginActivity.class));
            }
        });

        // The first load passes false so the loading dialog covers the screen until a profit
        // request answers.
        refreshData(false);
    }

    /**
     * The three requests are started together with no ordering between them; whichever of the two
     * profit callbacks runs first closes the dialog, and getLoginUserInfo never touches it.
     */
    private void refreshData(boolean isRefresh) {
        if (!isRefresh) {
            loadingDialog();
        }
        getLoginUserInfo();
        getPersonalProfitInfo();
        getProfitInfo();
    }

    @Override
    public void receiveBroadcast(Context context, Intent intent) {
        //接受刷新收益页面的广播
        if (intent.getAction().equals("com.nnga.xt.oa.ACTION_REFRESH_INCOME")) {
            refreshData(false);
        }
    }

    @Override
    public void registerReceiver(IntentFilter intentFilter) {
        // Adds the refresh action to the filter passed in, pairing with the check in
        // receiveBroadcast.
        intentFilter.addAction("com.nnga.xt.oa.ACTION_REFRESH_INCOME");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing dialogs that are still showing keeps them from outliving the destroyed
        // activity's window.
        if (mPromptBindAliPayDialog != null && mPromptBindAliPayDialog.isShowing()) {
            mPromptBindAliPayDialog.dismiss();
        }
        if (mDescriptionDialog != null && mDescriptionDialog.isShowing()) {
            mDescriptionDialog.dismiss();
        }
    }

    //获取当前时间的名称
    private String getTimeTitle(String type) {
        // Any type other than the four known labels yields an empty string, so the help dialog
        // titles then carry no period prefix.
        String time = "";
        if (type.equals("今日收益")) {
            time = "今日";
        } else if (type.equals("昨日收益")) {
            time = "昨日";
        } else if (type.equals("本月收益")) {
            time = "本月";
        } else if (type.equals("上月收益")) {
            time = "上月";
        }
        return time;
    }

    //显示描述提示框
    private void showDescriptionDialog(String title, String message) {
        // Each call replaces the field with a new dialog, so only the most recent one is tracked
        // for dismissal in onDestroy.
        mDescriptionDialog = new SimpleDialog(mContext);
        mDescriptionDialog.setTitle(title, true);
        mDescriptionDialog.setMessage(message, true);
        mDescriptionDialog.setNegativeButton("确定", Color.parseColor("#007AFF"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mDescriptionDialog.show();
    }

    /**
     * 获取个人收益信息
     */
    private void getPersonalProfitInfo() {
        // The presenter is built around an anonymous BaseView whose overrides supply the URL,
        // method name and parameters and receive the success or failure outcome;
        // doTokenFormRequest then sends the request.
        BasePresenter<ProfitInfoEntity> presenter = new BasePresenter<>(new BaseView<ProfitInfoEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public String getCallingMethod() {
                return "GetPersonalProfitInfo";
            }

            @Override
            public Map<String, Object> sendData() {
                // Returns null rather than a map, so this call adds no type parameter, unlike
                // getProfitInfo.
                return null;
            }

            @Override
            public void onFail(String code, String msg, Object obj) {
                // Failure also stops the refresh spinner and closes the dialog, so the screen does
                // not stay stuck in a loading state.
                swipeRefresh.setRefreshing(false);
                closeDialog();
                T.showLong(IncomeActivity.this, msg);
            }

            @Override
            public void onSucceed(ProfitInfoEntity entity) {
                swipeRefresh.setRefreshing(false);
                closeDialog();
                if (entity != null) {
                    mData = entity.getD();
                    // Negative amounts are displayed as zero; for example, a balance of -2.5 is
                    // shown as priceFormat(0.0), while mData still holds -2.5 for the withdraw
                    // checks.
                    accountBalance.setText(mData.getBalance() < 0 ? FormatUtils.priceFormat(0.0) : FormatUtils.priceFormat(mData.getBalance()));
                    cumulativeIncome.setText(mData.getTotalProfit() < 0 ? FormatUtils.priceFormat(0.0) : FormatUtils.priceFormat(mData.getTotalProfit()));
                    alreadyWithdrawn.setText(mData.getTotalExtract() < 0 ? FormatUtils.priceFormat(0.0) : FormatUtils.priceFormat(mData.getTotalExtract()));
                    unsettlement.setText(mData.getTotalNotLiquidation() < 0 ? FormatUtils.priceFormat(0.0) : FormatUtils.priceFormat(mData.getTotalNotLiquidation()));
                    notExtractBalance.setText(mData.getNotExtractBalance() < 0 ? FormatUtils.priceFormat(0.0) : FormatUtils.priceFormat(mData.getNotExtractBalance()));
                    // The not-yet-withdrawable row is shown only when extractDay is positive; 0 or
                    // a negative value hides it entirely.
                    if (mData.getExtractDay() > 0) {
                        notExtractBalanceFatherLayout.setVisibility(View.VISIBLE);
                    } else {
                        notExtractBalanceFatherLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        presenter.doTokenFormRequest();
    }

    private void getProfitInfo() {
        BasePresenter<ProfitInfoEntity> presenter = new BasePresenter<>(new BaseView<ProfitInfoEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public String getCallingMethod() {
                return "GetProfitInfo";
            }

            @Override
            public Map<String, Object> sendData() {
                // The tab label is sent verbatim as the type value, so the server receives the
                // same string that setShowData switches on.
                Map<String, Object> map = new HashMap<>();
                map.put("type", mType);
                return map;
            }

            @Override
            public void onFail(String code, String msg, Object obj) {
                // Unlike the personal request, this failure path does not stop the refresh
                // spinner.
                closeDialog();
                T.showLong(IncomeActivity.this, msg);
            }

            @Override
            public void onSucceed(ProfitInfoEntity entity) {
                closeDialog();
                if (entity != null) {
                    ProfitInfoEntity.Data data = entity.getD();
                    // The result is only rendered, never kept, so a later tab switch always
                    // refetches instead of reading a cache.
                    setShowData(data);
                }
            }
        });
        presenter.doTokenFormRequest();
    }

    private void getLoginUserInfo() {
        LoginHelper.getLoginUserInfo(mContext, new LoginHelper.OnLoginListener<LoginUserInfoEntity>() {
            @Override
            public void onSucceed(LoginUserInfoEntity entity) {
                // Only a successful, non-null result replaces mUserInfo; on failure the previous
                // value stays, which is null on the first load, keeping withdraw inert.
                if (entity != null) {
                    mUserInfo = entity;
                }
            }

            @Override
            public void onFail(BaseView baseView, String errorCode, String errorString) {
                T.showLong(IncomeActivity.this, errorString);
            }
        });
    }

    private void setShowData(ProfitInfoEntity.Data data) {
        // There is no default branch, so an unmatched mType leaves the previously shown figures in
        // place; for example, "本月收益" selects the ThisMonth getters for all five views.
        switch (mType) {
            case "今日收益":
                settlementIncome.setText("结算收入:¥ " + FormatUtils.priceFormat(data.getTodayLiquidation()));
                // Appending an empty string turns the numeric count into text for setText.
                myNumberPayments.setText(data.getTodayMyCount() + "");
                myPredictionIncome.setText(FormatUtils.priceFormat(data.getTodayMyProfit()));
                teamNumberPayments.setText(data.getTodayTeamCount() + "");
                teamPredictionIncome.setText(FormatUtils.priceFormat(data.getTodayTeamProfit()));
                break;
            case "昨日收益":
                settlementIncome.setText("结算收入:¥ " + FormatUtils.priceFormat(data.getYesterdayLiquidation()));
                myNumberPayments.setText(data.getYesterdayMyCount() + "");
                myPredictionIncome.setText(FormatUtils.priceFormat(data.getYesterdayMyProfit()));
                teamNumberPayments.setText(data.getYesterdayTeamCount() + "");
                teamPredictionIncome.setText(FormatUtils.priceFormat(data.getYesterdayTeamProfit()));
                break;
            case "本月收益":
                settlementIncome.setText("结算收入:¥ " + FormatUtils.priceFormat(data.getThisMonthLiquidation()));
                myNumberPayments.setText(data.getThisMonthMyCount() + "");
                myPredictionIncome.setText(FormatUtils.priceFormat(data.getThisMonthMyProfit()));
                teamNumberPayments.setText(data.getThisMonthTeamCount() + "");
                teamPredictionIncome.setText(FormatUtils.priceFormat(data.getThisMonthTeamProfit()));
                break;
            case "上月收益":
                settlementIncome.setText("结算收入:¥ " + FormatUtils.priceFormat(data.getLastMonthLiquidation()));
                myNumberPayments.setText(data.getLastMonthMyCount() + "");
                myPredictionIncome.setText(FormatUtils.priceFormat(data.getLastMonthMyProfit()));
                teamNumberPayments.setText(data.getLastMonthTeamCount() + "");
                teamPredictionIncome.setText(FormatUtils.priceFormat(data.getLastMonthTeamProfit()));
                break;
        }
    }

}
