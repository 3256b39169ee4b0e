/*
 * Lets the user log in with a phone number and password. One text watcher on both fields enables
 * the submit button only while both trimmed fields are non-empty. Submit then checks the values
 * and passes them to LoginHelper. Other links open password recovery or SMS login. Two broadcasts
 * either close the screen or clear the password field.
 */
package com.jalrerex.unicorn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.LogUtils;
import com.library.open.utils.T;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.helper.LoginHelper;

public class PhoneLoginActivity extends UnicornBaseActivity {

    @BindView(R.id.phone)
    EditText phone;

    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.forget_password)
    TextView forgetPassword;

    @BindView(R.id.sms_verifi_code_login)
    TextView smsVerifiCodeLogin;

    @BindView(R.id.submit)
    TextView submit;

    /**
     * Reads phone and password, which are bound in onCreate before the watcher is attached, so it
     * never runs on unbound views. Swapping the background keeps the button's look in step with
     * its enabled state.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(phone.getText().toString().trim()) && !TextUtils.isEmpty(password.getText().toString().trim())){
                submit.setEnabled(true);
                submit.setBackgroundResource(R.drawable.btn_theme2);
            }else {
                submit.setEnabled(false);
                submit.setBackgroundResource(R.drawable.btn_theme3);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, "");
        phone.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PhoneLoginActivity.this, ForgetPasswordActivity.class));
            }
        });
        smsVerifiCodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhoneLoginActivity.this, RegisterAndSmsLoginAndWxPerfectInfoActivity.class);
                // Opens the shared screen with process type 2 for this SMS-login entry.
                intent.putExtra(RegisterAndSmsLoginAndWxPerfectInfoActivity.PROCESS_TYPE, 2);
                startActivity(intent);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, showing a message and
                // focusing that field: empty phone, phone not exactly 11 characters, empty
                // password, password under 6 characters. For example, a 10-digit number fails the
                // second check.
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    T.showLong(PhoneLoginActivity.this, "请输入手机号");
                    phone.requestFocus();
                    return;
                }
                if (phone.getText().toString().trim().length() > 11
                        || phone.getText().toString().trim().length() < 11) {
                    T.showLong(PhoneLoginActivity.this, "请输入正确的手机号码");
                    phone.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    T.showLong(PhoneLoginActivity.this, "请输入登录密码");
                    password.requestFocus();
                    return;
                }
                if (password.getText().toString().trim().length() < 6) {
                    T.showLong(mContext, getString(R.string.enter_password_prompt));
                    password.requestFocus();
                    return;
                }
                submitLogin();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("登录", getClass().getName() + " 销毁");
    }

    @Override
    public void detectNewVersion() {

    }


    //手机密码登录
    private void submitLogin() {
        // The values are trimmed again here, matching what the submit checks validated.
        LoginHelper.passwordLogin(this, phone.getText().toString().trim(), password.getText().toString().trim(), false, null);
    }


    @Override
    public void receiveBroadcast(Context context, Intent intent) {
        // Handles only the two actions added in registerReceiver. One closes this screen. The
        // other clears the password, which also disables submit through the text watcher.
        if (intent.getAction().equals("com.nnga.xt.oa.ACTION_DESTROY_REGISTRATION_AND_LOGIN_INTERFACE")) {
            finish();
            LogUtils.i("登录", getClass().getName() + " 手机密码登录");
        }
        if (intent.getAction().equals("com.nnga.xt.oa.ACTION_RESET_PASSWORD")) {
            password.setText("");
        }
    }


    @Override
    public void registerReceiver(IntentFilter intentFilter) {
        intentFilter.addAction("com.nnga.xt.oa.ACTION_DESTROY_REGISTRATION_AND_LOGIN_INTERFACE");
        intentFilter.addAction("com.nnga.xt.oa.ACTION_RESET_PASSWORD");
    }
}
