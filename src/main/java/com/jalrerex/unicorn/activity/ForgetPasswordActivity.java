/*
 * Lets a user reset a forgotten password by phone number, using two requests. sendSms checks the
 * phone number and posts it as ResetPassWordSendSms; on success it keeps the response in
 * mLoginSmsCodeEntity and starts the countdown on the send button. resetPassWord validates all
 * three fields and posts the phone, SMS key, code and new password as ResetPassWord. A shared text
 * watcher enables submit only while all three inputs hold text, and a successful reset sends a
 * broadcast and closes the screen.
 */
package com.jalrerex.unicorn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.SystemUtils;
import com.library.open.utils.T;
import com.library.open.widget.CountdownTextView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.LoginSmsCodeEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends UnicornBaseActivity {
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.send_code)
    CountdownTextView sendCode;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.submit)
    TextView submit;

    /**
     * Set only by a successful sendSms. resetPassWord reads its SMS key and, while it is still
     * null, sends the literal "1" instead.
     */
    LoginSmsCodeEntity mLoginSmsCodeEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, "");

        // The same watcher is on all three fields, so any edit re-evaluates the submit button. It
        // is a field initializer, so it already exists when onCreate runs.
        phone.addTextChangedListener(textWatcher);
        code.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);

        sendCode.setCountdownFontColor(Color.parseColor("#999999"), Color.parseColor(
                "#FE5B5B"));
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideKeyboard(submit);
                resetPassWord();
            }
        });
    }


    @Override
    public void detectNewVersion() {
        // 在忘记密码时候不检测新版本
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 发送短信
    private void sendSms() {
        // Trims before checking, so input of only spaces counts as empty. The second check accepts
        // a trimmed length of exactly 11, rejecting both 10 and 12 characters. It does not check
        // that the characters are digits.
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            T.showLong(this, "请输入手机号");
            phone.requestFocus();
            return;
        } else {
            if (phone.getText().toString().trim().length() > 11 || phone.getText().toString().trim().length() < 11) {
                T.showLong(this, "请输入正确的手机号码");
                phone.requestFocus();
                return;
            }
        }

        // Both callbacks below close this dialog, whether the request succeeds or fails.
        loadingDialog("发送短信验证码中");
        new BasePresenter<>(new BaseView<LoginSmsCodeEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("Phone", phone.getText().toString().trim());
                return dataMap;
            }

            @Override
            public void onFail(String code, String msg, Object errorObject) {
                closeDialog();
                T.showLong(ForgetPasswordActivity.this, msg);
            }

            @Override
            public void onSucceed(LoginSmsCodeEntity data) {
                closeDialog();
                // A null result closes the dialog without storing a key or starting the countdown.
                if (data != null) {
                    mLoginSmsCodeEntity = data;
                    code.requestFocus();
                    sendCode.start();
                }
            }

            @Override
            public String getCallingMethod() {
                return "ResetPassWordSendSms";
            }
        }).doFormRequest();
    }

    // 重置密码
    private void resetPassWord() {
        // Repeats the phone checks of sendSms because submit can be pressed without requesting a
        // code first. Fields are checked in the order phone, code, password, and focus moves to
        // the first bad one.
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            T.showLong(this, "请输入手机号");
            phone.requestFocus();
            return;
        } else {
            if (phone.getText().toString().trim().length() > 11 || phone.getText().toString().trim().length() < 11) {
                T.showLong(this, "请输入正确的手机号码");
                phone.requestFocus();
                return;
            }
        }

        if (TextUtils.isEmpty(code.getText().toString().trim())) {
            T.showLong(this, "请输入短信验证码");
            code.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(password.getText().toString().trim())) {
            T.showLong(this, "请输入登录密码");
            password.requestFocus();
            return;
        } else {
            // The minimum is six characters after trimming, so "12345 " fails with length 5 and
            // "123456" passes. No upper limit is applied here.
            if (password.getText().toString().trim().length() < 6) {
                T.showLong(mContext, getString(R.string.enter_password_prompt));
                password.requestFocus();
                return;
            }
        }

        loadingDialog("提交中，请稍后");
        new BasePresenter<>(new BaseView<LoginSmsCodeEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                // Read when the request is built, so the key from the latest successful sendSms is
                // used.
                String smsKey;
                if (mLoginSmsCodeEntity != null) {
                    smsKey = mLoginSmsCodeEntity.getD().getSmsKey();
                } else {
                    smsKey = "1";
                }
                // These keys and the Android client tag go out as form fields of the ResetPassWord
                // call. Code and password are trimmed like the phone.
                Map<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("Phone", phone.getText().toString().trim());
                dataMap.put("SmsKey", smsKey);
                dataMap.put("NewPassWord", password.getText().toString().trim());
                dataMap.put("Clinet", "Android");
                dataMap.put("Code", code.getText().toString().trim());
                return dataMap;
            }

            @Override
            public void onFail(String code, String msg, Object errorObject) {
                closeDialog();
                T.showLong(ForgetPasswordActivity.this, msg);
            }

            @Override
            public void onSucceed(LoginSmsCodeEntity data) {
                closeDialog();
                if (data != null) {
                    // The broadcast goes out before finish so that listeners for that action learn
                    // of the reset. A null result does nothing beyond closing the dialog.
                    sendBroadcast(new Intent("com.nnga.xt.oa.ACTION_RESET_PASSWORD"));
                    T.showLong(ForgetPasswordActivity.this, "修改成功");
                    finish();
                }
            }

            @Override
            public String getCallingMethod() {
                return "ResetPassWord";
            }
        }).doFormRequest();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Enables and restyles submit only when all three trimmed fields are non-empty. It
            // does not apply the length rules, so resetPassWord still rejects a 10-digit phone or
            // a 5-character password.
            if (!TextUtils.isEmpty(phone.getText().toString().trim())
                    && !TextUtils.isEmpty(code.getText().toString().trim())
                    && !TextUtils.isEmpty(password.getText().toString().trim())) {
                submit.setEnabled(true);
                submit.setBackgroundResource(R.drawable.btn_theme2);
            } else {
                submit.setEnabled(false);
                submit.setBackgroundResource(R.drawable.btn_theme3);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
