/*
 * Lets the user withdraw balance to the first account the server returns for them. onCreate reads
 * the phone and balance from the intent, binds the views, wires the click handlers and one shared
 * text watcher, then loads the account list. The send-code button requests an SMS code and keeps
 * the response in mLoginSmsCodeEntity. The withdraw button checks the amount and code, then posts
 * them with the account id and the SMS key. The button is enabled only while both fields hold
 * non-blank text, and it does nothing until an account has loaded.
 */
package com.jalrerex.unicorn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.FormatUtils;
import com.library.open.utils.SystemUtils;
import com.library.open.utils.T;
import com.library.open.widget.CountdownTextView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.AccountListEntity;
import com.jalrerex.unicorn.entity.BaseEntity;
import com.jalrerex.unicorn.entity.LoginSmsCodeEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现
 */
public class WithdrawActivity extends UnicornBaseActivity {
    /**
     * Intent extra keys: PHONE holds the number whose last four digits appear in the code hint,
     * and BALANCE holds a double that reads as 0 when absent.
     */
    public static final String PHONE = "PHONE";
    public static final String BALANCE = "BALANCE";
    @BindView(R.id.lbl_aliPay)
    TextView lblAliPay;
    @BindView(R.id.tv_aliPayAccount)
    TextView tvAliPayAccount;
    @BindView(R.id.panel_alipayAccount)
    LinearLayout panelAlipayAccount;
    @BindView(R.id.lbl_realName)
    TextView lblRealName;
    @BindView(R.id.tv_realName)
    TextView tvRealName;
    @BindView(R.id.panel_realName)
    LinearLayout panelRealName;
    @BindView(R.id.lbl_outMoney)
    TextView lblOutMoney;
    @BindView(R.id.lbl_per)
    TextView lblPer;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.hint_percentage)
    TextView hintPercentage;
    @BindView(R.id.tv_totalMoney)
    TextView tvTotalMoney;
    @BindView(R.id.btn_allMoney)
    Button btnAllMoney;
    @BindView(R.id.allMoneyLayout)
    LinearLayout allMoneyLayout;
    @BindView(R.id.panel_money)
    LinearLayout panelMoney;
    @BindView(R.id.action_send_verify_code)
    CountdownTextView actionSendVerifyCode;
    @BindView(R.id.et_verifyCode)
    EditText etVerifyCode;
    @BindView(R.id.layout_verify_code)
    RelativeLayout layoutVerifyCode;
    @BindView(R.id.lbl_hint_code)
    TextView lblHintCode;
    @BindView(R.id.panel_verifyCode)
    LinearLayout panelVerifyCode;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;

    /**
     * Balance from the intent; it is shown formatted and copied raw into the amount field by the
     * all-money button.
     */
    double mBalance;
    /**
     * First account from the list request; it stays null until a response with at least one entry
     * arrives, and while null the withdraw button does nothing.
     */
    AccountListEntity.Data mAccountData;
    /**
     * Response of the last successful code request; its SMS key is sent with the withdrawal.
     */
    LoginSmsCodeEntity mLoginSmsCodeEntity;
    String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPhone = getIntent().getStringExtra(PHONE);
        mBalance = getIntent().getDoubleExtra(BALANCE, 0);
        setContentView(R.layout.activity_withdraw);
        // Binding must follow setContentView because the annotated fields are looked up in the
        // inflated layout, and every listener set below uses those fields.
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, "提现");

        actionSendVerifyCode.setCountdownBackground(R.drawable.btn_90_degree_angle_c3c1c1,
                R.drawable.btn_90_degree_angle_f86b6b);
        actionSendVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown does not start on click, only once the code request succeeds.
                SystemUtils.hideKeyboard(btnWithdraw);
                applyExtractSendSms();
            }
        });

        // One watcher serves both fields, so the withdraw button is re-evaluated whenever either
        // changes.
        etMoney.addTextChangedListener(moneyAndVerifyCodeTextWatcher);
        etVerifyCode.addTextChangedListener(moneyAndVerifyCodeTextWatcher);

        // Last four digits of the phone number, or empty when no phone is known
        String phoneStr = "";
        // For a ten-digit number ending in 6789 the hint shows 6789; with no phone the slot stays
        // empty.
        if (!TextUtils.isEmpty(mPhone))
            phoneStr = mPhone.substring(mPhone.length() - 4, mPhone.length());

        lblHintCode.setText(String.format("验证码将发送到尾号为%s的手机号，请注意查收", phoneStr));
        tvTotalMoney.setText(FormatUtils.priceFormat(mBalance));

        btnAllMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtils.hideKeyboard(btnWithdraw);
                // Uses the raw double text rather than the formatted total, so a balance of 100
                // fills in 100.0 and 12.5 fills in 12.5.
                etMoney.setText(mBalance + "");
            }
        });

        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtils.hideKeyboard(btnWithdraw);
                if (mAccountData != null)
                    applyExtract();
            }
        });

        // refresh() runs the same load again.
        getAccountList();
    }

    @Override
    public void refresh() {
        getAccountList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取收款账户
     */
    public void getAccountList() {
        // Both callbacks close this dialog.
        loadingDialog();

        new BasePresenter<>(new BaseView<AccountListEntity>(this) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                return null;
            }

            @Override
            public void onFail(String errcode, String errmsg, Object responsebody) {
                closeDialog();
                // A failure replaces the screen with a status view, and closeStatusView on a later
                // success removes it.
                setFailStatusView(WithdrawActivity.this, errcode, errmsg);
            }

            @Override
            public void onSucceed(AccountListEntity data) {
                closeDialog();
                closeStatusView();
                // Only the first account is used; an empty list leaves mAccountData unchanged.
                if (data != null && data != null && data.getD().size() > 0) {
                    mAccountData = data.getD().get(0);
                    tvAliPayAccount.setText(mAccountData.getAccount());
                }
            }

            @Override
            public String getCallingMethod() {
                // All three requests share one endpoint and differ only by this method name.
                return "GetAccountList";
            }
        }).doTokenFormRequest();
    }

    TextWatcher moneyAndVerifyCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Blank after trimming counts as empty, so spaces alone keep the button disabled with
            // the inactive background.
            if (!TextUtils.isEmpty(etMoney.getText().toString().trim()) &&
                    !TextUtils.isEmpty(etVerifyCode.getText().toString().trim())) {
                btnWithdraw.setBackgroundResource(R.drawable.btn_theme2);
                btnWithdraw.setEnabled(true);
            } else {
                btnWithdraw.setBackgroundResource(R.drawable.btn_theme3);
                btnWithdraw.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * 申请提现——验证码
     */
    private void applyExtractSendSms() {
        loadingDialog("发送短信验证码中");

        new BasePresenter<>(new BaseView<LoginSmsCodeEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                return null;
            }

            @Override
            public void onFail(String errcode, String errmsg, Object responsebody) {
                closeDialog();
                T.showLong(mContext, errmsg);
            }

            @Override
            public void onSucceed(LoginSmsCodeEntity data) {
                closeDialog();
                // On success focus moves to the code field and the countdown starts; a null
                // response changes nothing.
                if (data != null) {
                    mLoginSmsCodeEntity = data;
                    etVerifyCode.requestFocus();
                    actionSendVerifyCode.start();
                }
            }

            @Override
            public String getCallingMethod() {
                return "ApplyExtractSendSms";
            }
        }).doTokenFormRequest();
    }

    /**
     * 申请提现
     */
    public void applyExtract() {
        // Checks run in order: amount present, amount at least 1, code present. The first check
        // that fails shows a message, focuses its field and stops before any request.
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            T.showLong(this, "请输入提现金额");
            etMoney.requestFocus();
            return;
        }

        // Text that is no number, such as "." or spaces, counts as 0; amounts under 1 are
        // rejected before any request.
        double amount;
        try {
            amount = Double.parseDouble(etMoney.getText().toString());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // For example 0.5 is rejected, while 1 and 1.00 pass.
        if (amount < 1) {
            T.showLong(this, "最低提现金额为1元");
            etMoney.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(etVerifyCode.getText().toString())) {
            T.showLong(this, "请输入验证码");
            etVerifyCode.requestFocus();
            return;
        }

        loadingDialog("提现中，请稍后");

        new BasePresenter<>(new BaseView<BaseEntity>(this) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                // The button handler calls applyExtract only once mAccountData is set, so the
                // account id is available here.
                String smsKey = mLoginSmsCodeEntity != null ? mLoginSmsCodeEntity.getD().getSmsKey() : "1";
                Map<String, Object> param = new HashMap<>();
                // Amount goes to the server as a double parsed from the field text, so 12.50 is
                // sent as 12.5.
                param.put("Amount", Double.parseDouble(etMoney.getText().toString()));
                param.put("AccountId", mAccountData.getId());
                param.put("SmsKey", smsKey);
                param.put("Code", etVerifyCode.getText().toString());
                return param;

            }

            @Override
            public void onFail(String errcode, String errmsg, Object responsebody) {
                closeDialog();
                T.showLong(mContext, errmsg);
            }

            @Override
            public void onSucceed(BaseEntity data) {
                closeDialog();
                // A non-null result shows success, broadcasts this action for registered receivers
                // and closes the screen; a null result only closes the dialog.
                if (data != null) {
                    T.showLong(mContext, "申请提现成功");
                    sendBroadcast(new Intent("com.nnga.xt.oa.ACTION_REFRESH_INCOME"));
                    finish();
                }
            }

            @Override
            public String getCallingMethod() {
                return "ApplyExtract";
            }
        }).doTokenFormRequest();
    }
}
