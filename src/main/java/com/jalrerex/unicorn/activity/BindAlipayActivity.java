/*
 * Binds, shows and unbinds a payout account made of a real name and an account string, confirmed
 * by an SMS code. onCreate masks the phone passed in the intent, wires the text watcher and
 * buttons, then loads the account list. If an account exists, the form turns read-only and the
 * title bar gains an unbind action. A successful code request stores its entity so that its SMS
 * key goes out with the bind request, and both binding and unbinding send a refresh broadcast.
 * Every request uses the same BasePresenter/BaseView pattern, with a loading dialog closed in both
 * callbacks.
 */
package com.jalrerex.unicorn.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.activity.AppActivity;
import com.library.open.utils.FormatUtils;
import com.library.open.utils.SystemUtils;
import com.library.open.utils.T;
import com.library.open.widget.CountdownTextView;
import com.library.open.widget.SimpleDialog;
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
 * 绑定支付宝
 */
public class BindAlipayActivity extends UnicornBaseActivity {
    /**
     * Intent extra key for the user's phone number; the value is only displayed, in masked form.
     */
    public static final String PHONE = "PHONE";

    @BindView(R.id.real_name)
    EditText realName;
    @BindView(R.id.alipay_account)
    EditText alipayAccount;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code_layout)
    LinearLayout codeLayout;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.bind)
    TextView bind;
    @BindView(R.id.send_code)
    CountdownTextView sendCode;
    /**
     * Set by a successful code request; bindAliPayAccount reads its SMS key from here, so it must
     * hold the latest response.
     */
    LoginSmsCodeEntity mLoginSmsCodeEntity;
    String mPhone = "";

    SimpleDialog mRelieveAliPayAccountDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the empty default with the extra, which is null when absent;
        // TextUtils.isEmpty treats that like an empty string and skips masking.
        mPhone = getIntent().getStringExtra(PHONE);
        if (!TextUtils.isEmpty(mPhone)) {
            // Masks the number with rangeShowOutputFormat over the range 3 to 6 using '*'.
            mPhone = FormatUtils.rangeShowOutputFormat(mPhone, 3, 6, '*');
        }
        setContentView(R.layout.activity_bind_alipay);

        ButterKnife.bind(this);

        setTileBar(R.mipmap.back, "绑定支付宝");

        // The phone field only shows this masked value; none of the requests here reads it.
        phone.setText(mPhone);

        // All three fields trigger the watcher, but only the name and account decide the send-code
        // state.
        realName.addTextChangedListener(textWatcher);
        alipayAccount.addTextChangedListener(textWatcher);
        phone.addTextChangedListener(textWatcher);

        // The same two drawables are the pair the watcher switches between below.
        sendCode.setCountdownBackground(R.drawable.btn_90_degree_angle_c3c1c1, R.drawable.btn_90_degree_angle_f86b6b);
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAliPayAccountSendSms();
            }
        });

        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first, then validates and submits.
                SystemUtils.hideKeyboard(bind);
                bindAliPayAccount();
            }
        });

        // Loads any bound account; a successful reply with at least one entry switches the form to
        // read-only view mode.
        getAccountList();
    }

    @Override
    public void refresh() {
        getAccountList();
    }

    /**
     * 显示解绑支付宝
     */
    private void showUntieAlipay() {
        // Replaces the title bar with one that has a right-side button; that button opens a
        // confirm dialog before any unbinding.
        setTileBar(R.mipmap.back, "我的支付宝", "解绑支付宝", new AppActivity.OnRightButtonClickListener() {
            @Override
            public void onClick() {
                mRelieveAliPayAccountDialog = new SimpleDialog(mContext);
                mRelieveAliPayAccountDialog.setTitle("提示", true);
                mRelieveAliPayAccountDialog.setMessage("您确定解绑该支付宝吗？", true);
                // The positive button only dismisses; it is the negative button that dismisses and
                // then calls relieveAliPayAccount.
                mRelieveAliPayAccountDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                mRelieveAliPayAccountDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        relieveAliPayAccount();
                    }
                });
                mRelieveAliPayAccountDialog.show();
            }
        });
    }

    /**
     * Created before onCreate runs but attached only after ButterKnife.bind, so the view fields it
     * reads are set whenever it fires.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Send-code is enabled only when name and account are both non-blank after trimming
            // and sendCode.onStart() returns false. For example, name "A" with a blank account
            // leaves it disabled with the c3c1c1 background.
            if (!TextUtils.isEmpty(realName.getText().toString().trim()) && !TextUtils.isEmpty(alipayAccount.getText().toString().trim()) && !sendCode.onStart()) {
                sendCode.setEnabled(true);
                sendCode.setBackgroundResource(R.drawable.btn_90_degree_angle_f86b6b);
            } else {
                sendCode.setEnabled(false);
                sendCode.setBackgroundResource(R.drawable.btn_90_degree_angle_c3c1c1);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown that a successful code request started, so it does not keep running
        // after the screen is destroyed.
        sendCode.stop();
    }

    /**
     * 获取账户请求
     */
    public void getAccountList() {
        loadingDialog();
        BasePresenter<AccountListEntity> mAccountListPresenter = new BasePresenter<>(new BaseView<AccountListEntity>(this) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public void onFail(String code, String msg, Object data) {
                closeDialog();
                // A failed load shows the status view; refresh repeats this same request.
                setFailStatusView(BindAlipayActivity.this, code, msg);
            }

            @Override
            public void onSucceed(AccountListEntity entity) {
                closeDialog();
                closeStatusView();
                if (entity != null && entity != null) {
                    // Only the first entry is shown; an empty list leaves the form editable for a
                    // new binding.
                    if (entity.getD().size() > 0) {
                        AccountListEntity.Data data = entity.getD().get(0);
                        realName.setText(data.getName());
                        alipayAccount.setText(data.getAccount());

                        // Locking the fields and hiding the code row and bind button puts the
                        // screen in view mode; relieveAliPayAccount reverses each of these steps.
                        realName.setEnabled(false);
                        alipayAccount.setEnabled(false);

                        codeLayout.setVisibility(View.GONE);
                        bind.setVisibility(View.GONE);

                        showUntieAlipay();
                    }
                }
            }

            @Override
            public String getCallingMethod() {
                return "GetAccountList";
            }

            @Override
            public Map<String, Object> sendData() {
                return null;
            }
        });

        mAccountListPresenter.doTokenFormRequest();
    }

    /**
     * 绑定支付宝请求
     */
    public void bindAliPayAccount() {
        // Checks run in the order name, account, code; the first blank one shows a message, takes
        // focus and stops before any request.
        if (TextUtils.isEmpty(realName.getText().toString().trim())) {
            T.showLong(this, "请输入真实姓名");
            realName.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(alipayAccount.getText().toString().trim())) {
            T.showLong(this, "请输入支付宝账号");
            alipayAccount.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(code.getText().toString().trim())) {
            T.showLong(this, "请输入验证码");
            code.requestFocus();
            return;
        }

        loadingDialog("绑定支付宝中，请稍后");
        BasePresenter<BaseEntity> bindPresenter = new BasePresenter<>(new BaseView<BaseEntity>(this) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                // Falls back to this constant when no code request has succeeded; otherwise the
                // key from the stored SMS response is sent.
                String smsKey = "1";
                if (mLoginSmsCodeEntity != null) {
                    smsKey = mLoginSmsCodeEntity.getD().getSmsKey();
                }
                Map<String, Object> data = new HashMap<>();
                // Values are read and trimmed again at request time, matching what the checks
                // above validated.
                data.put("Name", realName.getText().toString().trim());
                data.put("Account", alipayAccount.getText().toString().trim());
                data.put("SmsKey", smsKey);
                data.put("Code", code.getText().toString().trim());
                return data;
            }

            @Override
            public void onFail(String code, String msg, Object data) {
                closeDialog();
                T.showLong(BindAlipayActivity.this, msg);
            }

            @Override
            public void onSucceed(BaseEntity entity) {
                closeDialog();
                if (entity != null) {
                    T.showLong(BindAlipayActivity.this, "保存成功");
                    // Sends a broadcast with this action, then closes the screen.
                    sendBroadcast(new Intent("com.nnga.xt.oa.ACTION_REFRESH_INCOME"));
                    finish();
                }
            }

            @Override
            public String getCallingMethod() {
                return "SetAliPayAccount";
            }
        });

        bindPresenter.doTokenFormRequest();
    }

    /**
     * 设置支付宝账号发送短信
     */
    private void setAliPayAccountSendSms() {
        loadingDialog("发送短信验证码中");
        BasePresenter<LoginSmsCodeEntity> loginSmsCodePresenter = new BasePresenter<>(new BaseView<LoginSmsCodeEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public void onFail(String code, String msg, Object data) {
                closeDialog();
                T.showLong(BindAlipayActivity.this, msg);
            }

            @Override
            public void onSucceed(LoginSmsCodeEntity entity) {
                closeDialog();
                if (entity != null) {
                    // Stored before the countdown starts, so a bind made during the countdown
                    // sends this response's SMS key.
                    mLoginSmsCodeEntity = entity;

                    code.requestFocus();
                    // The countdown starts only after the server accepts the request; a failure
                    // leaves the button ready for another try.
                    sendCode.start();
                }
            }

            @Override
            public String getCallingMethod() {
                return "SetAliPayAccountSendSms";
            }

            @Override
            public Map<String, Object> sendData() {
                return null;
            }
        });

        loginSmsCodePresenter.doTokenFormRequest();
    }

    /**
     * 解绑支付宝账号请求
     */
    private void relieveAliPayAccount() {
        loadingDialog("解绑中，请稍后");
        // Typed as LoginSmsCodeEntity, but onSucceed only checks it for null and reads no field of
        // it.
        BasePresenter<LoginSmsCodeEntity> relievePresenter = new BasePresenter<>(new BaseView<LoginSmsCodeEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public void onFail(String code, String msg, Object data) {
                closeDialog();
                T.showLong(mContext, msg);
            }

            @Override
            public void onSucceed(LoginSmsCodeEntity entity) {
                closeDialog();
                if (entity != null) {
                    sendBroadcast(new Intent("com.nnga.xt.oa.ACTION_REFRESH_INCOME"));

                    T.showLong(mContext, "解绑成功");
                    // Restores the plain title bar, dropping the unbind action that
                    // showUntieAlipay added.
                    setTileBar(R.mipmap.back, "绑定支付宝");

                    // Emptying name and account fires the text watcher, which disables send-code.
                    // The steps below reset the countdown, unlock the fields and show the code row
                    // and bind button again, undoing getAccountList's view mode.
                    realName.setText("");
                    alipayAccount.setText("");
                    code.setText("");
                    sendCode.stop();
                    realName.setEnabled(true);
                    alipayAccount.setEnabled(true);
                    codeLayout.setVisibility(View.VISIBLE);
                    bind.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public String getCallingMethod() {
                return "RelieveAliPayAccount";
            }

            @Override
            public Map<String, Object> sendData() {
                return null;
            }
        });

        relievePresenter.doTokenFormRequest();
    }
}
